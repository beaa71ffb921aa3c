/*
 * Shows the user's own book discussions, one row per bean: formatted creation time, book name,
 * comment and like counts, post text and a cover. Tapping a row opens CommentDetailActivity for
 * that post, passing its comment_id in the intent extras.
 */
package com.peldavia.book.adapter.CircleOfBook;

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
import com.peldavia.book.bean.login.MyBookdiscussBean;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.glide.GlideRoundTransform;

public class UserDiscussAdapter extends SimpleRecAdapter<MyBookdiscussBean.DataBean,UserDiscussAdapter.ViewHolder> {
    public UserDiscussAdapter(Context context) {
        super(context);
    }

    @Override
    public UserDiscussAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.time.setText(TimeUtils.getStandardDate(data.get(position).getCreate_date()));
        // The name is wrapped in Chinese book-title brackets, so a book called X shows as 《X》.
        holder.title.setText("《"+data.get(position).getName()+"》");
        holder.comment.setText(data.get(position).getComment_num());
        holder.like.setText(data.get(position).getLike_num());
        holder.introduction.setText(data.get(position).getContent());
        // The cover is drawn with a rounded transform of radius 4, and the default book image
        // shows while loading and on failure.
        Glide.with(context)
                .load(data.get(position).getCover())
                .transform(new GlideRoundTransform(context,4))
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.cover);
        // The listener captures the bound position and reads data at click time, so it uses
        // whatever bean sits at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The post is identified to the detail screen only by the comment_id string stored
                // under that key.
                bundle.putString("comment_id",data.get(position).getComment_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.nick_name)
        TextView title;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.like)
        TextView like;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.introduction)
        TextView introduction;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_discuss_item;
    }
}
