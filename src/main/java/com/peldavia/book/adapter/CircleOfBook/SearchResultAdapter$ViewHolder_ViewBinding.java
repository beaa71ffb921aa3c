/*
 * Fills each view field of a search-result row holder by looking up its resource id in the row
 * view, and clears those fields again on unbind. The constructor does every lookup at once, so a
 * layout missing any of the six ids, or holding one of the wrong widget type, fails right there
 * rather than at first use. unbind may run once per binding: it drops the holder reference first,
 * so a second call throws.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class SearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchResultAdapter.ViewHolder target;

    @UiThread
    public SearchResultAdapter$ViewHolder_ViewBinding(SearchResultAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cover = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'cover'", ImageView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        // The holder field named type receives the view with id author.
        target.type = Utils.findRequiredViewAsType(source, R.id.author, "field 'type'", TextView.class);
        target.tv_category = Utils.findRequiredViewAsType(source, R.id.bookcase_tv_category, "field 'tv_category'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", CheckBox.class);
        target.llad = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llad'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.bookName = null;
        target.type = null;
        target.tv_category = null;
        target.tvAdd = null;
        target.llad = null;
    }
}
