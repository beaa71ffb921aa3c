/*
 * Binds ChagePwdActivity's annotated fields and routes clicks on the back and sign-up views to
 * onClick, which tells them apart by view id. Lookups start from the given root view, or the
 * window's decor view with the one-argument constructor. Each required lookup throws, naming the
 * field, if the id is missing or the view has the wrong type. unbind clears the seven fields and
 * both listeners, and a second call throws.
 */
package com.peldavia.book.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class ChagePwdActivity_ViewBinding implements Unbinder {
    private ChagePwdActivity target;

    /**
     * Back view, held so unbind can detach its listener.
     */
    private View view2131886374;
    /**
     * Submit button, bound only for its click with no field on the activity, so this reference is
     * the only handle unbind has on it.
     */
    private View view2131886459;

    @UiThread
    public ChagePwdActivity_ViewBinding(ChagePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChagePwdActivity_ViewBinding(final ChagePwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131886374 = view;
        // Debouncing drops rapid repeat taps on back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.EtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'EtUsername'", EditText.class);
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
        target.newPwdAgain = Utils.findRequiredViewAsType(source, R.id.newPwd_again, "field 'newPwdAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_sign_up, "method 'onClick'");
        view2131886459 = view;
        // A double tap on submit is debounced, so onClick runs once and sends a single change or
        // existence request rather than two.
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
        ChagePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so a second call throws at the check above instead of touching
        // views already released.
        this.target = null;

        target.back = null;
        target.title = null;
        target.rightTxt = null;
        target.rightImg = null;
        target.EtUsername = null;
        target.newPwd = null;
        target.newPwdAgain = null;

        view2131886374.setOnClickListener(null);
        view2131886374 = null;
        view2131886459.setOnClickListener(null);
        view2131886459 = null;
    }
}
