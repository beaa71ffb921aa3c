/*
 * Lists the signed-in user's book tickets in a paged recycler view and shows their total count.
 * initData asks the presenter for page 0 using the App's uuid and token. It then gives the list a
 * vertical layout, a load-more footer, the refresh and load-more listener and the adapter. Pull to
 * refresh clears the adapter and reloads page 0, while load-more requests the page number the list
 * passes in. The presenter hands each page to Loaded, which appends its items, sets the current
 * and last page and updates the count label.
 */
package com.peldavia.book.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.BookTicketAdapter;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.present.login.BookTicketPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.view.LoadMoreFooterView;

/**
 * 书票列表
 */

public class BookTicketActivity extends XActivity<BookTicketPresent> {
    private static String TAG = "BookTicketActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ticket_num)
    TextView ticketNum;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerView xRecyclerView;

    private App global;
    /**
     * Accumulates the items of every loaded page; only onRefresh empties it.
     */
    private BookTicketAdapter bookTicketAdapter;//书票适配器

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        getP().getBookies(global.getUuid(), global.getToken(), 0);
        title.setText(R.string.My_book_ticket);

        bookTicketAdapter = new BookTicketAdapter(this);
        xRecyclerView.onRefresh();
        xRecyclerView.verticalLayoutManager(this);//垂直加载
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(this));//底部视图
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);//加载数据
        xRecyclerView.setAdapter(bookTicketAdapter);//适配器
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookticket;
    }

    @Override
    public BookTicketPresent newP() {
        return new BookTicketPresent();
    }

    /**
     * Both callbacks read global, so they rely on initData having set it before the list can fire
     * them.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        public void onRefresh() {
            // Clearing before the page-0 request keeps refreshed items from being appended after
            // the old ones.
            bookTicketAdapter.clearData();
            getP().getBookies(global.getUuid(), global.getToken(), 0);
        }

        public void onLoadMore(int currentPage) {
            getP().getBookies(global.getUuid(), global.getToken(), currentPage);
        }
    };

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }


    /**
     * Logs each item's type and content and the paging numbers for debugging, then feeds the page
     * into the list.
     */
    public void Loaded(BookTicketBean bookTicketBean, int currentPage) {

        for (int i = 0; i < bookTicketBean.getData().size(); i++) {
            LogUtils.d(TAG, "type==" + bookTicketBean.getData().get(i).getType());
            LogUtils.d(TAG, "content==" + bookTicketBean.getData().get(i).getContent());

        }
        LogUtils.d(TAG, "currentPage==" + currentPage);
        LogUtils.d(TAG, "page==" + bookTicketBean.getTotal_page());
        LogUtils.d(TAG, "Num==" + bookTicketBean.getNum());
        // Passes total_page minus one as the last page: with total_page 3 the list is told pages
        // run up to 2, matching the zero-based numbering that starts with page 0.
        xRecyclerView.setPage(currentPage, bookTicketBean.getTotal_page() - 1);//设置页数
        bookTicketAdapter.addData(bookTicketBean.getData());//集合
        // An empty count string from the server is shown as 0 rather than a blank label.
        if (bookTicketBean.getNum().equals("")){
            ticketNum.setText("0");//书票数量
        }else {
            ticketNum.setText(bookTicketBean.getNum());//书票数量
        }

    }


}
