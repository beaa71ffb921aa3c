/*
 * Binds MyBookCircleActivity's view fields to views found by id in its layout, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor does the lookups, and unbind sets every bound field back to null.
 */
package com.peldavia.book.activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyBookCircleActivity_ViewBinding implements Unbinder {
  private MyBookCircleActivity target;

  @UiThread
  public MyBookCircleActivity_ViewBinding(MyBookCircleActivity target) {
    // Searching from the decor view covers all the content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookCircleActivity_ViewBinding(MyBookCircleActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the lookup throw,
    // naming the quoted field in the message, instead of leaving the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mLevel'", ImageView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    target.mFollowNum = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'mFollowNum'", TextView.class);
    target.mFollowedNum = Utils.findRequiredViewAsType(source, R.id.followed_num, "field 'mFollowedNum'", TextView.class);
    target.mArticleLikeNum = Utils.findRequiredViewAsType(source, R.id.article_like_num, "field 'mArticleLikeNum'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.read_time, "field 'readTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookCircleActivity target = this.target;
    // target is cleared first, so a second unbind fails with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.toolbar = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.mLevel = null;
    target.ivIsVip = null;
    target.mIntro = null;
    target.mFollowNum = null;
    target.mFollowedNum = null;
    target.mArticleLikeNum = null;
    target.tvFollow = null;
    target.readTime = null;
  }
}
