/*
 * Binds the six view fields of a BookshelfShowAdapter.ViewHolder to child views of a row, looked
 * up by id, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, whose label string names the field in the error raised when a view
 * is missing or of the wrong type. unbind nulls every field and can succeed only once per binding.
 */
package com.peldavia.book.adapter.CircleOfBook;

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

public class BookshelfShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookshelfShowAdapter.ViewHolder target;

  @UiThread
  public BookshelfShowAdapter$ViewHolder_ViewBinding(BookshelfShowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", CheckBox.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.bookcase_tv_category, "field 'tv_category'", TextView.class);
    target.llad = Utils.findRequiredViewAsType(source,R.id.ll_add,"field 'llad'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfShowAdapter.ViewHolder target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind reach the check
    // above.
    this.target = null;

    target.bookImg = null;
    target.bookName = null;
    target.tvAdd = null;
    target.author = null;
    target.tv_category = null;
    target.llad = null;
  }
}
