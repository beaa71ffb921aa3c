/*
 * Shows the user's bookshelf as a paged, pull-to-refresh list, or a recommendation list when the
 * shelf comes back empty, with requests made through BookCaseListPresent. initData reads the
 * arguments, builds two header views and sets up both recycler views with one shared
 * loadMoreListener. It then asks for page 0 of the shelf and for the system message. The two
 * Loaded overloads take the book list and the message. Shelf pages are saved to SharedPreferences
 * so localCache can redisplay them. Lifecycle-bound bus subscriptions turn pin, delete, select-all
 * and refresh events into presenter calls or adapter changes.
 */
package com.peldavia.book.fragment.BookCase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.activity.setting.InviteActivity;
import com.peldavia.book.adapter.BookCaseListAdapter;
import com.peldavia.book.adapter.BookCaseRecommendAdapter;
import com.peldavia.book.bean.MissionCountBean;
import com.peldavia.book.bean.Welbean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.event.AllCheckedEvent;
import com.peldavia.book.event.BookCaseDeleteEvent;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.event.SetTopEvent;
import com.peldavia.book.event.ShowDeleteEvent;
import com.peldavia.book.present.bookcase.BookCaseListPresent;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

/**
 * 书架列表Fragment
 */
public class BookCaseListFragment extends XFragment<BookCaseListPresent> {
    private static String TAG = "BookCaseListFragment";
    private String uuid, token;

    @BindView(R.id.bookcase_Xrecy)
    XRecyclerContentLayout bookcaseXrecy;
    @BindView(R.id.bookcase_Recommend)
    XRecyclerContentLayout bookcaseRecommend;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;  //Loading提示

    private BookCaseListAdapter mBooCaseListAdapter;
    private BookCaseRecommendAdapter mBookCaseRecommendAdapter;
    private CustomDialog dialog;
    private boolean isLoginState;
    private App global;

    private XRecyclerView RecommendRecyclerView;
    private XRecyclerView xRecyclerView;

    /**
     * Static, so every instance shares it. initData reads it from the BookShelfOrder preference
     * (default 0), and it is passed to every getBookList and changeBookCase call.
     */
    public static int order;

    /**
     * Headers built in initData: viewLogin sits above the shelf list and viewUnLogin above the
     * recommendation list. Each has its own marquee text and close icon.
     */
    View viewLogin;
    View viewUnLogin;
    ImageView ivClose;
    ImageView ivCloseUnlogin;
    TextView marqueeView;
    TextView marqueeViewUnlogin;

