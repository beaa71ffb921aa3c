/*
 * Shows a paged list of articles ordered by "create_date", requested through the presenter and
 * rendered by load or showReload. initData sets up the status view, shows a blocking dialog,
 * attaches the adapter and asks for page 0. Pull-to-refresh, the status view's retry button, and a
 * LoginStateEvent or HotArticleRefreshEvent on the bus each ask for page 0 again, while scrolling
 * to the end asks for the next page. The dialog field is shared by getDialog, showDialog and
 * dismissDialog, and load chooses between the empty state, replacing or appending rows, and
 * whether paging goes on.
 */
package com.peldavia.book.fragment.CircleOfBooks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.adapter.CircleOfBook.BookCircleDetailAdapter;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.event.HotArticleRefreshEvent;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.present.blog.CircleOfBook.NewestArticlePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.Objects;

import rx.functions.Action1;

public class NewestArticleFragment extends XFragment<NewestArticlePresent> {

    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.XRecyclerView)
    XRecyclerView xRecyclerView;

    private CustomDialog dialog;

    private BookCircleDetailAdapter adapter;

    XRecyclerView.OnRefreshAndLoadMoreListener loadListListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {


        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(int page) {
            // The page number comes from XRecyclerView and follows the paging state that load last
            // set through setPage.
            getP().getArticleList("create_date", page);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left running when the fragment returns to the
        // foreground.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Objects.requireNonNull(getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
        init();
        showDialog();
        adapter = new BookCircleDetailAdapter(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadListListener);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView.onRefresh();
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        // First request; page 0 makes load replace the adapter's rows rather than append to them.
        getP().getArticleList("create_date", 0);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getArticleList("create_date", 0);
            }
        });

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so these callbacks
        // stop once the fragment is destroyed.
        BusProvider.getBus().toObservable(LoginStateEvent.class)
                .compose(this.<LoginStateEvent>bindToLifecycle())
                .subscribe(new Action1<LoginStateEvent>() {
                    @Override
                    public void call(LoginStateEvent loginStateEvent) {
                        getP().getArticleList("create_date", 0);
                    }
                });

        BusProvider.getBus().toObservable(HotArticleRefreshEvent.class)
                .compose(this.<HotArticleRefreshEvent>bindToLifecycle())
                .subscribe(new Action1<HotArticleRefreshEvent>() {
                    @Override
                    public void call(HotArticleRefreshEvent hotArticleRefreshEvent) {
                        // Empties the list at once, before the new page 0 arrives.
                        adapter.clearData();
                        getP().getArticleList("create_date", 0);
                    }
                });
    }

    /**
     * Sets the status view's texts, icons and retry action for its empty, error, no-network and
     * loading states; build is called after all settings.
     */
    private void init() {
        mLoadingView
                .withLoadEmptyText(getString(R.string.tip1))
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
                        // Retry starts again from page 0, like a pull-to-refresh, and shows a
                        // short snackbar notice.
                        getP().getArticleList("create_date", 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * Switches to the no-network state: closes the dialog and spinner, hides the list and shows
     * the status view, whose button retries from page 0.
     */
    public void showReload() {
        dismissDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        xRecyclerView.setVisibility(View.GONE);
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
        xRecyclerView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public NewestArticlePresent newP() {
        return new NewestArticlePresent();
    }

    /**
     * Creates the dialog lazily and only while the activity is not finishing, so this can return
     * null; requireNonNull throws if the fragment is detached.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !Objects.requireNonNull(getActivity()).isFinishing()) {
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    public void showDialog() {
        CustomDialog customDialog = getDialog();
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes the next showDialog build a new dialog.
            dialog = null;
        }
    }

    /**
     * Renders one page of results: page 0 replaces the list and any later page is appended.
     */
    public void load(ArticleListBean bean, int page) {
        dismissDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        xRecyclerView.setVisibility(View.VISIBLE);
        // Only an empty first page shows the empty state. An empty later page takes the else
        // branch, adds nothing and ends paging because its size is below 10.
        if (bean.getData().isEmpty() && page == 0) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            if (page == 0) {
                adapter.setData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }
            // a short page means there is nothing more to load
            if (bean.getData().size() < 10) {
                // For example, page 2 with 7 items gives setPage(2, 2), so no further page is
                // offered; with 10 items it gives setPage(2, 3), leaving page 3 to fetch on the
                // next scroll.
                xRecyclerView.setPage(page, page);
            } else {
                xRecyclerView.setPage(page, page + 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }
}
