/*
 * Binds ChangeHttpDetailActivity's views from a root view into its fields and sends clicks on the
 * back view to onClick. Each id is looked up as required and cast to its field's type. The back
 * view is kept so unbind can remove its listener. A second unbind throws because target is already
 * null.
 */
package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;

public class ChangeHttpDetailActivity_ViewBinding implements Unbinder {
  private ChangeHttpDetailActivity target;

  private View view2131886374;

  @UiThread
  public ChangeHttpDetailActivity_ViewBinding(ChangeHttpDetailActivity target) {
    // The decor view is the search root for every id bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHttpDetailActivity_ViewBinding(final ChangeHttpDetailActivity target, View source) {
    this.target = target;

    View view;
    // back is fetched once so the same view fills the field and takes the debounced listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131886374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHttpDetailActivity target = this.target;
    // A repeat call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.xRecyclerView = null;

    // Removing the listener drops its captured reference to the activity.
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
