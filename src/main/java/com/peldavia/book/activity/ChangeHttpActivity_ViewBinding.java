/*
 * Binds ChangeHttpActivity's views from a root view into its fields and sends clicks on the back
 * view to onClick, then clears them in unbind. Each id is looked up as required and cast to its
 * field's type. The back view is also kept here so its listener can be removed later. A second
 * unbind finds target null and throws IllegalStateException.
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
import com.peldavia.book.widget.XHLoadingView;

public class ChangeHttpActivity_ViewBinding implements Unbinder {
  private ChangeHttpActivity target;

  private View view2131886374;

  @UiThread
  public ChangeHttpActivity_ViewBinding(ChangeHttpActivity target) {
    // The decor view is the search root, so every id bound below must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHttpActivity_ViewBinding(final ChangeHttpActivity target, View source) {
    this.target = target;

    View view;
    // back is fetched once as a View so the same instance fills the field and takes the debounced
    // click listener.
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
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.LL, "field 'mLinearLayout'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", XHLoadingView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.xRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.xRecyclerView2, "field 'xRecyclerView2'", XRecyclerView.class);
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHttpActivity target = this.target;
    // The target is read into a local and the field nulled before anything is cleared, so a repeat
    // call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.mLinearLayout = null;
    target.mLoadingView = null;
    target.xRecyclerView = null;
    target.xRecyclerView2 = null;
    target.tv_success = null;
    target.tv_failed = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
