// Stand-in for the XRecyclerView library (cn.droidlover.xrecyclerview), written from this app's callers.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header rows, load-more footer rows and paging: when the list is scrolled to
 * its end and totalPage > currentPage, the listener gets onLoadMore(++currentPage) once, until the
 * data changes or setPage is called. The footers are shown only while the adapter has rows.
 */
public class XRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final SparseArray<View> typeViews = new SparseArray<>();
    private int nextType = -1000;
    private WrapAdapter wrapAdapter;
    private OnRefreshAndLoadMoreListener listener;
    private LoadMoreUIHandler loadMoreUIHandler;
    private StateCallback stateCallback;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;
    private boolean refreshEnabled = true;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    /** How the list tells XRecyclerContentLayout about data and refresh changes. */
    interface StateCallback {
        void notifyContent();

        void refreshState(boolean refreshing);

        void refreshEnabled(boolean enabled);
    }

    void stateCallback(StateCallback callback) {
        stateCallback = callback;
        updateRefreshEnabled();
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    /** Header and footer rows take a whole line in a grid. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isExtraRow(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public XRecyclerView setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
        updateRefreshEnabled();
        return this;
    }

    /** Starts over from the first page and asks the listener to reload. */
    public void onRefresh() {
        currentPage = 1;
        loadingMore = false;
        updateRefreshEnabled();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Records the page just shown and the last page there is. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        updateRefreshEnabled();
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(totalPage > currentPage);
        }
    }

    /** Adds view as a footer row; if it is a LoadMoreUIHandler it follows the paging. */
    public void loadMoreFooterView(View view) {
        if (view instanceof LoadMoreUIHandler) {
            loadMoreUIHandler = (LoadMoreUIHandler) view;
        }
        if (!footers.contains(view)) {
            footers.add(view);
            changedRows();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        updateRefreshEnabled();
    }

    /** Adds a header row above the adapter's rows; false if no adapter is set or it is there already. */
    public boolean addHeaderView(View view) {
        if (wrapAdapter == null || headers.contains(view)) {
            return false;
        }
        headers.add(view);
        changedRows();
        return true;
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        if (removed) {
            changedRows();
        }
        return removed;
    }

    public boolean removeAllHeaderView() {
        boolean had = !headers.isEmpty();
        headers.clear();
        changedRows();
        return had;
    }

    private void changedRows() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void updateRefreshEnabled() {
        if (stateCallback != null) {
            stateCallback.refreshEnabled(refreshEnabled && listener != null && !loadingMore);
        }
    }

    private void checkLoadMore() {
        LayoutManager manager = getLayoutManager();
        if (listener == null || loadingMore || totalPage <= currentPage || wrapAdapter == null
                || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last + 2 > manager.getItemCount()) {
            loadingMore = true;
            updateRefreshEnabled();
            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading();
            }
            listener.onLoadMore(++currentPage);
        }
    }

    /** The adapter's data changed: the pending load is over and the content is shown. */
    private void dataChanged() {
        loadingMore = false;
        if (stateCallback != null) {
            stateCallback.notifyContent();
            stateCallback.refreshState(false);
        }
        updateRefreshEnabled();
    }

    private int typeOf(View view) {
        int index = typeViews.indexOfValue(view);
        if (index >= 0) {
            return typeViews.keyAt(index);
        }
        typeViews.put(nextType, view);
        return nextType--;
    }

    /** Wraps the caller's adapter: header rows, its rows, then footer rows (only when it has rows). */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
                dataChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
                dataChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
                dataChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
                dataChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private int innerCount() {
            return inner.getItemCount();
        }

        boolean isExtraRow(int position) {
            return position < headers.size() || position >= headers.size() + innerCount();
        }

        @Override
        public int getItemCount() {
            int count = innerCount();
            return headers.size() + count + (count > 0 ? footers.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int h = headers.size();
            if (position < h) {
                return typeOf(headers.get(position));
            }
            int count = innerCount();
            if (position < h + count) {
                return inner.getItemViewType(position - h);
            }
            return typeOf(footers.get(position - h - count));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = typeViews.get(viewType);
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isExtraRow(position)) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtraRow(position)) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
