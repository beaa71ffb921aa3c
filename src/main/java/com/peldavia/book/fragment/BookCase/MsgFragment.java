/*
 * Shows a paged notice list fetched through MsgPresent, using the uuid and token held by App.
 * initData sets up the loading view, attaches FollowMsgAdapter and the listener to the recycler,
 * and fires an initial refresh. Requests come from the listener callbacks or from refresh(). Each
 * result passes through Loaded: page 0 replaces the list and can show the empty state, later pages
 * append, and fewer than 20 items marks the last page.
 */
package com.peldavia.book.fragment.BookCase;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.FollowMsgAdapter;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.present.login.MsgPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

public class MsgFragment extends XFragment<MsgPresent>{

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    private XRecyclerView xRecyclerView;
    private FollowMsgAdapter followMsgAdapter;
    /**
     * Sent on every pull-to-refresh. It stays 0 because no code here assigns it.
     */
    private int page = 0;
    /**
     * Set from the Application in initData. Both the listener and refresh() read the uuid and
     * token from it.
     */
    private App global;

    @Override
    public MsgPresent newP() {
        return new MsgPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) context.getApplication();
        // Must run before any result arrives, because Loaded may set the empty state on
        // mLoadingView.
        init();
        followMsgAdapter = new FollowMsgAdapter(getActivity());
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.setAdapter(followMsgAdapter);
        // Set just before onRefresh, so a refresh callback fired by that call goes to
        // loadMoreListener.
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.onRefresh();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(getActivity()));
        xRecyclerContentLayout.showLoading();

    }

    /**
     * Configures the state texts and icons for the loading view. Retrying only shows a snackbar
     * and issues no new request.
     */
    private void init() {
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.shuping_empty).withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.shuping_empty).withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4)).withNoNetIcon(R.drawable.shuping_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                }).build();
    }

    public void refresh() {
        // Skips the request until initData has created the adapter and read the Application.
        if (followMsgAdapter != null && global != null) {
            // Clears the old items before page 0 is requested again.
            followMsgAdapter.clearData();
            getP().getNoticeList(global.getUuid(), global.getToken(), 0);
        }
    }

    /**
     * Page 0 replaces the list and higher pages append. An empty page 0 shows the empty state.
     */
    public void Loaded(NoticeListBean bean, int pages) {
        // bean.getData() must not be null. An empty page 3, for example, hides the loading view,
        // adds nothing and ends paging.
        if (bean.getData().size() == 0 && pages < 1) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        if (pages >= 1) {
            followMsgAdapter.addData(bean.getData());
        } else {
            followMsgAdapter.setData(bean.getData());
        }
        // a short page means there is nothing more to load
        if (bean.getData().size() < 20) {
            // For example, page 1 with 12 items gives setPage(1, 1). Page 1 with 20 items gives
            // setPage(1, 2), which allows a request for page 2.
            xRecyclerView.setPage(pages, pages);
        } else {
            xRecyclerView.setPage(pages, (pages + 1));
        }
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Uses the field page, which is 0, so a pull always reloads from the first page.
            getP().getNoticeList(global.getUuid(), global.getToken(), page);
        }

        @Override
        public void onLoadMore(int page) {
            // Gets the next page index and requests it, e.g. 1 asks for 1.
            getP().getNoticeList(global.getUuid(), global.getToken(), page);
        }
    };
}
