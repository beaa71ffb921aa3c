/*
 * Binds MyArticleActivity's list container, loading view and floating button to views found under
 * a root view. The back and title views both get click listeners that pass the clicked view to
 * onViewClicked, which picks its action by view id. unbind nulls the three fields and detaches
 * both listeners. It can succeed only once, and a second call throws.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class MyArticleActivity_ViewBinding implements Unbinder {
  private MyArticleActivity target;

  /**
   * Holds the title view so unbind can detach its listener.
   */
  private View view2131886118;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131886374;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(final MyArticleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view id is missing or has the wrong type, naming the field in the message.
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.contact_fab, "field 'floatingActionButton'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131886374 = view;
    // The debouncing listener drops rapid repeat taps and passes the clicked view through, so
    // onViewClicked can tell back from title.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    view2131886118 = view;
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
    MyArticleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerContentLayout = null;
    target.mLoadingView = null;
    target.floatingActionButton = null;

    // Both listeners are removed and the held views released, so neither view keeps calling into
    // the activity.
    view2131886118.setOnClickListener(null);
    view2131886118 = null;
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
