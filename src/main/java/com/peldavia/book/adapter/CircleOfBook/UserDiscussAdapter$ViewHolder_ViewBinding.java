/*
 * Fills the six view fields of a discussion-row holder from its row view by resource id and clears
 * them on unbind. All lookups happen in the constructor, so a missing id or a widget of the wrong
 * type fails when the row holder is created. A second unbind throws, because the first one drops
 * the holder reference.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class UserDiscussAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserDiscussAdapter.ViewHolder target;

    @UiThread
    public UserDiscussAdapter$ViewHolder_ViewBinding(UserDiscussAdapter.ViewHolder target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The field named title receives the view with id nick_name, which the adapter fills with
        // the book name.
        target.title = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'title'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDiscussAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.title = null;
        target.comment = null;
        target.like = null;
        target.cover = null;
        target.introduction = null;
    }
}
