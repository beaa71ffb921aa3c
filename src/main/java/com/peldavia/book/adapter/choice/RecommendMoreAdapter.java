/*
 * Fills rows describing books, reading each item from the inherited data list by position. A row
 * shows the cover, the star value, a finished or serializing badge, the name, author, category and
 * description. A tap opens BookDetailActivity with the book's main id as a string extra. The user
 * id and token passed to the constructor are stored on the adapter.
 */
package com.peldavia.book.adapter.choice;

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
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.choice.TicketListBookBean;

public class RecommendMoreAdapter extends SimpleRecAdapter<TicketListBookBean.DataBean, RecommendMoreAdapter.ViewHolder> {


    private String userId;
    private String token;


    public RecommendMoreAdapter(Context context, String userId, String token) {
        super(context);
        this.userId = userId;
        this.token = token;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover shows default_book while it loads and if the load fails.
        Glide.with(context)
                .load(data.get(position).getCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.mCover);
        holder.mPosition.setText(data.get(position).getStar());
        // Only the exact string "1" counts as finished; any other value gets the serializing text,
        // color and background. Both branches set all three properties, so a recycled row does not
        // keep the other state's styling. getFinish_type must not return null, because equals is
        // called on it.
        if (data.get(position).getFinish_type().equals("1")) {
            holder.mState.setText(R.string.have_finished);
            holder.mState.setTextColor(context.getResources().getColor(R.color.classify_per));
            holder.mState.setBackgroundResource(R.drawable.tv_classify_per);
        } else {
            holder.mState.setText(R.string.state_serialization);
            holder.mState.setTextColor(context.getResources().getColor(R.color.classify));
            holder.mState.setBackgroundResource(R.drawable.tv_classify);
        }
        holder.mNickName.setText(data.get(position).getName());
        // The author is inserted into the author_who format string rather than shown alone.
        holder.mAuthor.setText(String.format(getString(R.string.author_who), data.get(position).getAuthor()));
        holder.mCategory.setText(data.get(position).getCategory());
        holder.mIntroduction.setText(data.get(position).getDescription());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id is read at tap time, using the position captured when the row was bound.
                bundle.putString("book_id", data.get(position).getBook_main_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_more_item;
    }

    /**
     * ButterKnife.bind fills these fields through RecommendMoreAdapter$ViewHolder_ViewBinding, so
     * recommend_more_item must contain every id listed here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_img)
        ImageView mCover;
        @BindView(R.id.position)
        TextView mPosition;
        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.tv_state)
        TextView mState;
        @BindView(R.id.author)
        TextView mAuthor;
        @BindView(R.id.tv_category)
        TextView mCategory;
        @BindView(R.id.introduction)
        TextView mIntroduction;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
