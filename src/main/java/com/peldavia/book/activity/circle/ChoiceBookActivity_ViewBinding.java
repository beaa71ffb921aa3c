/*
 * Binds ChoiceBookActivity to its layout: it looks up five views by id, stores them in the
 * activity's fields, and attaches click listeners to the back and home views that forward to
 * onViewClicked. The lookups run against a root view, so the activity's content view must be set
 * before construction. unbind reverses everything once, clearing the fields and removing the two
 * listeners.
 */
package com.peldavia.book.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class ChoiceBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  private ChoiceBookActivity target;

  /**
   * Kept only so unbind can detach the listener from this view; viewLlHome serves the same
   * purpose.
   */
  private View viewBack;

  private View viewLlHome;

  @UiThread
  public ChoiceBookActivity_ViewBinding(ChoiceBookActivity target) {
    // Uses the window's decor view as the lookup root, so the layout has to be inflated already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceBookActivity_ViewBinding(final ChoiceBookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.mXRecyclerContentLayoutBookshelf = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout_bookshelf, "field 'mXRecyclerContentLayoutBookshelf'", XRecyclerContentLayout.class);
    target.mXRecyclerContentLayoutSearchResult = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout_searchResult, "field 'mXRecyclerContentLayoutSearchResult'", XRecyclerContentLayout.class);
    target.ivSearchSug = Utils.findRequiredViewAsType(source, R.id.ivSearchSug, "field 'ivSearchSug'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap calls
    // onViewClicked once instead of finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceBookActivity target = this.target;
    // Binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerContentLayoutBookshelf = null;
    target.mXRecyclerContentLayoutSearchResult = null;
    target.ivSearchSug = null;
    target.editSearch = null;
    target.tvTip = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
  }
}
