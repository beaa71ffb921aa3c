/*
 * Binds book entries from the SimpleRecAdapter base's data list into recommend_more_item rows;
 * getLayoutId and newViewHolder give the base its row layout and its holder. Each row shows a
 * cover, the star value, the category, name, author and description, plus a state badge chosen
 * from finish_type. A tap on the row opens BookDetailActivity with the book's main id under the
 * key book_id.
 */
package com.peldavia.book.adapter.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.utils.glide.GlideRoundTransform;

public class ClassifySexListAdapter extends SimpleRecAdapter<TicketListBookBean.DataBean, ClassifySexListAdapter.ViewHolder> {

    public ClassifySexListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_more_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // default_book shows while the cover loads and again if loading fails; the image passes
        // through GlideRoundTransform before it is set.
        Glide.with(context).load(data.get(position).getCover()).placeholder(R.drawable.default_book)
                .bitmapTransform(new GlideRoundTransform(context, 4)).error(R.drawable.default_book).into(holder.mCover);
        // The view named mPosition receives getStar, not the row position.
        holder.mPosition.setText(data.get(position).getStar());
        holder.mCategory.setText(data.get(position).getCategory());
        // Only the exact string 1 selects the finished style; any other value, such as 0 or empty,
        // gets the serialization style. finish_type must not be null, or equals throws
        // NullPointerException.
        if (data.get(position).getFinish_type().equals("1")) {
            holder.mState.setText(R.string.have_finished);
            holder.mState.setTextColor(context.getResources().getColor(R.color.classify_per));
            holder.mState.setBackgroundResource(R.drawable.tv_classify_per);
        } else {
            holder.mState.setText(R.string.state_serialization);
            holder.mState.setTextColor(context.getResources().getColor(R.color.classify));
            holder.mState.setBackgroundResource(R.drawable.tv_classify);
        }
        holder.mNickName.setText(data.get(position).getName());
        holder.mAuthor.setText(data.get(position).getAuthor());
        holder.mIntroduction.setText(data.get(position).getDescription());
        // holder.itemView here is the holder's LinearLayout bound to R.id.itemView, which hides
        // the inherited RecyclerView field of that name, so the listener sits on that view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id", data.get(position).getBook_main_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });



    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.book_img)
        ImageView mCover;
        @BindView(R.id.position)
        TextView mPosition;
        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.tv_state)
        TextView mState;
        @BindView(R.id.tv_category)
        TextView mCategory;
        @BindView(R.id.author)
        TextView mAuthor;
        @BindView(R.id.introduction)
        TextView mIntroduction;
        @BindView(R.id.itemView)
        LinearLayout itemView;

        ViewHolder(View itemView) {
            super(itemView);
            // Must run here so that every annotated field is bound before onBindViewHolder reads
            // it.
            ButterKnife.bind(this, itemView);
        }
    }
}
