/*
 * Shows a ranked list of ticket entries in a RecyclerView and leaves out the first three entries
 * of the supplied list. setList replaces the backing list and redraws all rows. getItemCount
 * reports three fewer rows than there are entries. onBindViewHolder maps row position p to list
 * index p + 3 and rank p + 4, then fills in the avatar, VIP badge, level background, ticket count
 * and nickname. Tapping a row opens MyBookCircleActivity with that entry's uuid.
 */
package com.peldavia.book.adapter.detail;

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

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.bookinfo.TicketsListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TicketsListAdapter extends RecyclerView.Adapter<TicketsListAdapter.ViewHolder> {
    /**
     * Starts as an empty list so that getItemCount returns 0 before setList is called.
     */
    private List<TicketsListBean.DataBean> list;
    private Context context;

    public TicketsListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Holds the given list by reference and redraws every row.
     */
    public void setList(List<TicketsListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TicketsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.tickets_list_item, parent, false);
        TicketsListAdapter.ViewHolder holder = new TicketsListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TicketsListAdapter.ViewHolder holder, int position) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The first three entries are shown elsewhere, so rows start at index 3 and rank 4
        ILoader loader = ILFactory.getLoader();
        loader.loadNet(holder.mFollowImg, list.get(position + 3).getAvatar(), null);
        // The rank is written as text; for example, row 2 shows list entry 5 with grade 6.
        holder.mTvGrade.setText((position + 4) + "");
        // isvip is a string code. Any value other than "0", "1" or "2" leaves the badge that the
        // recycled holder showed last.
        switch (list.get(position + 3).getIsvip()) {
            case "0":
                // Resource 0 clears the image, so a recycled row does not keep an earlier badge.
                holder.mIvIsVip.setImageResource(0);
                break;
            case "1":
                holder.mIvIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                holder.mIvIsVip.setImageResource(R.mipmap.yearvip);
                break;
        }
        // Looks up a drawable named "lv" plus the level in the app package; for example, level 5
        // gives lv5. An unknown name yields 0, which removes the background.
        holder.mTvLevel.setBackgroundResource(context.getResources().getIdentifier("lv" + list.get(position + 3).getLevel(), "drawable", "com.peldavia.book"));
        holder.mTicket.setText(list.get(position + 3).getTicket() + "票");
        holder.mName.setText(list.get(position + 3).getNickname());
        // The listener captures this bind's position and reads the entry at position + 3 when the
        // row is tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();//界面跳转
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", list.get(position + 3).getUuid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three entries are left out, so a list of three or fewer gives no rows.
        // Five entries give two rows.
        return Math.max(0, list.size() - 3);
    }

    /**
     * ButterKnife.bind fills these fields from the ids in their annotations, through the generated
     * ViewBinding class.
     */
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
