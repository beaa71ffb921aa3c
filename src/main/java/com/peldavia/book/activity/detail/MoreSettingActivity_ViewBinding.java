/*
 * Binds the settings screen's views to fields of a MoreSettingActivity and clears them again. The
 * constructor finds each view by resource id inside a source view and casts it to the field's
 * type. unbind then nulls the same nine fields and drops the target, so the two are meant to pair
 * up: one bind, then at most one unbind.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.ShSwitchView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must
    // already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout, or of another type than the field,
    // makes the constructor throw instead of leaving the field null.
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", ShSwitchView.class);
    target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_full_screen, "field 'mScFullScreen'", ShSwitchView.class);
    target.mScS2T = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_simple_to_traditional, "field 'mScS2T'", ShSwitchView.class);
    target.mRlConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_convert_type, "field 'mRlConvertType'", RelativeLayout.class);
    target.mRlBrightType = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_bright, "field 'mRlBrightType'", RelativeLayout.class);
    target.mRLS2T = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_simple_to_traditional, "field 'mRLS2T'", RelativeLayout.class);
    target.mrTvBrightType = Utils.findRequiredViewAsType(source, R.id.more_setting_bright, "field 'mrTvBrightType'", TextView.class);
    target.mScConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_convert_type, "field 'mScConvertType'", Spinner.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind throws here rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScVolume = null;
    target.mScFullScreen = null;
    target.mScS2T = null;
    target.mRlConvertType = null;
    target.mRlBrightType = null;
    target.mRLS2T = null;
    target.mrTvBrightType = null;
    target.mScConvertType = null;
    target.back = null;
  }
}
