package com.peldavia.book.adapter.Mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.peldavia.book.R;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.browser.borwserHistory;

/**
 * Rows of the local browse history: book name, author and when it was opened. A tap opens the
 * book's detail page.
 */
public class MyReadHistoryAdapter extends SimpleRecAdapter<borwserHistory, MyReadHistoryAdapter.ViewHolder> {

    public MyReadHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_read_history;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final borwserHistory history = data.get(position);
        holder.bookName.setText(history.getBookName());
        holder.author.setText(history.getAuthor());
        holder.date.setText(history.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startActivity(context, history.getBookId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bookName;
        TextView author;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.tv_book_name);
            author = itemView.findViewById(R.id.tv_author);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
