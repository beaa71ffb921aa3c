/*
 * Binds the eight views of a BookCircleAdapter row into its holder's fields by id and clears them
 * again in unbind. The constructor must run before any field is read, and unbind may run only
 * once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class BookCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BookCircleAdapter.ViewHolder target;

  @UiThread
  public BookCircleAdapter$ViewHolder_ViewBinding(BookCircleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing id or a view of the
    // wrong type fails with a message that points at that field.
    target.followImg = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'followImg'", CircleImageView.class);
    target.followDate = Utils.findRequiredViewAsType(source, R.id.follow_date, "field 'followDate'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvSelfContent = Utils.findRequiredViewAsType(source, R.id.tv_self_content, "field 'tvSelfContent'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
    target.Level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'Level'", ImageView.class);
    target.BeRead = Utils.findRequiredViewAsType(source, R.id.BeRead, "field 'BeRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCircleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be freed even while the holder object
    // stays reachable.
    target.followImg = null;
    target.followDate = null;
    target.follow = null;
    target.tvUser = null;
    target.tvSelfContent = null;
    target.ivIsVip = null;
    target.Level = null;
    target.BeRead = null;
  }
}
