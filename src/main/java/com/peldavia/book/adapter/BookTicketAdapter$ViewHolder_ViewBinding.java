/*
 * Binds the action, num, time and iv views of a BookTicketAdapter row into its holder's fields and
 * clears them again in unbind, which may be called only once.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class BookTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here makes any repeated unbind throw.
   */
  private BookTicketAdapter.ViewHolder target;

  @UiThread
  public BookTicketAdapter$ViewHolder_ViewBinding(BookTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTicketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references lets the row views be freed while the holder object lives on.
    target.action = null;
    target.num = null;
    target.time = null;
    target.imageView = null;
  }
}
