package com.peldavia.book.adapter.choice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.choice.WriteBookListActivity;
import com.peldavia.book.bean.choice.ListDetailsBean;

import java.util.Iterator;

/**
 * The books of a book list being written. Cancelling a row removes the book from the list and
 * from WriteBookListActivity.mAddBookList, then tells the OnCancelListener.
 */
public class AddBookListAdapter extends SimpleRecAdapter<ListDetailsBean.DataBooksBean, AddBookListAdapter.ViewHolder> {
    private OnCancelListener cancelListener;

    public AddBookListAdapter(Context context) {
        super(context);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /** The book ids joined with commas, or "" when there are none. */
    public String getBookId() {
        StringBuilder sb = new StringBuilder();
        for (ListDetailsBean.DataBooksBean book : data) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(book.getBook_main_id());
        }
        return sb.toString();
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_book_list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ListDetailsBean.DataBooksBean book = data.get(position);
        Glide.with(context).load(book.getCover()).placeholder(R.drawable.default_book).error(R.drawable.default_book).into(holder.cover);
        holder.name.setText(book.getName());
        holder.author.setText(book.getAuthor());
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.remove(book);
                Iterator<ListDetailsBean.DataBooksBean> it = WriteBookListActivity.mAddBookList.iterator();
                while (it.hasNext()) {
                    if (it.next().getBook_main_id().equals(book.getBook_main_id())) {
                        it.remove();
                    }
                }
                notifyDataSetChanged();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView author;
        TextView cancel;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_book_name);
            author = itemView.findViewById(R.id.tv_author);
            cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }
}
