/*
 * Connects ListDetailsActivity to its layout: it looks up the fav button, the recycler view and
 * the loading view, and routes clicks on fav, back and ll_home to onViewClicked. The constructor
 * must run after the content view is set. unbind releases the views and listeners and may be
 * called only once.
 */
package com.peldavia.book.activity.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class ListDetailsActivity_ViewBinding implements Unbinder {
  private ListDetailsActivity target;

  private View favView;

  private View backView;

  private View llHomeView;

  @UiThread
  public ListDetailsActivity_ViewBinding(ListDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListDetailsActivity_ViewBinding(final ListDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception message
    // if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.fav, "field 'fav' and method 'onViewClicked'");
    target.fav = Utils.castView(view, R.id.fav, "field 'fav'", Button.class);
    favView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, whose switch uses its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fav = null;
    target.xRecyclerView = null;
    target.mLoadingView = null;

    // Listeners are removed so the views no longer hold references to the activity.
    favView.setOnClickListener(null);
    favView = null;
    backView.setOnClickListener(null);
    backView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
  }
}
