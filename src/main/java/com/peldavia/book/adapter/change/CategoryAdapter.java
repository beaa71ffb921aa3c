package com.peldavia.book.adapter.change;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.widget.page.TxtChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's table of contents. The chapter being read is highlighted.
 */
public class CategoryAdapter extends BaseAdapter {
    private List<TxtChapter> chapters = new ArrayList<>();
    private int chapter;
    private String sourceId;

    public void refreshItems(List<TxtChapter> list) {
        chapters.clear();
        if (list != null) {
            chapters.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    public int getChapter() {
        return chapter;
    }

    /** The book source the chapters belong to. */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public TxtChapter getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            convertView.findViewById(R.id.isRead).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_existList).setVisibility(View.GONE);
        }
        TextView text = convertView.findViewById(R.id.text);
        text.setText(chapters.get(position).getTitle());
        text.setTextColor(ContextCompat.getColor(parent.getContext(), position == chapter
                ? android.R.color.holo_red_dark : android.R.color.black));
        return convertView;
    }
}
