/*
 * Connects a BookdiscussActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields, and it sends clicks on the write-discussion row and on the
 * back control to the activity's onClick. unbind undoes all of this and may run only once for each
 * binding.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class BookdiscussActivity_ViewBinding implements Unbinder {
  private BookdiscussActivity target;

  private View view2131296307;

  private View view2131296348;

  @UiThread
  public BookdiscussActivity_ViewBinding(BookdiscussActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set; a
    // required id that cannot be found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookdiscussActivity_ViewBinding(final BookdiscussActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'rightTxt'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast, and also kept here
    // so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_write_discuss, "field 'writeDiscuss' and method 'onClick'");
    target.writeDiscuss = Utils.castView(view, R.id.ll_write_discuss, "field 'writeDiscuss'", LinearLayout.class);
    view2131296307 = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no activity field, so the stored view is the only handle unbind has for removing
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296348 = view;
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
    BookdiscussActivity target = this.target;
    // A null target means unbind already ran, and a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightTxt = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.rightImg = null;
    target.writeDiscuss = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
