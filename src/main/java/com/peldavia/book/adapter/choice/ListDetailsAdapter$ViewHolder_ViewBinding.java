/*
 * Connects a ListDetailsAdapter.ViewHolder to the five child views of one row. The constructor
 * looks up each required id under the given root view and stores it in the matching holder field.
 * unbind() clears those fields and can run only once per binding.
 */
package com.peldavia.book.adapter.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

/**
 * Holds the bound holder until unbind() runs; a null target means the bindings are already
 * cleared.
 */
public class ListDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDetailsAdapter.ViewHolder target;

  @UiThread
  public ListDetailsAdapter$ViewHolder_ViewBinding(ListDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type; the
    // quoted field name appears in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.mAddCase = Utils.findRequiredViewAsType(source, R.id.add_case, "field 'mAddCase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.bookName = null;
    target.author = null;
    target.introduction = null;
    target.mAddCase = null;
  }
}
