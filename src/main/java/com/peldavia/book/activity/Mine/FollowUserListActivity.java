/*
 * Shows a paged list of users tied to the current App user, either the users they follow or their
 * followers, chosen once from the "isFollow" intent extra. initData sets up the recycler view,
 * adapter and loading view, then init sets the title and asks the presenter for page 0.
 * Pull-to-refresh and load-more ask the presenter for page 0 or the requested page of the same
 * list, and Loaded is the entry point that fills or extends the adapter and sets paging. Each
 * FollowUserEvent on the bus reruns init, and that subscription is released in onDestroy.
 */
package com.peldavia.book.activity.Mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.Mine.FollowedUserAdapter;
import com.peldavia.book.bean.mine.FollowedUserBean;
import com.peldavia.book.event.FollowUserEvent;
import com.peldavia.book.present.Mine.FollowUserListPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FollowUserListActivity extends XActivity<FollowUserListPresent> {

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout mXRecyclerContentLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.title)
    TextView title;
    private XRecyclerView xRecyclerView;
    private FollowedUserAdapter mFollowedUserAdapter;
    /**
     * Points at this activity from initData until onDestroy and is null otherwise.
     */
    public static FollowUserListActivity followUserListActivity;
    private App global;
    private boolean isFollow;//判断是关注用户列表还是粉丝列表
    /**
     * Kept so onDestroy can stop FollowUserEvent delivery.
     */
    private Subscription followUserSubscription;

    @Override
    protected void onDestroy() {
        // Clears the static reference so it no longer points at an activity being destroyed.
        followUserListActivity = null;
        if (followUserSubscription != null) {
            // Unsubscribing before super.onDestroy stops later bus events from calling init on
            // views that are being torn down.
            followUserSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        global = (App) getApplication();
        followUserListActivity = this;
        // When the extra is missing, the default of true selects the followed-users list.
        isFollow = getIntent().getBooleanExtra("isFollow", true);
        xRecyclerView = mXRecyclerContentLayout.getRecyclerView();
        xRecyclerView.onRefresh();
        // The adapter gets the same uuid and token from App plus the list mode, so its rows match
        // the list this screen requests.
        mFollowedUserAdapter = new FollowedUserAdapter(this, global.getUuid(), global.getToken(), isFollow);
        xRecyclerView.setAdapter(mFollowedUserAdapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // init sets the title and requests page 0; initLoadingView then configures the empty,
        // error and no-network states for the same mode.
        init();
        initLoadingView();
        // Each FollowUserEvent reruns init, so page 0 is requested again and Loaded replaces the
        // adapter contents with the fresh result.
        followUserSubscription = BusProvider.getBus().toObservable(FollowUserEvent.class).subscribe(new Action1<FollowUserEvent>() {
            @Override
            public void call(FollowUserEvent followUserEvent) {
                init();
            }
        });
    }

    /**
     * Refresh always asks for page 0; load-more passes the page number supplied by XRecyclerView,
     * and isFollow picks which presenter call is used.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (isFollow) {
                getP().getFollowUser(global.getUuid(), 0);
            } else {
                getP().getFollowedUser(global.getUuid(), 0);
            }

        }

        @Override
        public void onLoadMore(int page) {
            if (isFollow) {
                getP().getFollowUser(global.getUuid(), page);
            } else {
                getP().getFollowedUser(global.getUuid(), page);
            }

        }
    };

    /**
     * Requests the first page for the current mode and sets the matching title; it runs at
     * start-up and again on every FollowUserEvent.
     */
    private void init() {
        if (isFollow) {
            title.setText("书圈关注");
            getP().getFollowUser(global.getUuid(), 0);
        } else {
            getP().getFollowedUser(global.getUuid(), 0);
            title.setText("书圈粉丝");
        }
    }

    /**
     * Both branches set the same texts and differ only in the drawable used for the empty, error
     * and no-network icons; retry shows a snackbar.
     */
    private void initLoadingView() {
        if (isFollow) {
            mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                    .withEmptyIcon(R.drawable.guanzhu_empty)
                    .withBtnEmptyEnnable(false)
                    .withErrorIco(R.drawable.guanzhu_empty)
                    .withLoadErrorText(getString(R.string.tip2))
                    .withBtnErrorText(getString(R.string.tip3))
                    .withLoadNoNetworkText(getString(R.string.tip4))
                    .withNoNetIcon(R.drawable.guanzhu_empty)
                    .withBtnNoNetText(getString(R.string.net_good_retry))
                    .withLoadingIcon(R.drawable.loading_animation)
                    .withLoadingText(getString(R.string.loading))
                    .withOnRetryListener(new XHLoadingView.OnRetryListener() {

                        @Override
                        public void onRetry() {
                            SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying),
                                    Snackbar.LENGTH_LONG);
                        }
                    })
                    .build();
        } else {
            mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                    .withEmptyIcon(R.drawable.fensi_empty)
                    .withBtnEmptyEnnable(false)
                    .withErrorIco(R.drawable.fensi_empty)
                    .withLoadErrorText(getString(R.string.tip2))
                    .withBtnErrorText(getString(R.string.tip3))
                    .withLoadNoNetworkText(getString(R.string.tip4))
                    .withNoNetIcon(R.drawable.fensi_empty)
                    .withBtnNoNetText(getString(R.string.net_good_retry))
                    .withLoadingIcon(R.drawable.loading_animation)
                    .withLoadingText(getString(R.string.loading))
                    .withOnRetryListener(new XHLoadingView.OnRetryListener() {

                        @Override
                        public void onRetry() {
                            SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying),
                                    Snackbar.LENGTH_LONG);
                        }
                    })
                    .build();
        }
    }

    @Override
    public FollowUserListPresent newP() {
        return new FollowUserListPresent();
    }

    /**
     * Page 0 replaces the adapter contents and any later page is appended. An empty first page
     * shows the empty state and hides the list.
     */
    public void Loaded(List<FollowedUserBean.DataBean> articledata, int page) {
        // A page below 1 counts as the first page, so only an empty first result switches to the
        // empty state; an empty later page falls to the else branch and leaves the list showing.
        if (articledata.isEmpty() && page < 1) {
            mLoadingView.setVisibility(View.VISIBLE);
            mXRecyclerContentLayout.setVisibility(View.GONE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mXRecyclerContentLayout.setVisibility(View.VISIBLE);
        }
        if (page >= 1) {
            mFollowedUserAdapter.addData(articledata);
        } else {
            mFollowedUserAdapter.setData(articledata);
        }
        // Twenty items is the full-page size: page 2 with 20 items calls setPage(2, 3), so more
        // can load; page 2 with 7 items calls setPage(2, 2), which marks it as the last page.
        if (articledata.size() >= 20) {
            xRecyclerView.setPage(page, page + 1);
        } else
            xRecyclerView.setPage(page, page);
    }

    /**
     * The back view closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_user_list;
    }
}
