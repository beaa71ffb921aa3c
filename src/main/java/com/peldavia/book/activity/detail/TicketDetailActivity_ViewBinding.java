/*
 * Binds TicketDetailActivity's expandable list field from the layout and clears it on unbind,
 * which throws if called a second time.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  private TicketDetailActivity target;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    // Searches the window's decor view, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not an ExpandableListView.
    target.company_list = Utils.findRequiredViewAsType(source, R.id.source_company_list, "field 'company_list'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company_list = null;
  }
}
