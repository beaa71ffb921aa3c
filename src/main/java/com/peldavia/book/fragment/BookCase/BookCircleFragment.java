/*
 * Shows a paged notice list fetched through BookCirclePresent for the user stored in App. initData
 * configures the loading view, attaches the adapter and the refresh/load-more listener to the
 * recycler, then starts a refresh. Both listener callbacks and refresh() call getNoticeList with
 * the stored uuid and token. Loaded handles each returned page: page 0 replaces the adapter data
 * and may show the empty state, higher pages append, and a page of fewer than 20 items stops
 * further paging.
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
import com.peldavia.book.adapter.BookCircleAdapter;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.present.login.BookCirclePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

public class BookCircleFragment extends XFragment<BookCirclePresent> {
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    private BookCircleAdapter mBookCircleAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * Page sent on pull-to-refresh. Nothing in this class changes it, so refreshes always ask for
     * page 0.
     */
    private int page = 0;
    /**
     * Application object that supplies the uuid and token for every request. It is null until
     * initData runs.
     */
    private App global;

    @Override
    public BookCirclePresent newP() {
        return new BookCirclePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) context.getApplication();
        // Runs before the adapter is set up, so mLoadingView is configured before Loaded can
        // switch it to the empty state.
        init();
        mBookCircleAdapter = new BookCircleAdapter(getActivity());
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.setAdapter(mBookCircleAdapter);
        // The listener is attached before onRefresh is called, so any refresh callback that call
        // fires reaches loadMoreListener.
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.onRefresh();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(getActivity()));
        xRecyclerContentLayout.showLoading();
    }

    /**
     * Sets the texts and icons for the loading, empty, error and no-network states. The retry
     * listener only shows a snackbar and sends no request.
     */
    private void init() {
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.shuquan_empty).withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.shuquan_empty).withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4)).withNoNetIcon(R.drawable.shuquan_empty)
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
        // Both fields are assigned in initData, so a call made before then does nothing instead of
        // failing.
        if (mBookCircleAdapter != null && global != null) {
            // The list is emptied first, so old items are not shown while page 0 is fetched again.
            mBookCircleAdapter.clearData();
            getP().getNoticeList(global.getUuid(), global.getToken(), 0);
        }
    }


    /**
     * Page 0 replaces the adapter contents and later pages append. An empty page 0 shows the empty
     * state.
     */
    public void Loaded(NoticeListBean bean, int pages) {
        // bean.getData() must be non-null. An empty later page, for example pages 2, takes the
        // else branch, hides the loading view and appends nothing.
        if (bean.getData().isEmpty() && pages < 1) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        if (pages >= 1) {
            mBookCircleAdapter.addData(bean.getData());
        } else {
            mBookCircleAdapter.setData(bean.getData());
        }
        // a short page means there is nothing more to load
        if (bean.getData().size() < 20) {
            // For example, page 0 with 7 items gives setPage(0, 0). Page 0 with 20 or more items
            // gives setPage(0, 1), which leaves one more page to request.
            xRecyclerView.setPage(pages, pages);
        } else {
            xRecyclerView.setPage(pages, (pages + 1));
        }
    }


    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Uses the page field rather than a parameter, so this request is for page 0.
            getP().getNoticeList(global.getUuid(), global.getToken(), page);
        }

        @Override
        public void onLoadMore(int page) {
            // Receives the next page index and requests it, e.g. 1 asks for 1.
            getP().getNoticeList(global.getUuid(), global.getToken(), page);
        }
    };
}
