/*
 * Finds the tab layout and pager of a ClassifySexFragment in its inflated view and routes clicks
 * on the search icon to its onViewClicked. The clicked view is kept so unbind can detach the
 * listener. unbind clears every reference and throws if called a second time.
 */
package com.peldavia.book.fragment.Classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldavia.book.R;

public class ClassifySexFragment_ViewBinding implements Unbinder {
    private ClassifySexFragment target;

    private View ivRightView;

    @UiThread
    public ClassifySexFragment_ViewBinding(final ClassifySexFragment target, View view) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout_classify, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

        View rightView = Utils.findRequiredView(view, R.id.iv_right, "method 'onViewClicked'");
        this.ivRightView = rightView;
        // The debouncing listener ignores a click that follows another before the next frame, so a
        // quick double tap opens the search screen once.
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifySexFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            // Removing the listener drops the view's reference to the fragment.
            this.ivRightView.setOnClickListener(null);
            this.ivRightView = null;
        }
    }
}
