/*
 * Binds UserRankActivity's annotated view fields to the views in its layout and routes taps on the
 * back view to onClick. The one-argument constructor looks the views up in the window's decor
 * view. unbind clears every field and the click listener, and it may be called only once.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class UserRankActivity_ViewBinding implements Unbinder {
  private UserRankActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131886374;

  @UiThread
  public UserRankActivity_ViewBinding(UserRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRankActivity_ViewBinding(final UserRankActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the message names both the field and the method
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131886374 = view;
    // The debouncing listener filters rapid repeat taps, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.allNum = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
    target.todayNum = Utils.findRequiredViewAsType(source, R.id.today_num, "field 'todayNum'", TextView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.mlvLevel = Utils.findRequiredViewAsType(source, R.id.lvLevel, "field 'mlvLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_vertical_simple_shape, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.allNum = null;
    target.todayNum = null;
    target.llHome = null;
    target.mlvLevel = null;
    target.tvLevel = null;
    target.mProgressBar = null;

    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
