/*
 * Shows a book's comments in a RecyclerView, one row per DataBean, with avatar, date, nickname,
 * level badge, VIP mark and, when there are any, a nested list of replies drawn by
 * CommentListTextView. Taps go out through OnItemClickListener. Before calling it, the adapter
 * records in ParentId and at_uuid which comment is being answered and which user to @. The host
 * reads these back with getParentId and getAtUuid after a callback, and they keep their values
 * until the next tap. Taps on an avatar or a reply nickname open MyBookCircleActivity with the
 * chosen user's uuid.
 */
package com.peldavia.book.adapter.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.rank.BookCommentBean;
import com.peldavia.book.utils.CommentListTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookCommentAdapter extends RecyclerView.Adapter<BookCommentAdapter.MyViewHolder> {

    private Context context;//当前上下文
    private List<BookCommentBean.DataBean> list;//列表
    /**
     * Only scratch space for onBindViewHolder; it holds the last bound row's date.
     */
    private String createDate;
    /**
     * Stays "0" until a row or a reply is tapped, then holds that row's follow_id.
     */
    private String ParentId = "0";
    /**
     * Null until a tap sets it to the uuid of the user to @.
     */
    private String at_uuid;//要@的人的uuid
    /**
     * Shared by every row, not kept per comment; each "查看更多" tap adds 20, so it goes 3, 23, 43 and
     * never shrinks.
     */
    private int MaxLines = 3;


    public BookCommentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until setList runs again; null leaves no rows.
     */
    public void setList(List<BookCommentBean.DataBean> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_all_comment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int Pos) {
        /*加载头像*/
        Glide.with(context)
                .load(list.get(Pos).getAvatar())
                .placeholder(R.drawable.weideng)
                .error(R.drawable.weideng)
                .into(holder.discussImg);
        /*设置评论时间*/
        createDate = list.get(Pos).getCreate_date();
        // Keeps the first ten characters and expects create_date to be at least that long; a
        // shorter string throws StringIndexOutOfBoundsException.
        createDate = createDate.substring(0, 10);
        holder.time.setText(createDate);
        /*设置评论内容*/
        holder.discussComment.setText(list.get(Pos).getContent());
        /*设置用户昵称*/
        holder.discussWriter.setText(list.get(Pos).getNickname());
        /*设置等级*/
        holder.level.setBackgroundResource(context.getResources().getIdentifier("lv" + list.get(Pos).getLevel(), "drawable", "com.peldavia.book"));
        /*设置是否为vip*/
        switch (list.get(Pos).getIsvip()) {
            // "0" clears the image with resource 0, "1" shows the monthly badge and "2" the yearly
            // one; other values change nothing.
            case "0":
                holder.isVip.setImageResource(0);
                break;
            case "1":
                holder.isVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                holder.isVip.setImageResource(R.mipmap.yearvip);
                break;
        }

        // getParent_comments must not be null. The reply box is hidden in the else branch, so a
        // recycled row does not keep an earlier row's replies.
        if (list.get(Pos).getParent_comments().size() > 0) {
            holder.mCommentListTextView.setVisibility(View.VISIBLE);
            /**
             * 设置 最大行数
             */
            holder.mCommentListTextView.setMaxlines(MaxLines);
            /**
             * 设置 要回复的用户名 颜色
             */
            holder.mCommentListTextView.setNameColor(ContextCompat.getColor(context, R.color.book_all_comment_name));
            /**
             * 设置 点击更多提示语
             */
            holder.mCommentListTextView.setMoreStr("查看更多");
            holder.mCommentListTextView.setCommentColor(ContextCompat.getColor(context, R.color.book_all_comment_c));
            /**
             * 设置 "回复" 文字
             */
            holder.mCommentListTextView.setTalkStr("：@");
            /**
             * 设置"回复"的颜色
             */
            holder.mCommentListTextView.setTalkColor(ContextCompat.getColor(context, R.color.book_all_comment_name));
            /**
             * 设置数据源
             */
            holder.mCommentListTextView.setData(list.get(Pos).getParent_comments());
            /**
             * 设置监听
             */
            holder.mCommentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {
                /**
                 * 点击 回复人的 名字
                 * @param pos
                 */
                @Override
                public void onNickNameClick(int pos, BookCommentBean.DataBean.ParentCommentsBean bean) {
                    // A tap on the replier's name opens that replier's page, keyed by the reply's
                    // uuid.
                    Intent intent = new Intent();
                    intent.setClass(context, MyBookCircleActivity.class);
                    intent.putExtra("uuid", bean.getUuid());
                    context.startActivity(intent);
                }

                /**
                 * 点击 被回复人的名字
                 * @param pos postion
                 */
                @Override
                public void onToNickNameClick(int pos, BookCommentBean.DataBean.ParentCommentsBean bean) {
                    // The replied-to name uses at_uuid instead, so it opens the page of the user
                    // who was answered.
                    Intent intent = new Intent();
                    intent.setClass(context, MyBookCircleActivity.class);
                    intent.putExtra("uuid", bean.getAt_uuid());
                    context.startActivity(intent);
                }

                /**
                 * 点击内容
                 */
                @Override
                public void onCommentItemClick(int pos, BookCommentBean.DataBean.ParentCommentsBean bean) {
                    // Answering a reply files the new comment under this row's follow_id while
                    // @-ing the reply's author; the host picks both up through the getters.
                    ParentId = list.get(Pos).getFollow_id();
                    at_uuid = bean.getUuid();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCommentItemClick(bean.getNickname());
                    }
                }

                /**
                 * 点击其他
                 * 点击查看更多
                 */
                @Override
                public void onOtherClick() {
                    // Every row is rebound because MaxLines is shared and is applied only in
                    // onBindViewHolder.
                    MaxLines = MaxLines + 20;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.mCommentListTextView.setVisibility(View.GONE);
        }

          /*加载头像的点击事件*/
        holder.discussImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // Pos is the position as it was when this row was bound.
                intent.putExtra("uuid", list.get(Pos).getUuid());
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *回复评论
                 */
                ParentId = list.get(Pos).getFollow_id();
                // A tap on the row itself answers the top-level comment, so at_uuid becomes that
                // comment author's uuid.
                at_uuid = list.get(Pos).getUuid();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, list.get(Pos).getNickname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView level, isVip;
        private TextView discussWriter, time, discussComment;
        private CircleImageView discussImg;
        private CommentListTextView mCommentListTextView;

        public MyViewHolder(View view) {
            super(view);
            isVip = view.findViewById(R.id.iv_isvip);
            discussImg = view.findViewById(R.id.discuss_img);
            level = view.findViewById(R.id.level);
            discussWriter = view.findViewById(R.id.discuss_writer);
            time = view.findViewById(R.id.time_date);
            discussComment = view.findViewById(R.id.discuss_comment);
            mCommentListTextView = view.findViewById(R.id.commentList);
        }
    }

    /**
     * Null until setOnItemClickListener is called; each call site checks it, so without a listener
     * taps still update ParentId and at_uuid.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 添加点击事件的回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String name);

        void onCommentItemClick(String name);
    }

    /**
     * Returns "0" until some tap has set it.
     */
    public String getParentId() {
        return ParentId;
    }

    /**
     * Returns null until some tap has set it.
     */
    public String getAtUuid() {
        return at_uuid;
    }

}
