/*
 * Binds LoadActivity's rightImg and xRecyclerContentLayout fields to their views by id, and routes
 * clicks on the back view to onClick through a debouncing listener. unbind clears all of this and
 * may run only once.
 */
package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.peldavia.book.R;

public class LoadActivity_ViewBinding implements Unbinder {
    private LoadActivity target;

    private View backView;

    @UiThread
    public LoadActivity_ViewBinding(LoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadActivity_ViewBinding(final LoadActivity target, View source) {
        this.target = target;

        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightImg = null;
        target.xRecyclerContentLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
