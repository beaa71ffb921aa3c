/*
 * Shows the user's system messages in a paged, pull-to-refresh list, with a separate loading view
 * for the empty case. initData configures that loading view, asks the presenter for page 0 with
 * the app's uuid and token, and wires the recycler view to the adapter and to a listener that
 * requests further pages. The presenter hands each page back through Loaded. Loaded picks between
 * the empty view and the list, replaces or appends the adapter's data, and tells the recycler view
 * whether another page may follow.
 */
package com.peldavia.book.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.SystemMsgAdapter;
import com.peldavia.book.bean.login.SystemMsgBean;
import com.peldavia.book.present.detail.NoticePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.Objects;

public class NoticeActivity extends XActivity<NoticePresent> {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private XRecyclerView xRecyclerView;
    private SystemMsgAdapter systemMsgAdapter;
    /**
     * Stays 0 because nothing in this class reassigns it, so the first request and every refresh
     * ask for the first page.
     */
    private int page = 0;
    private App global;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText(getString(R.string.notice));
        init();
        global = (App) getApplication();
        systemMsgAdapter = new SystemMsgAdapter(this);
        Objects.requireNonNull(this).getSharedPreferences("user", Context.MODE_PRIVATE);
        // Needs global from the line above; the result comes back through Loaded.
        getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.onRefresh();
        xRecyclerView.setAdapter(systemMsgAdapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerContentLayout.showLoading();
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
    }

    private void init() {
        // Sets the texts and icons for the empty, error, no-network and loading states and turns
        // off the empty state's button; build is called last, after every option is set.
        mLoadingView
                .withLoadEmptyText(getString(R.string.tip1))//加载为空显示的文字
                .withEmptyIcon(R.drawable.xiaoxi_empty)//加载为空显示的图标
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.xiaoxi_empty)//加载失败显示的图标
                .withLoadErrorText(getString(R.string.tip2))//加载失败显示的文字
                .withBtnErrorText(getString(R.string.tip3))//加载失败按钮显示的文字
                .withLoadNoNetworkText(getString(R.string.tip4))//加载无网络显示的文字
                .withNoNetIcon(R.drawable.xiaoxi_empty)//加载无网络显示的图标
                .withBtnNoNetText(getString(R.string.net_good_retry))//加载无网络按钮显示的文字
                .withLoadingIcon(R.drawable.loading_animation)//正在加载显示的图标
                .withLoadingText(getString(R.string.loading))//正在加载显示的文字
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {//重试回调
                        // Retrying only shows a message here; it sends no new request.
                        SnackbarUtil.show(mLoadingView,getString(R.string.has_retrying), Snackbar.LENGTH_LONG);
                    }
                })
                .build();
    }

    public void Loaded(SystemMsgBean systemMsgBean, int page) {
        // Only an empty first page shows the empty view; an empty later page keeps the list.
        if(page < 1 && systemMsgBean.getData().isEmpty()){
            mLoadingView.setVisibility(View.VISIBLE);
            xRecyclerContentLayout.setVisibility(View.GONE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        }else {
            mLoadingView.setVisibility(View.GONE);
            xRecyclerContentLayout.setVisibility(View.VISIBLE);
        }

        // Page 0 replaces the adapter's data, so a refresh drops old messages, while later pages
        // append. Example: a refresh returning 5 messages leaves exactly 5, whereas page 2 with 5
        // messages adds them after the existing ones.
        if (page >= 1) {
            systemMsgAdapter.addData(systemMsgBean.getData());
        } else {
            systemMsgAdapter.setData(systemMsgBean.getData());
        }

        // 20 counts as a full page. Example: page 1 with 20 messages gives setPage(1, 2), leaving
        // a next page to load; page 1 with 12 gives setPage(1, 1), so the total equals the current
        // page.
        if (systemMsgBean.getData().size()>=20){
            xRecyclerView.setPage(page, page+1);
        } else {
            xRecyclerView.setPage(page, page);
        }
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {

        @Override
        public void onRefresh() {
            getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        }

        @Override
        public void onLoadMore(int page) {
            // The page parameter shadows the field and is already the next page to load.
            getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        }
    };

    @Override
    public NoticePresent newP() {
        return new NoticePresent();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }
}
