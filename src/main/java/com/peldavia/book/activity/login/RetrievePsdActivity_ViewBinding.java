/*
 * Connects RetrievePsdActivity's tip text and input field to its layout and routes taps on back
 * and bt_retrieve to onViewClicked, where the view's id picks the action. unbind nulls both fields
 * and detaches both listeners, and it may run only once.
 */
package com.peldavia.book.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class RetrievePsdActivity_ViewBinding implements Unbinder {
  private RetrievePsdActivity target;

  /**
   * Both View fields exist only so unbind can remove their click listeners; the activity keeps no
   * field for these views.
   */
  private View view2131886374;

  private View view2131886404;

  @UiThread
  public RetrievePsdActivity_ViewBinding(RetrievePsdActivity target) {
    // The decor view as root lets the id lookups search the entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePsdActivity_ViewBinding(final RetrievePsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the widget has another type, so a
    // mismatched layout fails during binding.
    target.tvTipShow = Utils.findRequiredViewAsType(source, R.id.tv_tip_show, "field 'tvTipShow'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131886374 = view;
    // The debouncing listener drops a click that comes before the previous one is handled, which
    // keeps a quick double tap from starting two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_retrieve, "method 'onViewClicked'");
    view2131886404 = view;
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
    RetrievePsdActivity target = this.target;
    // target becomes null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipShow = null;
    target.editText = null;

    // Clearing the listeners releases the anonymous classes that capture the activity.
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
    view2131886404.setOnClickListener(null);
    view2131886404 = null;
  }
}
