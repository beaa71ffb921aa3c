/*
 * Shows one user's articles in a paged recycler view, inside a swipe-to-refresh wrapper, with an
 * overlay loading view for the empty, error and no-network states. initData reads the user id,
 * sets up the views and asks ArticlePresent for page 0. Swipe, retry and load-more all go back to
 * the presenter's getMyArticle. The presenter reports back through Loaded or loadError, which stop
 * the swipe spinner and update the list and overlay.
 */
package com.peldavia.book.fragment.Mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.adapter.CircleOfBook.BookCircleDetailAdapter;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.present.Mine.ArticlePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

public class ArticleFragment extends XFragment<ArticlePresent> {

    /**
     * Read from the "uuid" argument; it stays null when the fragment has no arguments and is then
     * passed to the presenter as null.
     */
    private String user_id;

    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private BookCircleDetailAdapter adapter;

    @BindView(R.id.XRecyclerView)
    XRecyclerView xRecyclerView;

    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;

    private String myUid;

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            user_id = arguments.getString("uuid");
        }
        init();
        adapter = new BookCircleDetailAdapter(getActivity());
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.onRefresh();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(getActivity()));
        // Requests page 0 directly, and Loaded treats page 0 as a replacement of the adapter
        // contents rather than an append.
        getP().getMyArticle(user_id, 0);

        // Pull-to-refresh always restarts from page 0, so a refresh replaces everything loaded so
        // far.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getMyArticle(user_id, 0);
            }
        });
    }

    private void init() {
        // Sets texts, icons and the retry action for each overlay state; the empty state's button
        // is disabled, while the error and no-network states get button texts.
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
                        // Retry restarts from page 0 and shows a short snackbar anchored on the
                        // loading view.
                        getP().getMyArticle(user_id, 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), Toast.LENGTH_SHORT);
                    }
                }).build();
    }


    /**
     * 加载失败时调用
     */
    public void loadError() {
        // Only stops the spinner; the overlay and list keep whatever they showed before.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * 加载成功时调用
     */
    public void Loaded(ArticleListBean listBean, int pageNum) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Overlay visibility depends only on whether this response's list is empty, whatever
        // pageNum is.
        if (listBean.getData().isEmpty()) {
            //空布局
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // Page 0 replaces the adapter data; any later page is appended after it.
        if (pageNum >= 1) {
            adapter.addData(listBean.getData());
        } else {
            adapter.setData(listBean.getData());
        }
        // Pages are zero-based, so the last index is total_page - 1; for example, total_page 4
        // with pageNum 1 reports page 1 out of last page 3 to the recycler view's load-more
        // tracking.
        xRecyclerView.setPage(pageNum, listBean.getTotal_page() - 1);
    }

    @Override
    public ArticlePresent newP() {
        return new ArticlePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(int page) {
            // page comes from XRecyclerView, and the result returns through Loaded with that
            // number, so it is appended.
            getP().getMyArticle(user_id, page);
        }
    };
}
