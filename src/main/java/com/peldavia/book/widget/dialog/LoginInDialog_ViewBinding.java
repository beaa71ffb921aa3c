/*
 * Connects the dialog's two text view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view. Each lookup throws
 * if a view is missing or has the wrong type.
 */
package com.peldavia.book.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class LoginInDialog_ViewBinding implements Unbinder {
    private LoginInDialog target;

    @UiThread
    public LoginInDialog_ViewBinding(LoginInDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginInDialog_ViewBinding(LoginInDialog target, View source) {
        this.target = target;

        target.loginIn = Utils.findRequiredViewAsType(source, R.id.login_in, "field 'loginIn'", TextView.class);
        target.signUp = Utils.findRequiredViewAsType(source, R.id.sign_up, "field 'signUp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginInDialog target = this.target;
        // Guards against a second unbind, since target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginIn = null;
        target.signUp = null;
    }
}
