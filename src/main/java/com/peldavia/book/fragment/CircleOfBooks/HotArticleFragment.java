/*
 * Shows the hot-articles list, paged by offset, with a loading view for the empty and no-network
 * states and a progress dialog for the first load. initData configures the loading view, shows the
 * dialog, wires up the list and requests offset 0. Swipe refresh, the list's own refresh, retry
 * and each follow event request offset 0 again, and load-more requests the list's page. load adds
 * each page to both the adapter and mList, and showReload replaces the list with the no-network
 * state. Unlike the followed list, these requests carry no user id.
 */
package com.peldavia.book.fragment.CircleOfBooks;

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
import com.peldavia.book.event.FollowEvent;
import com.peldavia.book.present.blog.CircleOfBook.HotArticlePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HotArticleFragment extends XFragment<HotArticlePresent> {


    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.XRecyclerView)
    XRecyclerView xRecyclerView;

    private BookCircleDetailAdapter adapter;
    /**
     * Local copy of the articles passed to the adapter, in the same order: cleared at offset 0 and
     * extended by each later page.
     */
    private List<ArticleListBean.DataBean> mList = new ArrayList<>();


    @Override
    public void onPause() {
        super.onPause();
        // Stops the swipe spinner and its animation when the fragment pauses; load and showReload
        // stop it again when a result arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        init();
        showDialog();
        adapter = new BookCircleDetailAdapter(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadListListener);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView.onRefresh();
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        getP().getArticleList(0);
        mSwipeRefreshLayout.setOnRefreshListener(() -> getP().getArticleList(0));
        // Bound to the fragment's lifecycle; each FollowEvent ends by requesting the first page
        // again, which resets mList and the adapter through load.
        BusProvider.getBus().toObservable(FollowEvent.class).compose(this.<FollowEvent>bindToLifecycle()).subscribe(event -> {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getUuid().equals(event.getFollowId())) {
                }
            }
            getP().getArticleList(0);
        });
    }

    private void init() {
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
                        //进行重新加载
                        getP().getArticleList(0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * Hides the dialog and spinner, then leaves the loading view visible in the no-network state
     * whatever its previous visibility.
     */
    public void showReload() {
        mSwipeRefreshLayout.setRefreshing(false);
        dismissDialog();
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
        // Unlike in the followed list, the list is hidden here; load makes it visible again with
        // the next result.
        xRecyclerView.setVisibility(View.GONE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public HotArticlePresent newP() {
        return new HotArticlePresent();
    }

    private CustomDialog dialog;

    public CustomDialog getDialog() {
        // 仅在activity未结束时创建dialog
        if (dialog == null && !Objects.requireNonNull(getActivity()).isFinishing()) {
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    public void showDialog() {
        CustomDialog customDialog = getDialog();
        // getDialog gives null while the activity is finishing and no dialog exists yet, so
        // nothing is shown then.
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes the next showDialog create a new dialog.
            dialog = null;
        }
    }

    /**
     * 这里主要处理列表数据
     *
     * @param articleListBean articleListBean
     * @param offset          offset
     */
    public void load(ArticleListBean articleListBean, int offset) {
        // remove dialog
        dismissDialog();

        mSwipeRefreshLayout.setRefreshing(false);
        xRecyclerView.setVisibility(View.VISIBLE);

        // 处理界面
        if (articleListBean.getData().isEmpty() && offset == 0) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
            return;
        }
        // 隐藏加载进度
        mLoadingView.setVisibility(View.GONE);

        // The first page starts the list again. Later non-empty pages are added to it.
        if (offset == 0) {
            mList.clear();
        }
        mList.addAll(articleListBean.getData());
        // The adapter gets the same page as mList: its data is replaced at offset 0 and appended
        // to otherwise.
        if (offset == 0) {
            adapter.setData(articleListBean.getData());
        } else {
            adapter.addData(articleListBean.getData());
        }
        //处理结束
        if (articleListBean.getData().size() < 10) {
            xRecyclerView.setPage(offset, offset);
        } else {
            xRecyclerView.setPage(offset, offset + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadListListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // The list's own refresh also reloads from offset 0, as the swipe layout does.
            getP().getArticleList(0);

        }

        @Override
        public void onLoadMore(int page) {
            // Requests the page the XRecyclerView hands over, which the last setPage call in load
            // allowed.
            getP().getArticleList(page);
        }
    };

}
