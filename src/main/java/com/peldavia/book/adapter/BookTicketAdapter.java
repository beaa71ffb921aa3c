/*
 * Feeds a RecyclerView list of ticket records. Each row shows the action text, the ticket change,
 * its creation date and an icon chosen by the record's type. Rows come from book_ticket_item, and
 * the ViewHolder binds their views through ButterKnife.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.peldavia.book.R;
import com.peldavia.book.bean.login.BookTicketBean;

public class BookTicketAdapter extends SimpleRecAdapter<BookTicketBean.DataBean, BookTicketAdapter.ViewHolder> {


    public BookTicketAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.action.setText(data.get(position).getContent());
        //不大于0时，不用+
        if (Integer.parseInt(data.get(position).getTicket()) > 0) {
            holder.num.setText(String.format("+%s", data.get(position).getTicket()));
        } else {
            holder.num.setText(data.get(position).getTicket());
        }
        holder.time.setText(data.get(position).getCreate_date());
        // The icon is looked up by name; type 4, for example, gives "mission_icon_4". When no
        // drawable of that name exists, getIdentifier returns 0 and mission_icon_0 is used
        // instead.
        if (context.getResources().getIdentifier("mission_icon_" + data.get(position).getType(), "drawable", "com.peldavia.book") == 0) {
            holder.imageView.setImageResource(R.drawable.mission_icon_0);
        } else {
            holder.imageView.setImageResource(context.getResources().getIdentifier("mission_icon_" + data.get(position).getType(), "drawable", "com.peldavia.book"));
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.book_ticket_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.action)
        TextView action;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.iv)
        ImageView imageView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
