/*
 * Connects FrontActivity's back and list views to its fields and routes taps on the back view to
 * onViewClicked. unbind undoes all of this. The one-argument constructor searches the activity's
 * window decor view, and unbind can run only once, since a second call finds target null and
 * throws.
 */
package com.peldavia.book.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class FrontActivity_ViewBinding implements Unbinder {
  private FrontActivity target;

  /**
   * Keeps the back view so unbind can detach its click listener after clearing the activity's
   * field.
   */
  private View view2131886374;

  @UiThread
  public FrontActivity_ViewBinding(FrontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrontActivity_ViewBinding(final FrontActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the quoted description, if the layout lacks this id, so a
    // missing view shows up at binding time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131886374 = view;
    // Taps go through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrontActivity target = this.target;
    // Clearing target first makes a repeated unbind fail immediately instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.xRecyclerContentLayout = null;

    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
