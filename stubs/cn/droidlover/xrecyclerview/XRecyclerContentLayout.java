// Stand-in for the XRecyclerView library (cn.droidlover.xrecyclerview), written from this app's callers.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An XRecyclerView inside a SwipeRefreshLayout, built in code. Pulling down calls the list's
 * onRefresh (only while it has a refresh listener). showLoading() shows a progress spinner in
 * place of the list until the list's data changes.
 */
public class XRecyclerContentLayout extends FrameLayout implements XRecyclerView.StateCallback {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private View loadingView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(recyclerView::onRefresh);
        recyclerView.stateCallback(this);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
        swipeRefreshLayout.setVisibility(GONE);
    }

    /** Shows the list again (after showLoading). */
    @Override
    public void notifyContent() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    /** Shows or stops the pull-to-refresh spinner. */
    @Override
    public void refreshState(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void refreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }
}
