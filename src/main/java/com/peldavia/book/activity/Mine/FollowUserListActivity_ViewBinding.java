/*
 * Binds FollowUserListActivity's annotated view fields and its back-button handler to views found
 * under a root view, and unbind reverses every binding. The constructor fills the fields and
 * attaches the click listener. unbind nulls those fields and removes the listener, and it can
 * succeed only once.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class FollowUserListActivity_ViewBinding implements Unbinder {
  private FollowUserListActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131886374;

  @UiThread
  public FollowUserListActivity_ViewBinding(FollowUserListActivity target) {
    // Uses the window's decor view as the root to search, so all three views and the back view
    // must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUserListActivity_ViewBinding(final FollowUserListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.mXRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'mXRecyclerContentLayout'", XRecyclerContentLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131886374 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so rapid taps
    // call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerContentLayout = null;
    target.mLoadingView = null;
    target.title = null;

    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
