/*
 * Looks up the title, cover, content and date views of one system-message row by id and stores
 * them in SystemMsgAdapter.ViewHolder. unbind nulls them and can run only once per instance.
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

public class SystemMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind.
   */
  private SystemMsgAdapter.ViewHolder target;

  @UiThread
  public SystemMsgAdapter$ViewHolder_ViewBinding(SystemMsgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched widget type makes the lookup fail with the quoted field name.
    target.systemTitle = Utils.findRequiredViewAsType(source, R.id.system_title, "field 'systemTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mImageView'", ImageView.class);
    target.systemContent = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'systemContent'", TextView.class);
    target.mtvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mtvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemTitle = null;
    target.mImageView = null;
    target.systemContent = null;
    target.mtvDate = null;
  }
}
