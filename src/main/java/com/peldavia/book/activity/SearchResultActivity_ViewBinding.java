/*
 * Connects SearchResultActivity's five view fields to the views under a root and routes back and
 * right_img clicks to onBack; unbind clears them. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view2131886374;

  private View view2131886377;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    // right_img is both a field and a click target, so one lookup is cast for the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onBack'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    view2131886377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    // These lookups throw if the layout lacks the id or the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    // back is only a click target, with no field; onBack tells it apart from right_img by id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131886374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Unbinding works once; a second call throws, and the cleared fields no longer hold views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.tvTip = null;
    target.xRecyclerContentLayout = null;

    // Detaching the listeners drops their references to the activity held through target.
    view2131886377.setOnClickListener(null);
    view2131886377 = null;
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
  }
}
