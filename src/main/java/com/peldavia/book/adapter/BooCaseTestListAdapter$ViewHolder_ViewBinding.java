/*
 * Fills the ten view fields of a BooCaseTestListAdapter.ViewHolder from one row's view tree and
 * clears them again. The constructor finds each view by id under source, checks its type and
 * assigns it. unbind nulls the same fields and refuses a second call. No listeners are attached
 * here; the adapter sets all click handling when it binds a row.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class BooCaseTestListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind so a second unbind can be detected.
   */
  private BooCaseTestListAdapter.ViewHolder target;

  @UiThread
  public BooCaseTestListAdapter$ViewHolder_ViewBinding(BooCaseTestListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different type
    // than the one given.
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tv_has_read, "field 'tvHasRead'", TextView.class);
    target.tvLatestChapters = Utils.findRequiredViewAsType(source, R.id.tv_Latest_chapters, "field 'tvLatestChapters'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The tv_is_latest view is cast to TextView, so the layout element must be a TextView.
    target.ivIsLatest = Utils.findRequiredViewAsType(source, R.id.tv_is_latest, "field 'ivIsLatest'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.addBook = Utils.findRequiredViewAsType(source, R.id.addBook, "field 'addBook'", LinearLayout.class);
    target.normal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'normal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BooCaseTestListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are nulled; the holder should not be used for display after this.
    target.bookImg = null;
    target.bookName = null;
    target.tvTop = null;
    target.tvHasRead = null;
    target.tvLatestChapters = null;
    target.tvTime = null;
    target.ivIsLatest = null;
    target.checkbox = null;
    target.addBook = null;
    target.normal = null;
  }
}
