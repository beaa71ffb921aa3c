package com.peldavia.book.fragment.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the @BindView fields and @OnClick handlers of MyInfoFragment; unbind() clears them.
 */
public class MyInfoFragment_ViewBinding implements Unbinder {
  private MyInfoFragment target;

  private View viewUserLl;
  private View viewLlFollowUser;
  private View viewLlFollowedUser;
  private View viewLlGetZan;
  private View viewLlBookcase;
  private View viewLlGrade;
  private View viewLlTicket;
  private View viewLlInvite;
  private View viewLlChangePsd;
  private View viewLlFeedbackCenter;
  private View viewLlMyBookCircle;
  private View viewLlMyBookList;
  private View viewLlMyArticle;
  private View viewLlDownloadCenter;
  private View viewZuanshi;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.tvVipKind = Utils.findRequiredViewAsType(source, R.id.vip_kind, "field 'tvVipKind'", TextView.class);
    target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.followed = Utils.findRequiredViewAsType(source, R.id.followed, "field 'followed'", TextView.class);
    target.Zan = Utils.findRequiredViewAsType(source, R.id.get_zan, "field 'Zan'", TextView.class);
    target.bookcase = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'bookcase'", TextView.class);
    target.swipe_my_info = Utils.findRequiredViewAsType(source, R.id.swipe_my_info, "field 'swipe_my_info'", SwipeRefreshLayout.class);
    target.scroll_my_info = Utils.findRequiredViewAsType(source, R.id.scroll_my_info, "field 'scroll_my_info'", ScrollView.class);
    target.mIvIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'mIvIsVip'", ImageView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userLl, "method 'onClick'");
    viewUserLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow_user, "method 'onClick'");
    viewLlFollowUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_followed_user, "method 'onClick'");
    viewLlFollowedUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_zan, "method 'onClick'");
    viewLlGetZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bookcase, "method 'onClick'");
    viewLlBookcase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'onClick'");
    viewLlGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onClick'");
    viewLlTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_psd, "method 'onClick'");
    viewLlChangePsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback_center, "method 'onClick'");
    viewLlFeedbackCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_book_circle, "method 'onClick'");
    viewLlMyBookCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_book_list, "method 'onClick'");
    viewLlMyBookList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_article, "method 'onClick'");
    viewLlMyArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_center, "method 'onClick'");
    viewLlDownloadCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zuanshi, "method 'onClick'");
    viewZuanshi = view;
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
    MyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.login = null;
    target.introduction = null;
    target.tvVipKind = null;
    target.tvLimitDate = null;
    target.fans = null;
    target.followed = null;
    target.Zan = null;
    target.bookcase = null;
    target.swipe_my_info = null;
    target.scroll_my_info = null;
    target.mIvIsVip = null;
    target.mIvLevel = null;

    viewUserLl.setOnClickListener(null);
    viewUserLl = null;
    viewLlFollowUser.setOnClickListener(null);
    viewLlFollowUser = null;
    viewLlFollowedUser.setOnClickListener(null);
    viewLlFollowedUser = null;
    viewLlGetZan.setOnClickListener(null);
    viewLlGetZan = null;
    viewLlBookcase.setOnClickListener(null);
    viewLlBookcase = null;
    viewLlGrade.setOnClickListener(null);
    viewLlGrade = null;
    viewLlTicket.setOnClickListener(null);
    viewLlTicket = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewLlChangePsd.setOnClickListener(null);
    viewLlChangePsd = null;
    viewLlFeedbackCenter.setOnClickListener(null);
    viewLlFeedbackCenter = null;
    viewLlMyBookCircle.setOnClickListener(null);
    viewLlMyBookCircle = null;
    viewLlMyBookList.setOnClickListener(null);
    viewLlMyBookList = null;
    viewLlMyArticle.setOnClickListener(null);
    viewLlMyArticle = null;
    viewLlDownloadCenter.setOnClickListener(null);
    viewLlDownloadCenter = null;
    viewZuanshi.setOnClickListener(null);
    viewZuanshi = null;
  }
}
