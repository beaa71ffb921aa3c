/*
 * Shows a ranking of books for one sort key, paged and refreshable, under a title taken from the
 * launching intent. initData requests page 0 and sets up the recycler view. The refresh and
 * load-more listener re-requests page 0 or the given page with the same sort. Loaded replaces or
 * appends adapter data and tells the recycler whether another page exists. getDialog creates the
 * loading dialog lazily, and dismissDialog drops it so the next show builds a new one.
 */
package com.peldavia.book.activity.choice;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.choice.RankingListAdapter;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.present.choice.RankingListPresent;
import com.peldavia.book.view.LoadMoreFooterView;
import com.peldavia.book.view.loadding.CustomDialog;

import java.util.Objects;

public class RankingListActivity extends XActivity<RankingListPresent> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    private RankingListAdapter rankingListAdapter;
    private CustomDialog dialog;
    private App global;
    /**
     * Sort key from the intent, with "" as the default. It is sent unchanged with every page
     * request.
     */
    private String sort;
    private XRecyclerView xRecyclerView;

    @Override
    public RankingListPresent newP() {
        return new RankingListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(RankingListActivity.this, ContextCompat.getColor(this, R.color.nor1), true);
        global = (App) getApplication();
        rightImg.setVisibility(View.VISIBLE);
        // requireNonNull fails fast if the intent has no extras. The following line relies on that
        // check.
        String titles = Objects.requireNonNull(getIntent().getExtras()).getString("title", "");
        sort = getIntent().getExtras().getString("sort", "");
        // The first page is 0. Later pages come from onLoadMore with the page number the recycler
        // passes.
        getP().getClassifySexList(global.getUuid(), "", "", sort, "", 0);
        showDialog();
        rankingListAdapter = new RankingListAdapter(this, global.getUuid(), global.getToken(), global.isLoginState());
        rightTxt.setVisibility(View.GONE);
        title.setText(titles + getString(R.string.ranking_list));
        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(rankingListAdapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
    }

    /**
     * A refresh always reloads page 0, which Loaded treats as replacing the data.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getClassifySexList(global.getUuid(), "", "", sort, "", 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getClassifySexList(global.getUuid(), "", "", sort, "", page);
        }
    };

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An empty first page hides the whole list; an empty later page keeps the items already
     * appended.
     */
    public void Loaded(TicketListBookBean read_account, int page) {
        // Any page 1 or higher appends; page 0 replaces the adapter contents.
        if (page >= 1) {
            rankingListAdapter.addData(read_account.getData());
        } else {
            rankingListAdapter.setData(read_account.getData());
        }
        if (page < 1 && read_account.getData().isEmpty()) {
            xRecyclerContentLayout.setVisibility(View.GONE);
        } else {
            xRecyclerContentLayout.setVisibility(View.VISIBLE);
        }
        // Pages hold 20 items. A short page reports the page as the last one: page 2 with 12 items
        // gives setPage(2, 2). A full page offers one more: page 2 with 20 items gives setPage(2,
        // 3).
        if (read_account.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }


    /**
     * 加载进度条
     */
    public CustomDialog getDialog() {
        // Not created while the activity is finishing. The dialog cannot be cancelled by the user.
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance(RankingListActivity.this);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a later showDialog builds a fresh dialog.
            dialog = null;
        }
    }
}
