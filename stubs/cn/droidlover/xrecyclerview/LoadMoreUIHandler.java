// Stand-in for the XRecyclerView library (cn.droidlover.xrecyclerview), written from this app's callers.
package cn.droidlover.xrecyclerview;

/** Implemented by a load-more footer view given to XRecyclerView.loadMoreFooterView. */
public interface LoadMoreUIHandler {
    /** The next page has been asked for. */
    void onLoading();

    /** A page has arrived (setPage); hasMore tells whether a further page can be loaded. */
    void onLoadFinish(boolean hasMore);
}
