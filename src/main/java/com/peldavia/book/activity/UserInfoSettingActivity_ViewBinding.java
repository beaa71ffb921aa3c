package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the @BindView fields and @OnClick handlers of UserInfoSettingActivity; unbind() clears them.
 */
public class UserInfoSettingActivity_ViewBinding implements Unbinder {
  private UserInfoSettingActivity target;

  private View viewBack;
  private View viewLLPhoto;
  private View viewLlSex;
  private View viewEtUserName;
  private View viewTvEmail;
  private View viewSend;
  private View viewHasVailMail;

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSettingActivity_ViewBinding(final UserInfoSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.change_photo = Utils.findRequiredViewAsType(source, R.id.change_photo, "field 'change_photo'", CircleImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.ed, "field 'mEditText'", EditText.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", EditText.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'leftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.EtUserName, "field 'EtUserName' and method 'onClick'");
    target.EtUserName = Utils.castView(view, R.id.EtUserName, "field 'EtUserName'", TextView.class);
    viewEtUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onClick'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    viewTvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.HasVailMail, "field 'HasVailMail' and method 'onClick'");
    target.HasVailMail = Utils.castView(view, R.id.HasVailMail, "field 'HasVailMail'", TextView.class);
    viewHasVailMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LL_photo, "method 'onClick'");
    viewLLPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    viewSend = view;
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
    UserInfoSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.change_photo = null;
    target.mEditText = null;
    target.nickName = null;
    target.leftNum = null;
    target.EtUserName = null;
    target.tvSex = null;
    target.tvEmail = null;
    target.HasVailMail = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLLPhoto.setOnClickListener(null);
    viewLLPhoto = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewEtUserName.setOnClickListener(null);
    viewEtUserName = null;
    viewTvEmail.setOnClickListener(null);
    viewTvEmail = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewHasVailMail.setOnClickListener(null);
    viewHasVailMail = null;
  }
}
