/*
 * Wires the account binding screen's views and clicks to the activity's fields and handlers in the
 * ButterKnife style. The constructor looks up each required view under the source view and assigns
 * it to the matching field. The four provider rows and the back button get debouncing listeners
 * that forward to onViewClicked(View), while the source view itself gets the no-arg
 * onViewClicked(). Every view given a listener is also kept here, so unbind can detach them.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.peldavia.book.R;

public class AccountBindingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings have already been released.
   */
  private AccountBindingActivity target;

  private View llLineView;
  private View llFacebookView;
  private View llGoogleView;
  private View llTwitterView;
  private View viewSource;
  private View backView;

  @UiThread
  public AccountBindingActivity_ViewBinding(AccountBindingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, because
    // each required lookup fails when its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindingActivity_ViewBinding(final AccountBindingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
    // The row is fetched once as a plain View and then cast, so the same reference serves as the
    // field and as the click target kept in llLineView.
    view = Utils.findRequiredView(source, R.id.ll_line, "field 'mLlLine' and method 'onViewClicked'");
    target.mLlLine = Utils.castView(view, R.id.ll_line, "field 'mLlLine'", LinearLayout.class);
    llLineView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession before
    // forwarding the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFacebook = Utils.findRequiredViewAsType(source, R.id.tv_facebook, "field 'mTvFacebook'", TextView.class);
    target.mIvFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'mIvFacebook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_facebook, "field 'mLlFacebook' and method 'onViewClicked'");
    target.mLlFacebook = Utils.castView(view, R.id.ll_facebook, "field 'mLlFacebook'", LinearLayout.class);
    llFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoogle = Utils.findRequiredViewAsType(source, R.id.tv_google, "field 'mTvGoogle'", TextView.class);
    target.mIvGoogle = Utils.findRequiredViewAsType(source, R.id.iv_google, "field 'mIvGoogle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_google, "field 'mLlGoogle' and method 'onViewClicked'");
    target.mLlGoogle = Utils.castView(view, R.id.ll_google, "field 'mLlGoogle'", LinearLayout.class);
    llGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_twitter, "field 'mLlTwitter' and method 'onViewClicked'");
    target.mLlTwitter = Utils.castView(view, R.id.ll_twitter, "field 'mLlTwitter'", LinearLayout.class);
    llTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTwitter = Utils.findRequiredViewAsType(source, R.id.tv_twitter, "field 'mTvTwitter'", TextView.class);
    target.mIvTwitter = Utils.findRequiredViewAsType(source, R.id.iv_twitter, "field 'mIvTwitter'", ImageView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", TwitterLoginButton.class);
    // The source view gets the listener bound to the no-arg handler; with the single-argument
    // constructor this is the decor view.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindingActivity target = this.target;
    // A second unbind fails fast here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLine = null;
    target.mIvLine = null;
    target.mLlLine = null;
    target.mTvFacebook = null;
    target.mIvFacebook = null;
    target.mLlFacebook = null;
    target.mTvGoogle = null;
    target.mIvGoogle = null;
    target.mLlGoogle = null;
    target.mLlTwitter = null;
    target.mTvTwitter = null;
    target.mIvTwitter = null;
    target.loginButton = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which reference
    // the activity through target.
    llLineView.setOnClickListener(null);
    llLineView = null;
    llFacebookView.setOnClickListener(null);
    llFacebookView = null;
    llGoogleView.setOnClickListener(null);
    llGoogleView = null;
    llTwitterView.setOnClickListener(null);
    llTwitterView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
