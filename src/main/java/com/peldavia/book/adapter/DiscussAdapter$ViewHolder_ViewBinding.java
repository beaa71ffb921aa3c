/*
 * Binds the ten views of a comment row into a DiscussAdapter.ViewHolder and clears them again. The
 * constructor resolves every field from the row view by id. unbind drops the holder reference
 * first and then nulls each field, so the holder keeps no views after it returns.
 */
package com.peldavia.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.StarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscussAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscussAdapter.ViewHolder target;

  @UiThread
  public DiscussAdapter$ViewHolder_ViewBinding(DiscussAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup below fails with its quoted field name when the id is missing from the row or
    // names a view of another type, so the discuss_item layout must contain all ten ids.
    target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
    target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
    target.discussPosition = Utils.findRequiredViewAsType(source, R.id.discuss_position, "field 'discussPosition'", ImageView.class);
    target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
    target.discussDate = Utils.findRequiredViewAsType(source, R.id.discuss_date, "field 'discussDate'", TextView.class);
    target.upNum = Utils.findRequiredViewAsType(source, R.id.up_num, "field 'upNum'", CheckBox.class);
    target.discussNum = Utils.findRequiredViewAsType(source, R.id.discuss_num, "field 'discussNum'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarView.class);
    target.elite = Utils.findRequiredViewAsType(source, R.id.tv_elite, "field 'elite'", TextView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'isVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discussImg = null;
    target.discussWriter = null;
    target.discussPosition = null;
    target.discussComment = null;
    target.discussDate = null;
    target.upNum = null;
    target.discussNum = null;
    target.starBar = null;
    target.elite = null;
    target.isVip = null;
  }
}
