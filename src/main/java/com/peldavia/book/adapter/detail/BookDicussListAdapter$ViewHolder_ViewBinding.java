/*
 * Puts the views of BookDicussListAdapter.ViewHolder into its fields and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name with
 * "_ViewBinding" added. The constructor then fills each @BindView field from the row view, and
 * unbind undoes that exactly once.
 */
package com.peldavia.book.adapter.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.StarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookDicussListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private BookDicussListAdapter.ViewHolder target;

  @UiThread
  public BookDicussListAdapter$ViewHolder_ViewBinding(BookDicussListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
    target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
    target.discussPosition = Utils.findRequiredViewAsType(source, R.id.discuss_position, "field 'discussPosition'", ImageView.class);
    target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
    target.discussDate = Utils.findRequiredViewAsType(source, R.id.discuss_date, "field 'discussDate'", TextView.class);
    target.upNum = Utils.findRequiredViewAsType(source, R.id.up_num, "field 'upNum'", CheckBox.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.discussNum = Utils.findRequiredViewAsType(source, R.id.discuss_num, "field 'discussNum'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'isVip'", ImageView.class);
    target.elite = Utils.findRequiredViewAsType(source, R.id.tv_elite, "field 'elite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDicussListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any repeat call.
    this.target = null;

    target.discussImg = null;
    target.discussWriter = null;
    target.discussPosition = null;
    target.discussComment = null;
    target.discussDate = null;
    target.upNum = null;
    target.rlHead = null;
    target.discussNum = null;
    target.starBar = null;
    target.isVip = null;
    target.elite = null;
  }
}
