/*
 * Shows a ranked user list whose first three entries fill podium slots with avatar, nickname and
 * hours, while the whole list goes into the recycler below. initData sets up the loading view and
 * then requests the list with the key "read_time". LoadUserList stores the three podium uuids, and
 * the click handler later passes them to MyBookCircleActivity. An empty result switches the
 * loading view to its empty state, and its retry listener sends the same request again.
 */
package com.peldavia.book.activity.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.adapter.choice.UserListAdapter;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.present.choice.UserListPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

public class UserListActivity extends XActivity<UserListPresent> {
    @BindView(R.id.podium)
    ImageView podium;
    @BindView(R.id.second_c)
    CircleImageView secondC;
    @BindView(R.id.tv_sec)
    TextView tvSec;
    @BindView(R.id.first_c)
    CircleImageView firstC;
    @BindView(R.id.tv_fir)
    TextView tvFir;
    @BindView(R.id.third_c)
    CircleImageView thirdC;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.sec_time)
    TextView secTime;
    @BindView(R.id.fir_time)
    TextView firTime;
    @BindView(R.id.thr_time)
    TextView thrTime;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private App global;
    /**
     * Podium uuids stay null until LoadUserList runs with data. A slot with no entry in the last
     * list also gets null, and tapping that slot then opens MyBookCircleActivity with a null
     * "uuid" extra.
     */
    private String firstUuid;
    private String secondUuid;
    private String thirdUuid;
    private UserListAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1),true);
        global= (App) getApplication();
        // init configures every loading-view state before the first request, so LoadUserList can
        // switch to the empty state at any time after this.
        init();
        adapter=new UserListAdapter(this);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.verticalLayoutManager(this);
        // The same uuid and "read_time" key are sent again by the retry listener in init.
        getP().getUserList(global.getUuid(),"read_time");
    }

    private void init() {
        // The chain sets the text and icon for the empty, error, no-network and loading states,
        // and ends with build(). The empty state's button is switched off, while the error and
        // no-network states get button texts.
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.shuquan_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.shuquan_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.shuquan_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Repeats the initial request unchanged, then shows a snackbar anchored on
                        // the loading view.
                        getP().getUserList(global.getUuid(),"read_time");
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })

                .build();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    public UserListPresent newP() {
        return new UserListPresent();
    }


    /**
     * One handler serves the three podium frames and the back button. Each frame opens
     * MyBookCircleActivity with its slot's stored uuid under the "uuid" extra, as last set by
     * LoadUserList.
     */
    @OnClick({R.id.fl_second, R.id.fl_first, R.id.fl_third, R.id.back2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_second:
                Intent intent=new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid",secondUuid);
                context.startActivity(intent);
                break;
            case R.id.fl_first:
                Intent intent2=new Intent();
                intent2.setClass(context, MyBookCircleActivity.class);
                intent2.putExtra("uuid",firstUuid);
                context.startActivity(intent2);
                break;
            case R.id.fl_third:
                Intent intent3=new Intent();
                intent3.setClass(context, MyBookCircleActivity.class);
                intent3.putExtra("uuid",thirdUuid);
                context.startActivity(intent3);
                break;
            case R.id.back2:
                finish();
                break;
        }
    }

    /**
     * Fills the podium from entries 0, 1 and 2, one per slot; a slot with no entry keeps its
     * current views and gets a null uuid. An empty list shows the empty state instead and leaves the adapter
     * untouched.
     */
    public void LoadUserList(UserListBean datum) {
        // getData() must be non-null here; only a non-empty list touches the podium and the
        // adapter.
        if (!datum.getData().isEmpty()){
            UserListBean.DataBean dataBean0 = datum.getData().get(0);
            // With two entries, dataBean1 is entry 1 and dataBean2 is null. The third slot then
            // keeps its previous avatar, name and time, while thirdUuid becomes null.
            UserListBean.DataBean dataBean1 = datum.getData().size() > 1 ? datum.getData().get(1) : null;
            UserListBean.DataBean dataBean2 = datum.getData().size() > 2 ? datum.getData().get(2) : null;
            firstUuid = dataBean0.getUuid();
            secondUuid = dataBean1 != null ? dataBean1.getUuid() : null;
            thirdUuid = dataBean2 != null ? dataBean2.getUuid() : null;
            Glide.with(context).load(dataBean0.getAvatar()).placeholder(
                    R.drawable.weideng).dontAnimate().into(firstC);
            if (dataBean1 != null) {
                Glide.with(context).load(dataBean1.getAvatar()).placeholder(
                        R.drawable.weideng).dontAnimate().into(secondC);
            }
            if (dataBean2 != null) {
                Glide.with(context).load(dataBean2.getAvatar()).placeholder(
                        R.drawable.weideng).dontAnimate().into(thirdC);
            }
            // read_time is parsed as a count of seconds and divided by 3600, then formatted with
            // one decimal into the hour string. For example, "5400" gives 1.5. Text that is not a
            // number makes Float.parseFloat throw NumberFormatException.
            final DecimalFormat df = new DecimalFormat("0.0");
            firTime.setText(String.format(getString(R.string.hour),df.format(Float.parseFloat(dataBean0.getRead_time()) / 3600F)));
            if (dataBean1 != null) {
                secTime.setText(String.format(getString(R.string.hour),df.format(Float.parseFloat(dataBean1.getRead_time()) / 3600F)));
            }
            if (dataBean2 != null) {
                thrTime.setText(String.format(getString(R.string.hour),df.format(Float.parseFloat(dataBean2.getRead_time()) / 3600F)));
            }

            tvFir.setText(dataBean0.getNickname());
            if (dataBean1 != null) {
                tvSec.setText(dataBean1.getNickname());
            }
            if (dataBean2 != null) {
                tvThird.setText(dataBean2.getNickname());
            }
            // The adapter gets the whole list, including the three entries already shown on the
            // podium.
            adapter.setList(datum.getData());
        }else {
            // An empty list shows the empty state only; the podium views, uuids and adapter keep
            // what they held before.
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        }

    }
}
