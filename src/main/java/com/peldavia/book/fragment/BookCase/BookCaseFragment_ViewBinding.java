/*
 * Attaches BookCaseFragment's views and click handlers from an inflated view tree, and removes
 * that wiring again in unbind. The constructor finds each view by id in source, casts and stores
 * the ones the fragment keeps as fields, and attaches debounced click listeners. Those listeners
 * forward to the fragment's onClick(View), or to onViewClicked() for frame_normal. Every view that
 * gets a listener is also kept in a field here, so unbind can detach it after the fragment's
 * fields are cleared. unbind works once; a second call throws.
 */
package com.peldavia.book.fragment.BookCase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.assistne.icondottextview.IconDotTextView;
import com.flyco.tablayout.SegmentTabLayout;
import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookCaseFragment_ViewBinding implements Unbinder {
  private BookCaseFragment target;

  /**
   * Each view7f… field holds a view that was given a click listener, so unbind can remove it.
   * history, Fab and frame_normal are held only here and never stored on the fragment.
   */
  private View view7f0800c0;

  private View view7f0800c5;

  private View view7f080134;

  private View view7f0803e3;

  private View view7f080415;

  private View view7f080416;

  @UiThread
  public BookCaseFragment_ViewBinding(final BookCaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.top_img, "field 'topImg' and method 'onClick'");
    target.topImg = Utils.castView(view, R.id.top_img, "field 'topImg'", IconDotTextView.class);
    view7f080415 = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so rapid double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, so it gets no listener and has no view7f… field.
    target.topImgBottom = Utils.findRequiredViewAsType(source, R.id.top_img_bottom, "field 'topImgBottom'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.top_right_txt, "field 'topRightTxt' and method 'onClick'");
    target.topRightTxt = Utils.castView(view, R.id.top_right_txt, "field 'topRightTxt'", TextView.class);
    view7f080416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_img, "field 'topRightImg' and method 'onClick'");
    target.topRightImg = Utils.castView(view, R.id.top_right_img, "field 'topRightImg'", ImageView.class);
    view7f0803e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.getTopRightImg = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'getTopRightImg'", IconDotTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.ass = Utils.findRequiredViewAsType(source, R.id.ass, "field 'ass'", ImageView.class);
    // Bound for its click only, so the fragment gets no field for it, only the onClick callback.
    view = Utils.findRequiredView(source, R.id.history, "method 'onClick'");
    view7f0800c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Fab, "method 'onClick'");
    view7f080134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_normal, "method 'onViewClicked'");
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on here, unlike the
        // other listeners.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseFragment target = this.target;
    // target doubles as the bound flag, so a second unbind fails fast instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.topImgBottom = null;
    target.topRightTxt = null;
    target.topRightImg = null;
    target.getTopRightImg = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ass = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from holding
    // it after unbind.
    view7f080415.setOnClickListener(null);
    view7f080415 = null;
    view7f080416.setOnClickListener(null);
    view7f080416 = null;
    view7f0803e3.setOnClickListener(null);
    view7f0803e3 = null;
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
  }
}
