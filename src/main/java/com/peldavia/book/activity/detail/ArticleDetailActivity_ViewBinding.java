/*
 * Binds ArticleDetailActivity's views and clicks with ButterKnife. The constructor finds the input
 * field, the send and share buttons, the comment layout and the loading view by id and stores them
 * on the activity. Clicks on send, share and back all go to one onViewClicked handler. The three
 * clicked views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.peldavia.book.activity.detail;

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
import com.peldavia.book.widget.XHLoadingView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity target;

    /**
     * Clickable views are kept here only so unbind can clear their listeners; back has no field on
     * the activity, so this is its only reference.
     */
    private View view7f0900ce;
    private View view7f0900d8;
    private View view7f09010f;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        // Uses the window's decor view as the search root, so every id must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEditText'", EditText.class);
        // findRequiredView throws if the id is absent, so a layout missing any of these views
        // fails at binding time.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
        view7f0900ce = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
        view7f0900d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_layout_comment = Utils.findRequiredViewAsType(source, R.id.ll_layout_comment, "field 'll_layout_comment'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f09010f = view;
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
        ArticleDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.send = null;
        target.share = null;
        target.ll_layout_comment = null;
        target.mLoadingView = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the activity.
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
        view7f0900d8.setOnClickListener(null);
        view7f0900d8 = null;
        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
    }
}
