/*
 * Lists notice beans in RecyclerView rows, each showing an avatar, a nickname, level and VIP
 * badges, an unread marker, two text fields and a formatted date. Tapping a row marks that bean
 * read and rebinds the row so the marker hides. It then opens the comment detail screen with the
 * notice's args_id.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowMsgAdapter extends SimpleRecAdapter<NoticeListBean.DataBean, FollowMsgAdapter.ViewHolder> {

    public FollowMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(data.get(position).getAvatar()).placeholder(R.drawable.weideng).dontAnimate().into(holder.followImg);
        holder.tvUser.setText(data.get(position).getNickname());
        // The badge drawable is found by name, e.g. level 2 gives lv2; an unknown name gives id 0
        // and clears the background.
        holder.Level.setBackgroundResource(context.getResources()
                .getIdentifier("lv" + data.get(position).getLevel(), "drawable", "com.peldavia.book"));
        // "0" clears the icon, while "1" and "2" show the month and year VIP icons.
        switch (data.get(position).getIsvip()){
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
        // The unread marker shows for any beread value other than "1".
        if (data.get(position).getBeread().equals("1")){
            holder.BeRead.setVisibility(View.GONE);
        }else{
            holder.BeRead.setVisibility(View.VISIBLE);
        }
        holder.tvSelfContent.setText(data.get(position).getAbout_content());
        holder.follow.setText(data.get(position).getContent());
        holder.followDate.setText(TimeUtils.getStandardDate(data.get(position).getCreate_date()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean changes before the rebind, so notifyItemChanged redraws this row with
                // the marker hidden. The change is kept on this side only, since no request is
                // sent here.
                data.get(position).setBeread("1");
                notifyItemChanged(position);
                Intent intent = new Intent(context, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives args_id under the comment_id key, the same key
                // DiscussAdapter passes.
                bundle.putString("comment_id", data.get(position).getArgs_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_follow_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.follow_img)
        CircleImageView followImg;
        @BindView(R.id.follow_date)
        TextView followDate;
        @BindView(R.id.follow)
        TextView follow;
        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_self_content)
        TextView tvSelfContent;
        @BindView(R.id.BeRead)
        TextView BeRead;
        @BindView(R.id.iv_isVip)
        ImageView isVip;
        @BindView(R.id.discuss_position)
        ImageView Level;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
