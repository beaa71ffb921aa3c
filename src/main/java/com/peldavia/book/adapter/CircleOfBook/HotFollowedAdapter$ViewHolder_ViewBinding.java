/*
 * Binds the five view fields of a HotFollowedAdapter.ViewHolder to child views of a list row,
 * found by id, and clears them on unbind. The constructor looks up each field with
 * Utils.findRequiredViewAsType, whose label names the field in the error for a missing or mistyped
 * view. unbind nulls every field and can succeed only once.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class HotFollowedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotFollowedAdapter.ViewHolder target;

  @UiThread
  public HotFollowedAdapter$ViewHolder_ViewBinding(HotFollowedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFollowedAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so any later unbind fails at the check above.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvIntro = null;
    target.mTvFollow = null;
    target.mLinearLayout = null;
  }
}
