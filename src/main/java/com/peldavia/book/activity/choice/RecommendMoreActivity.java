/*
 * Shows a paged list of ticket books for the sort and sex values passed in the Intent, with
 * pull-to-refresh and load-more. initData sets up the recycler and requests page 0. Results come
 * back through the public LoadTicketList, and dismissRefresh clears the refresh indicator. Refresh
 * and paging call the same presenter method and differ only in the count argument.
 */
package com.peldavia.book.activity.choice;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.choice.RecommendMoreAdapter;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.present.choice.RecommendMorePresent;
import com.peldavia.book.view.LoadMoreFooterView;

public class RecommendMoreActivity extends XActivity<RecommendMorePresent> {

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout mXRecyclerContentLayout;
    XRecyclerView XRecyclerView;
    private RecommendMoreAdapter adapter;
    @BindView(R.id.back)
    LinearLayout back;
    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        global= (App) getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1),true);
        getSharedPreferences("user", 0);
        // sort and sex are read once here and reused unchanged by every later refresh and
        // load-more request. getStringExtra gives null for an absent extra, and that null is
        // passed on as is.
        sort=getIntent().getStringExtra("sort");
        sex=getIntent().getStringExtra("sex");
        // This field has no binding annotation and is set only here, from the bound content
        // layout. Every recycler call below goes through it.
        XRecyclerView=mXRecyclerContentLayout.getRecyclerView();
        adapter=new RecommendMoreAdapter(this,global.getUuid(),global.getToken());
        XRecyclerView.onRefresh();
        XRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        XRecyclerView.verticalLayoutManager(this);
        XRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));
        XRecyclerView.setAdapter(adapter);
        mXRecyclerContentLayout.showLoading();
        // The first load uses count 0, which LoadTicketList treats as a replace rather than an
        // append.
        getP().getTicketList(global.getUuid(),sort,sex,0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public RecommendMorePresent newP() {
        return new RecommendMorePresent();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_more;
    }
    private String sex;
    private String sort;
    /**
     * count picks how rows are merged: 0 replaces the adapter's data through setData, while 1 or
     * more appends through addData. For example, a call with count 2 adds its rows after those
     * already shown.
     */
    public void LoadTicketList(TicketListBookBean datum, int count) {
        if (count>=1){

            adapter.addData(datum.getData());
        }else {

            adapter.setData(datum.getData());
        }

    }
    /**
     * Both callbacks send the same request. Only the last argument differs: 0 on pull-to-refresh,
     * and the recycler's own count on load-more.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener=new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getTicketList(global.getUuid(),sort,sex,0);

        }

        @Override
        public void onLoadMore(int count) {
            getP().getTicketList(global.getUuid(),sort,sex,count);
        }
    };

    /**
     * Only stops the content layout's refreshing state; the adapter's rows are left as they are.
     */
    public void dismissRefresh() {
        mXRecyclerContentLayout.refreshState(false);
    }
}
