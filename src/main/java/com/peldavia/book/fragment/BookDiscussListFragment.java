/*
 * Shows a book's discussion comments for a given type and book id in a paged pull-to-refresh list.
 * initData reads the arguments set by instance, wires the adapter and the refresh/load-more
 * listener, requests the first page through the presenter and subscribes to bus refresh events.
 * Results arrive in Loaded, which replaces or appends the adapter data and sets whether another
 * page may follow. onDestroyView releases the bus subscription.
 */
package com.peldavia.book.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.detail.BookDicussListAdapter;
import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.event.DiscussRefreshEvent;
import com.peldavia.book.present.detail.BookDiscussPresent;
import com.peldavia.book.view.LoadMoreFooterView;

import rx.Subscription;
import rx.functions.Action1;

public class BookDiscussListFragment extends XFragment<BookDiscussPresent> {


    private BookDicussListAdapter dicussListAdapter;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    /**
     * Never reassigned in the shown code, so both the initial load and bus-triggered reloads
     * request page 0.
     */
    private int page = 0;
    private XRecyclerView xRecyclerView;
    private App global;
    private String type;
    private String book_id;
    private Subscription discussRefreshSubscription;

    /**
     * Use this factory rather than the constructor, since initData reads "type" and "book_id" from
     * the arguments bundle.
     */
    public static BookDiscussListFragment instance(String type, String book_id) {
        BookDiscussListFragment fragment = new BookDiscussListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("book_id", book_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) context.getApplication();
        type = getArguments().getString("type");
        book_id = getArguments().getString("book_id");
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.onRefresh();
        // Login values are read from the application once, so the adapter keeps them until the
        // view is rebuilt.
        dicussListAdapter = new BookDicussListAdapter(getActivity(), global.getUuid(), global.getToken(), global.isLoginState());
        xRecyclerView.setAdapter(dicussListAdapter);
        xRecyclerView.verticalLayoutManager(getActivity());
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        getP().getBookDiscussList(type, book_id, global.getUuid(), page);
        // Any DiscussRefreshEvent posted to the bus reloads the first page; the subscription is
        // kept so it can be cancelled with the view.
        discussRefreshSubscription = BusProvider.getBus().toObservable(DiscussRefreshEvent.class)
                .subscribe(new Action1<DiscussRefreshEvent>() {
                    @Override
                    public void call(DiscussRefreshEvent discussRefreshEvent) {
                        getP().getBookDiscussList(type, book_id, global.getUuid(), page);
                    }
                });
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always restarts at page 0, so Loaded replaces the list instead of
            // appending to it.
            getP().getBookDiscussList(type, book_id, global.getUuid(), 0);
        }

        @Override
        public void onLoadMore(int pageIndex) {
            getP().getBookDiscussList(type, book_id, global.getUuid(), pageIndex);
        }
    };

    /**
     * Page 0 replaces the adapter data and any later page appends to it; for example, page 2 with
     * 20 comments gives setPage(2, 3), while 7 comments gives setPage(2, 2), leaving no higher
     * page.
     */
    public void Loaded(BookAllDiscussBean bookAllDiscussBean, int page) {
        if (page >= 1) {
            dicussListAdapter.addData(bookAllDiscussBean.getComments());
        } else {
            dicussListAdapter.setData(bookAllDiscussBean.getComments());
        }
        // A full page of 20 comments means another page may follow
        if (bookAllDiscussBean.getComments().size() >= 20) {
            xRecyclerView.setPage(page, page + 1);
        } else {
            xRecyclerView.setPage(page, page);
        }
    }
    @Override
    public void onDestroyView() {
        // Unsubscribing stops bus events from calling the presenter after the view is gone;
        // nulling the field makes a second call skip this block.
        if (discussRefreshSubscription != null) {
            discussRefreshSubscription.unsubscribe();
            discussRefreshSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public BookDiscussPresent newP() {
        return new BookDiscussPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_discuss_list;
    }
}
