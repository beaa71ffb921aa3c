/*
 * Finds the book image, the delete icon and the progress text of one write-article grid cell and
 * stores them in WriteArticleAdapter.ViewHolder. unbind clears them and works only once.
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

public class WriteArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind.
   */
  private WriteArticleAdapter.ViewHolder target;

  @UiThread
  public WriteArticleAdapter$ViewHolder_ViewBinding(WriteArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the cell layout with the given widget type, or the lookup fails naming
    // the field.
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteArticleAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookImg = null;
    target.delete = null;
    target.tvProgress = null;
  }
}
