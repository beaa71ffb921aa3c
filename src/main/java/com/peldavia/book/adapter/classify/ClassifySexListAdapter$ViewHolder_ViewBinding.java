/*
 * Implements ButterKnife's Unbinder for ClassifySexListAdapter.ViewHolder. The constructor assigns
 * each holder field from its layout id in source, and unbind sets the same fields back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or its view is not of the given class,
 * and the message names the field.
 */
package com.peldavia.book.adapter.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class ClassifySexListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClassifySexListAdapter.ViewHolder target;

    @UiThread
    public ClassifySexListAdapter$ViewHolder_ViewBinding(ClassifySexListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mCover'", ImageView.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
        target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
        target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroduction'", TextView.class);
        // Fills the holder's own LinearLayout field named itemView, which hides the inherited
        // RecyclerView.ViewHolder field of the same name.
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifySexListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the holder.
        this.target = null;

        target.mCover = null;
        target.mPosition = null;
        target.mNickName = null;
        target.mState = null;
        target.mCategory = null;
        target.mAuthor = null;
        target.mIntroduction = null;
        target.itemView = null;
    }
}
