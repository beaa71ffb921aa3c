/*
 * Binds the views of a BookDetailActivity layout into the activity's fields and sends clicks on
 * nine of them to the activity's single onClick(View). unbind undoes both steps. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it on the
 * target. Clickable views are also kept in private fields here, so unbind can still detach their
 * listeners after the activity's fields are cleared. Construct this only after the layout is
 * inflated. Call unbind at most once, because the target field doubles as the "still bound" flag.
 */
package com.peldavia.book.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.utils.MyScrollView;
import com.peldavia.book.view.GridViewInScrollView;
import com.peldavia.book.widget.XHLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity plus one reference per view that got a click listener; the nine view
 * fields exist only so unbind can remove those listeners.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to detect a second call.
   */
  private BookDetailActivity target;

  private View readView;

  private View backView;

  private View robSofaView;

  private View shareView;

  private View moreDiscussView;

  private View txtLongView;

  private View moreChaptersView;

  private View back2View;

  private View llFollowedUserView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // With no explicit root, the search starts at the window's decor view, so any id in the
    // activity's whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view, so the raw View can be kept for unbind as
    // well as cast for the activity field.
    View view;
    // If the id is missing from the root, or the view is not of the requested class, the lookup
    // throws and the quoted description names the field in the error; construction then fails
    // part-way.
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.backGronud = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'backGronud'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.bookState = Utils.findRequiredViewAsType(source, R.id.book_state, "field 'bookState'", TextView.class);
    target.chapters = Utils.findRequiredViewAsType(source, R.id.chapters, "field 'chapters'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.updateTime, "field 'updateTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", GridViewInScrollView.class);
    target.writeDiscuss = Utils.findRequiredViewAsType(source, R.id.write_discuss, "field 'writeDiscuss'", Button.class);
    // Clickable views are fetched untyped first, because the same View object is stored below for
    // unbind and gets the listener, while the cast copy goes to the activity field.
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'onClick'");
    target.read = Utils.castView(view, R.id.read, "field 'read'", Button.class);
    readView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same activity method, which must tell the views apart by
        // the id of the view passed in.
        target.onClick(p0);
      }
    });
    target.addCase = Utils.findRequiredViewAsType(source, R.id.add_case, "field 'addCase'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hotDis = Utils.findRequiredViewAsType(source, R.id.hot_dis, "field 'hotDis'", RadioButton.class);
    target.timeDis = Utils.findRequiredViewAsType(source, R.id.time_dis, "field 'timeDis'", RadioButton.class);
    target.rgDis = Utils.findRequiredViewAsType(source, R.id.rg_dis, "field 'rgDis'", RadioGroup.class);
    target.all_ticket = Utils.findRequiredViewAsType(source, R.id.all_ticket, "field 'all_ticket'", TextView.class);
    target.favNum = Utils.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.readNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'readNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rob_sofa, "field 'robSofa' and method 'onClick'");
    target.robSofa = Utils.castView(view, R.id.rob_sofa, "field 'robSofa'", TextView.class);
    robSofaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearSofa = Utils.findRequiredViewAsType(source, R.id.linear_sofa, "field 'linearSofa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtDown = Utils.findRequiredViewAsType(source, R.id.txt_down, "field 'txtDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_discuss, "field 'moreDiscuss' and method 'onClick'");
    target.moreDiscuss = Utils.castView(view, R.id.more_discuss, "field 'moreDiscuss'", LinearLayout.class);
    moreDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two separate loading views are bound from two different ids; both must exist in the layout
    // or binding fails.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
    target.mLoadingViewT = Utils.findRequiredViewAsType(source, R.id.lv_loading_t, "field 'mLoadingViewT'", XHLoadingView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'mNestedScrollView'", MyScrollView.class);
    target.XRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'XRecyclerView'", XRecyclerView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right_out, "field 'rlRight'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLinearLayout2'", LinearLayout.class);
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'mTvSec'", TextView.class);
    target.mTvFir = Utils.findRequiredViewAsType(source, R.id.tv_fir, "field 'mTvFir'", TextView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", CircleImageView.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", CircleImageView.class);
    target.mThird = Utils.findRequiredViewAsType(source, R.id.third, "field 'mThird'", CircleImageView.class);
    target.mTvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'mTvThird'", TextView.class);
    target.mFlSecond = Utils.findRequiredViewAsType(source, R.id.fl_second, "field 'mFlSecond'", FrameLayout.class);
    target.mFlFirst = Utils.findRequiredViewAsType(source, R.id.fl_first, "field 'mFlFirst'", FrameLayout.class);
    target.mFlThird = Utils.findRequiredViewAsType(source, R.id.fl_third, "field 'mFlThird'", FrameLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.downNum = Utils.findRequiredViewAsType(source, R.id.down_num, "field 'downNum'", TextView.class);
    target.tvlongIntro = Utils.findRequiredViewAsType(source, R.id.tvlongIntro, "field 'tvlongIntro'", TextView.class);
    target.llElite = Utils.findRequiredViewAsType(source, R.id.ll_elite, "field 'llElite'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // This view and the three after it have no field on the activity; they are looked up only to
    // receive a click listener, and the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.txt_long, "method 'onClick'");
    txtLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_chapters, "method 'onClick'");
    moreChaptersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back2, "method 'onClick'");
    back2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_followed_user, "method 'onClick'");
    llFollowedUserView = view;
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
    BookDetailActivity target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as unbound even if a later line throws.
    this.target = null;

    // After unbind, activity code that reads any of these fields gets null and must not touch the
    // views.
    target.bookCover = null;
    target.backGronud = null;
    target.bookName = null;
    target.score = null;
    target.writer = null;
    target.bookType = null;
    target.bookState = null;
    target.chapters = null;
    target.updateTime = null;
    target.recyclerView = null;
    target.writeDiscuss = null;
    target.read = null;
    target.addCase = null;
    target.back = null;
    target.hotDis = null;
    target.timeDis = null;
    target.rgDis = null;
    target.all_ticket = null;
    target.favNum = null;
    target.readNum = null;
    target.robSofa = null;
    target.linearSofa = null;
    target.share = null;
    target.txtDown = null;
    target.moreDiscuss = null;
    target.mLoadingView = null;
    target.mLoadingViewT = null;
    target.mNestedScrollView = null;
    target.XRecyclerView = null;
    target.rlRight = null;
    target.mDrawerLayout = null;
    target.mLinearLayout2 = null;
    target.mTvSec = null;
    target.mTvFir = null;
    target.mFirst = null;
    target.mSecond = null;
    target.mThird = null;
    target.mTvThird = null;
    target.mFlSecond = null;
    target.mFlFirst = null;
    target.mFlThird = null;
    target.llTop = null;
    target.downNum = null;
    target.tvlongIntro = null;
    target.llElite = null;
    target.viewPager = null;

    // Each anonymous listener holds the activity through the captured target, so clearing the
    // listeners cuts the link from the views back to the activity.
    readView.setOnClickListener(null);
    readView = null;
    backView.setOnClickListener(null);
    backView = null;
    robSofaView.setOnClickListener(null);
    robSofaView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreDiscussView.setOnClickListener(null);
    moreDiscussView = null;
    txtLongView.setOnClickListener(null);
    txtLongView = null;
    moreChaptersView.setOnClickListener(null);
    moreChaptersView = null;
    back2View.setOnClickListener(null);
    back2View = null;
    llFollowedUserView.setOnClickListener(null);
    llFollowedUserView = null;
  }
}
