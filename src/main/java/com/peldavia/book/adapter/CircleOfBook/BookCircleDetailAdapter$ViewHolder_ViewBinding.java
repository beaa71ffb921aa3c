/*
 * Looks up each view of one discussion-card row by resource id, casts it to the declared widget
 * type and stores it in the matching field of BookCircleDetailAdapter.ViewHolder. unbind later
 * nulls those same fields. The constructor is the only place target is set and unbind clears it,
 * so each instance can be unbound just once.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;
import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookCircleDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private BookCircleDetailAdapter.ViewHolder target;

  @UiThread
  public BookCircleDetailAdapter$ViewHolder_ViewBinding(BookCircleDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from source or the view has another type, so every id below must exist in the row layout
    // with a matching widget class.
    target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.iv_isvip, "field 'isVip'", ImageView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.mLevel, "field 'mLevel'", ImageView.class);
    target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCircleDetailAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls target, a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row views.
    target.discussImg = null;
    target.isVip = null;
    target.mLevel = null;
    target.discussWriter = null;
    target.nineGrid = null;
    target.zanNum = null;
    target.commentNum = null;
    target.discussComment = null;
    target.createTime = null;
    target.tvTop = null;
  }
}
