/*
 * Fills the seven view fields of a DetailRankListAdapter.ViewHolder from a row view and clears
 * them again. The constructor looks up each id under source and casts it, throwing if a view is
 * missing or of another type; unbind nulls the fields and drops the stored holder, so it may run
 * only once per binding.
 */
package com.peldavia.book.adapter.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class DetailRankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailRankListAdapter.ViewHolder target;

  @UiThread
  public DetailRankListAdapter$ViewHolder_ViewBinding(DetailRankListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    // The author line goes into the field named type, which is found under the showCheckBox id and
    // must be a TextView.
    target.type = Utils.findRequiredViewAsType(source, R.id.showCheckBox, "field 'type'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    target.mAddCase = Utils.findRequiredViewAsType(source, R.id.add_case, "field 'mAddCase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRankListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder first makes a second unbind fail at the check above.
    this.target = null;

    target.cover = null;
    target.bookName = null;
    target.type = null;
    target.introduction = null;
    target.tvState = null;
    target.mCategory = null;
    target.mAddCase = null;
  }
}
