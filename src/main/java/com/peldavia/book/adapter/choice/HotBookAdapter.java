package com.peldavia.book.adapter.choice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.choice.TicketListBookBean;

/**
 * Grid cells of the day's most voted books: cover and name. A tap opens the book's detail page.
 */
public class HotBookAdapter extends SimpleRecAdapter<TicketListBookBean.DataBean, HotBookAdapter.ViewHolder> {

    public HotBookAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hot_book;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TicketListBookBean.DataBean book = data.get(position);
        Glide.with(context).load(book.getCover()).placeholder(R.drawable.default_book).error(R.drawable.default_book).into(holder.cover);
        holder.name.setText(book.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, book.getBook_main_id());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_book_name);
        }
    }
}
