/*
 * Connects the seven widget fields of a RecommendMoreAdapter.ViewHolder to the views of a
 * recommend_more row, and releases them. The constructor finds each view by id under source and
 * assigns it. unbind drops the holder reference and nulls each field, and a second call throws.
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

public class RecommendMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendMoreAdapter.ViewHolder target;

  @UiThread
  public RecommendMoreAdapter$ViewHolder_ViewBinding(RecommendMoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws, naming the quoted field, when the id is missing under source or the view
    // has another class, so all seven ids must be present.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mCover'", ImageView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as used, so the null check above
    // catches any repeat call.
    this.target = null;

    target.mCover = null;
    target.mPosition = null;
    target.mNickName = null;
    target.mState = null;
    target.mAuthor = null;
    target.mCategory = null;
    target.mIntroduction = null;
  }
}
