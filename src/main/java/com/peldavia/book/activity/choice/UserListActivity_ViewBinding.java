/*
 * Binds UserListActivity's twelve view fields by id and routes clicks on the three podium frames
 * and the back button to onViewClicked. The four clickable views are not activity fields, so this
 * class keeps them itself, which lets unbind detach their listeners. unbind clears the activity's
 * fields first, then the listeners, and can run only once.
 */
package com.peldavia.book.activity.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  /**
   * These four are held only so that unbind can remove their click listeners.
   */
  private View secondView;
  private View firstView;
  private View thirdView;
  private View back2View;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    // The decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here, instead of
    // leaving a null field for the activity to hit later.
    target.podium = Utils.findRequiredViewAsType(source, R.id.podium, "field 'podium'", ImageView.class);
    target.secondC = Utils.findRequiredViewAsType(source, R.id.second_c, "field 'secondC'", CircleImageView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tvSec'", TextView.class);
    target.firstC = Utils.findRequiredViewAsType(source, R.id.first_c, "field 'firstC'", CircleImageView.class);
    target.tvFir = Utils.findRequiredViewAsType(source, R.id.tv_fir, "field 'tvFir'", TextView.class);
    target.thirdC = Utils.findRequiredViewAsType(source, R.id.third_c, "field 'thirdC'", CircleImageView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.secTime = Utils.findRequiredViewAsType(source, R.id.sec_time, "field 'secTime'", TextView.class);
    target.firTime = Utils.findRequiredViewAsType(source, R.id.fir_time, "field 'firTime'", TextView.class);
    target.thrTime = Utils.findRequiredViewAsType(source, R.id.thr_time, "field 'thrTime'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    // A required lookup with no cast, because only the view's clicks are used, not its type.
    view = Utils.findRequiredView(source, R.id.fl_second, "method 'onViewClicked'");
    secondView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a quick
    // double tap opens one activity. It passes the clicked view on, and onViewClicked switches on
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as the second-place frame; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.fl_first, "method 'onViewClicked'");
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third-place frame, wired the same way as the other two.
    view = Utils.findRequiredView(source, R.id.fl_third, "method 'onViewClicked'");
    thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button shares the handler, and its id leads to finish().
    view = Utils.findRequiredView(source, R.id.back2, "method 'onViewClicked'");
    back2View = view;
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
    UserListActivity target = this.target;
    // target is nulled before anything else is cleared, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podium = null;
    target.secondC = null;
    target.tvSec = null;
    target.firstC = null;
    target.tvFir = null;
    target.thirdC = null;
    target.tvThird = null;
    target.secTime = null;
    target.firTime = null;
    target.thrTime = null;
    target.xRecyclerView = null;
    target.mLoadingView = null;

    // The anonymous listeners capture target, so removing them ends the views' hold on the
    // activity.
    secondView.setOnClickListener(null);
    secondView = null;
    firstView.setOnClickListener(null);
    firstView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    back2View.setOnClickListener(null);
    back2View = null;
  }
}
