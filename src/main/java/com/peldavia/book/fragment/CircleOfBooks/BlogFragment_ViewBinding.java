/*
 * Fills BlogFragment's eight view fields from an inflated layout and clears them again. The
 * constructor looks up each view by ID and casts it, which fails at once if the layout lacks an ID
 * or holds the wrong view type. unbind nulls the same eight fields and can succeed only once.
 */
package com.peldavia.book.fragment.CircleOfBooks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldavia.book.R;

public class BlogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private BlogFragment target;

  @UiThread
  public BlogFragment_ViewBinding(BlogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the ID is missing or the view
    // has another type. A layout change therefore fails here instead of as a later null field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPagerBanner = Utils.findRequiredViewAsType(source, R.id.viewPagerBanner, "field 'mViewPagerBanner'", ViewPager.class);
    target.ivFollowed = Utils.findRequiredViewAsType(source, R.id.ivFollowed, "field 'ivFollowed'", ImageView.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.contact_fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRelativeLayout'", RelativeLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind call throws instead
    // of running again.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mViewPagerBanner = null;
    target.ivFollowed = null;
    target.mFloatingActionButton = null;
    target.mRelativeLayout = null;
    target.rg = null;
  }
}
