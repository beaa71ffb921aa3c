/*
 * RecyclerView adapter for recommended books. SimpleRecAdapter supplies the data list and uses
 * getLayoutId and newViewHolder to build each row. Binding fills the cover, name, author,
 * category, star text and description, then sets a finished or serializing badge from the finish
 * type. Tapping a row opens BookDetailActivity for that book's main id.
 */
package com.peldavia.book.adapter;

import android.content.Context;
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
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.utils.glide.GlideRoundTransform;

public class BookCaseRecommendAdapter extends SimpleRecAdapter<BookListBean.DataCommendBean, BookCaseRecommendAdapter.ViewHolder> {

    public BookCaseRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcase_recommend_list_item;
    }

    @Override
    public ViewHolder newViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The default cover shows while loading and on failure; GlideRoundTransform is given
        // context and 4 to round the loaded image.
        Glide.with(context).load(data.get(position).getCover())
                .placeholder(R.drawable.default_book).bitmapTransform(new GlideRoundTransform(context, 4))
                .error(R.drawable.default_book)
                .into(holder.bookImg);
        holder.bookName.setText(data.get(position).getName());
        holder.author.setText(data.get(position).getAuthor());
        holder.mTvCategory.setText(data.get(position).getCategory());
        holder.start.setText(data.get(position).getStar());
        holder.introduction.setText(data.get(position).getDescription());

        // Only the exact string "1" shows the finished badge, and any other value shows
        // serializing; equals is called on the value, so a null finish type throws.
        if (data.get(position).getFinish_type().equals("1")){
            holder.mTvState.setText(R.string.have_finished);
            // Text color and background are set in both branches, because a recycled holder would
            // otherwise keep the previous row's badge style.
            holder.mTvState.setTextColor(context.getResources().getColor(R.color.classify_per));
            holder.mTvState.setBackgroundResource(R.drawable.tv_classify_per);
        }else {
            holder.mTvState.setText(R.string.state_serialization);
            holder.mTvState.setTextColor(context.getResources().getColor(R.color.classify));
            holder.mTvState.setBackgroundResource(R.drawable.tv_classify);
        }


        // The click listener captures this bind's position to pick the book's main id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, data.get(position).getBook_main_id());
            }
        });

    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; bookName and start come from the
     * nick_name and position ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.nick_name)
        TextView  bookName;
        @BindView(R.id.author)
        TextView  author;
        @BindView(R.id.tv_state)
        TextView  mTvState;
        @BindView(R.id.tv_category)
        TextView  mTvCategory;
        @BindView(R.id.introduction)
        TextView  introduction;
        @BindView(R.id.position)
        TextView  start;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }


}
