/*
 * Links LoadFragment's single annotated field to its view in the given root view, and sets it back
 * to null on unbind.
 */
package com.peldavia.book.fragment.BookCase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class LoadFragment_ViewBinding implements Unbinder {
  private LoadFragment target;

  @UiThread
  public LoadFragment_ViewBinding(LoadFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an
    // XRecyclerContentLayout.
    target.mXRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'mXRecyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFragment target = this.target;
    // The first unbind clears target, so calling unbind again raises this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerContentLayout = null;
  }
}
