/*
 * Copies the three views a HotArticleFragment needs from its inflated layout into the fragment's
 * package-visible fields, and clears them again on unbind. The constructor runs on the UI thread
 * after inflation. unbind works once, since it nulls the target and a second call throws.
 */
package com.peldavia.book.fragment.CircleOfBooks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class HotArticleFragment_ViewBinding implements Unbinder {
    private HotArticleFragment target;

    @UiThread
    public HotArticleFragment_ViewBinding(HotArticleFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mSwipeRefreshLayout = null;
        target.xRecyclerView = null;
    }
}
