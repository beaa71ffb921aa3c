/*
 * Binds MainActivity's views from a root view into its fields and connects two clickable views to
 * its bottomButton method, then undoes all of it in unbind. The constructor looks up each required
 * id and casts the view to the field's type. The two clicked views are also kept in this object so
 * unbind can detach their listeners. unbind works once after construction; a second call finds
 * target null and throws.
 */
package com.peldavia.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; null marks the bindings as already released.
   */
  private MainActivity target;

  private View view2131886890;

  private View view2131886891;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.mainviewdown = Utils.findRequiredViewAsType(source, R.id.main_view_down, "field 'mainviewdown'", RadioGroup.class);
    target.DelLayout = Utils.findRequiredViewAsType(source, R.id.Del_Layout, "field 'DelLayout'", LinearLayout.class);
    // sel_Btn is looked up once as a plain View so the same instance both fills selBtn and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.sel_Btn, "field 'selBtn' and method 'bottomButton'");
    target.selBtn = Utils.castView(view, R.id.sel_Btn, "field 'selBtn'", Button.class);
    view2131886890 = view;
    // Clicks reach doClick through DebouncingOnClickListener, and both buttons route into the same
    // bottomButton handler, which gets the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomButton(p0);
      }
    });
    target.mRbBookcase = Utils.findRequiredViewAsType(source, R.id.rb_bookcase, "field 'mRbBookcase'", RadioButton.class);
    target.mRbSearch = Utils.findRequiredViewAsType(source, R.id.rb_search, "field 'mRbSearch'", RadioButton.class);
    target.mRbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'mRbMiddle'", RadioButton.class);
    target.mRbClassify = Utils.findRequiredViewAsType(source, R.id.rb_classify, "field 'mRbClassify'", RadioButton.class);
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'mRadioButton'", RadioButton.class);
    target.mainLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_linearLayout, "field 'mainLinearLayout'", LinearLayout.class);
    // Del_Btn only gets a click listener; no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.Del_Btn, "method 'bottomButton'");
    view2131886891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is read into a local and the field nulled first, so a repeat call fails at once
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.login = null;
    target.mainviewdown = null;
    target.DelLayout = null;
    target.selBtn = null;
    target.mRbBookcase = null;
    target.mRbSearch = null;
    target.mRbMiddle = null;
    target.mRbClassify = null;
    target.mRadioButton = null;
    target.mainLinearLayout = null;

    // The anonymous listeners capture the activity, so removing them from the kept views drops
    // those references.
    view2131886890.setOnClickListener(null);
    view2131886890 = null;
    view2131886891.setOnClickListener(null);
    view2131886891 = null;
  }
}
