/*
 * Fills a grid of category tiles for the sex value given at construction. Each tile shows a
 * Glide-loaded cover, the category name, and its count followed by the book_num string. A tap on a
 * tile opens ClassifySexListActivity with that category name and the sex. setList supplies the
 * SexTypeBean and redraws the grid. The number of tiles comes from count rather than from the
 * data, so the data list must hold at least count entries once binding starts.
 */
package com.peldavia.book.adapter.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.classify.ClassifySexListActivity;
import com.peldavia.book.bean.classify.SexTypeBean;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private int count = 8;//默认显示8格
    /**
     * Stays null until setList runs; every bind and every tap reads its data list by adapter
     * position.
     */
    private SexTypeBean sexTypeBean;
    private String sex;

    public ClassifyAdapter(Context context, String sex) {
        this.mContext = context;
        this.sex = sex;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(SexTypeBean sexTypeBean) {
        this.sexTypeBean = sexTypeBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.book_cover_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Glide.with(mContext).load(sexTypeBean.getData().get(position).getCover_url())
                    .placeholder(R.drawable.default_book).error(R.drawable.default_book).into(((ViewHolder) holder).img);
            ((ViewHolder)holder).txt.setText(sexTypeBean.getData().get(position).getCategory_name());
            ((ViewHolder)holder).tvProgress.setText(sexTypeBean.getData().get(position).getCount_num() + mContext.getString(R.string.book_num));
            // Set on each bind, replacing the empty listener installed by ViewHolder; the click
            // reads the entry at the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ClassifySexListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryName", sexTypeBean.getData().get(position).getCategory_name());
                    bundle.putString("sex", sex);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Reports count rather than the data size, so the grid shows 8 tiles until changeItemCount is
     * called.
     */
    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Changes how many tiles are bound and redraws them all; passing 12 binds positions 0 to 11,
     * each of which must exist in the data list.
     */
    public void changeItemCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt;
        TextView tvProgress;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.book_cover);
            txt = (TextView) itemView.findViewById(R.id.book_name);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            // Does nothing; onBindViewHolder later sets the item view's real listener on the same
            // view.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
