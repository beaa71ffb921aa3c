package com.peldavia.book.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavia.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history words, newest first as given.
 */
public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<String> list = new ArrayList<>();

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    /** Empties the list. */
    public void remove() {
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_popwindow_item, parent, false));
        text.setText(list.get(position));
        return text;
    }
}
