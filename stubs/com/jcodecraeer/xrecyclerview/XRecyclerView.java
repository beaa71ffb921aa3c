// Stand-in for the jcodecraeer XRecyclerView library (not served by any registry), written from
// ClassifySexListActivity's calls: pulling the list down past the header's height and letting go
// calls onRefresh; coming to rest at the last item calls onLoadMore. refreshComplete and
// loadMoreComplete end them. The adapter is used as given (no header rows are added).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private ArrowRefreshHeader header;
    private LoadingListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    /** Height of the header strip shown above the list, in px. */
    private int pull;

    public XRecyclerView(Context context) {
        super(context);
        header = new ArrowRefreshHeader(context);
    }

    public void setRefreshHeader(ArrowRefreshHeader refreshHeader) {
        header = refreshHeader;
    }

    /** The stand-in has one look; the style numbers are accepted and ignored. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        setPull(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (!refreshing && listener != null && !canScrollVertically(-1) && (pull > 0 || dy > 0)) {
                    // Half the finger's travel, so the strip follows with some resistance.
                    setPull(pull + (int) (dy / 2));
                    if (pull > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pull > 0) {
                    if (pull >= header.mMeasuredHeight) {
                        refreshing = true;
                        setPull(header.mMeasuredHeight);
                        header.setState(ArrowRefreshHeader.STATE_REFRESHING);
                        listener.onRefresh();
                    } else {
                        setPull(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || listener == null || refreshing || loadingMore
                || !(lm instanceof LinearLayoutManager) || lm.getItemCount() == 0) {
            return;
        }
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** Shows the header strip with the given height by moving the list down as far. */
    private void setPull(int height) {
        height = Math.max(0, height);
        int top = getPaddingTop() - pull + height;
        pull = height;
        if (!refreshing) {
            header.setState(pull >= header.mMeasuredHeight ? ArrowRefreshHeader.STATE_RELEASE : ArrowRefreshHeader.STATE_PULL);
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull > 0) {
            header.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pull, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, getWidth(), pull);
            header.draw(canvas);
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
