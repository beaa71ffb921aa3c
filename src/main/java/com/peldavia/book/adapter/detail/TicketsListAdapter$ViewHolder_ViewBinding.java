/*
 * Binds and releases the seven views of one ticket-list row holder. The constructor looks up each
 * view by id in the row's root view and stores it in the matching holder field, and unbind clears
 * those fields again. Only the first unbind call on a binding succeeds; a second call throws.
 */
package com.peldavia.book.adapter.detail;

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

/**
 * Keeps the holder so that unbind can find the fields it has to clear.
 */
public class TicketsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketsListAdapter.ViewHolder target;

  @UiThread
  public TicketsListAdapter$ViewHolder_ViewBinding(TicketsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // carries the quoted field name.
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mFollowImg = Utils.findRequiredViewAsType(source, R.id.follow_img, "field 'mFollowImg'", CircleImageView.class);
    target.mIvIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'mIvIsVip'", ImageView.class);
    // mTvLevel is bound as an ImageView, which matches its declared type in the holder.
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", ImageView.class);
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'mTicket'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind stops at the check above.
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
