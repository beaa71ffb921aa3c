/*
 * Shows up to 12 ArticleDetailBean.DataBean entries in a grid, plus a trailing "add" cell while
 * there is room. getItemCount and onBindViewHolder both use the 12 limit, so the extra cell
 * appears only below it. getSize reports the real entry count without the add cell.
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

import com.peldavia.book.R;
import com.peldavia.book.bean.ArticleDetailBean;

public class WriteArticleAdapter extends SimpleRecAdapter<ArticleDetailBean.DataBean, WriteArticleAdapter.ViewHolder> {


    public WriteArticleAdapter(Context context) {
        super(context);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This is the add cell: its position is past the data and fewer than 12 entries exist. For
        // 5 entries, position 5 hides the delete and progress views and shows the add image.
        if(position >= data.size()&&data.size()<12){
            holder.delete.setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
            holder.bookImg.setImageResource(R.drawable.shujiatianjia);
        }else {
            // Data cells turn the delete and progress views back on, which a recycled add cell had
            // hidden.
            holder.delete.setVisibility(View.VISIBLE);
            holder.tvProgress.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }
    /**
     * Number of data entries, which is one less than getItemCount while the add cell is shown.
     */
    public int getSize(){
        return data.size();
    }
    public String getBookId() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {

        }
        // An empty builder returns "" at once. Otherwise the last character is dropped, so "ab,"
        // would become "ab".
        if (sb.length() == 0) {
            return "";
        } else {
            String bookId = sb.toString();
            return bookId.substring(0, bookId.length() - 1);

        }
    }
    @Override
    public ViewHolder newViewHolder(View view) {

        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        // Below 12 entries one extra row is added for the add cell, so 11 entries give 12 rows. At
        // 12 or more the count is capped at 12 with no add cell, and entries past the twelfth are
        // not shown.
        if(data.size()<12)
            return data.size() + 1;
        else
            return 12;

    }

    @Override
    public int getLayoutId() {
        // Layout for each cell; it must contain book_img, tv_progress and delete.
        return R.layout.write_article_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.delete)
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
