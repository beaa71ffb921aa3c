/*
 * Shows the reading history held by BrowserDaoOpe in a list with swipe menus. initData loads the
 * records once into list, reversing their stored order, and the adapter is fed from that in-memory
 * list. load only re-applies the list and stops the refresh spinner. Swiping a row's delete item
 * removes it from list and writes the remaining list through BrowserDaoOpe.insertData. The
 * settings button clears list, the adapter and storage at once and shows the empty state. A
 * night-mode event subscription lasts from initData until onDestroy.
 */
package com.peldavia.book.activity.Mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.peldavia.book.R;
import com.peldavia.book.adapter.Mine.MyReadHistoryAdapter;
import com.peldavia.book.bean.browser.borwserHistory;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.local.BrowserDaoOpe;
import com.peldavia.book.present.Mine.MyReadHistoryPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.itemdecoration.SpaceItemDecoration;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyReadHistoryActivity extends XActivity<MyReadHistoryPresent> {
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.bookcase_Swipe)
    SwipeMenuRecyclerView bookcaseSwipe;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * In-memory copy of the history shown by the adapter; swipe deletion and the clear button both
     * change it before storage is updated.
     */
    private List<borwserHistory> list;
    private MyReadHistoryAdapter mMyReadHistoryAdapter;
    /**
     * Used to build a comma-joined log string of the list after a deletion.
     */
    private StringBuffer s = new StringBuffer();
    private String data;
    /**
     * Kept so onDestroy can stop night-mode events from reaching this activity once it is gone.
     */
    private Subscription nightModeSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_read_history;
    }

    @Override
    public MyReadHistoryPresent newP() {
        return new MyReadHistoryPresent();
    }

    @OnClick({R.id.back,R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Clears the list, the adapter and all stored records, then shows the loading view in
            // its empty state, the same state initData uses for an empty history.
            case R.id.setting:
                list.clear();
                mMyReadHistoryAdapter.clearData();
                BrowserDaoOpe.deleteAllData(MyReadHistoryActivity.this);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setState(LoadingState.STATE_EMPTY);
                break;
        }
    }

    /**
     * Sets the text and icon for each state of the loading view. The same icon serves the empty,
     * error and no-network states, and retry only shows a snackbar; it does not reload.
     */
    private void init() {
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.jilu_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.jilu_empty)   // 出错图片
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.jilu_empty)  //无网络
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        SnackbarUtil.show(mLoadingView,
                                getString(R.string.has_retrying),
                                0);
                    }
                }).build();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.titleBar), true);
        init();
        list = BrowserDaoOpe.queryAll(MyReadHistoryActivity.this);
        // Reversed, so rows appear in the opposite order to what queryAll returns.
        Collections.reverse(list);
        // An empty history shows the loading view's empty state; otherwise the loading view is
        // hidden so the list can be seen.
        if (list.isEmpty()){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        }else {
            mLoadingView.setVisibility(View.GONE);
        }

        mMyReadHistoryAdapter = new MyReadHistoryAdapter(this);
        bookcaseSwipe.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        bookcaseSwipe.addItemDecoration(new SpaceItemDecoration(30));
        // Every row gets the same single delete item on its right side; viewType is not used.
        bookcaseSwipe.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem collect = new SwipeMenuItem(MyReadHistoryActivity.this)
                        .setBackground(R.drawable.rectangle_9)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(collect);
            }
        });
        bookcaseSwipe.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                //菜单在RecyclerView的Item中的position
                int adapterPosition = menuBridge.getAdapterPosition();
                menuBridge.getPosition();
                // Removes the row's entry from list using the position the menu reports. The
                // shortened list is then logged, given to the adapter, and written to storage.
                list.remove(adapterPosition);
                for (int i = 0; i < list.size(); i++) {
                    s.append(list.get(i)+",");
                }
                data = s.toString();
                LogUtils.d("MyReadHistoryActivity","databeafter="+data);
                mMyReadHistoryAdapter.setData(list);
                // Storage is updated after the adapter, and it gets the whole remaining list
                // rather than only the removed entry.
                BrowserDaoOpe.insertData(MyReadHistoryActivity.this,list);
            }
        });

        bookcaseSwipe.setAdapter(mMyReadHistoryAdapter);
        // Pull to refresh calls load, which shows the in-memory list again; it does not query
        // BrowserDaoOpe again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
        // While the activity is open, each NightModeRefreshEvent on the bus applies night mode to
        // it again.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class)
                .subscribe(new Action1<NightModeRefreshEvent>() {
                    @Override
                    public void call(NightModeRefreshEvent event) {
                        AppUtils.setNightMode(MyReadHistoryActivity.this);
                    }
                });
    }
    /**
     * Resets the adapter to list and ends the refresh indicator; initData calls it once and pull
     * to refresh calls it again.
     */
    public void load(){
        mMyReadHistoryAdapter.clearData();
        mMyReadHistoryAdapter.setData(list);
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops the bus from calling back into a destroyed
        // activity; the null check covers the case where initData never reached the subscription.
        if (nightModeSubscription != null) {
            nightModeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
