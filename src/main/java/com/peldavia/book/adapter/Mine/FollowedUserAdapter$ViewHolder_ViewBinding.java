/*
 * Fills the seven view fields of a followed-user row holder from its row view by resource id and
 * clears them on unbind. The constructor performs every lookup, so a layout missing an id, or
 * holding a view of another type, fails when the holder is created rather than later during
 * binding. After unbind the holder reference is gone, and a repeated unbind throws an
 * IllegalStateException.
 */
package com.peldavia.book.adapter.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class FollowedUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FollowedUserAdapter.ViewHolder target;

    @UiThread
    public FollowedUserAdapter$ViewHolder_ViewBinding(FollowedUserAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
        target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
        target.ivlevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivlevel'", ImageView.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        // The field rlHead takes the layout with id rlHead, which the adapter uses as the tap
        // target for opening a user's page.
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowedUserAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvIntro = null;
        target.ivIsVip = null;
        target.ivlevel = null;
        target.mTvFollow = null;
        target.rlHead = null;
    }
}
