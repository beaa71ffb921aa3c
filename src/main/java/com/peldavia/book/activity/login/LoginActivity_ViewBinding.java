/*
 * Connects LoginActivity's fields to the views of its layout and sends clicks from nine views to
 * the activity's single onClick method. The two-argument constructor looks up each view by id
 * under the given root, stores it in the matching activity field where one exists, and keeps every
 * clicked view in a private field. unbind later nulls the activity fields and detaches each stored
 * listener. Construction belongs on the UI thread once the layout is inflated, and unbind may run
 * only once per instance.
 */
package com.peldavia.book.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.peldavia.book.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as already released.
   */
  private LoginActivity target;

  /**
   * Each private View field keeps one view that received a click listener so unbind can detach it;
   * the nine fields match the nine setOnClickListener calls below.
   */
  private View view2131886376;

  private View view2131886512;

  private View view2131886374;

  private View view2131886510;

  private View view2131886511;

  private View view2131886515;

  private View view2131886513;

  private View view2131886514;

  private View view2131886516;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message, which findRequiredView throws when
    // right_txt is absent from the layout.
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onClick'");
    // castView checks the widget class here, so a layout that puts a different widget type at
    // right_txt fails during binding rather than at a later use.
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    view2131886376 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields only take the looked-up views and get no listener, so unbind just nulls
    // them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'userName'", EditText.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'passWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    view2131886512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131886374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginButton is stored with a type check but gets no click listener in this class.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TwitterLoginButton.class);
    view = Utils.findRequiredView(source, R.id.cb_remember, "field 'CkRememberPsd' and method 'onClick'");
    target.CkRememberPsd = Utils.castView(view, R.id.cb_remember, "field 'CkRememberPsd'", CheckBox.class);
    view2131886510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_txt and the four login views that follow have no activity field, so the binding keeps
    // each one only to detach its listener later. All nine listeners call the same onClick, which
    // has to tell the views apart by the one it receives.
    view = Utils.findRequiredView(source, R.id.left_txt, "method 'onClick'");
    view2131886511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_login, "method 'onClick'");
    view2131886515 = view;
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
    // A local copy lets the field be cleared at once while the fields of the old target are still
    // nulled below.
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from a hierarchy that is being
    // torn down.
    target.rightTxt = null;
    target.userName = null;
    target.passWord = null;
    target.login = null;
    target.back = null;
    target.loginButton = null;
    target.CkRememberPsd = null;

    // Detaching each listener removes the view's reference to an anonymous class that captures the
    // activity; every stored view is set during construction, so none is null here on the first
    // unbind.
    view2131886376.setOnClickListener(null);
    view2131886376 = null;
    view2131886512.setOnClickListener(null);
    view2131886512 = null;
    view2131886374.setOnClickListener(null);
    view2131886374 = null;
    view2131886510.setOnClickListener(null);
    view2131886510 = null;
    view2131886511.setOnClickListener(null);
    view2131886511 = null;
    view2131886515.setOnClickListener(null);
    view2131886515 = null;
    view2131886513.setOnClickListener(null);
    view2131886513 = null;
    view2131886514.setOnClickListener(null);
    view2131886514 = null;
    view2131886516.setOnClickListener(null);
    view2131886516 = null;
  }
}
