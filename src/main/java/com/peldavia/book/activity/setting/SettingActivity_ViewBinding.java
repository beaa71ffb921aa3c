/*
 * Connects a SettingActivity's layout to its fields and click handling. The constructor looks up
 * each required view by id under the source view, casts and stores some of them in the activity's
 * fields, and gives nine of them debouncing click listeners that all forward to target.onClick.
 * unbind reverses this: it nulls the activity fields, detaches the listeners and drops the held
 * views. A second unbind throws.
 */
package com.peldavia.book.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.ShSwitchView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of these view fields keeps a view that received a click listener, so unbind can detach
   * that listener later.
   */
  private View view2131755233;

  private View view2131755808;

  private View view2131755832;

  private View view2131755828;

  private View view2131755829;

  private View view2131755830;

  private View view2131755831;

  private View view2131755833;

  private View view2131755834;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the full content;
    // the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and puts the quoted
    // description into that error message.
    view = Utils.findRequiredView(source, R.id.clear_Cache, "field 'clearCache' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so the layout element behind
    // clear_Cache must be one.
    target.clearCache = Utils.castView(view, R.id.clear_Cache, "field 'clearCache'", LinearLayout.class);
    view2131755233 = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches onClick
    // once; every listener passes the clicked view, so onClick has to tell buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields only need a reference, so they are looked up and cast in one step with no
    // listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.chooseSwitch = Utils.findRequiredViewAsType(source, R.id.choose_switch, "field 'chooseSwitch'", ShSwitchView.class);
    target.chooseSwitch1 = Utils.findRequiredViewAsType(source, R.id.choose_switch1, "field 'chooseSwitch1'", ShSwitchView.class);
    target.chooseSwitch2 = Utils.findRequiredViewAsType(source, R.id.choose_switch2, "field 'chooseSwitch2'", ShSwitchView.class);
    target.mTvBookshelftSort = Utils.findRequiredViewAsType(source, R.id.tv_bookshelves_sort, "field 'mTvBookshelftSort'", TextView.class);
    target.currentVersionText = Utils.findRequiredViewAsType(source, R.id.current_Version_Text, "field 'currentVersionText'", TextView.class);
    // From here on, views are bound for clicks only; the activity gets no field for them, and the
    // view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onClick'");
    view2131755808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131755832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookShelf_sort, "method 'onClick'");
    view2131755828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score, "method 'onClick'");
    view2131755829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avow, "method 'onClick'");
    view2131755830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_statement, "method 'onClick'");
    view2131755831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view2131755833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_up, "method 'onClick'");
    view2131755834 = view;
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
    SettingActivity target = this.target;
    // A repeated unbind throws rather than silently running twice on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.clearCache = null;
    target.title = null;
    target.rightTxt = null;
    target.rightImg = null;
    target.chooseSwitch = null;
    target.chooseSwitch1 = null;
    target.chooseSwitch2 = null;
    target.mTvBookshelftSort = null;
    target.currentVersionText = null;

    // Detaching drops the anonymous listeners, which hold the activity, so the views stop reaching
    // it.
    view2131755233.setOnClickListener(null);
    view2131755233 = null;
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755832.setOnClickListener(null);
    view2131755832 = null;
    view2131755828.setOnClickListener(null);
    view2131755828 = null;
    view2131755829.setOnClickListener(null);
    view2131755829 = null;
    view2131755830.setOnClickListener(null);
    view2131755830 = null;
    view2131755831.setOnClickListener(null);
    view2131755831 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
    view2131755834.setOnClickListener(null);
    view2131755834 = null;
  }
}