    /**
     * The keys written here are the ones initData reads back. A Bundle set as fragment arguments
     * is restored when the fragment is recreated.
     */
    public static BookCaseListFragment newInstance(String uuid, String token, boolean isLoginState) {
        BookCaseListFragment fragment = new BookCaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("token", token);
        bundle.putBoolean("isLoginState", isLoginState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_case_list;
    }

    /**
     * Shared by both recycler views, so pulling either list reloads the shelf. Refresh asks for
     * page 0 and load-more for the page index the recycler view supplies. Both also fetch the
     * system message again, which rebuilds the headers each time.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            //获取书架书籍
            getP().getBookList(order, global.getUuid(), global.getToken(), 0);
            //获取activity消息
            getP().getSystemMsg();
        }

        @Override
        public void onLoadMore(int pageIndex) {
            //获取书架书籍
            getP().getBookList(order, global.getUuid(), global.getToken(), pageIndex);
            //获取activity消息
            getP().getSystemMsg();
        }
    };

    @Override
    public BookCaseListPresent newP() {
        return new BookCaseListPresent();
    }

    /**
     * The retry callback reads global only when it fires, so calling init before initData assigns
     * global is harmless. A retry always reloads page 0.
     */
    private void init() {
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))      //暂无数据文案
                .withEmptyIcon(R.drawable.shuji_empty)               //暂无数据icon
                .withBtnEmptyEnnable(false)              //暂无数据按钮是否可用
                .withErrorIco(R.drawable.shuji_empty)   //加载失败icon
                .withLoadErrorText(getString(R.string.tip2))   //加载失败文案
                .withBtnErrorText(getString(R.string.tip3))  //加载异常按钮文案
                .withLoadNoNetworkText(getString(R.string.tip4))  //无网络文案
                .withNoNetIcon(R.drawable.shuji_empty)  //无网络icon
                .withBtnNoNetText(getString(R.string.net_good_retry))   //无网络按钮文案
                .withLoadingIcon(R.drawable.loading_animation)       //加载中动画icon
                .withLoadingText(getString(R.string.loading))     //加载中动画文案
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        //刷新试试
                        getP().getBookList(order, global.getUuid(), global.getToken(), 0);
                        //重试中
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                }).build();
    }

    @Override
    public void onPause() {
        super.onPause();
        bookcaseXrecy.refreshState(false);
        bookcaseRecommend.refreshState(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        init();
        // Requests take uuid and token from this App object at each call, not from the argument
        // fields.
        global = (App) context.getApplication();

        Bundle bundle = getArguments();
        if (null != bundle) {
            this.uuid = bundle.getString("uuid");
            this.token = bundle.getString("token");
            this.isLoginState = bundle.getBoolean("isLoginState");
        }

        // Inflated with no parent, so the headers stay detached until Loaded(Welbean) adds them.
        viewLogin = View.inflate(context, R.layout.book_case_head, null);
        viewUnLogin = View.inflate(context, R.layout.book_case_unlogin_head, null);
        // Both header layouts use the same ids marqueeView and iv_close, so each lookup is made on
        // its own header view.
        marqueeView = viewLogin.findViewById(R.id.marqueeView);
        ivClose = viewLogin.findViewById(R.id.iv_close);
        marqueeViewUnlogin = viewUnLogin.findViewById(R.id.marqueeView);
        ivCloseUnlogin = viewUnLogin.findViewById(R.id.iv_close);

        // Closing removes only that list's header. The next Loaded(Welbean) with content adds it
        // back.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.removeHeaderView(viewLogin);
            }
        });
        ivCloseUnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendRecyclerView.removeHeaderView(viewUnLogin);
            }
        });

        //设置适配器列表
        mBooCaseListAdapter = new BookCaseListAdapter(getActivity(), global.getUuid(), global.getToken());
        //设置recyclerView支持上拉加载下拉刷新
        xRecyclerView = bookcaseXrecy.getRecyclerView();
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(mBooCaseListAdapter);

        //设置适配器列表,推荐
        mBookCaseRecommendAdapter = new BookCaseRecommendAdapter(getActivity());
        // Gets the same listener as the shelf list, so a refresh from the recommendation view
        // reloads the shelf.
        RecommendRecyclerView = bookcaseRecommend.getRecyclerView();
        RecommendRecyclerView.verticalLayoutManager(getActivity());
        RecommendRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        RecommendRecyclerView.setAdapter(mBookCaseRecommendAdapter);

        // Read before the first request so page 0 uses the saved sort order.
        order = SharedPreferencesUtil.getInstance().getInt("BookShelfOrder", 0);
        // 从服务器获取书籍
        getP().getBookList(order, global.getUuid(), global.getToken(), 0);
        //获取activity消息
        getP().getSystemMsg();

        //置顶
        BusProvider.getBus().toObservable(SetTopEvent.class).compose(this.<SetTopEvent>bindToLifecycle()).subscribe(new Action1<SetTopEvent>() {
            @Override
            public void call(SetTopEvent setTopEvent) {
                // isTop true is sent as 1 and false as 0.
                if (setTopEvent.isTop()) {
                    getP().setTop(global.getUuid(), global.getToken(), setTopEvent.bookId, 1);
                } else {
                    getP().setTop(global.getUuid(), global.getToken(), setTopEvent.bookId, 0);
                }
            }
        });

        //删除
        BusProvider.getBus().toObservable(BookCaseDeleteEvent.class).compose(this.<BookCaseDeleteEvent>bindToLifecycle()).subscribe(new Action1<BookCaseDeleteEvent>() {
            @Override
            public void call(BookCaseDeleteEvent bookCaseDeleteEvent) {
                // An empty bookId means a batch delete of the checked books. Local files go first,
                // then the comma-joined ids go to the server, then the checkboxes are hidden and
                // ShowDeleteEvent(false) is posted. Any other bookId deletes that one book on the
                // server without touching local files.
                if (bookCaseDeleteEvent.bookId.equals("")) {
                    //删除本地缓存图书
                    deleteLocaLBooks();
                    // The ids are collected from the adapter before setShowCheckBox(false) calls
                    // its cancel().
                    getP().changeBookCase(order, global.getUuid(), global.getToken(), deleteBooks());
                    setShowCheckBox(false);
                    BusProvider.getBus().post(new ShowDeleteEvent(false));
                } else {
                    getP().changeBookCase(order, global.getUuid(), global.getToken(), bookCaseDeleteEvent.bookId);
                }
            }
        });

        BusProvider.getBus().toObservable(AllCheckedEvent.class).compose(this.<AllCheckedEvent>bindToLifecycle()).subscribe(new Action1<AllCheckedEvent>() {
            @Override
            public void call(AllCheckedEvent allCheckedEvent) {
                // true selects every book through the adapter's all(); false calls cancel().
                if (allCheckedEvent.isShow()) {
                    mBooCaseListAdapter.all();
                } else {
                    mBooCaseListAdapter.cancel();
                }
            }
        });

        // Reloads page 0 only; unlike loadMoreListener, this does not fetch the system message.
        BusProvider.getBus().toObservable(BookCaseRefreshEvent.class).compose(this.<BookCaseRefreshEvent>bindToLifecycle()).subscribe(new Action1<BookCaseRefreshEvent>() {
            @Override
            public void call(BookCaseRefreshEvent refreshEvent) {
                //获取书架书籍
                getP().getBookList(order, global.getUuid(), global.getToken(), 0);
            }
        });
    }


    /**
     * Hiding the checkboxes also calls cancel(); showing them leaves the adapter's selection as it
     * is.
     */
    public void setShowCheckBox(boolean isShow) {
        mBooCaseListAdapter.setShowCheckBox(isShow);
        if (!isShow) {
            mBooCaseListAdapter.cancel();
        }
    }

    //删除书籍
    public String deleteBooks() {
        // Example: ids ["12","34"] build "12,34," and the substring drops the trailing comma,
        // giving "12,34". With no ids the method returns "".
        List<String> bookIds = mBooCaseListAdapter.getBookIds();
        String deleteBook = "";
        if (bookIds.size() > 0) {
            StringBuilder deleteBooks = new StringBuilder();
            for (String bookId:bookIds) {
                deleteBooks.append(bookId).append(",");
            }
            deleteBook = deleteBooks.substring(0, deleteBooks.length() - 1);
        }

        return deleteBook;
    }

    //删除本地缓存书籍
    public void deleteLocaLBooks(){
        // Each checked id is compared with every DownloadData record. allData is read once, so
        // deleting records does not shift the list being walked.
        List<DownloadData> allData = Db.getInstance(context).getAllData();
        List<String> bookIds = mBooCaseListAdapter.getBookIds();
        for (int j = 0; j < mBooCaseListAdapter.getBookIds().size(); j++) {
            for (int i = 0; i < allData.size(); i++) {

                if (bookIds.get(j).equals(allData.get(i).getBookid())) {
                    try {
                        // The pause runs once per matching book, so three matches add about 1050
                        // ms. An exception from the pause or the delete is printed, and the steps
                        // below still run.
                        Thread.sleep(350);
                        FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_CACHE_PATH + allData.get(i).getSourceid() + File.separator + allData.get(i).getBookid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //删除时停止下载
                    BusProvider.getBus().post(new LoadStopEvent(allData.get(i).getBookid(), allData.get(i).getSourceid()));
                    //重置状态
                    context.getSharedPreferences(allData.get(i).getBookid(), Context.MODE_PRIVATE).edit().putBoolean("down", false).apply();
                    Db.getInstance(context).deleteData(allData.get(i).getBookid());
                }
            }
        }
    }

    //读取书籍的缓存数据
    public void localCache() {
        // Clears the shelf adapter before loading the saved lists, so nothing from the current
        // session stays on screen.
        ToastUtils.showSingleToast("网络不给力,请重试");
        mBooCaseListAdapter.clearData();
        List<BookListBean.DataBean> listbook = SharedPreferencesUtil.getInstance().getListData("LocalBookCase", BookListBean.DataBean.class);
        List<BookListBean.DataCommendBean> listRecom = SharedPreferencesUtil.getInstance().getListData("LocalBookCaseRecommend", BookListBean.DataCommendBean.class);
        for (int i = 0; i < listbook.size(); i++) {
            LogUtils.d("bookcaseFragment", listbook.get(i).getName());
        }
        mBooCaseListAdapter.setData(listbook);
        mBookCaseRecommendAdapter.setData(listRecom);
        // As in Loaded, an empty saved shelf shows the recommendation list instead.
        if (listbook.isEmpty()) {
            bookcaseXrecy.setVisibility(View.GONE);
            bookcaseRecommend.setVisibility(View.VISIBLE);
        } else {
            bookcaseRecommend.setVisibility(View.GONE);
            bookcaseXrecy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page 0 replaces the list and later pages are appended. When data is empty, only the
     * recommend list is shown and saved. Otherwise setPage gets the last zero-based index: with
     * total_page 3, pages run 0 to 2. The saved list holds every page loaded since page 0.
     */
    public void Loaded(BookListBean bookListBean, int pageIndex) {
        // Any result that reaches here hides the loading view, whether or not the shelf is empty.
        mLoadingView.setVisibility(View.GONE);
        // An empty shelf shows recommendations whatever the page. Their saved copy is overwritten
        // with this page only, unlike the shelf cache below.
        if (bookListBean.getData().isEmpty()) {
            bookcaseXrecy.setVisibility(View.GONE);
            bookcaseRecommend.setVisibility(View.VISIBLE);

            if (pageIndex == 0) {
                mBookCaseRecommendAdapter.setData(bookListBean.getData_commend());
            } else {
                mBookCaseRecommendAdapter.addData(bookListBean.getData_commend());
            }
            SharedPreferencesUtil.getInstance().putListData("LocalBookCaseRecommend", bookListBean.getData_commend());
        } else {
            // 一共有几页
            xRecyclerView.setPage(pageIndex, bookListBean.getTotal_page() - 1);
            bookcaseRecommend.setVisibility(View.GONE);
            bookcaseXrecy.setVisibility(View.VISIBLE);

            if (pageIndex == 0) {
                mBooCaseListAdapter.setData(bookListBean.getData());
            } else {
                mBooCaseListAdapter.addData(bookListBean.getData());
            }
            // Example: with 10 books per page, loading page 2 after pages 0 and 1 saves 30
            // entries, while a new page 0 saves only its own 10.
            List<BookListBean.DataBean> cache = new ArrayList<>();
            if (pageIndex != 0) {
                cache.addAll(SharedPreferencesUtil.getInstance().getListData("LocalBookCase", BookListBean.DataBean.class));
            }
            cache.addAll(bookListBean.getData());
            SharedPreferencesUtil.getInstance().putListData("LocalBookCase", cache);
        }
    }

    public void Loaded(Welbean result) {
        // Empty content removes every header from both lists. Otherwise each header is removed
        // before it is added, so repeated messages do not stack duplicate headers. Both lists then
        // scroll to the top so the header is visible.
        if (result.getData().getContent().equals("")) {
            xRecyclerView.removeAllHeaderView();
            RecommendRecyclerView.removeAllHeaderView();
        } else {
            xRecyclerView.removeHeaderView(viewLogin);
            RecommendRecyclerView.removeHeaderView(viewUnLogin);
            xRecyclerView.addHeaderView(viewLogin);
            RecommendRecyclerView.addHeaderView(viewUnLogin);
            xRecyclerView.smoothScrollToPosition(0);
            RecommendRecyclerView.smoothScrollToPosition(0);
            LogUtils.d(TAG, "welbeanurl=" + result.getData().getUrl());
            List<String> info = new ArrayList<>();
            LogUtils.d(TAG, result.getData().getTitle());
            LogUtils.d(TAG, result.getData().getContent());
            info.add(result.getData().getTitle());

            // Both marquees show the title, and tapping either opens InviteActivity. The message
            // url is only logged, not used for the tap.
            marqueeView.setText(result.getData().getTitle());
            marqueeViewUnlogin.setText(result.getData().getTitle());
            marqueeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }
            });
            marqueeViewUnlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }
            });
        }
    }

    /**
     * Only logs the unfinished count; nothing on screen changes.
     */
    public void getMissionCount(MissionCountBean bean) {
        LogUtils.d(TAG, "missionCount ==" + bean.getUnfinished());
    }

    public void dismissRefresh() {
        bookcaseXrecy.refreshState(false);
    }

    public CustomDialog getDialog() {
        // Created lazily and made non-cancelable. requireNonNull throws NullPointerException when
        // the fragment has no activity.
        if (null == dialog && !Objects.requireNonNull(getActivity()).isFinishing()) {
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(false);
        }

        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    public void dismissDialog() {
        // Dropping the reference makes the next getDialog build a fresh dialog.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void localError() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        // The error state shows the retry button set up in init, which reloads page 0.
        mLoadingView.setState(LoadingState.STATE_ERROR);
    }
}
