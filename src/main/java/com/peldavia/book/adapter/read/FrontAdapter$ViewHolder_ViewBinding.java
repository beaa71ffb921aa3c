/*
 * Fills the five view fields of a FrontAdapter.ViewHolder from a font row and clears them again.
 * Each view is looked up by id under source and cast, throwing if it is missing or of another
 * type; unbind nulls the fields and the stored holder, so a second call throws.
 */
package com.peldavia.book.adapter.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class FrontAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrontAdapter.ViewHolder target;

  @UiThread
  public FrontAdapter$ViewHolder_ViewBinding(FrontAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // cbState is the only field cast to CheckBox; the other four must be TextViews.
    target.cbState = Utils.findRequiredViewAsType(source, R.id.cb_state, "field 'cbState'", CheckBox.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrontAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvExample = null;
    target.tvState = null;
    target.cbState = null;
    target.tvSize = null;
  }
}
