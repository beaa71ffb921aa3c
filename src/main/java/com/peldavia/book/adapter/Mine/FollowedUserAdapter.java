/*
 * Lists users with a follow button, avatar, VIP badge and level icon, in one of two modes chosen
 * at construction. With isFollow true the list is people already followed: every button reads
 * cancel, and a tap unfollows and drops the row at once. With isFollow false, each row's followme
 * value picks add or cancel, and a tap only sends the request. That row changes only if something
 * reloads the data after the FollowUserEvent posted on the bus. The user id and token passed in go
 * with every follow request, and tapping the head area opens that user's circle page by uuid.
 */
package com.peldavia.book.adapter.Mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.mine.FollowedUserBean;
import com.peldavia.book.event.FollowUserEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowedUserAdapter extends SimpleRecAdapter<FollowedUserBean.DataBean,FollowedUserAdapter.ViewHolder> {

    private  String userId;
    private  String token;
    /**
     * Fixed for the adapter's life; there is no setter, so switching mode needs a new adapter.
     */
    private  boolean isFollow;
    public  FollowedUserAdapter(Context context,String userId,String token,boolean isFollow ) {
        super(context);
        this.token=token;
        this.userId=userId;
        this.isFollow=isFollow;

    }

    @Override
    public FollowedUserAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvIntro.setText(data.get(position).getIntro());
        holder.mTvNickname.setText(data.get(position).getNickname());
        Glide.with(context)
                .load(data.get(position).getAvatar())
                .placeholder(R.drawable.weideng)
                .dontAnimate()
                .into(holder.mIvAvatar);
        if(isFollow){
            holder.mTvFollow.setText(getString(R.string.abolish_concern));
            holder.mTvFollow.setBackgroundResource(R.drawable.rectangle_8);
        }else{
            // followme must be a numeric string: 0 means not followed, and any other number shows
            // the cancel label. A non-number throws NumberFormatException.
            if (Integer.valueOf(data.get(position).getFollowme()) == 0) {
                holder.mTvFollow.setText(getString(R.string.add_attention));
                holder.mTvFollow.setBackgroundResource(R.drawable.rectangle_6);
            } else {
                holder.mTvFollow.setText(getString(R.string.abolish_concern));
                holder.mTvFollow.setBackgroundResource(R.drawable.rectangle_8);
            }
        }
        // isvip 0 clears the badge, and 1 and 2 set the month and year badges. Any other number
        // leaves whatever background the view already had.
        switch (Integer.parseInt(data.get(position).getIsvip())) {
            case 0:
                holder.ivIsVip.setBackgroundResource(0);
                break;
            case 1:
                holder.ivIsVip.setBackgroundResource(R.mipmap.monthvip);
                break;
            case 2:
                holder.ivIsVip.setBackgroundResource(R.mipmap.yearvip);
                break;
            default:
                break;
        }
        // The drawable is looked up by name, so level 3 resolves to lv3 in this package. A name
        // with no such drawable gives id 0, which clears the icon.
        holder.ivlevel.setBackgroundResource(context.getResources().getIdentifier("lv"+ data.get(position).getLevel(), "drawable", "com.peldavia.book"));
        holder.mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFollow){
                    deleteFollowUser(userId,token, data.get(position).getUuid());
                    // The row is removed right after the request is sent, without waiting for the
                    // reply. notifyDataSetChanged rebinds every row, so each listener captures its
                    // new position.
                    data.remove(position);
                    notifyDataSetChanged();
                }else{
                    // The same followme check as the label decides the call, so the request always
                    // matches what the button showed.
                    if (Integer.valueOf(data.get(position).getFollowme()) == 0) {
                        addFollowUser(userId,token, data.get(position).getUuid());
                    } else {
                        deleteFollowUser(userId,token, data.get(position).getUuid());
                    }

                }

            }
        });
        holder.rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // The target screen receives the user under the extra key uuid.
                intent.putExtra("uuid", data.get(position).getUuid());
                context.startActivity(intent);
            }
        });
    }

    public void addFollowUser(String userId,String token,String uuid) {

        // The request runs on an io thread and the reply is handled on the main thread, where the
        // toast and bus post are made.
        Api.getLoginService().addFollowUser(userId,token,uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    // An error shows no message and posts no event, so the list keeps its current
                    // state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IsexistBean bean) {
                        // The server's message is shown as is, and the event is posted for any
                        // reply, whether that message reports success or not.
                        ToastUtils.showSingleToast(bean.getMsg());
                        BusProvider.getBus().post(new FollowUserEvent());
                    }
                });
    }
    /**
     * Same threading as addFollowUser. Each response shows its message and posts FollowUserEvent,
     * and an error also posts FollowUserEvent so the list reloads from the server.
     */
    public void deleteFollowUser(String userId,String token,String uuid) {

        Api.getLoginService().deleteFollowUser(userId,token,uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        BusProvider.getBus().post(new FollowUserEvent());
                    }

                    @Override
                    public void onNext(IsexistBean bean) {
                        ToastUtils.showSingleToast(bean.getMsg());
                        BusProvider.getBus().post(new FollowUserEvent());
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_intro)
        TextView mTvIntro;
        @BindView(R.id.iv_isVip)
        ImageView ivIsVip;
        @BindView(R.id.iv_level)
        ImageView ivlevel;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.rlHead)
        RelativeLayout rlHead;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_user;
    }
}
