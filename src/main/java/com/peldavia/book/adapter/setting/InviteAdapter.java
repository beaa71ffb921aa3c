package com.peldavia.book.adapter.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.bean.InviteBean;

/**
 * Users invited this month: avatar, nickname and date.
 */
public class InviteAdapter extends SimpleRecAdapter<InviteBean.DataMonthBean, InviteAdapter.ViewHolder> {

    public InviteAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invite;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InviteBean.DataMonthBean user = data.get(position);
        Glide.with(context).load(user.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(holder.avatar);
        holder.nickname.setText(user.getNickname());
        holder.date.setText(user.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
