/*
 * Lists the books returned by CollectionsManager without a presenter, since newP returns null.
 * initData attaches the adapter and listener, loads the list once through init, and subscribes to
 * RefreshCollectionListEvent on the bus so that each event reloads it. Refresh and load-more also
 * just call init, so every path reloads the whole collection rather than a page.
 */
package com.peldavia.book.fragment.BookCase;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.adapter.BooCaseTestListAdapter;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.RefreshCollectionListEvent;
import com.peldavia.book.manager.CollectionsManager;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

public class LoadFragment extends XFragment {
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout mXRecyclerContentLayout;

    XRecyclerView mXRecyclerView;

    /**
     * Last list read from CollectionsManager. It is replaced on every init call.
     */
    List<Recommend.RecommendBooks> list;

    private BooCaseTestListAdapter mBooCaseTestListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBooCaseTestListAdapter = new BooCaseTestListAdapter(getActivity());
        mXRecyclerView = mXRecyclerContentLayout.getRecyclerView();
        mXRecyclerView.setAdapter(mBooCaseTestListAdapter);
        mXRecyclerView.verticalLayoutManager(getActivity());
        mXRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        init();

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so events stop
        // reaching init once that lifecycle ends.
        BusProvider.getBus().toObservable(RefreshCollectionListEvent.class).compose(this.<RefreshCollectionListEvent>bindToLifecycle()).subscribe(new Action1<RefreshCollectionListEvent>() {
            @Override
            public void call(RefreshCollectionListEvent refreshListEvent) {
                init();
            }
        });
    }

    private void init(){
        // Switches off the content layout's refresh state before the list is reloaded.
        mXRecyclerContentLayout.refreshState(false);


        try {
            list = CollectionsManager.getInstance().getCollectionList();
            // A null list leaves the adapter showing whatever it held before.
            if (list != null){
                mBooCaseTestListAdapter.setData(list);
                // Logs each book's _id for debugging and does not affect what is shown.
                for (int i = 0;i<list.size();i++){
                    LogUtils.d("LoadFragment",list.get(i)._id);
                }
            }
        } catch (Exception e) {
            ToastUtils.showSingleToast("無法找到文件位置");
        }

    }




    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {

        @Override
        public void onRefresh() {
            init();
        }

        @Override
        public void onLoadMore(int page) {
            init();
        }
    };



}
