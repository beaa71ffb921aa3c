/*
 * Connects a ChangeHttpWithSuccessAdapter.ViewHolder to its item views. ButterKnife.bind in the
 * holder's constructor finds this class by name, and this constructor fills five TextViews plus
 * the LinearLayout that carries the row highlight. unbind later detaches them all.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class ChangeHttpWithSuccessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeHttpWithSuccessAdapter.ViewHolder target;

  @UiThread
  public ChangeHttpWithSuccessAdapter$ViewHolder_ViewBinding(
      ChangeHttpWithSuccessAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.currentSource = Utils.findRequiredViewAsType(source, R.id.current_source, "field 'currentSource'", TextView.class);
    target.costTime = Utils.findRequiredViewAsType(source, R.id.costTime, "field 'costTime'", TextView.class);
    // The R.id.LL view must be a LinearLayout, or the lookup throws with "field 'mLinearLayout'"
    // in its message. The other lookups fail the same way on a missing id.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.LL, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHttpWithSuccessAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind always ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookName = null;
    target.fromName = null;
    target.date = null;
    target.currentSource = null;
    target.costTime = null;
    target.mLinearLayout = null;
  }
}
