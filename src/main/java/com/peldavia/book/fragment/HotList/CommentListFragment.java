/*
 * Shows a paged list of comments, sorted by like_num and filtered by a TYPE string passed in the
 * fragment's arguments, with pull-to-refresh, load-more, and a loading view for the empty and
 * no-network states. initData reads TYPE, configures the loading view, shows a dialog and asks the
 * presenter for page 0 with 10 items. LoadCommentList receives a page of results and showReload
 * shows the no-network state; both close the dialog and stop the refresh spinner. Page 0 replaces
 * the adapter's data, while later pages are appended.
 */
package com.peldavia.book.fragment.HotList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.choice.CommentAdapter;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.present.choice.CommentListPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.Objects;

public class CommentListFragment extends XFragment<CommentListPresent> {

    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.XRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Read from the arguments in initData and passed unchanged to every request. It stays null
     * when the fragment has no arguments.
     */
    String TYPE;

    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;

    private CommentAdapter commentAdapter;

    /**
     * Stores d under the key TYPE, which initData later reads back. Going through the arguments
     * Bundle means the value is restored when the system re-creates the fragment.
     */
    public static CommentListFragment instance(String d){

        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TYPE",d);
        fragment.setArguments(bundle);

        return fragment;
    }

    private CustomDialog dialog;
    private App global;
    //加载列表的监听事件
    XRecyclerView.OnRefreshAndLoadMoreListener loadListListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        // The recycler supplies the next page number. The page size of 10 must match the size
        // check in LoadCommentList, or paging stops early or runs on.
        @Override
        public void onLoadMore(int page) {
            getP().getCommentsList(global.getUuid(),TYPE,"like_num",page,10);
        }
        // Pull-to-refresh is handled by the SwipeRefreshLayout listener set in initData, not by
        // this method.
        @Override
        public void onRefresh() {
        }
    };
    @Override
    public void initData(Bundle savedInstanceState) {

        if (getArguments()!= null){
            TYPE = getArguments().getString("TYPE");
        }
        // global must be set before init and the adapter are created, because the retry listener,
        // the adapter and every request read the uuid from it.
        global = (App) context.getApplication();

        init();
        showDialog();
        commentAdapter = new CommentAdapter(getActivity(),global.getUuid(),global.getToken(),global.isLoginState());

        //设置recycleview是什么样式的layout
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadListListener);
        xRecyclerView.setAdapter(commentAdapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // First request, for page 0. The dialog shown above stays up until LoadCommentList or
        // showReload dismisses it.
        getP().getCommentsList(global.getUuid(),TYPE,"like_num",0,10);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getCommentsList(global.getUuid(),TYPE,"like_num",0,10);
            }
        });

    }
    /**
     * Sets up texts and icons for the empty, error, no-network and loading states. Retry requests
     * page 0 again and shows a snackbar on the loading view.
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
                        getP().getCommentsList(global.getUuid(),TYPE,"like_num",0,10);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                }).build();
    }


    @Override
    public CommentListPresent newP() {
        return new CommentListPresent();
    }

    /**
     * Creates the dialog lazily, and only while the activity is not finishing. requireNonNull
     * throws if the fragment has no activity.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !Objects.requireNonNull(getActivity()).isFinishing()) {
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    /**
     * Nulling the field lets getDialog build a fresh dialog on the next showDialog call.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showReload() {
        dismissDialog();
        mSwipeRefreshLayout.setRefreshing(false);//刷新结束
        if(mLoadingView.getVisibility() == View.VISIBLE){
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
    }

    /**
     * page is the page number that the result belongs to. An empty page 0 shows the empty state,
     * while an empty later page keeps the current data and only updates the page count.
     */
    public void LoadCommentList(CommentsListBean bean, int page){
        dismissDialog();
        mSwipeRefreshLayout.setRefreshing(false);//刷新结束
        xRecyclerView.setVisibility(View.VISIBLE);
        if(bean.getData().isEmpty() && page == 0){
            if(mLoadingView.getVisibility() == View.VISIBLE){
                mLoadingView.setVisibility(View.GONE);
            }
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        }
        else{
            mLoadingView.setVisibility(View.GONE);
            if(page == 0){
                commentAdapter.setData(bean.getData());
            }
            else commentAdapter.addData(bean.getData());

            // A short page marks the end of the list. Page 2 with 7 items calls setPage(2, 2), so
            // no further page is requested; 10 items give setPage(2, 3), so scrolling asks for
            // page 3.
            if(bean.getData().size() < 10){
                xRecyclerView.setPage(page,page);
            }
            else{
                xRecyclerView.setPage(page,page+1);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

}
