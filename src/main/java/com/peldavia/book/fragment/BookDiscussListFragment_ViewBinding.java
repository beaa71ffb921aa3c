/*
 * Binds the fragment's required XRecyclerContentLayout by id from its root view, and clears that
 * field again on unbind.
 */
package com.peldavia.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class BookDiscussListFragment_ViewBinding implements Unbinder {
  private BookDiscussListFragment target;

  @UiThread
  public BookDiscussListFragment_ViewBinding(BookDiscussListFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is missing or is of another
    // type.
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDiscussListFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerContentLayout = null;
  }
}
