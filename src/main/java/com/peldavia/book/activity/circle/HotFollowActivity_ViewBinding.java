/*
 * Binds HotFollowActivity to its layout by looking up six required views by id and storing them in
 * the activity's fields. It attaches no listeners, because the activity sets its own in initData.
 * unbind clears those fields, and a second call throws because the target is already null.
 */
package com.peldavia.book.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class HotFollowActivity_ViewBinding implements Unbinder {
  private HotFollowActivity target;

  @UiThread
  public HotFollowActivity_ViewBinding(HotFollowActivity target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotFollowActivity_ViewBinding(HotFollowActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails with an error that names the field.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'mLlBack'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'mLlSearch'", LinearLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.swipeHotFollow = Utils.findRequiredViewAsType(source, R.id.swipe_hot_follow, "field 'swipeHotFollow'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFollowActivity target = this.target;
    // Unbinding works only once; the target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mEtSearch = null;
    target.mLlSearch = null;
    target.mTv1 = null;
    target.mListView = null;
    target.swipeHotFollow = null;
  }
}
