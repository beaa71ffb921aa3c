/*
 * Binds WriteBookListActivity's six view fields and sends clicks on addBook, back and ll_home to
 * onViewClicked through debouncing listeners. addBook is both a field and a click target, so its
 * view is found once and then cast. back and ll_home are kept only for their listeners. unbind
 * clears the fields and listeners and can run once.
 */
package com.peldavia.book.activity.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;

public class WriteBookListActivity_ViewBinding implements Unbinder {
  private WriteBookListActivity target;

  private View addBookView;
  private View backView;
  private View llHomeView;

  @UiThread
  public WriteBookListActivity_ViewBinding(WriteBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteBookListActivity_ViewBinding(final WriteBookListActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'leftNum'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.addBook, "field 'addBook' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned to the field.
    target.addBook = Utils.castView(view, R.id.addBook, "field 'addBook'", TextView.class);
    addBookView = view;
    // Clicks hand the view to onViewClicked, which picks the branch by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_home triggers the publish branch, which checks the title first.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteBookListActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.leftNum = null;
    target.xRecyclerView = null;
    target.title = null;
    target.addBook = null;

    // Each listener captures target, so removing it ends the view's hold on the activity.
    addBookView.setOnClickListener(null);
    addBookView = null;
    backView.setOnClickListener(null);
    backView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
  }
}
