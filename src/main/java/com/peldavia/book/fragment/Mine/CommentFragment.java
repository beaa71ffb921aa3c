/*
 * Shows one user's discussion list in a paged recycler view taken from an XRecyclerContentLayout,
 * with an overlay loading view for the empty, error and no-network states. initData reads the user
 * id, sets up the views and subscribes to DeleteDiscussEvent on the event bus, so that a deletion
 * reloads the list. Refresh, load-more, retry and the bus handler all call
 * CommentPresent.getUserDiscuss, and its result returns through Loaded. The bus subscription is
 * held in a field and dropped in onDestroyView.
 */
package com.peldavia.book.fragment.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.adapter.CircleOfBook.UserDiscussAdapter;
import com.peldavia.book.bean.login.MyBookdiscussBean;
import com.peldavia.book.event.DeleteDiscussEvent;
import com.peldavia.book.present.blog.CircleOfBook.CommentPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import rx.Subscription;
import rx.functions.Action1;

public class CommentFragment extends XFragment<CommentPresent> {

    private String user_id;
    private UserDiscussAdapter userDiscussAdapter;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private XRecyclerView xRecyclerView;
    /**
     * Read only by the delete handler, and nothing here changes it from 0, so a deletion reloads
     * the first page and replaces the list.
     */
    private int page = 0;
    /**
     * Kept so onDestroyView can unsubscribe; otherwise the bus would keep calling into a fragment
     * whose views are gone.
     */
    private Subscription deleteSubscription;

    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            user_id = arguments.getString("uuid");
        }
        init();

        // The recycler view sits inside the content layout, so it is fetched in code after binding
        // instead of being bound by id.
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        userDiscussAdapter = new UserDiscussAdapter(getActivity());
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(userDiscussAdapter);
        // Called once the listener is registered; initData makes no page-0 request of its own.
        xRecyclerView.onRefresh();
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(getActivity()));

        deleteSubscription = BusProvider.getBus().toObservable(DeleteDiscussEvent.class).subscribe(new Action1<DeleteDiscussEvent>() {
            @Override
            public void call(DeleteDiscussEvent deleteDiscussEvent) {
                getP().getUserDiscuss(user_id, page);
            }
        });
    }

    private void init() {
        // Same overlay setup pattern as the article list, but with this list's own empty, error
        // and no-network icon.
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.shuping_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.shuping_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.shuping_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry restarts from page 0 and shows a short snackbar on the loading
                        // view.
                        getP().getUserDiscuss(user_id, 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), Toast.LENGTH_SHORT);
                    }
                }).build();
    }


    /**
     * 加载成功时调用
     */
    public void Loaded(MyBookdiscussBean myBookdiscussBean, int pageNum) {
        // Nothing here stops a refresh spinner; overlay visibility depends only on whether this
        // response's list is empty.
        if (myBookdiscussBean.getData().isEmpty()) {
            //空布局
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // Page 0 replaces the adapter data and later pages are appended, matching the numbers sent
        // by onRefresh (0) and onLoadMore.
        if (pageNum >= 1) {
            userDiscussAdapter.addData(myBookdiscussBean.getData());
        } else {
            userDiscussAdapter.setData(myBookdiscussBean.getData());
        }
        // Passes the last zero-based page index: total_page 3 gives 2, so after Loaded with
        // pageNum 2 the current page equals the last one.
        xRecyclerView.setPage(pageNum, myBookdiscussBean.getTotal_page() - 1);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops bus events from reaching the presenter
        // after the views are torn down, and nulling the field makes a repeat call do nothing.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public CommentPresent newP() {
        return new CommentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_discuss;
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page 0, which Loaded treats as a replacement.
            getP().getUserDiscuss(user_id, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getUserDiscuss(user_id, page);
        }
    };
}
