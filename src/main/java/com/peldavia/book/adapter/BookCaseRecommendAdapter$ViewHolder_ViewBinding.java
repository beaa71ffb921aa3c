/*
 * Fills the seven view fields of a BookCaseRecommendAdapter.ViewHolder by id from one item's view
 * tree, and unbind clears them. Some ids differ from their field names. A second unbind throws.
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

public class BookCaseRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookCaseRecommendAdapter.ViewHolder target;

  @UiThread
  public BookCaseRecommendAdapter$ViewHolder_ViewBinding(BookCaseRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    // The bookName field comes from the nick_name id, not a book-name id.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'bookName'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    // The start field is bound to the position id, and the adapter writes the star text into it.
    target.start = Utils.findRequiredViewAsType(source, R.id.position, "field 'start'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseRecommendAdapter.ViewHolder target = this.target;
    // Once target is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder's fields are null and must not be used for display.
    target.bookImg = null;
    target.bookName = null;
    target.author = null;
    target.mTvState = null;
    target.mTvCategory = null;
    target.start = null;
    target.introduction = null;
  }
}
