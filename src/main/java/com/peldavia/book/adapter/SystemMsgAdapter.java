/*
 * Shows system messages as rows, each with a title, content and date taken from
 * SystemMsgBean.DataBean. Even positions get a cover background and odd ones get none. Tapping a
 * row passes the whole message to SystemMsgDetailActivity.
 */
package com.peldavia.book.adapter;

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

import com.peldavia.book.R;
import com.peldavia.book.activity.login.SystemMsgDetailActivity;
import com.peldavia.book.bean.login.SystemMsgBean;

import java.io.Serializable;

public class SystemMsgAdapter extends SimpleRecAdapter<SystemMsgBean.DataBean, SystemMsgAdapter.ViewHolder> {
    public SystemMsgAdapter(Context context) {

        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.systemTitle.setText(data.get(position).getTitle());
        holder.systemContent.setText(data.get(position).getContent());
        // The date string is shown as received, with no formatting.
        holder.mtvDate.setText(data.get(position).getCreate_date());

        // Positions 0, 2, 4 and so on get the chart_16 background. Odd positions set it to 0 so
        // that a recycled holder does not keep the background from an even row.
        if(position%2==0){
            holder.mImageView.setBackgroundResource(R.drawable.chart_16);
        }else{
            holder.mImageView.setBackgroundResource(0);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SystemMsgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the message bean to be Serializable. The detail screen reads
                // it back under the key "msg".
                bundle.putSerializable("msg", (Serializable) data.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getLayoutId() {

        return R.layout.system_msg_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.system_title)
        TextView systemTitle;
        @BindView(R.id.cover)
        ImageView mImageView;
        @BindView(R.id.system_content)
        TextView systemContent;
        @BindView(R.id.tv_date)
        TextView mtvDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
