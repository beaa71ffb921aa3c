/*
 * Shows a paged list of font entries for the current user. The presenter fetches each page and
 * hands the result back through onLoad. initData reads the user id from the "user" preferences and
 * wires the recycler view to a listener that requests page 0 on refresh or the given page on
 * load-more. It also subscribes to DownSuccessEvent on the bus, so every finished download is
 * reported to the presenter until onDestroy releases the subscription.
 */
package com.peldavia.book.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.adapter.read.FrontAdapter;
import com.peldavia.book.bean.read.FrontBean;
import com.peldavia.book.event.DownSuccessEvent;
import com.peldavia.book.present.read.FrontPresent;
import com.peldavia.book.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FrontActivity extends XActivity<FrontPresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private XRecyclerView xRecyclerView;
    private FrontAdapter adapter;
    private List<FrontBean.DataBean> dataBeanList;
    private String user_id;
    private FrontBean.DataBean dataBean;
    private Subscription downSuccessSubscription;

    @Override
    public void initData(Bundle savedInstanceState) {

//状态栏颜色初始化
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.nor1),true);

        //获取Present参数
        user_id = getSharedPreferences("user",Context.MODE_PRIVATE).getString("uuid","0");

        //设置适配器
        adapter = new FrontAdapter(this);
        adapter.setActivity(this);
        //设置适配器参数
        dataBeanList = new ArrayList<>();

        // Requests the first page. onLoad will use adapter and dataBeanList, which are created
        // above.
        getP().getFront(user_id, 0);

        xRecyclerView =xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));

        // Each DownSuccessEvent passes its front id, together with user_id, to the presenter. The
        // subscription is kept in a field so onDestroy can release it.
        downSuccessSubscription = BusProvider.getBus().toObservable(DownSuccessEvent.class).subscribe(new Action1<DownSuccessEvent>() {
            @Override
            public void call(DownSuccessEvent event) {
                getP().downloadSuccess(user_id,event.getFrontId());
            }
        });
    }

    /**
     * Receives one page of results. Page 0 rebuilds the list as a system-font entry followed by
     * the page's items, while pager >= 1 appends only the page's items to the adapter. A page with
     * fewer than 20 items marks the end: for pager 2 with 15 items, setPage(2, 2) leaves no next
     * page, while 20 items give setPage(2, 3).
     */
    public void onLoad(FrontBean frontBean, int pager) {
        dataBeanList.clear();

        // Entry for the built-in font, with an empty preview and download URL and size "0". It
        // always sits first on page 0.
        dataBean = new FrontBean.DataBean();

        dataBean.setFont_name(getString(R.string.system_front));
        dataBean.setPreview_img("");
        dataBean.setSize("0");
        dataBean.setDown_url("");
        dataBeanList.add(dataBean);

        List<FrontBean.DataBean> data =frontBean.getData();
        // dataBeanList is cleared and refilled on every call, but it is passed to the adapter only
        // when pager is 0.
        dataBeanList.addAll(data);
        if (pager>=1){
            adapter.addData(frontBean.getData());
        }else {
            adapter.setData(dataBeanList);
        }
        if (frontBean.getData().size()<20) {
            xRecyclerView.setPage(pager, pager);
        }
        else {
            xRecyclerView.setPage(pager, pager + 1);

        }
    }

    @Override
    public FrontPresent newP() {
        return new FrontPresent();
    }

    /**
     * 从服务器请求更多数据
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {

        @Override
        public void onRefresh() {

            // Refresh reloads from page 0, which onLoad treats as a full replacement of the list.
            getP().getFront(user_id, 0);
        }

        @Override
        public void onLoadMore(int pager) {
            // The list supplies the page number, and onLoad later uses that same number in
            // setPage.
            getP().getFront(user_id, pager);
        }
    };

    /**
     * 监听点击
     */
    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_front;
    }

    @Override
    protected void onDestroy() {
        // Stops bus events from calling the presenter once the activity is destroyed. The checks
        // make this a no-op if the subscription was never created or has already ended.
        if (downSuccessSubscription != null && !downSuccessSubscription.isUnsubscribed()) {
            downSuccessSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
