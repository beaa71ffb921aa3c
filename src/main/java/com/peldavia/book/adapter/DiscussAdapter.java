/*
 * Shows book comments in RecyclerView rows and handles taps on a row, its like box and its avatar.
 * onBindViewHolder copies one comment bean into the holder's views and attaches listeners that
 * capture that bean. A row tap opens the comment detail screen and an avatar tap opens the
 * writer's circle screen. A like tap first updates the bean and the row, then calls likeComment,
 * whose error path undoes that change. The user id, token and login flag come from the constructor
 * and stay fixed for the adapter's life.
 */
package com.peldavia.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.peldavia.book.bean.bookinfo.SimpleCommentsBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.view.StarView;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscussAdapter extends SimpleRecAdapter<SimpleCommentsBean.CommentsNumBean, DiscussAdapter.ViewHolder> {
    private String uuid;
    private String token;

    /**
     * Decides whether a like tap goes ahead or opens the login dialog; it is read on every tap but
     * set only in the constructor.
     */
    private boolean isLoginState;

    public DiscussAdapter(Context context,String uuid,String token,boolean isLoginState) {
        super(context);
        this.uuid=uuid;
        this.token=token;
        this.isLoginState=isLoginState;
    }

    @Override
    public ViewHolder newViewHolder(final View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SimpleCommentsBean.CommentsNumBean bean=data.get(position);
        Glide.with(context).load(bean.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(holder.discussImg);
        holder.discussWriter.setText(bean.getNickname());
        holder.discussComment.setText(bean.getContent());
        holder.discussDate.setText(bean.getCreate_date());
        holder.upNum.setText(bean.getLike_num());
        holder.discussNum.setText(bean.getComment_num());
        // The server star value is halved for the star view, e.g. "7" becomes 3.5; a non-numeric
        // string makes parseFloat throw.
        holder.starBar.setStarMark((Float.parseFloat(bean.getStar()))/2);
        // Only the exact string "1" shows the elite tag, and any other value hides it, so a
        // recycled row doesn't keep a previous comment's tag.
        if (bean.getIs_elite().equals("1")){
            holder.elite.setVisibility(View.VISIBLE);
        }else{
            holder.elite.setVisibility(View.GONE);
        }

        // The level badge is looked up by name, e.g. level 4 gives drawable lv4; an unknown name
        // yields id 0, which removes the background.
        holder.discussPosition.setBackgroundResource(context.getResources()
                .getIdentifier("lv" + bean.getLevel(), "drawable", "com.peldavia.book"));
        // "0" clears the VIP icon with resource 0, while "1" and "2" pick the month and year
        // icons.
        switch (bean.getIsvip()){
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
        // Set on every bind from the bean, so a recycled row shows this comment's like state and
        // not the last one's.
        if ("1".equals(bean.getIs_like())) holder.upNum.setChecked(true);
        else  holder.upNum.setChecked(false);
        // One floating "+1" view per bound row, used only by the like listener below.
        final GoodView mGoodView=new GoodView(context);
        //评论条目点击处理
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("starBar", (Float.parseFloat(bean.getStar()))/2);
                bundle.putString("comment_id", bean.getComment_id()+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //点赞
        holder.upNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginState) {
                    // A user's own comment can't be liked, so the box is unticked again.
                    if (uuid.equals(bean.getUuid())){
                        Toast.makeText(context,R.string.can_not_comment_on_your_comments,Toast.LENGTH_SHORT).show();
                        holder.upNum.setChecked(false);
                    }else{
                        // A CheckBox toggles itself before onClick runs, so isChecked is already
                        // the new state. A like can't be taken back: unchecking ticks the box again
                        // and sends no request.
                        if (holder.upNum.isChecked()) {
                            mGoodView.setText("+1");
                            mGoodView.show(holder.upNum);
                            // The count is taken from the box text and not from the bean, e.g.
                            // "12" becomes "13", so the text must parse as an integer.
                            holder.upNum.setText((Integer.parseInt(holder.upNum.getText().toString()) + 1) + "");
                            holder.upNum.setChecked(true);
                            // Kept in the bean, so that a rebound row still shows the like.
                            bean.setIs_like("1");
                            bean.setLike_num(holder.upNum.getText().toString());
                            likeComment(uuid,token,bean);
                        } else {
                            holder.upNum.setChecked(true);
                        }
                    }
                } else {
                    // The cast needs the adapter to have been built with an Activity as its
                    // context; any other Context throws here.
                    LoginInDialog loginInDialog = new LoginInDialog((Activity) context);
                    loginInDialog.show();
                }
            }
        });
        //头像点击处理
        holder.discussImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // The uuid is read at tap time from the item at the position captured when the row
                // was bound.
                intent.putExtra("uuid", data.get(position).getUuid());
                context.startActivity(intent);
            }
        });
    }
    //评论点赞
    public void likeComment(String uuid,String token,final SimpleCommentsBean.CommentsNumBean comment){
        Api.getBookDiscussService().likeComment(uuid,token,comment.getComment_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The like was not recorded: the row goes back to the state it had.
                comment.setIs_like("0");
                // For example, a like that raised the count to "13" is undone to "12", and the
                // full rebind redraws the box unticked from is_like "0".
                comment.setLike_num((Integer.parseInt(comment.getLike_num()) - 1) + "");
                notifyDataSetChanged();
                Toast.makeText(context,R.string.tip4,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(IsexistBean bean) {
                Toast.makeText(context,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.discuss_num)
        TextView discussNum;
        @BindView(R.id.starBar)
        StarView starBar;
        @BindView(R.id.tv_elite)
        TextView elite;
        @BindView(R.id.iv_isVip)
        ImageView isVip;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
