/*
 * Binds BookWriteDiscussActivity's views to its fields and sends taps on the send and back views
 * to its onClick(View). unbind clears the fields and detaches both listeners. Each lookup finds
 * the view by id under the root and casts it to the field type, failing with the quoted
 * description if the view is absent or has the wrong class. The send button is also the field
 * sendWord; back is bound only for its click. unbind may be called once, since the target is
 * cleared on the first call and checked on the next.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.ChangeStarView;

public class BookWriteDiscussActivity_ViewBinding implements Unbinder {
  private BookWriteDiscussActivity target;

  private View sendWordView;

  private View backView;

  @UiThread
  public BookWriteDiscussActivity_ViewBinding(BookWriteDiscussActivity target) {
    // The decor view is the default root, so views anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookWriteDiscussActivity_ViewBinding(final BookWriteDiscussActivity target, View source) {
    this.target = target;

    View view;
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'mBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'leftNum'", TextView.class);
    target.starBar1 = Utils.findRequiredViewAsType(source, R.id.starBar1, "field 'starBar1'", ChangeStarView.class);
    target.score1 = Utils.findRequiredViewAsType(source, R.id.score1, "field 'score1'", TextView.class);
    target.writeContent = Utils.findRequiredViewAsType(source, R.id.write_content, "field 'writeContent'", EditText.class);
    // Fetched untyped so the same View can be kept for unbind and cast for the sendWord field.
    view = Utils.findRequiredView(source, R.id.sendWord, "field 'sendWord' and method 'onClick'");
    target.sendWord = Utils.castView(view, R.id.sendWord, "field 'sendWord'", Button.class);
    sendWordView = view;
    // The debouncing wrapper suppresses a second tap that arrives before the first is handled, on
    // top of the activity's own setClickable(false).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no activity field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookWriteDiscussActivity target = this.target;
    // Rejects a repeated unbind, because the target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mBookName = null;
    target.mTvAuthor = null;
    target.mTvCategory = null;
    target.mTvState = null;
    target.mTvIntro = null;
    target.leftNum = null;
    target.starBar1 = null;
    target.score1 = null;
    target.writeContent = null;
    target.sendWord = null;

    // Removing the listeners drops the views' references to the activity captured by the anonymous
    // listeners.
    sendWordView.setOnClickListener(null);
    sendWordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
