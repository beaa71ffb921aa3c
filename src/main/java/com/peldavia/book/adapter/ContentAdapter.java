/*
 * Feeds a ListView-style list of feedback messages and picks one of two row layouts per message by
 * its isreply value, 0 for a sent message and 1 for a reply. getView inflates a row only when no
 * recycled view is passed in and stores a MyViewHolder in the view's tag. It then fills the date
 * and text, and for sent rows the avatar given to the constructor.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.peldavia.book.R;
import com.peldavia.book.bean.login.FeedbackInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FeedbackInfoBean.DataBean> messages;
    Context context;
    String avatar;

    public ContentAdapter(Context context, List<FeedbackInfoBean.DataBean> messages, String avatar) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
        this.avatar = avatar;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the isreply values 0 and 1 returned below, so the list hands a
        // recycled view back only for a row of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getIsreply();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackInfoBean.DataBean message = messages.get(position);
        MyViewHolder holder = null;
        if (convertView == null) {
            if (message.getIsreply() == 0) {
                convertView = inflater.inflate(R.layout.layout_item_send, parent, false);
            } else if (message.getIsreply() == 1) {
                convertView = inflater.inflate(R.layout.layout_item_response, parent, false);
            }
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Read for new and recycled rows alike, so a recycled view reuses the holder made when it
        // was inflated.
        holder = (MyViewHolder) convertView.getTag();
        holder.tvDate.setText(message.getCreate_date());
        holder.tvDescription.setText(message.getDescription());
        // Only sent rows load the constructor's avatar URL; reply rows leave the head image as it
        // is.
        if (message.getIsreply() == 0) {
            ILFactory.getLoader().loadNet(holder.ivHead, avatar, null);
        }
        return convertView;
    }

    class MyViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_date)
        TextView tvDate;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
