/*
 * Shows a paged list of system messages fetched through SystemPresent, using the uuid and token
 * held by App. initData sends the first request for page 0 directly, then sets up the recycler,
 * adapter and listener. Loaded replaces the list for page 0 and appends for higher pages, and
 * allows a further page only when 20 or more items arrive.
 */
package com.peldavia.book.fragment.BookCase;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.SystemMsgAdapter;
import com.peldavia.book.bean.login.SystemMsgBean;
import com.peldavia.book.present.SystemPresent;
import com.peldavia.book.view.LoadMoreFooterView;

import java.util.Objects;

public class SystemMsgFragment extends XFragment<SystemPresent> {
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private SystemMsgAdapter systemMsgAdapter;
    private XRecyclerView xRecyclerView;
    private App global;
    /**
     * Used for the first request and for each pull-to-refresh. It is never changed, so both ask
     * for page 0.
     */
    private int page = 0;

    @Override
    public SystemPresent newP() {
        return new SystemPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) context.getApplication();
        systemMsgAdapter = new SystemMsgAdapter(getActivity());
        Objects.requireNonNull(getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
        // The first load is this direct call, not a listener callback.
        getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        // Called before the adapter and listener are set, so any refresh callback it fires does
        // not reach loadMoreListener.
        xRecyclerView.onRefresh();
        xRecyclerView.setAdapter(systemMsgAdapter);
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerContentLayout.showLoading();
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(getActivity()));
    }



    /**
     * There is no empty-state view here, so an empty page 0 just leaves the list empty.
     * beans.getData() must be non-null.
     */
    public void Loaded(SystemMsgBean beans, int pages) {

        if (pages >= 1) {
            systemMsgAdapter.addData(beans.getData());
        } else {
            systemMsgAdapter.setData(beans.getData());
        }
        // a full page means more may follow
        if (beans.getData().size() >= 20) {
            // For example, page 1 with 20 items gives setPage(1, 2). Page 1 with 5 items gives
            // setPage(1, 1), which stops paging.
            xRecyclerView.setPage(pages, (pages + 1));
        } else {
            xRecyclerView.setPage(pages, pages);
        }
    }


    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // page is 0 here, so a pull reloads from the first page.
            getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        }

        @Override
        public void onLoadMore(int page) {
            // Requests the page the widget asks for, which is the one after the page already shown.
            getP().getSystemMsg(global.getUuid(), global.getToken(), page);
        }
    };

}
