/*
 * Wires the five TextViews of a ChangeHttpWithFailedAdapter.ViewHolder to the views in its item
 * layout, and later detaches them. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's class name plus "_ViewBinding" and calls this constructor.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class ChangeHttpWithFailedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeHttpWithFailedAdapter.ViewHolder target;

  @UiThread
  public ChangeHttpWithFailedAdapter$ViewHolder_ViewBinding(
      ChangeHttpWithFailedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if source lacks the id or the
    // view is not a TextView, so the layout must contain all five ids.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.from_name, "field 'fromName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.currentSource = Utils.findRequiredViewAsType(source, R.id.current_source, "field 'currentSource'", TextView.class);
    target.costTime = Utils.findRequiredViewAsType(source, R.id.costTime, "field 'costTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHttpWithFailedAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind always throws here. Nulling the
    // fields lets the holder drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookName = null;
    target.fromName = null;
    target.date = null;
    target.currentSource = null;
    target.costTime = null;
  }
}
