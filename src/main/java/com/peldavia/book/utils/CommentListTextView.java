package com.peldavia.book.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peldavia.book.bean.rank.BookCommentBean.DataBean.ParentCommentsBean;

import java.util.List;

/**
 * The replies under a comment, one per line: "name：@to-name content" (or "name：content" when the
 * reply is to nobody in particular). Names and content are clickable; past maxlines replies a
 * "more" line asks for the rest.
 */
public class CommentListTextView extends TextView {

    public interface onCommentListener {
        void onNickNameClick(int position, ParentCommentsBean bean);

        void onToNickNameClick(int position, ParentCommentsBean bean);

        void onCommentItemClick(int position, ParentCommentsBean bean);

        void onOtherClick();
    }

    private int maxlines = 5;
    private int nameColor = Color.BLUE;
    private int commentColor = Color.DKGRAY;
    private int talkColor = Color.BLUE;
    private String moreStr = "more";
    private String talkStr = "：@";
    private onCommentListener listener;

    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    public void setTalkColor(int talkColor) {
        this.talkColor = talkColor;
    }

    public void setMoreStr(String moreStr) {
        this.moreStr = moreStr;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    /** Shows the replies with the colours and texts set before. */
    public void setData(List<ParentCommentsBean> data) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int count = Math.min(data.size(), maxlines);
        for (int i = 0; i < count; i++) {
            final int position = i;
            final ParentCommentsBean bean = data.get(i);
            if (i > 0) {
                sb.append('\n');
            }
            append(sb, bean.getNickname(), nameColor, new Runnable() {
                @Override
                public void run() {
                    listener.onNickNameClick(position, bean);
                }
            });
            String toName = bean.getAt_nickname();
            if (toName != null && !toName.isEmpty()) {
                append(sb, talkStr, talkColor, null);
                append(sb, toName, nameColor, new Runnable() {
                    @Override
                    public void run() {
                        listener.onToNickNameClick(position, bean);
                    }
                });
                append(sb, " ", commentColor, null);
            } else {
                append(sb, "：", commentColor, null);
            }
            append(sb, bean.getContent(), commentColor, new Runnable() {
                @Override
                public void run() {
                    listener.onCommentItemClick(position, bean);
                }
            });
        }
        if (data.size() > maxlines) {
            sb.append('\n');
            append(sb, moreStr, talkColor, new Runnable() {
                @Override
                public void run() {
                    listener.onOtherClick();
                }
            });
        }
        setText(sb);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /** Appends text in a colour; a click on it runs onClick when a listener is set. */
    private void append(SpannableStringBuilder sb, String text, final int color, final Runnable onClick) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int start = sb.length();
        sb.append(text);
        if (onClick == null) {
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    onClick.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
