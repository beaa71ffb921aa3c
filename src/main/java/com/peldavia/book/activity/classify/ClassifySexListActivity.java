/*
 * Shows a paged, filterable book list for the category and sex passed in the launching intent,
 * with a two-tab drop-down menu for sort order and completion status above a pull-to-refresh list.
 * Every request goes through the presenter's getClassifySexList with the shared sortNow,
 * finishTypeNow and a page number. Loaded, showReload and addCaseResult are the public methods
 * that take results back. Menu picks, pull-to-refresh and retry all reset page to 0, while
 * load-more increments it, so Loaded replaces the list on page 0 and appends on later pages.
 */
package com.peldavia.book.activity.classify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.choice.RecommendMoreAdapter;
import com.peldavia.book.adapter.classify.ClassifySexListAdapter;
import com.peldavia.book.adapter.classify.ListDropDownAdapter;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.present.classify.ClassifySexListPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.DropDownMenu;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ClassifySexListActivity extends XActivity<ClassifySexListPresent> {
    @BindView(R.id.tv_classify_mini)
    TextView tvClassifyMini;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    XRecyclerView mXRecyclerView;
    private RecommendMoreAdapter adapter1;
    private String categoryName;
    private GifLoadingDialog gifLoadingDialog;
    private ListDropDownAdapter finishTypeAdapter;
    private ListDropDownAdapter sortAdapter;
    private String sex;
    private App global;
    private Subscription nightModeSubscription;

    ClassifySexListAdapter mClassifySexListAdapter;

    /**
     * Sort column sent with every request after the first; stays empty until an item in the sort
     * menu is picked.
     */
    private String sortNow = "";
    /**
     * Completion filter sent with each request: empty means no filter, otherwise "0" or "1" as set
     * by finish-type menu positions 1 and 2.
     */
    private String finishTypeNow = "";

    /**
     * Default tab titles, reused when either menu's first item is picked so the tab shows its
     * default title again.
     */
    private String[] headers = {"时间", "全部"};
    /**
     * Menu bodies in tab order: index 0 is the sort list and index 1 the finish-type list,
     * matching the order of headers.
     */
    private List<View> popupViews = new ArrayList<>();//数据源
    private String[] sort = {"时间", "评分", "评论", "点击", "收藏", "下载", "投票"};//排序
    private String[] finishType = {"全部", "连载", "完结"};//完结
    /**
     * 排序字段，与 sort 一一对应
     */
    String[] sort2 = {"create_date", "star", "comment_num", "read_num", "fav_num", "down_num", "all_ticket"};
    /**
     * Number of the last page requested; 0 is the first page, and onLoadMore pre-increments it
     * before each request.
     */
    private int page = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        getSharedPreferences("user", 0);
        global = ((App) getApplication());
        // Runs before the first request below, so the recycler view, its adapter and the menu
        // exist before any result can arrive.
        initView();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        categoryName = getIntent().getStringExtra("categoryName");
        tvClassifyMini.setText(categoryName);
        sex = getIntent().getStringExtra("sex");

        adapter1 = new RecommendMoreAdapter(context, global.getUuid(), global.getToken());
        init();
        gifLoadingDialog = new GifLoadingDialog(context);
        // The GIF dialog covers only the first load; Loaded and showReload dismiss it if it is
        // still showing.
        gifLoadingDialog.show();
        // First page with the default time sort and no completion filter.
        getP().getClassifySexList(global.getUuid(), sex, categoryName, "create_date ", "", 0);
        // Keeps this screen's night mode in step with events posted on the bus; the subscription
        // is released in onDestroy.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class)
                .subscribe(new Action1<NightModeRefreshEvent>() {
                    @Override
                    public void call(NightModeRefreshEvent event) {
                        AppUtils.setNightMode(ClassifySexListActivity.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drop-down first and only leaves the screen when no menu is open.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        //init sort menu
        final ListView sortListView = new ListView(this);
        sortListView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sort));
        sortListView.setAdapter(sortAdapter);
        //init finish type menu
        final ListView finishTypeListView = new ListView(this);
        finishTypeListView.setDividerHeight(0);
        finishTypeAdapter = new ListDropDownAdapter(this, Arrays.asList(finishType));
        finishTypeListView.setAdapter(finishTypeAdapter);
        //init popupViews
        popupViews.add(sortListView);
        popupViews.add(finishTypeListView);
        //add item click event
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                // At position 0 the header title equals sort[0], so the tab shows the item name
                // either way.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : sort[position]);
                mDropDownMenu.closeMenu();
                // Stored so that refresh, load-more and retry keep this sort; for example position
                // 1 (评分) stores "star".
                sortNow = sort2[position];
                page = 0;
                // Starts over at page 0 so Loaded replaces the list instead of appending to
                // results sorted the old way.
                getP().getClassifySexList(global.getUuid(), sex, categoryName, sort2[position], finishTypeNow, 0);
            }
        });
        finishTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finishTypeAdapter.setCheckItem(position);
                // At position 0 the header title equals finishType[0], so the tab shows the picked
                // item name.
                mDropDownMenu.setTabText(position == 0 ? headers[1] : finishType[position]);
                mDropDownMenu.closeMenu();
                // Position 0 clears the filter, position 1 (连载) sends "0" and position 2 (完结)
                // sends "1".
                switch (position) {
                    case 0:
                        finishTypeNow = "";
                        break;
                    case 1:
                        finishTypeNow = "0";
                        break;
                    case 2:
                        finishTypeNow = "1";
                        break;
                }
                page = 0;
                getP().getClassifySexList(global.getUuid(), sex, categoryName, sortNow, finishTypeNow, 0);
            }
        });

        mClassifySexListAdapter = new ClassifySexListAdapter(this);
        // Built here and not found in the layout because it is handed to setDropDownMenu as the
        // content shown under the tabs.
        mXRecyclerView = new XRecyclerView(this);
        mXRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrowRefreshHeader refreshHeader = new ArrowRefreshHeader(this);
        refreshHeader.mMeasuredHeight = 50;
        mXRecyclerView.setRefreshHeader(refreshHeader);
        mXRecyclerView.setRefreshProgressStyle(9);
        mXRecyclerView.setLoadingMoreProgressStyle(4);
        mXRecyclerView.setAdapter(mClassifySexListAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getP().getClassifySexList(global.getUuid(), sex, categoryName, sortNow, finishTypeNow, 0);
            }

            @Override
            public void onLoadMore() {
                // ++page advances the shared counter before the call, so after any reset the first
                // load-more asks for page 1.
                getP().getClassifySexList(global.getUuid(), sex, categoryName, sortNow, finishTypeNow, ++page);
            }
        });
        mXRecyclerView.setRefreshProgressStyle(22);

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mXRecyclerView);
    }

    /**
     * Switches the overlay to the no-network state, first dismissing the first-load dialog if it
     * is still up.
     */
    public void showReload() {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
    }

    private void init() {
        // Sets texts and icons for the empty, error, no-network and loading states; the empty
        // state's button is disabled.
        mLoadingView
                .withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.shuji_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.shuji_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.shuji_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry reloads the first page with the current sort and filter and shows
                        // a snackbar while it runs.
                        page = 0;
                        getP().getClassifySexList(global.getUuid(), sex, categoryName, sortNow, finishTypeNow, 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * The page parameter shadows the field, so the replace-or-append choice uses the page this
     * result carries, not the current counter. For example, after two load-mores, pages 1 and 2
     * are appended after page 0.
     */
    public void Loaded(TicketListBookBean mTicketListBookBean, int page) {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        if (page == 0) {
            mClassifySexListAdapter.setData(mTicketListBookBean.getData());

        } else {
            mClassifySexListAdapter.addData(mTicketListBookBean.getData());
        }
        // Both calls are made so that whichever indicator, refresh or load-more, started this
        // request is stopped.
        mXRecyclerView.refreshComplete();
        mXRecyclerView.loadMoreComplete();
        // The empty state is shown only when the first page comes back empty.
        if (page == 0 && mTicketListBookBean.getData().isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the bus from reaching this destroyed activity through the night-mode
        // callback.
        if (nightModeSubscription != null && !nightModeSubscription.isUnsubscribed()) {
            nightModeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public ClassifySexListPresent newP() {
        return new ClassifySexListPresent();
    }


    /**
     * Result code "200" shows a success toast and posts a BookCaseRefreshEvent; "-201" shows the
     * returned message and asks the presenter for book tickets; "-100" clears the login state; any
     * other code does nothing.
     */
    public void addCaseResult(BookAddBean bookAddBean) {
        String code = bookAddBean.getResult();
        if (code.equals("200")) {
            ToastUtils.getSingleToast(getString(R.string.Join_the_bookshelf_success), Toast.LENGTH_SHORT).show();
            BusProvider.getBus().post(new BookCaseRefreshEvent());
        } else if (code.equals("-201")) {
            ToastUtils.showSingleToast(bookAddBean.getMsg());
            getP().getBooktickets(global.getUuid(), global.getToken());
        } else if (code.equals("-100")) {
            // Sets login_state to false in the "user" preferences; apply writes the change in the
            // background.
            context.getSharedPreferences("user", 0).edit().putBoolean("login_state", false).apply();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_sex_list;
    }
}
