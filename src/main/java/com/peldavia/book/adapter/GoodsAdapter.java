/*
 * Shows a single-choice list of goods with title, description and price, and remembers the product
 * id of the last tapped row. A tap rebuilds the selection flags, marks the tapped row and stores
 * its product id for getSelected. It then redraws the whole list so only that row's container is
 * selected.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.peldavia.book.R;
import com.peldavia.book.bean.SkuDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends SimpleRecAdapter<SkuDetailBean, GoodsAdapter.ViewHolder> {
    private String productId;

    public GoodsAdapter(Context context) {
        super(context);
    }

    /**
     * Selection flags read by position; the list is empty until the first tap, so every row starts
     * unselected.
     */
    private List<Boolean> mList = new ArrayList<>(data.size());

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvPrice.setText(data.get(position).getPrice());
        holder.mTvTitle.setText(data.get(position).getTitle());
        holder.mTvDescription.setText(data.get(position).getDescription());
        holder.mLinearLayout.setSelected(mList.size() > 0 ? mList.get(position) : false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inserts n false flags at the front, so the list grows by n but only its
                // first n entries are read. With 3 items, tapping row 1 and then row 2 leaves
                // [F,F,T,F,T,F], and rows 0 to 2 read F,F,T.
                for (int i = 0; i < data.size(); i++) {
                    mList.add(i, false);
                }
                mList.set(position, true);
                productId=data.get(position).getProductId();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_item;
    }

    /**
     * Null until a row has been tapped.
     */
    public String getSelected(){
        return productId;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_description)
        TextView mTvDescription;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.ll)
        LinearLayout mLinearLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
