/*
 * Binds BookTicketActivity's back, title, ticket-count and list fields to views under a root view,
 * and forwards back clicks to onClick. The one-argument constructor starts lookups at the window's
 * decor view. Each required lookup throws, naming the field, when the id is missing or the view
 * has another type. unbind nulls the fields and the back listener and throws if called a second
 * time.
 */
package com.peldavia.book.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;

public class BookTicketActivity_ViewBinding implements Unbinder {
    private BookTicketActivity target;

    /**
     * Held only so unbind can remove the back view's click listener.
     */
    private View view2131886374;

    @UiThread
    public BookTicketActivity_ViewBinding(BookTicketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookTicketActivity_ViewBinding(final BookTicketActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131886374 = view;
        // Debounced so rapid repeat taps on back reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ticketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookTicketActivity target = this.target;
        // Clearing target before the views means a second unbind fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.ticketNum = null;
        target.xRecyclerView = null;

        view2131886374.setOnClickListener(null);
        view2131886374 = null;
    }
}
