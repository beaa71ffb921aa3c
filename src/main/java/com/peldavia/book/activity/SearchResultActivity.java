/*
 * Shows the results for one search term, taken from the "writer" or "word" extra. The first page
 * is requested from the presenter in initData, and the presenter returns each page through
 * getData. XRecyclerView's refresh and load-more callbacks request further pages with KeyWord. A
 * loading dialog is shown on entry, and a night-mode event subscription lasts until onDestroy.
 */
package com.peldavia.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.adapter.rank.DetailRankListAdapter;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.present.SearchResultPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;

import rx.Subscription;
import rx.functions.Action1;

public class SearchResultActivity extends XActivity<SearchResultPresent> {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private XRecyclerView xRecyclerView;
    private DetailRankListAdapter adapter;
    private CustomDialog dialog;
    private String word;
    private String writer;
    private String writerFromSearch;
    private App global;
    /**
     * Used only for the first request; it is never changed here, and later page numbers come from
     * the load-more callback's argument.
     */
    private int page = 0;
    /**
     * Term reused by refresh and load-more; set from writer or word in initData.
     */
    private String KeyWord;
    private Subscription nightModeSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);

        global = (App) getApplication();
        rightImg.setVisibility( View.VISIBLE );
        // Missing extras default to "". When both are non-empty, two requests are sent and KeyWord
        // ends up as word.
        writer = getIntent().getExtras().getString("writer", "");
        word = getIntent().getExtras().getString("word", "");
        if (!writer.equals( "" )) {
            LogUtils.d( "SearchResultActivity", writer );
            getP().getSearchList( global.getUuid(), writer, page );
            KeyWord = writer;
        }

        if (!word.equals( "" )) {
            getP().getSearchList( global.getUuid(), word, page );
            KeyWord = word;
        }

        // The dialog opens before the list is ready; only dismissDialog closes it.
        showDialog();
        adapter = new DetailRankListAdapter(this,global.getUuid(),global.getToken());
        rightTxt.setVisibility( View.GONE );
        title.setText( R.string.search_result );
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        // Reapplies night mode on each NightModeRefreshEvent; the subscription is kept so
        // onDestroy can end it.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class).subscribe(new Action1<NightModeRefreshEvent>() {
            @Override
            public void call(NightModeRefreshEvent nightModeRefreshEvent) {
                AppUtils.setNightMode(SearchResultActivity.this);
            }
        });
    }

    /**
     * Refresh always asks for page 0; load-more passes on the page number the recycler view
     * supplies.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getSearchList( global.getUuid(), KeyWord, 0 );
        }

        @Override
        public void onLoadMore(int page) {
            getP().getSearchList( global.getUuid(), KeyWord, page );
        }
    };

    public void getData(RankTypeListBean data, int page) {
        // An empty first page hides the list and shows the tip.
        if (data.getData().isEmpty() && page < 1) {
            tvTip.setVisibility( View.VISIBLE );
            xRecyclerContentLayout.setVisibility( View.GONE );
        } else {
            tvTip.setVisibility( View.GONE );
            xRecyclerContentLayout.setVisibility( View.VISIBLE );
        }
        // Page 1 and later append to the adapter; page 0 replaces its contents.
        if (page >= 1) {
            adapter.addData(data.getData());
        } else {
            adapter.setData(data.getData());

        }
        // A page with fewer than 20 items reports the total equal to the current page, otherwise
        // one more. For example, 20 items on page 0 give setPage(0, 1), and 7 items on page 1 give
        // setPage(1, 1).
        if(data.getData().size()< 20){
            xRecyclerView.setPage(page,page);
        }else {
            xRecyclerView.setPage(page,page+1);
        }
    }



    @OnClick({R.id.back, R.id.right_img})
    public void onBack(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // Opens MainActivity on top of this screen without finishing it.
                startActivity( new Intent( this, MainActivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public SearchResultPresent newP() {
        return new SearchResultPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_reslut;
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription stops the bus from calling setNightMode on a destroyed activity;
        // the isUnsubscribed check avoids a repeat.
        if (nightModeSubscription != null && !nightModeSubscription.isUnsubscribed()) {
            nightModeSubscription.unsubscribe();
        }
        super.onDestroy();
    }



    public CustomDialog getDialog() {
        // Lazily creates a non-cancelable dialog. When the activity is finishing and none exists,
        // it returns null.
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance( this );
            dialog.setCancelable( false );
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    public void dismissDialog() {
        // Clearing the field makes the next showDialog create a fresh instance.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
