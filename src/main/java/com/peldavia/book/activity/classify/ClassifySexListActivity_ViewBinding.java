/*
 * Looks up the four views the activity uses by id, checks that each is present and of the declared
 * type, and stores them in the activity's fields; unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the search root, so the content view must already be
 * set.
 */
package com.peldavia.book.activity.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.utils.DropDownMenu;
import com.peldavia.book.widget.XHLoadingView;

public class ClassifySexListActivity_ViewBinding implements Unbinder {
  private ClassifySexListActivity target;

  @UiThread
  public ClassifySexListActivity_ViewBinding(ClassifySexListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifySexListActivity_ViewBinding(ClassifySexListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.tvClassifyMini = Utils.findRequiredViewAsType(source, R.id.tv_classify_mini, "field 'tvClassifyMini'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifySexListActivity target = this.target;
    // A second unbind fails at once instead of silently clearing a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassifyMini = null;
    target.mLoadingView = null;
    target.llBack = null;
    target.mDropDownMenu = null;
  }
}
