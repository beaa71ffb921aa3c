/*
 * Implements ButterKnife's Unbinder for ArticleCommentAdapter.GroupViewHolder, the top-level
 * comment row. The constructor fills the avatar, writer, vip badge, level badge, comment and time
 * fields from their ids in source, and unbind clears them. Utils.findRequiredViewAsType throws,
 * naming the field, when an id is missing or its view is of another class.
 */
package com.peldavia.book.adapter.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleCommentAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private ArticleCommentAdapter.GroupViewHolder target;

    @UiThread
    public ArticleCommentAdapter$GroupViewHolder_ViewBinding(ArticleCommentAdapter.GroupViewHolder target, View source) {
        this.target = target;

        target.discussImg = Utils.findRequiredViewAsType(source, R.id.discuss_img, "field 'discussImg'", CircleImageView.class);
        target.discussWriter = Utils.findRequiredViewAsType(source, R.id.discuss_writer, "field 'discussWriter'", TextView.class);
        // Both badges are plain ImageViews; the adapter sets one by image resource and the other
        // by background.
        target.ivIsvip = Utils.findRequiredViewAsType(source, R.id.iv_isvip, "field 'ivIsvip'", ImageView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.mLevel, "field 'mLevel'", ImageView.class);
        target.discussComment = Utils.findRequiredViewAsType(source, R.id.discuss_comment, "field 'discussComment'", TextView.class);
        target.timeDate = Utils.findRequiredViewAsType(source, R.id.time_date, "field 'timeDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleCommentAdapter.GroupViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.discussImg = null;
        target.discussWriter = null;
        target.ivIsvip = null;
        target.mLevel = null;
        target.discussComment = null;
        target.timeDate = null;
    }
}
