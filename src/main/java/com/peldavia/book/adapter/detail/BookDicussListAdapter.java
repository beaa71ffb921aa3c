/*
 * Lists a book's discussions, one row per CommentsBean from SimpleRecAdapter's data list, with
 * author, level, VIP and elite marks, star rating, like count and reply count. A tap on the row
 * opens CommentDetailActivity, and a tap on the head area opens the author's MyBookCircleActivity
 * page. Likes use the uuid, token and login flag given to the constructor. A logged-out tap shows
 * LoginInDialog and a tap on one's own comment is refused. Otherwise the row and bean change at
 * once, and likeComment sends the request and undoes the change if the request fails.
 */
package com.peldavia.book.adapter.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.wx.goodview.GoodView;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.view.StarView;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDicussListAdapter extends SimpleRecAdapter<BookAllDiscussBean.CommentsBean,
        BookDicussListAdapter.ViewHolder> {

    /**
     * The current user's id; it is compared with each comment's uuid to stop self-likes, and it is
     * sent with the like request.
     */
    private String uuid;
    private String token;
    /**
     * Read on each like tap but assigned only in the constructor, so a later login is seen only by
     * a new adapter.
     */
    private boolean isLoginState;

    public BookDicussListAdapter(Context context, String uuid, String token,
                                 boolean isLoginState) {
        super(context);
        this.uuid = uuid;
        this.token = token;
        this.isLoginState = isLoginState;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_item;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BookAllDiscussBean.CommentsBean bean = data.get(position);
        /*加载头像*/
        Glide.with(context)
                .load(bean.getAvatar())
                .placeholder(R.drawable.weideng)
                .error(R.drawable.weideng)
                .into(holder.discussImg);
        holder.discussWriter.setText(bean.getNickname());
        holder.discussComment.setText(bean.getContent());
        // The badge is looked up by name, so level "3" gives the drawable "lv3"; an unknown name
        // gives id 0, which removes the background.
        holder.discussPosition.setBackgroundResource(context.getResources().getIdentifier("lv" + bean.getLevel(), "drawable", "com.peldavia.book"));
        holder.discussDate.setText(bean.getCreate_date());
        // like_num and comment_num are Strings, so setText shows them as text and does not treat
        // them as resource ids.
        holder.upNum.setText(bean.getLike_num());
        holder.discussNum.setText(bean.getComment_num());
        // The star value is on a ten-point scale and is halved for the five-star bar, so "7" shows
        // 3.5 stars; a non-numeric value throws NumberFormatException.
        holder.starBar.setStarMark(Float.parseFloat(bean.getStar()) / 2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*跳转到评论详情*/
                Intent intent = new Intent(context, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The same halved value is passed on, so the detail screen gets the five-star
                // figure.
                bundle.putFloat("starBar", Float.parseFloat(bean.getStar()) / 2);
                bundle.putString("comment_id", bean.getComment_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Set on every bind because the CheckBox may come from another row that was liked.
        if ("1".equals(bean.getIs_like())) {
            holder.upNum.setChecked(true);
        } else {
            holder.upNum.setChecked(false);
        }
        // A new GoodView is made on each bind and is used only for the "+1" animation over the
        // like box.
        final GoodView mGoodView = new GoodView(context);


        holder.discussPosition.setBackgroundResource(context.getResources().getIdentifier("lv" + bean.getLevel(), "drawable", "com.peldavia.book"));

        /*设置是否为vip*/
        switch (bean.getIsvip()) {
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
        // getIs_elite must not be null, because equals is called on it.
        if (bean.getIs_elite().equals("1")) {
            holder.elite.setVisibility(View.VISIBLE);
        } else {
            holder.elite.setVisibility(View.GONE);
        }
        holder.upNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // below gives the state after the tap.
                if (isLoginState) {
                    if (uuid.equals(bean.getUuid())) {
                        Toast.makeText(context, R.string.can_not_comment_on_your_comments, Toast.LENGTH_SHORT).show();
                        // Unchecks the box again to undo the toggle the tap just made.
                        holder.upNum.setChecked(false);
                    } else {
                        // Only the change to checked sends a like. A like can't be taken back:
                        // unchecking ticks the box again and leaves the count as it is.
                        if (holder.upNum.isChecked()) {
                            mGoodView.setText("+1");
                            mGoodView.show(holder.upNum);
                            // The count comes from the text shown, so "12" becomes "13"; text that
                            // is not an integer throws NumberFormatException.
                            holder.upNum.setText((Integer.parseInt(holder.upNum.getText().toString()) + 1) + "");
                            holder.upNum.setChecked(true);
                            // Kept in the bean, so that a rebound row still shows the like.
                            bean.setIs_like("1");
                            bean.setLike_num(holder.upNum.getText().toString());
                            likeComment(uuid, token, bean);
                        } else {
                            holder.upNum.setChecked(true);
                        }
                    }
                } else {
                    // The cast needs the adapter's context to be an Activity, or it throws
                    // ClassCastException.
                    LoginInDialog loginInDialog = new LoginInDialog((Activity) context);
                    loginInDialog.show();
                }
            }
        });

        /*加载头像的点击事件*/
        holder.rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // Uses the position as it was when this row was bound.
                intent.putExtra("uuid", data.get(position).getUuid());
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {//静态内部不能访问外部类的变量
        @BindView(R.id.discuss_img)
        CircleImageView discussImg;
        @BindView(R.id.discuss_writer)
        TextView discussWriter;
        @BindView(R.id.discuss_position)
        ImageView discussPosition;
        @BindView(R.id.discuss_comment)
        TextView discussComment;
        @BindView(R.id.discuss_date)
        TextView discussDate;
        @BindView(R.id.up_num)
        CheckBox upNum;
        @BindView(R.id.rlHead)
        RelativeLayout rlHead;
        @BindView(R.id.discuss_num)
        TextView discussNum;
        @BindView(R.id.starBar)
        StarView starBar;
        @BindView(R.id.iv_isVip)
        ImageView isVip;
        @BindView(R.id.tv_elite)
        TextView elite;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*点赞该条评论*/
    public void likeComment(String uuid, String token, final BookAllDiscussBean.CommentsBean comment) {
        // Runs on the io scheduler and delivers on the main thread so the Toast can be shown. An
        // error puts the row back as it was before the like.
        Api.getBookDiscussService().likeComment(uuid, token, comment.getComment_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reverses the tap: is_like goes back to "0" and the count drops by one,
                        // so "13" returns to "12". notifyDataSetChanged then rebinds, so the
                        // CheckBox and number match the bean again.
                        comment.setIs_like("0");
                        comment.setLike_num((Integer.parseInt(comment.getLike_num()) - 1) + "");
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.tip4, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // Any reply from the server only shows its msg; the row keeps the change
                        // made at tap time.
                        Toast.makeText(context, isexistBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
