/*
 * Binds MyReadHistoryActivity's list, refresh layout and loading view by id, and sends clicks on
 * the back and setting views to onViewClicked. The click views are kept in fields so unbind can
 * detach their listeners. unbind then clears every field, and a second call throws.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class MyReadHistoryActivity_ViewBinding implements Unbinder {
  private MyReadHistoryActivity target;

  /**
   * Held only so unbind can remove the click listener and release the view.
   */
  private View backView;
  private View settingView;

  @UiThread
  public MyReadHistoryActivity_ViewBinding(MyReadHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReadHistoryActivity_ViewBinding(final MyReadHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.bookcaseSwipe = Utils.findRequiredViewAsType(source, R.id.bookcase_Swipe, "field 'bookcaseSwipe'", SwipeMenuRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener ignores rapid repeated clicks. Both views share onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReadHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookcaseSwipe = null;
    target.swipeRefreshLayout = null;
    target.mLoadingView = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
