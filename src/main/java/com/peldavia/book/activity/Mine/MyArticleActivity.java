/*
 * Shows the current App user's own articles as a paged list, with a long-press delete confirmation
 * and a floating button for writing a new article. initData configures the loading view, adapter
 * and recycler view, then requests page 0. Refresh and load-more go through the presenter too, and
 * Loaded and loadError are the entry points for results. Login state decides whether the floating
 * button opens WriteArticleActivity or a login dialog, and a returning result code of 1001 clears
 * the list and reloads page 0.
 */
package com.peldavia.book.activity.Mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.circle.WriteArticleActivity;
import com.peldavia.book.adapter.CircleOfBook.BookCircleDetailAdapter;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.present.Mine.MyArticlePresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.LoginInDialog;

public class MyArticleActivity extends XActivity<MyArticlePresent> {

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.contact_fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    private App global;
    private XRecyclerView xRecyclerView;
    private BookCircleDetailAdapter adapter;

    /**
     * Configures the loading view's texts and icons; its retry both requests page 0 again and
     * shows a snackbar.
     */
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
                        getP().getMyArticle(global.getUuid(), 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying),
                                Snackbar.LENGTH_LONG);
                    }
                })
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // App supplies the uuid and token that every presenter call here uses.
        global = (App) context.getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1), true);
        init();
        adapter = new BookCircleDetailAdapter(this);
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // The initial page-0 request; results arrive through Loaded or loadError.
        getP().getMyArticle(global.getUuid(), 0);
        adapter.setOnItemClickListener(new BookCircleDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, final String zone_ID) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().deleteZone(global.getUuid(),
                                global.getToken(), zone_ID);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the editor for a result; others get a login dialog instead.
                if (global.isLoginState()) {
                    startActivityForResult(new Intent(MyArticleActivity.this, WriteArticleActivity.class), 1001);
                } else {
                    new LoginInDialog(context).show();
                }
            }
        });

    }

    @Override
    public MyArticlePresent newP() {
        return new MyArticlePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_article;
    }

    /**
     * Both back and title are routed here, but only the back id has a case, so a title click has
     * no effect.
     */
    @OnClick({R.id.back, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 加载更多
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        // Refresh requests page 0 again, while load-more passes XRecyclerView's page number to the
        // same presenter call.
        @Override
        public void onRefresh() {
            getP().getMyArticle(global.getUuid(), 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getMyArticle(global.getUuid(), page);
        }
    };

    /**
     * 获取数据
     */
    public void Loaded(ArticleListBean getHotArticleBean, int page) {
        // An empty first page shows the empty state, but the list stays visible as well.
        if (getHotArticleBean.getData().isEmpty() && page < 1) {
            // The state is set before the view is made visible.
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // The list is shown in every case, including an empty first page alongside the empty
        // state.
        xRecyclerView.setVisibility(View.VISIBLE);
        if (page >= 1) {
            adapter.addData(getHotArticleBean.getData());
        } else {
            adapter.setData(getHotArticleBean.getData());
        }
        // Twenty items is the full-page size: page 1 with 20 items sets page 1 of 2, so more can
        // load; fewer than 20 passes page as both values, which marks it as the last page.
        if (getHotArticleBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * 加载错误
     */
    public void loadError() {
        // Switches to the no-network state and hides the list, whatever page was being loaded.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1001 triggers the reload; other results leave the list as it is.
        if (resultCode == 1001) {
            // Skips the reload when the activity is finishing or already destroyed.
            if (!(isFinishing() || isDestroyed())) {
                // Clearing first removes the old rows at once, before the page-0 result arrives
                // through Loaded.
                adapter.clearData();
                getP().getMyArticle(global.getUuid(), 0);
            }
        }
    }
}
