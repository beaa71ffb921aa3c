/*
 * Wires the three views of a feedback message row into a ContentAdapter.MyViewHolder and later
 * releases them. The constructor fills the holder's fields from the row view, and unbind must come
 * after it and runs at most once.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.MyViewHolder target;

  @UiThread
  public ContentAdapter$MyViewHolder_ViewBinding(ContentAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the row or the view
    // found has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvDescription = null;
    target.tvDate = null;
  }
}
