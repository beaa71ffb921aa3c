/*
 * Attaches the seven widget fields of a UserListAdapter.ViewHolder to views found by id in a
 * user_list row, including the circular avatar and the clickable row layout. unbind releases them
 * once, nulling the holder reference and each field.
 */
package com.peldavia.book.adapter.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ViewHolder target;

  @UiThread
  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing under source or the view
    // is of another class. mTvLevel is looked up as an ImageView.
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mFollowImg = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'mFollowImg'", CircleImageView.class);
    target.mIvIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'mIvIsVip'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", ImageView.class);
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'mTicket'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGrade = null;
    target.mFollowImg = null;
    target.mIvIsVip = null;
    target.mTvLevel = null;
    target.mTicket = null;
    target.mName = null;
    target.item = null;
  }
}
