/*
 * Binds the eight views of a follow-notice row into a FollowMsgAdapter.ViewHolder and releases
 * them. The constructor resolves each field by id from the row view. unbind may be called once and
 * clears the holder reference, then every field.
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

public class FollowMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowMsgAdapter.ViewHolder target;

  @UiThread
  public FollowMsgAdapter$ViewHolder_ViewBinding(FollowMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with its quoted field name when the id is absent from the row or the view
    // has a different type.
    target.followImg = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'followImg'", CircleImageView.class);
    target.followDate = Utils.findRequiredViewAsType(source, R.id.follow_date, "field 'followDate'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvSelfContent = Utils.findRequiredViewAsType(source, R.id.tv_self_content, "field 'tvSelfContent'", TextView.class);
    target.BeRead = Utils.findRequiredViewAsType(source, R.id.BeRead, "field 'BeRead'", TextView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'isVip'", ImageView.class);
    // The Level field is filled from the discuss_position id, the same id the comment row uses for
    // its level badge.
    target.Level = Utils.findRequiredViewAsType(source, R.id.discuss_position, "field 'Level'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followImg = null;
    target.followDate = null;
    target.follow = null;
    target.tvUser = null;
    target.tvSelfContent = null;
    target.BeRead = null;
    target.isVip = null;
    target.Level = null;
  }
}
