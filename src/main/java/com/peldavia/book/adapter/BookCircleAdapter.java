/*
 * Feeds a RecyclerView list of notice items. Each row shows a poster's avatar, name, level badge
 * and VIP badge, the notice content, the related content, a relative date and an unread marker.
 * Rows are laid out from circle_book_item, and the ViewHolder binds their views through
 * ButterKnife. Tapping a row marks that notice read, redraws the row so the marker disappears, and
 * opens ArticleDetailActivity with the notice's article id.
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
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookCircleAdapter extends SimpleRecAdapter<NoticeListBean.DataBean, BookCircleAdapter.ViewHolder> {


    public BookCircleAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder shows until the avatar has loaded, and dontAnimate skips Glide's
        // crossfade.
        Glide.with(context).load(data.get(position).getAvatar()).placeholder(R.drawable.weideng).dontAnimate().into(holder.followImg);//加载图片


        holder.tvUser.setText(data.get(position).getNickname());
        // The badge drawable is found by name: level 3 gives "lv3". If no such drawable exists,
        // getIdentifier returns 0 and the background is cleared.
        holder.Level.setBackgroundResource(context.getResources().getIdentifier("lv" + data.get(position).getLevel(), "drawable", "com.peldavia.book"));

        // VIP code "0" clears the badge, and "1" and "2" pick the month and year badges; any other
        // value leaves the image as it was.
        switch (data.get(position).getIsvip()) {
            case "0":
                holder.ivIsVip.setImageResource(0);
                break;
            case "1":
                holder.ivIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                holder.ivIsVip.setImageResource(R.mipmap.yearvip);
                break;

        }

        // Only a read flag of exactly "1" hides the unread marker; every other value shows it.
        if (data.get(position).getBeread().equals("1")) {
            holder.BeRead.setVisibility(View.GONE);
        } else {
            holder.BeRead.setVisibility(View.VISIBLE);
        }
        holder.tvSelfContent.setText(data.get(position).getContent());
        holder.follow.setText(data.get(position).getAbout_content());


        // The raw creation date is turned into display text by TimeUtils.getStandardDate before it
        // is shown.
        holder.followDate.setText(TimeUtils.getStandardDate(data.get(position).getCreate_date()));

        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the list item itself, so the rebind triggered by
                // notifyItemChanged hides the marker before the detail screen opens.
                data.get(position).setBeread("1");  //标记为已读
                notifyItemChanged(position);
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Article_id", data.get(position).getArgs_id());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_book_item;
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
        @BindView(R.id.iv_isVip)
        ImageView ivIsVip;
        @BindView(R.id.iv_level)
        ImageView Level;
        @BindView(R.id.BeRead)
        TextView BeRead;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
