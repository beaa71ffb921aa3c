package com.peldavia.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Rows of a list by position, as the list's own adapter creates and binds them (also rows not laid out). */
public final class ListRows {
    private ListRows() {
    }

    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }
}
