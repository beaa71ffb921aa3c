/*
 * Shows a paged list of book lists in one of four modes chosen from its creation arguments:
 * favourites, own lists, followed lists, or a sorted list for a user. initData reads the
 * arguments, sets up the loading view, progress dialog, adapter and recycler view, then requests
 * page 0. Refresh, load-more, retry and post-delete reloads repeat the same mode order.
 * LoadBookList fills or extends the adapter, or switches the loading view to its empty state, and
 * showReload switches it to the no-network state.
 */
package com.peldavia.book.fragment.HotList;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.choice.RecommendAdapter;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.present.choice.BookListPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.util.Objects;

/**
 * 书单列表
 */

public class BookListFragment extends XFragment<BookListPresent> {
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private RecommendAdapter adapter;
    private XRecyclerView xRecyclerView;
    /**
     * Copied from the arguments in initData; the flags are checked in the order fav, own list,
     * follow, with the sorted getBookList request as the fallback.
     */
    private String user_id;
    private App global;
    private String sort;
    private boolean isfollow = false;
    private boolean isMyfav = false;
    private boolean isMyList = false;
    /**
     * Non-null only while a dialog from getDialog exists; dismissDialog resets it.
     */
    private CustomDialog dialog;
    private boolean canEdit = false;

    /**
     * Stores every parameter in the argument bundle under the keys initData reads back, so both
     * places must use identical keys.
     */
    public static BookListFragment instance(String uuid, String sort, boolean isfollow, boolean isMyfav,
                                            boolean isMyList, boolean canEdit) {
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", uuid);
        bundle.putString("sort", sort);
        bundle.putBoolean("follow", isfollow);
        bundle.putBoolean("fav", isMyfav);
        bundle.putBoolean("myList", isMyList);
        bundle.putBoolean("canEdit", canEdit);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_booklist;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) context.getApplication();

        // Without arguments the fields keep their defaults (null ids, all flags false), which
        // selects the plain getBookList request.
        if (this.getArguments() != null) {
            user_id = this.getArguments().getString("user_id");
            sort = this.getArguments().getString("sort");
            isfollow = this.getArguments().getBoolean("follow");
            isMyfav = this.getArguments().getBoolean("fav");
            isMyList = this.getArguments().getBoolean("myList");
            canEdit = this.getArguments().getBoolean("canEdit");
        }
        LogUtils.d("BookListFragment", "uuid==" + user_id + ",sort=" + sort);
        // Runs before the first request so the loading view already has its texts, icons and retry
        // listener when a state is set on it.
        init();
        showDialog();
        adapter = new RecommendAdapter(getActivity(), canEdit);
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadListListener);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        // The page size of 10 matches the threshold LoadBookList uses to judge whether another
        // page exists; the own-list branch and the default branch send the same request.
        if (isMyfav) {
            getP().getMyFavList(user_id, 0);
        } else if (isMyList) {
            getP().getBookList(user_id, sort, 0, 10);
        } else if (isfollow) {
            getP().getFollowList(user_id, 0);
        } else {
            getP().getBookList(user_id, sort, 0, 10);
        }

        // Long-pressing a row asks for confirmation; only the positive button sends the delete
        // request for that list_id with the App's current token.
        adapter.setOnLongClickListener(new RecommendAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(View v, final String list_id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除?");
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().deleteInfo(user_id, global.getToken(), list_id);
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
    }

    /**
     * Pull-to-refresh always reloads page 0, while load-more forwards the page number the recycler
     * view supplies.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadListListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (isMyfav) {
                getP().getMyFavList(user_id, 0);
            } else if (isMyList) {
                getP().getBookList(user_id, sort, 0, 10);
            } else if (isfollow) {
                getP().getFollowList(user_id, 0);
            } else {
                getP().getBookList(user_id, sort, 0, 10);
            }
        }

        @Override
        public void onLoadMore(int page) {
            if (isMyfav) {
                getP().getMyFavList(user_id, page);
            } else if (isMyList) {
                getP().getBookList(user_id, sort, page, 10);
            } else if (isfollow) {
                getP().getFollowList(user_id, page);
            } else {
                getP().getBookList(user_id, sort, page, 10);
            }
        }
    };

    /**
     * Sets texts and icons for the empty, error, no-network and loading states; the empty state
     * has its button turned off.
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
                        if (isMyfav) {
                            getP().getMyFavList(user_id, 0);
                        } else if (isMyList) {
                            getP().getBookList(user_id, sort, 0, 10);
                        } else if (isfollow) {
                            getP().getFollowList(user_id, 0);
                        } else {
                            getP().getBookList(user_id, sort, 0, 10);
                        }
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })//设置事件监听
                .build();
    }

    /**
     * 显示无网络视图
     */
    public void showReload() {
        // Stops the refresh indicator and the dialog before swapping the list for the no-network
        // view.
        xRecyclerContentLayout.refreshState(false);
        dismissDialog();
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public BookListPresent newP() {
        return new BookListPresent();
    }

    /**
     * Creates the dialog lazily and only while the host activity is not finishing; if none exists
     * and the activity is finishing it returns null, which showDialog checks. requireNonNull
     * throws when the fragment has no activity.
     */
    public CustomDialog getDialog() {
        if (dialog == null &&
                !Objects.requireNonNull(getActivity()).isFinishing()) {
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

    /**
     * Clearing the field makes the next showDialog build a fresh dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * requestType is the page just loaded, 0 being the first; page 0 replaces the adapter data and
     * later pages append. A batch under 10 items counts as the last page: page 2 with 7 items
     * calls setPage(2, 2), while 10 items call setPage(2, 3).
     */
    public void LoadBookList(GetListBean bean, int requestType) {
        dismissDialog();
        xRecyclerContentLayout.refreshState(false);
        xRecyclerView.setVisibility(View.VISIBLE);
        // An empty later page goes to the else branch, appends nothing and, having fewer than 10
        // items, marks its page as the last.
        if (bean.getData().isEmpty() && requestType == 0) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            if (requestType == 0) {
                adapter.setData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }
            if (bean.getData().size() < 10) {
                xRecyclerView.setPage(requestType, requestType);
            } else {
                xRecyclerView.setPage(requestType, requestType + 1);
            }
        }

    }

    /**
     * Clears the rows and reloads page 0 for the current mode.
     */
    public void deleteInfo(IsexistBean bean) {
        adapter.clearData();
        if (isMyfav) {
            getP().getMyFavList(user_id, 0);
        } else if (isMyList) {
            getP().getBookList(user_id, sort, 0, 10);
        } else if (isfollow) {
            getP().getFollowList(user_id, 0);
        } else {
            getP().getBookList(user_id, sort, 0, 10);
        }
    }
}
