/*
 * Wires the eight widget fields of a RecommendAdapter.ViewHolder to views in a recommend row, and
 * later releases them. The constructor finds each view by id under source and stores it on the
 * holder. unbind clears the holder reference and every field, and can run only once.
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

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.ViewHolder target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The exception names the quoted field, so the layout must contain all eight ids.
    target.mCover1 = Utils.findRequiredViewAsType(source, R.id.cover1, "field 'mCover1'", ImageView.class);
    target.mCover2 = Utils.findRequiredViewAsType(source, R.id.cover2, "field 'mCover2'", ImageView.class);
    target.mCover3 = Utils.findRequiredViewAsType(source, R.id.cover3, "field 'mCover3'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.bookCount = Utils.findRequiredViewAsType(source, R.id.book_count, "field 'bookCount'", TextView.class);
    target.readNum = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'readNum'", TextView.class);
    target.peopleCount = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'peopleCount'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.ViewHolder target = this.target;
    // A second unbind reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover1 = null;
    target.mCover2 = null;
    target.mCover3 = null;
    target.mNickName = null;
    target.bookCount = null;
    target.readNum = null;
    target.peopleCount = null;
    target.mIntroduction = null;
  }
}
