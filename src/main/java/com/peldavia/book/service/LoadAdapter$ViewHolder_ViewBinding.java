/*
 * Fills the seven view fields of a LoadAdapter.ViewHolder from an inflated row view, and can clear
 * them again later. The constructor looks up each view by its resource id and stores it straight
 * into the holder. unbind undoes this once by nulling the same fields.
 */
package com.peldavia.book.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class LoadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind is detected.
   */
  private LoadAdapter.ViewHolder target;

  @UiThread
  public LoadAdapter$ViewHolder_ViewBinding(LoadAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with that id or the view is of another
    // class. The quoted field name goes into that error message.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.progressstate = Utils.findRequiredViewAsType(source, R.id.progress_state, "field 'progressstate'", TextView.class);
    target.sourceName = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'sourceName'", TextView.class);
    target.numProgressbar = Utils.findRequiredViewAsType(source, R.id.num_progressbar, "field 'numProgressbar'", TextView.class);
    target.topLinear = Utils.findRequiredViewAsType(source, R.id.top_linear, "field 'topLinear'", LinearLayout.class);
    target.btImg = Utils.findRequiredViewAsType(source, R.id.bt_img, "field 'btImg'", ImageView.class);
    target.btControl = Utils.findRequiredViewAsType(source, R.id.bt_control, "field 'btControl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails the check above.
    this.target = null;

    target.bookName = null;
    target.progressstate = null;
    target.sourceName = null;
    target.numProgressbar = null;
    target.topLinear = null;
    target.btImg = null;
    target.btControl = null;
  }
}
