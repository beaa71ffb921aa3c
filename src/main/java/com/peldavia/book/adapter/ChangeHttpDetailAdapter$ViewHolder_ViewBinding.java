/*
 * Binds the six views of a ChangeHttpDetailAdapter row into the holder and clears them in unbind.
 * These include the LL container used for highlighting and the costTime label.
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

public class ChangeHttpDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, so a second unbind call throws
   * IllegalStateException instead of touching a released holder.
   */
  private ChangeHttpDetailAdapter.ViewHolder target;

  @UiThread
  public ChangeHttpDetailAdapter$ViewHolder_ViewBinding(ChangeHttpDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view that is missing from the layout, or is of another type, makes this lookup fail at
    // bind time and names the field in the error.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.currentSource = Utils.findRequiredViewAsType(source, R.id.current_source, "field 'currentSource'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.LL, "field 'mLinearLayout'", LinearLayout.class);
    target.costTime = Utils.findRequiredViewAsType(source, R.id.costTime, "field 'costTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHttpDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookName = null;
    target.fromName = null;
    target.date = null;
    target.currentSource = null;
    target.mLinearLayout = null;
    target.costTime = null;
  }
}
