/*
 * Binds the recycler, the swipe layout and the loading view of a CommentListFragment layout to its
 * fields, and clears them again in unbind.
 */
package com.peldavia.book.fragment.HotList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class CommentListFragment_ViewBinding implements Unbinder {
    private CommentListFragment target;

    @UiThread
    public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from source or if the view found is of another
        // class.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListFragment target = this.target;
        // Nulling target first makes any later call throw instead of clearing the fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mLoadingView = null;
    }
}
