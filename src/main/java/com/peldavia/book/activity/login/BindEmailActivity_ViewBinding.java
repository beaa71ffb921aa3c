/*
 * Wires BindEmailActivity's annotated fields to views found under a root view, and routes clicks
 * on the back and retrieve views to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. Each required lookup throws, naming the field, if the layout lacks that
 * id or the view has another type. unbind clears the fields and listeners and may run once; a
 * second call throws.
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

public class BindEmailActivity_ViewBinding implements Unbinder {
    private BindEmailActivity target;

    /**
     * Retrieve button, held so unbind can detach its click listener.
     */
    private View view2131886404;
    /**
     * Back view, held so unbind can detach its click listener.
     */
    private View view2131886374;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTipShow = Utils.findRequiredViewAsType(source, R.id.tv_tip_show, "field 'tvTipShow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_retrieve, "field 'btRetrieve' and method 'onViewClicked'");
        target.btRetrieve = Utils.castView(view, R.id.bt_retrieve, "field 'btRetrieve'", TextView.class);
        view2131886404 = view;
        // The debouncing listener drops taps that repeat before the first is handled, so a quick
        // double tap sends one modifyMail request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Back is bound only as a click source with no field on the activity, so this saved
        // reference is the only handle unbind has on it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131886374 = view;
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
        BindEmailActivity target = this.target;
        // target is nulled before anything else, so a repeat call fails at this check instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTipShow = null;
        target.btRetrieve = null;
        target.editText = null;
        target.title = null;

        view2131886404.setOnClickListener(null);
        view2131886404 = null;
        view2131886374.setOnClickListener(null);
        view2131886374 = null;
    }
}
