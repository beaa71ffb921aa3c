/*
 * Shows a single comment with its replies and likes, and lets the user reply to it or like it.
 * initData reads the comment id and star mark from the Intent, shows a loading dialog and asks the
 * presenter for page 0. The presenter answers through Loaded, which fills the header, the like
 * avatars and the reply list. The reply target (at_uuid, parent_follow_id and the input hint) is
 * shared state: the adapter callbacks, layout3 and Loaded all set it, and comment_Text sends it
 * with the typed text.
 */
package com.peldavia.book.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.adapter.detail.BookCommentAdapter;
import com.peldavia.book.bean.rank.BookCommentBean;
import com.peldavia.book.event.DiscussRefreshEvent;
import com.peldavia.book.present.ranklist.CommentDetailPresent;
import com.peldavia.book.utils.PileLayout;
import com.peldavia.book.view.StarView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity extends XActivity<CommentDetailPresent> {
    /**
     * Set to the running instance in initData and cleared in onDestroy, so it is null whenever no
     * instance is alive; being public static, it can be read from anywhere.
     */
    public static CommentDetailActivity commentDetailActivity;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerView XRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.discuss_img)
    CircleImageView discussImg;
    @BindView(R.id.iv_isvip)
    ImageView iv_isvip;
    @BindView(R.id.mLevel)
    ImageView mLevel;
    @BindView(R.id.discuss_writer)
    TextView discussWriter;
    @BindView(R.id.et_name)
    EditText name;
    @BindView(R.id.discuss_comment)
    TextView discussComment;
    @BindView(R.id.discuss_date)
    TextView discussDate;
    @BindView(R.id.tv_dianZan)
    TextView dianZan;
    @BindView(R.id.discuss_num)
    TextView discussNum;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.starBar)
    StarView starView;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.LL)
    RelativeLayout mLinearLayout;
    @BindView(R.id.ck_zan)
    CheckBox ck_zan;
    /**
     * Written on every global layout pass as the decor view height minus the visible frame height;
     * showInputComment reads it to place the tapped reply above the keyboard.
     */
    int keyboardHeight;
    private BookCommentAdapter adapter;
    private App global;
    /**
     * discuss_id starts as the Intent extra and is replaced by the server's comment id on each
     * load. Loaded and layout3 set the pair null/"0" while the hint names the comment's author,
     * which is the reply-to-top-comment state.
     */
    private String discuss_id, at_uuid, parent_follow_id,CommentName,CommentUuid;
    private GifLoadingDialog gifLoadingDialog;

    /**
     * A pull-to-refresh always asks for page 0, and load-more passes on the page number from
     * XRecyclerView; both use the current discuss_id.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getBookCommentList(discuss_id, global.getUuid(), 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getBookCommentList(discuss_id, global.getUuid(), page);
        }
    };
    @Override
    protected void onDestroy() {
        // The static reference is cleared before the activity is torn down so it never points at a
        // destroyed screen.
        commentDetailActivity = null;
        super.onDestroy();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1),true);
        global = (App) getApplication();
        commentDetailActivity = this;
        // If the extra is absent, discuss_id is null and is passed to the presenter as is.
        discuss_id = getIntent().getStringExtra("comment_id");
        // Without a starBar extra, the star view shows a mark of 0.
        float starMark = getIntent().getFloatExtra("starBar", 0);
        starView.setStarMark(starMark);
        // The dialog stays up until Loaded dismisses it.
        gifLoadingDialog = new GifLoadingDialog(context);
        gifLoadingDialog.show();
        // Loaded calls adapter.setList, and the adapter is created a few lines below, so the
        // presenter must not deliver its result synchronously inside this call.
        getP().getBookCommentList(discuss_id, global.getUuid(), 0);
        XRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        adapter = new BookCommentAdapter(this);
        // A grid with a span count of 1 lays the replies out as a single column.
        XRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        XRecyclerView.setAdapter(adapter);
        // Both callbacks retarget the reply and open the keyboard after 500 ms; only onItemClick
        // also scrolls the list, using the tapped view.
        adapter.setOnItemClickListener(new BookCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, String id) {
                // The adapter must already have stored the tapped item's at uuid and parent id,
                // because both are read back from it right after the callback fires.
                name.setHint(getString(R.string.Reply) + id + ":");
                at_uuid = adapter.getAtUuid();
                parent_follow_id = adapter.getParentId();
                // Focus and the keyboard come after 500 ms; the scroll that showInputComment
                // schedules is requested only after the keyboard has been asked to open.
                name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        name.setFocusable(true);
                        name.setFocusableInTouchMode(true);
                        name.requestFocus();
                        name.findFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(name, InputMethodManager.HIDE_NOT_ALWAYS);
                        showInputComment(view);
                    }
                }, 500);
            }

            @Override
            public void onCommentItemClick(String nick_name) {
                name.setHint(getString(R.string.Reply) + nick_name + ":");
                at_uuid = adapter.getAtUuid();
                parent_follow_id = adapter.getParentId();
                name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        name.setFocusable(true);
                        name.setFocusableInTouchMode(true);
                        name.requestFocus();
                        name.findFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(name, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);

            }
        });
        //Add this code to check keyboard size
        mLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: with a decor height of 1920 and a visible frame from 72 to 1100, the
                // visible height is 1028 and keyboardHeight is 892; with the keyboard closed and a
                // frame from 72 to 1920 it is 72.
                Rect r = new Rect();
                View view = getWindow().getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                keyboardHeight = view.getHeight() - visibleHeight;
                Log.d("Keyboard Size", "Size: " + keyboardHeight);
                int screenheight = view.getHeight();
            }
        });
    }

    /**
     * The tapped view's screen Y and height are captured now, and the scroll itself runs 300 ms
     * later, so the layout listener has time to update keyboardHeight once the keyboard opens.
     */
    private void showInputComment(View view) {
        final int rvInputY = getY(view);
        final int rvInputHeight = view.getHeight();
        name.postDelayed(new Runnable() {
            @Override
            public void run() {
                int y = getY(name);
                // Example: an item at Y 1500 with height 200 and a keyboard of 800 gives dy = 1500
                // - 800 - 200 = 500, so the content moves up by 500 px.
                XRecyclerView.smoothScrollBy(0, rvInputY - keyboardHeight - rvInputHeight);
            }
        }, 300);
    }

    /**
     * Returns the top edge of the view in screen pixels, taken from index 1 of the location array.
     */
    private int getY(View view) {
        int[] arr = new int[2];
        view.getLocationOnScreen(arr);
        return arr[1];
    }
    /**
     * Runs for every load (first open, refresh, load-more and initWrite). The dialog is dismissed
     * only while it is showing, and the reply target is reset to the top comment each time.
     */
    public void Loaded(BookCommentBean commentBean) {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        adapter.setList(commentBean.getData());
        Glide.with(context).load(commentBean.getComment().getAvatar())
                .placeholder(R.drawable.weideng).dontAnimate().into(discussImg);

        // Only the string "1" checks the like box; any other value unchecks it.
        ck_zan.setChecked(commentBean.getComment().getIs_like().equals("1") ? true : false);
        CommentName = commentBean.getComment().getNickname();
        CommentUuid = commentBean.getComment().getUuid();
        discussWriter.setText(commentBean.getComment().getNickname());
        name.setHint(getString(R.string.Reply) + CommentName + ":");
        at_uuid = null;
        parent_follow_id = "0";
        discussComment.setText(commentBean.getComment().getContent());
        discussDate.setText(commentBean.getComment().getCreate_date());
        book_name.setText(commentBean.getComment().getName());
        // comment_num must be an integer string, or parseInt throws NumberFormatException.
        int numData = Integer.parseInt(commentBean.getComment().getComment_num());
        discussNum.setText(String.format(getString(R.string.strip), numData));
        // Later requests use the id the server returned rather than the Intent extra.
        discuss_id = commentBean.getComment().getComment_id();

        // The like count shown is the number of like entries in this response, which matches the
        // number of avatars added below.
        String txt = String.format(getResources().getString(R.string.dianZan), commentBean.getLike().size());
        dianZan.setText(txt);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Clearing first keeps repeated loads from stacking avatars. Each avatar is inflated with
        // attachToRoot false and then added explicitly, one for each like entry.
        pileLayout.removeAllViews();
        CircleImageView imageView;
        for (int i = 0; i < commentBean.getLike().size(); i++) {
            imageView = (CircleImageView) layoutInflater.inflate(R.layout.item_praise, pileLayout, false);
            Glide.with(this).load(commentBean.getLike().get(i).getAvatar()).into(imageView);
            pileLayout.addView(imageView);

        }
        // The drawable is looked up by name, for example level 3 gives "lv3". getIdentifier
        // returns 0 when no such drawable exists, and setBackgroundResource(0) then removes the
        // background.
        mLevel.setBackgroundResource(context.getResources()
                .getIdentifier("lv" + commentBean.getComment().getLevel(), "drawable",
                        "com.peldavia.book"));
        // "0" clears the badge, while "1" and "2" pick the month or year image; any other value
        // leaves the previous image. A null value would make this String switch throw.
        switch (commentBean.getComment().getIsvip()) {
            case "0":
                iv_isvip.setImageResource(0);
                break;
            case "1":
                iv_isvip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                iv_isvip.setImageResource(R.mipmap.yearvip);
                break;
            default:
                break;
        }
    }

    @Override
    public CommentDetailPresent newP() {
        return new CommentDetailPresent();
    }

    @OnClick({R.id.comment_Text, R.id.back, R.id.layout2, R.id.layout3, R.id.ck_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // finish does not end this method, so the DiscussRefreshEvent is still posted on
                // the bus for any subscribers.
                finish();
                BusProvider.getBus().post(new DiscussRefreshEvent());
                break;
            case R.id.layout2:
                // CommentUuid comes from the last Loaded and is null before the first load
                // completes.
                Intent intent=new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid",CommentUuid);
                context.startActivity(intent);
                break;
            case R.id.layout3:
                // Puts the reply target back on the top comment, with the same values Loaded sets.
                name.setHint(getString(R.string.Reply)+ CommentName+":");
                at_uuid = null;
                parent_follow_id = "0";
                break;
            case R.id.ck_zan:
                if (global.isLoginState()) {
                    // The box is disabled once the like request is sent, so further taps send no
                    // more requests from here.
                    getP().likeComment(global.getUuid(), global.getToken(), discuss_id);
                   ck_zan.setEnabled(false);
                } else {
                    LoginInDialog loginInDialog=new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;
            case R.id.comment_Text:
                if (global.isLoginState()) {
                    // Whitespace-only input is ignored, but the untrimmed text is what gets sent;
                    // the field is cleared as soon as the request is issued, whatever its result.
                    if (!name.getText().toString().trim().equals("")) {
                        getP().postCommentDiscuss(global.getUuid(), global.getToken(), at_uuid, discuss_id, name.getText().toString(), parent_follow_id);
                        name.setText("");
                    }
                } else {
                    LoginInDialog loginInDialog=new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    public void initWrite() {
        // The text is cleared here; the reload's Loaded sets the reply target back to the top comment.
        name.getText().clear();
        // Reloads page 0 for the current discuss_id, so Loaded replaces the whole list.
        getP().getBookCommentList(discuss_id, global.getUuid(), 0);
    }

}
