/*
 * Shows a ranked user list from its fourth entry on. Each row has the avatar, rank number, VIP
 * badge, level icon, reading time in hours and nickname. setList swaps in the whole list and
 * redraws. getItemCount and onBindViewHolder share an offset of three, so row n shows entry n + 3.
 * Tapping a row opens MyBookCircleActivity with that user's uuid.
 */
package com.peldavia.book.adapter.choice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.choice.UserListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private Context context;

    private List<UserListBean.DataBean> list;



    public UserListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * The adapter keeps the caller's list object itself, not a copy, and redraws every row.
     * Passing null would make the next getItemCount throw.
     */
    public void setList(List<UserListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    // The first three entries are shown elsewhere, so rows start at list index 3 (rank 4)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context)
                .load(list.get(position + 3).getAvatar())
                .placeholder(R.drawable.weideng)
                .dontAnimate()
                .into((holder).mFollowImg);
        holder.mTvGrade.setText((position + 4) + "");
        // Only "0", "1" and "2" are handled. "0" clears the icon, while "1" and "2" show the
        // monthly and yearly badges. Any other value leaves the icon the recycled view last had.
        switch (list.get(position + 3).getIsvip()) {
            case "0":
                holder.mIvIsVip.setImageResource(0);
                break;
            case "1":
                holder.mIvIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                holder.mIvIsVip.setImageResource(R.mipmap.yearvip);
                break;
        }
        // The level becomes a drawable name, so level 5 looks up lv5 in this package.
        // getIdentifier returns 0 when no such drawable exists, and that leaves the view with no
        // background.
        int levelIv = context.getResources().getIdentifier("lv" + list.get(position + 3).getLevel(), "drawable", "com.peldavia.book");
        holder.mTvLevel.setBackgroundResource(levelIv);
        // The value keeps one decimal place: a read_time of 5400 gives 5400 / 3600 = 1.5, shown as
        // 1.5. A read_time that does not parse as a float throws NumberFormatException.
        DecimalFormat format = new DecimalFormat("0.0");
        // read_time is in seconds, shown in hours
        holder.mTicket.setText(String.format(context.getString(R.string.hour), format.format(Float.parseFloat(list.get(position + 3).getRead_time()) / 3600)));
        holder.mName.setText(list.get(position + 3).getNickname());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // The uuid is read at tap time from entry position + 3, the same offset used when
                // binding.
                intent.putExtra("uuid", list.get(position + 3).getUuid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Entries 0 to 2 never get a row. A list of 10 gives 7 rows, and a list of 3 or fewer
        // gives 0 rather than a negative count.
        return Math.max(0, list.size() - 3);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.follow_img)
        CircleImageView mFollowImg;
        @BindView(R.id.iv_isVip)
        ImageView mIvIsVip;
        @BindView(R.id.tv_level)
        ImageView mTvLevel;
        @BindView(R.id.ticket)
        TextView mTicket;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.item)
        LinearLayout item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
