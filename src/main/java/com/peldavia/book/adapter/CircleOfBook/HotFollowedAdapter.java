/*
 * Lists users with avatar, nickname, intro and a follow button in a list-view adapter. convert
 * fills each row from this.data by position, shows the followed state, opens MyBookCircleActivity
 * for the tapped user, and on a follow tap either shows the login dialog or calls addFollowUser.
 * addFollowUser sends the request on an IO thread, handles the reply on the main thread, marks the
 * user followed when the result is "200", and redraws every row. The current user's uuid, token
 * and login state are fixed when the adapter is built.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.CircleOfBooks.SearchUserBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotFollowedAdapter extends SimpleListAdapter<SearchUserBean.DataBean, HotFollowedAdapter.ViewHolder> {

    private String uuid;
    private boolean isLoginState;
    private String token;
    private List<Boolean> hasFollow=new ArrayList<>();

    /**
     * isLoginState is set only here, so a login made after construction is not seen by this
     * adapter.
     */
    public HotFollowedAdapter(Context context, String uuid, String token, boolean isLoginState) {
        super(context);
        this.uuid = uuid;
        this.isLoginState = isLoginState;
        this.token = token;
    }

    @Override
    public void setData(List<SearchUserBean.DataBean> data) {
        super.setData(data);
        for (int i = 0; i < data.size(); i++) {
            hasFollow.add(i,true);
        }
    }

    @Override
    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_follow_user;
    }

    @Override
    protected void convert(final ViewHolder holder, SearchUserBean.DataBean data, final int position) {
        holder.mTvNickname.setText(this.data.get(position).getNickname());
        holder.mTvIntro.setText(this.data.get(position).getIntro());
        Glide.with(context)
                .load(this.data.get(position).getAvatar())
                .placeholder(R.drawable.weideng)
                .error(R.drawable.weideng)
                .into(holder.mIvAvatar);

//        判断是否是已关注用户
        if (this.data.get(position).getFollowed().equals("1")) {
            holder.mTvFollow.setText(getString(R.string.has_focus));
            holder.mTvFollow.setEnabled(false);
            holder.mTvFollow.setBackgroundResource(R.drawable.rectangle_8);
        } else {
            holder.mTvFollow.setText(getString(R.string.add_focus));
            holder.mTvFollow.setEnabled(true);
            holder.mTvFollow.setBackgroundResource(R.drawable.rectangle_6);
        }
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                // The user passed on is the one listed in this row, not the current user held in
                // the uuid field.
                intent.putExtra("uuid", HotFollowedAdapter.this.data.get(position).getUuid());
                context.startActivity(intent);
            }
        });
//        关注用户
        holder.mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoginState) {
                    // The cast requires the adapter to be built with an Activity context,
                    // otherwise the tap throws ClassCastException.
                    new LoginInDialog((Activity) context).show();
                    return;
                } else {
                    // The button is disabled while the request runs so repeated taps send nothing
                    // more. The redraw on the reply replaces this text.
                    holder.mTvFollow.setText("正在关注");
                    holder.mTvFollow.setEnabled(false);
                    addFollowUser(uuid, token, HotFollowedAdapter.this.data.get(position),position);
                }
            }
        });
    }
//    关注用户
    public void addFollowUser(String uuid, String token,  SearchUserBean.DataBean dataBean, final int position) {
        // The request sends the current user's uuid and token plus the target user's uuid;
        // observeOn the main thread lets the callbacks touch views.
        Api.getLoginService().addFollowUser(uuid, token, dataBean.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The followed flag is left unchanged, so the redraw brings back the
                        // enabled add button, and the exception text is shown.
                        notifyDataSetChanged();
                        ToastUtils.showSingleToast(e.toString());
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // Only result "200" marks the user followed. Every reply redraws the rows,
                        // which replaces the "正在关注" text. The server message is toasted whatever
                        // the result.
                        if(isexistBean.getResult().equals("200")){
                            // Setting "1" makes the next convert show the disabled has_focus state
                            // for this user.
                            HotFollowedAdapter.this.data.get(position).setFollowed("1");
                        }
                        notifyDataSetChanged();
                        ToastUtils.showSingleToast(isexistBean.getMsg());
                    }
                });

    }

    /**
     * A plain holder kept on each row view, with its fields filled by ButterKnife.bind through
     * HotFollowedAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_intro)
        TextView mTvIntro;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.ll)
        LinearLayout mLinearLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
