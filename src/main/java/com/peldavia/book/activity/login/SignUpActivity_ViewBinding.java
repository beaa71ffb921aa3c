/*
 * Connects SignUpActivity's five fields to the views of its layout and sends clicks from six views
 * to its single onClick. The constructor first binds the fields with type checks, then attaches a
 * debouncing click listener to each clickable view and keeps that view in a private field. unbind
 * nulls the five activity fields, detaches all six listeners and throws if called a second time.
 */
package com.peldavia.book.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as already released.
   */
  private SignUpActivity target;

  /**
   * The six View fields exist only so unbind can detach their listeners; the activity has no
   * fields for these views.
   */
  private View view2131886374;

  private View view2131886459;

  private View view2131886693;

  private View view2131886513;

  private View view2131886514;

  private View view2131886516;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The decor view is the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws during binding if its id is missing or the widget has a different
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'phoneEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.pwdAgainEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit_again, "field 'pwdAgainEdit'", EditText.class);
    // All six clickable views share target.onClick, which tells them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131886374 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap cannot, for example, call isExist twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_up, "method 'onClick'");
    view2131886459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    view2131886693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_login, "method 'onClick'");
    view2131886513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "method 'onClick'");
    view2131886514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_login, "method 'onClick'");
    view2131886516 = view;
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
    SignUpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to views from the old hierarchy.
    target.title = null;
    target.rightTxt = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.pwdAgainEdit = null;

    // Detaching each listener removes the view's reference to an anonymous class that holds the
    // activity.
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
    view2131886459.setOnClickListener(null);
    view2131886459 = null;
    view2131886693.setOnClickListener(null);
    view2131886693 = null;
    view2131886513.setOnClickListener(null);
    view2131886513 = null;
    view2131886514.setOnClickListener(null);
    view2131886514 = null;
    view2131886516.setOnClickListener(null);
    view2131886516 = null;
  }
}
