/*
 * Connects a RankingListAdapter.ViewHolder to the ten child views of one ranking row. The
 * constructor finds each id under the given root view, checks its type and stores it in the
 * holder's field. unbind() drops the target first and then nulls every field, so the views are no
 * longer held through the holder.
 */
package com.peldavia.book.adapter.choice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

/**
 * Ties together one holder and one row view; it is made through ButterKnife.bind in the holder's
 * constructor.
 */
public class RankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind relies on this.
   */
  private RankingListAdapter.ViewHolder target;

  /**
   * Lookups happen on the UI thread because they walk the view tree of the row.
   */
  @UiThread
  public RankingListAdapter$ViewHolder_ViewBinding(RankingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The cover lives under the id book_img, not cover, and it is stored in mCover.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mCover'", ImageView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
    // Every lookup is required, so a layout without any one of these ids fails when the holder is
    // created, not later when the row is bound.
    target.mAddCase = Utils.findRequiredViewAsType(source, R.id.add_case, "field 'mAddCase'", TextView.class);
    target.allTicket = Utils.findRequiredViewAsType(source, R.id.all_ticket, "field 'allTicket'", TextView.class);
    target.favNum = Utils.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.readNum = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'readNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are cleared, any use of them throws a NullPointerException until the holder
    // is bound again.
    target.mCover = null;
    target.mPosition = null;
    target.mNickName = null;
    target.mAuthor = null;
    target.mIntroduction = null;
    target.mAddCase = null;
    target.allTicket = null;
    target.favNum = null;
    target.star = null;
    target.readNum = null;
  }
}
