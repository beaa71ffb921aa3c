/*
 * Connects a CommentDetailActivity to its layout. It looks up twenty views by id, assigns them to
 * the activity's fields, and routes clicks on back, ck_zan, comment_Text, layout2 and layout3 to
 * the activity's onClick. unbind nulls all twenty fields and detaches all five listeners, and it
 * may run only once for each binding.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.utils.PileLayout;
import com.peldavia.book.view.StarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private CommentDetailActivity target;

  /**
   * These five fields hold the views that have click listeners. comment_Text, layout2 and layout3
   * have no activity field, so unbind can reach their listeners only through these fields.
   */
  private View view2131296348;

  private View view2131296551;

  private View view2131296812;

  private View view2131296813;

  private View view2131296323;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another type, so a layout change that drops one of these ids fails here at bind
    // time.
    target.XRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'XRecyclerView'", XRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
    target.iv_isvip = Utils.findRequiredViewAsType(source, R.id.iv_isvip, "field 'iv_isvip'", ImageView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.mLevel, "field 'mLevel'", ImageView.class);
    target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
    target.discussDate = Utils.findRequiredViewAsType(source, R.id.discuss_date, "field 'discussDate'", TextView.class);
    target.dianZan = Utils.findRequiredViewAsType(source, R.id.tv_dianZan, "field 'dianZan'", TextView.class);
    target.discussNum = Utils.findRequiredViewAsType(source, R.id.discuss_num, "field 'discussNum'", TextView.class);
    // back and ck_zan are both fields and click targets, so each is found once, cast into its
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131296348 = view;
    // Debouncing ignores further clicks until a reset posted to the main thread runs, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starView'", StarView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.LL, "field 'mLinearLayout'", RelativeLayout.class);
    // The CheckBox toggles its own checked state before the listener runs, so onClick sees the new
    // state.
    view = Utils.findRequiredView(source, R.id.ck_zan, "field 'ck_zan' and method 'onClick'");
    target.ck_zan = Utils.castView(view, R.id.ck_zan, "field 'ck_zan'", CheckBox.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is bound for comment_Text, layout2 or layout3; each gets only a click listener.
    view = Utils.findRequiredView(source, R.id.comment_Text, "method 'onClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "method 'onClick'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "method 'onClick'");
    view2131296813 = view;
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
    CommentDetailActivity target = this.target;
    // A second call throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code must not touch these fields, because they stay null until another
    // binding is created.
    target.XRecyclerView = null;
    target.title = null;
    target.book_name = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.discussImg = null;
    target.iv_isvip = null;
    target.mLevel = null;
    target.discussWriter = null;
    target.name = null;
    target.discussComment = null;
    target.discussDate = null;
    target.dianZan = null;
    target.discussNum = null;
    target.back = null;
    target.framelayout = null;
    target.starView = null;
    target.pileLayout = null;
    target.mLinearLayout = null;
    target.ck_zan = null;

    // Removing the listeners drops their captured reference to the activity, and nulling the
    // fields releases the views held here.
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
