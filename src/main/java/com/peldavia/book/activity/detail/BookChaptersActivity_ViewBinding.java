/*
 * Binds BookChaptersActivity's title, list, back button and sort icon with ButterKnife. Clicks on
 * the back button and the sort icon both go to the activity's single onClick, which switches on
 * the view id. Both clicked views are kept so unbind can detach their listeners. unbind clears the
 * activity's fields and throws if it is called again.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class BookChaptersActivity_ViewBinding implements Unbinder {
    private BookChaptersActivity target;

    private View view7f0902c5;
    private View view7f0902c8;

    @UiThread
    public BookChaptersActivity_ViewBinding(BookChaptersActivity target) {
        // Searches the decor view, so the ids must be inside the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookChaptersActivity_ViewBinding(final BookChaptersActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Each clickable view is looked up once, then cast for the field and given a listener; a
        // missing id or a wrong view type throws here.
        view = Utils.findRequiredView(source, R.id.right_img, "field 'right_img' and method 'onClick'");
        target.right_img = Utils.castView(view, R.id.right_img, "field 'right_img'", ImageView.class);
        view7f0902c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view7f0902c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookChaptersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.right_img = null;
        target.back = null;
        target.listView = null;

        // Only these two views were given listeners, so only they are detached; title and listView
        // are just set to null above.
        view7f0902c5.setOnClickListener(null);
        view7f0902c5 = null;
        view7f0902c8.setOnClickListener(null);
        view7f0902c8 = null;
    }
}
