package com.peldavia.book.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Expert reviews: reviewer, book, text and likes. A tap opens the review, the avatar opens the
 * reviewer's page, and the like box likes it as the user given at construction.
 */
public class CommentAdapter extends SimpleRecAdapter<CommentsListBean.DataBean, CommentAdapter.ViewHolder> {
    private String uuid;
    private String token;
    private boolean isLoginState;

    public CommentAdapter(Context context, String uuid, String token, boolean isLoginState) {
        super(context);
        this.uuid = uuid;
        this.token = token;
        this.isLoginState = isLoginState;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CommentsListBean.DataBean bean = data.get(position);
        Glide.with(context).load(bean.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(holder.avatar);
        holder.nickname.setText(bean.getNickname());
        holder.book.setText(bean.getName());
        holder.content.setText(bean.getContent());
        holder.like.setText(bean.getLike_num());
        holder.like.setChecked("1".equals(bean.getIs_like()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putFloat("starBar", parse(bean.getStar()) / 2);
                bundle.putString("comment_id", bean.getComment_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", bean.getUuid());
                context.startActivity(intent);
            }
        });
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoginState) {
                    holder.like.setChecked(!holder.like.isChecked());
                    new LoginInDialog((Activity) context).show();
                } else if (uuid.equals(bean.getUuid())) {
                    ToastUtils.showSingleToast(R.string.can_not_comment_on_your_comments);
                    holder.like.setChecked(false);
                } else if (holder.like.isChecked()) {
                    holder.like.setText(String.valueOf((int) parse(holder.like.getText().toString()) + 1));
                    bean.setIs_like("1");
                    bean.setLike_num(holder.like.getText().toString());
                    likeComment(bean);
                } else {
                    // a like can't be taken back
                    holder.like.setChecked(true);
                }
            }
        });
    }

    private static float parse(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private void likeComment(final CommentsListBean.DataBean comment) {
        Api.getBookDiscussService().likeComment(uuid, token, comment.getComment_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        comment.setIs_like("0");
                        comment.setLike_num(String.valueOf((int) parse(comment.getLike_num()) - 1));
                        notifyDataSetChanged();
                        ToastUtils.showSingleToast(R.string.tip4);
                    }

                    @Override
                    public void onNext(IsexistBean bean) {
                        ToastUtils.showSingleToast(bean.getMsg());
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView book;
        TextView content;
        CheckBox like;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            book = itemView.findViewById(R.id.tv_book_name);
            content = itemView.findViewById(R.id.tv_content);
            like = itemView.findViewById(R.id.up_num);
        }
    }
}
