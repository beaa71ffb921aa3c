/*
 * Connects SearchActivity's annotated view fields and its two click targets to the views under a
 * root, and unbind reverses it. The one-argument constructor uses the window's decor view as the
 * root, so the activity's content must already be set.
 */
package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.LkxFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131886676;

  private View view2131886678;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all seven views.
    target.flowLayoutSearch = Utils.findRequiredViewAsType(source, R.id.flowLayout_search, "field 'flowLayoutSearch'", LkxFlowLayout.class);
    target.mListViewHis = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListViewHis'", ListView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.refersh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'refersh'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivSearchSug = Utils.findRequiredViewAsType(source, R.id.ivSearchSug, "field 'ivSearchSug'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // tv_clear and ll_refresh both call onClick, which branches on the view id.
    // DebouncingOnClickListener drops a quick repeat tap. The views are stored so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view2131886678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onClick'");
    view2131886676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Unbinding works once; a second call throws. Afterwards the activity's fields no longer
    // reference the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayoutSearch = null;
    target.mListViewHis = null;
    target.tvTip = null;
    target.refersh = null;
    target.tvSearch = null;
    target.ivSearchSug = null;
    target.editSearch = null;

    // Detaching the listeners drops their references to the activity held through target.
    view2131886678.setOnClickListener(null);
    view2131886678 = null;
    view2131886676.setOnClickListener(null);
    view2131886676 = null;
  }
}
