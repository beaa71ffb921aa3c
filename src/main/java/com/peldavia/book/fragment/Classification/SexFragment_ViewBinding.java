/*
 * Copies the content layout and status view of a SexFragment from its inflated view into the
 * fragment's fields, and nulls them on unbind so the fragment no longer holds the views. Each
 * lookup throws if its id is missing or the view has another type, and unbind throws on a second
 * call.
 */
package com.peldavia.book.fragment.Classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class SexFragment_ViewBinding implements Unbinder {

    private SexFragment target;

    @UiThread
    public SexFragment_ViewBinding(SexFragment target, View source) {
        this.target = target;

        target.mXRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'mXRecyclerContentLayout'", XRecyclerContentLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerContentLayout = null;
        target.mLoadingView = null;
    }
}
