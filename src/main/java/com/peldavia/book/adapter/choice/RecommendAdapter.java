/*
 * Binds reading lists to RecyclerView rows, taking each item from the inherited data list and
 * using the inherited context and getString. A row shows up to three rounded covers, the title,
 * the trimmed intro and formatted book, read and favourite counts. A tap opens ListDetailsActivity
 * with the row's list id as an int extra. A long press goes to an optional OnLongClickListener,
 * but only when the adapter was built with isMyList true.
 */
package com.peldavia.book.adapter.choice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.peldavia.book.R;
import com.peldavia.book.activity.choice.ListDetailsActivity;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.glide.GlideRoundTransform;

public class RecommendAdapter extends SimpleRecAdapter<GetListBean.DataBean, RecommendAdapter.ViewHolder> {
    /**
     * This is read at the moment of each long press, not at bind time, so setting it after rows
     * are bound still takes effect. While it is null, long presses are not consumed.
     */
    private OnLongClickListener onLongClickListener;

    /**
     * This is fixed at construction. When it is false, long presses are never forwarded, even if a
     * listener is set.
     */
    private boolean isMyList;

    public RecommendAdapter(Context context,boolean isMyList) {
        super(context);
        this.isMyList=isMyList;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetListBean.DataBean dataBean = data.get(position);
        LogUtils.d("RecommendAdapter",dataBean.getCover_url());
        // cover_url holds up to three cover URLs separated by '|'
        String[] cardImg = dataBean.getCover_url().split("\\|");
        // Cancelling pending loads first stops an image requested for this holder's previous row
        // from landing on the new row.
        Glide.clear(holder.mCover1);
        Glide.clear(holder.mCover2);
        Glide.clear(holder.mCover3);
        // All three covers go back to the placeholder before loading, so a row with fewer URLs
        // does not keep covers from the recycled holder's earlier item.
        holder.mCover1.setImageResource(R.drawable.ph_image);
        holder.mCover2.setImageResource(R.drawable.ph_image);
        holder.mCover3.setImageResource(R.drawable.ph_image);
        // Parts beyond three are ignored: "a|b|c|d" splits into four, min gives 3, and only a, b
        // and c are loaded. If the split yields no parts, no case matches and the placeholders
        // stay.
        switch (Math.min(cardImg.length, 3)) {
            case 1:
                // Each cover load uses the same chain: center-crop, then the rounded transform,
                // default_book while loading and on error, and no animation.
                Glide.with(context)
                        .load(cardImg[0])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover1);
                break;
            case 2:
                Glide.with(context)
                        .load(cardImg[0])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover1);
                Glide.with(context)
                        .load(cardImg[1])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover2);
                break;
            case 3:
                Glide.with(context)
                        .load(cardImg[0])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover1);
                Glide.with(context)
                        .load(cardImg[1])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover2);
                Glide.with(context)
                        .load(cardImg[2])
                        .transform(new CenterCrop(context), new GlideRoundTransform(context))
                        .placeholder(R.drawable.default_book)
                        .error(R.drawable.default_book)
                        .dontAnimate()
                        .into(holder.mCover3);
                break;
        }
        holder.mNickName.setText(dataBean.getTitle());
        // getContent must not return null, since trim is called on it. The three counts are
        // inserted into the volume, times and people format strings.
        holder.mIntroduction.setText(dataBean.getContent().trim());
        holder.bookCount.setText(String.format(getString(R.string.volume), dataBean.getBook_num()));
        holder.readNum.setText(String.format(getString(R.string.times), dataBean.getRead_num()));
        holder.peopleCount.setText(String.format(getString(R.string.people), dataBean.getFav_num()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The item is looked up again at tap time by the position captured at bind. Its
                // list id is parsed as a decimal int, and a value that is not a plain integer
                // makes parseInt throw NumberFormatException.
                bundle.putInt("list_id", Integer.parseInt(data.get(position).getList_id()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (isMyList&&onLongClickListener!=null){
                    // Unlike the tap, this passes the list id as an unparsed string, taken from
                    // the item captured at bind time.
                    onLongClickListener.onLongClick(v,dataBean.getList_id());
                }
                // The long press is consumed when it asked to delete, so no click follows it.
                return isMyList&&onLongClickListener!=null;
            }
        });
    }

    /**
     * This replaces any earlier listener, and passing null turns forwarding off.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener){
        this.onLongClickListener=onLongClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_item;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * RecommendAdapter$ViewHolder_ViewBinding, so every id must exist in recommend_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover1)
        ImageView mCover1;
        @BindView(R.id.cover2)
        ImageView mCover2;
        @BindView(R.id.cover3)
        ImageView mCover3;
        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.book_count)
        TextView bookCount;
        @BindView(R.id.read_num)
        TextView readNum;
        @BindView(R.id.people_count)
        TextView peopleCount;
        @BindView(R.id.introduction)
        TextView mIntroduction;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the pressed row view and that row's list id exactly as getList_id returns it.
     */
    public interface OnLongClickListener {
        void onLongClick(View v, String listId);
    }

}
