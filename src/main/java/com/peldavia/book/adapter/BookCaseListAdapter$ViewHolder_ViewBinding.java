/*
 * Fills each view field of a BookCaseListAdapter.ViewHolder from an inflated row layout, then
 * clears the fields again on unbind. The constructor looks up all ten ids under source with
 * Utils.findRequiredViewAsType, which fails if an id is absent or the view has a different type.
 * unbind sets the same ten fields to null. An instance can be unbound only once, because a second
 * call finds target already cleared and throws.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class BookCaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  private BookCaseListAdapter.ViewHolder target;

  @UiThread
  public BookCaseListAdapter$ViewHolder_ViewBinding(BookCaseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvHasRead = Utils.findRequiredViewAsType(source, R.id.tv_has_read, "field 'tvHasRead'", TextView.class);
    target.tvLatestChapters = Utils.findRequiredViewAsType(source, R.id.tv_Latest_chapters, "field 'tvLatestChapters'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIsDownload = Utils.findRequiredViewAsType(source, R.id.tv_is_download, "field 'tvIsDownload'", TextView.class);
    // The id tv_is_latest is bound into the field ivIsLatest as a TextView, matching the holder's
    // declaration.
    target.ivIsLatest = Utils.findRequiredViewAsType(source, R.id.tv_is_latest, "field 'ivIsLatest'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above.
    this.target = null;

    target.bookImg = null;
    target.bookName = null;
    target.tvTop = null;
    target.tvHasRead = null;
    target.tvLatestChapters = null;
    target.tvTime = null;
    target.tvIsDownload = null;
    target.ivIsLatest = null;
    target.author = null;
    target.checkbox = null;
  }
}
