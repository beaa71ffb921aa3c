/*
 * Finds BookCaseListFragment's two list containers and its loading view by id and stores them in
 * the fragment's @BindView fields. unbind clears those fields and works only once, throwing
 * IllegalStateException after that. No click listeners are attached, so unbinding only nulls
 * fields.
 */
package com.peldavia.book.fragment.BookCase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

public class BookCaseListFragment_ViewBinding implements Unbinder {
  private BookCaseListFragment target;

  @UiThread
  public BookCaseListFragment_ViewBinding(BookCaseListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is a different type.
    target.bookcaseXrecy = Utils.findRequiredViewAsType(source, R.id.bookcase_Xrecy, "field 'bookcaseXrecy'", XRecyclerContentLayout.class);
    target.bookcaseRecommend = Utils.findRequiredViewAsType(source, R.id.bookcase_Recommend, "field 'bookcaseRecommend'", XRecyclerContentLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookcaseXrecy = null;
    target.bookcaseRecommend = null;
    target.mLoadingView = null;
  }
}
