/*
 * Implements ButterKnife's Unbinder for ArticleCommentAdapter.ChildViewHolder, the reply row. The
 * constructor fills the avatar, nickname, at-nickname, comment and time fields from their ids in
 * source, and Utils.findRequiredViewAsType throws if an id is missing or has the wrong class.
 * unbind clears those fields and drops the holder reference.
 */
package com.peldavia.book.adapter.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleCommentAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private ArticleCommentAdapter.ChildViewHolder target;

    @UiThread
    public ArticleCommentAdapter$ChildViewHolder_ViewBinding(ArticleCommentAdapter.ChildViewHolder target, View source) {
        this.target = target;

        // The avatar must be a CircleImageView in the reply layout.
        target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.atNickName = Utils.findRequiredViewAsType(source, R.id.atNickName, "field 'atNickName'", TextView.class);
        target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
        target.timeDate = Utils.findRequiredViewAsType(source, R.id.time_date, "field 'timeDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleCommentAdapter.ChildViewHolder target = this.target;
        // Because target is nulled on the first call, any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the holder fields so they no longer refer to views of the released layout.
        target.discussImg = null;
        target.nickname = null;
        target.atNickName = null;
        target.discussComment = null;
        target.timeDate = null;
    }
}
