/*
 * Copies the status view, swipe layout and recycler view of a NewestArticleFragment from its
 * inflated layout into the fragment's fields, and nulls them on unbind. Each lookup throws if its
 * id is missing or holds a view of another type.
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

public class NewestArticleFragment_ViewBinding implements Unbinder {

    private NewestArticleFragment target;

    @UiThread
    public NewestArticleFragment_ViewBinding(NewestArticleFragment target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewestArticleFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mSwipeRefreshLayout = null;
        target.xRecyclerView = null;
    }
}
