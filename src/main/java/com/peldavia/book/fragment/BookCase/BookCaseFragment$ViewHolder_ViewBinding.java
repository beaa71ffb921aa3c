/*
 * Connects a BookCaseFragment.ViewHolder to the views of an inflated layout. The constructor looks
 * up each required view under source, stores six of them in the holder's fields, and gives eight
 * of them a debouncing click listener that forwards to the holder's single onClick. Each view with
 * a listener is also kept in a private field so that unbind can detach it later. The binding can
 * be cleared only once: unbind clears target at its end, so a second call throws
 * IllegalStateException.
 */
package com.peldavia.book.fragment.BookCase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.assistne.icondottextview.IconDotTextView;
import com.peldavia.book.R;

public class BookCaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the holder's fields; a null value marks the bindings as already
   * cleared.
   */
  private BookCaseFragment.ViewHolder target;

  private View view2131886830;

  private View view2131886832;

  private View view2131886834;

  private View view2131886829;

  private View view2131886837;

  private View view2131886835;

  private View view2131886836;

  private View view2131886838;

  @UiThread
  public BookCaseFragment$ViewHolder_ViewBinding(final BookCaseFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception Butterknife throws when source has no
    // view with this id, so a layout missing any of these views fails here rather than on first
    // click.
    view = Utils.findRequiredView(source, R.id.tv_show_mode, "field 'tvShowMode' and method 'onClick'");
    target.tvShowMode = Utils.castView(view, R.id.tv_show_mode, "field 'tvShowMode'", LinearLayout.class);
    view2131886830 = view;
    // Butterknife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap cannot run target.onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", RelativeLayout.class);
    view2131886832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", LinearLayout.class);
    view2131886834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi' and method 'onClick'");
    target.tvWifi = Utils.castView(view, R.id.tv_wifi, "field 'tvWifi'", LinearLayout.class);
    view2131886829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get fields but no listener, so unbind only nulls their fields and has no
    // listener to remove.
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.dotFeedback = Utils.findRequiredViewAsType(source, R.id.dot_feedback, "field 'dotFeedback'", IconDotTextView.class);
    // From here on the views get a listener but no holder field; the local variable and the
    // private field are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.tv_local, "method 'onClick'");
    view2131886837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_S_T, "method 'onClick'");
    view2131886835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view2131886836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    view2131886838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the field clearing below use the same reference that
    // is dropped at the end.
    BookCaseFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShowMode = null;
    target.tvEdit = null;
    target.tvManager = null;
    target.tvWifi = null;
    target.tvMode = null;
    target.dotFeedback = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; dropping the field alone would leave the holder reachable from the view.
    view2131886830.setOnClickListener(null);
    view2131886830 = null;
    view2131886832.setOnClickListener(null);
    view2131886832 = null;
    view2131886834.setOnClickListener(null);
    view2131886834 = null;
    view2131886829.setOnClickListener(null);
    view2131886829 = null;
    view2131886837.setOnClickListener(null);
    view2131886837 = null;
    view2131886835.setOnClickListener(null);
    view2131886835 = null;
    view2131886836.setOnClickListener(null);
    view2131886836 = null;
    view2131886838.setOnClickListener(null);
    view2131886838 = null;

    this.target = null;
  }
}
