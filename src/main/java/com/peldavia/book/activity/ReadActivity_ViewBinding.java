/*
 * Binds sixty-three fields of ReadActivity to views in its layout by resource id, and clears them
 * again on unbind. The constructor looks up each view once and writes it straight into the
 * activity's field, so those fields must be reachable from this package and declared with
 * compatible types. Unlike LoadActivity_ViewBinding, it attaches no listeners, so clearing fields
 * is all that unbind undoes.
 */
package com.peldavia.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.gms.ads.AdView;
import com.peldavia.book.R;
import com.peldavia.book.widget.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell whether clearing has already
     * happened.
     */
    private ReadActivity target;

    /**
     * Looks views up under the window's decor view, so the activity's content view must already be
     * set, or the first required lookup throws.
     */
    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains the whole layout; with a smaller subtree, lookups for
     * ids outside it throw.
     */
    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException both when an id is absent and when
        // the view cannot be cast to the given class; the quoted field name is only used in that
        // message. A failure partway leaves earlier fields set and later ones untouched.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.firsRead = Utils.findRequiredViewAsType(source, R.id.firsRead, "field 'firsRead'", ImageView.class);
        target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
        target.ErrorLl = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'ErrorLl'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.menuAD = Utils.findRequiredViewAsType(source, R.id.menuAD, "field 'menuAD'", TextView.class);
        target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_original_web_site, "field 'mLlWeb'", LinearLayout.class);
        target.mTvOriginalWebSite = Utils.findRequiredViewAsType(source, R.id.tv_original_web_site, "field 'mTvOriginalWebSite'", TextView.class);
        // mPvPage is looked up as the app's own PageView, so the view at read_pv_page must be that
        // class or a subclass.
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
        // The field named floatingActionsMenu is cast to TextView; the class argument decides the
        // cast, not the field name.
        target.floatingActionsMenu = Utils.findRequiredViewAsType(source, R.id.bottom_bar_action_button, "field 'floatingActionsMenu'", TextView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
        target.seekbar_parent = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress_parent, "field 'seekbar_parent'", RelativeLayout.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
        // Field and id names differ here and below, as with mTvBrief to read_tv_read and tvdown to
        // tv_download_all; only the id decides which view is bound.
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.read_tv_read, "field 'mTvBrief'", TextView.class);
        target.tvdown = Utils.findRequiredViewAsType(source, R.id.tv_download_all, "field 'tvdown'", TextView.class);
        target.tvDownLeave = Utils.findRequiredViewAsType(source, R.id.tv_download_leave, "field 'tvDownLeave'", TextView.class);
        target.mTvNight = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNight'", TextView.class);
        target.mRlDownloadProgress = Utils.findRequiredViewAsType(source, R.id.rlDownloadProgress, "field 'mRlDownloadProgress'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbDownloadProgress, "field 'mProgressBar'", ProgressBar.class);
        target.mTvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'", TextView.class);
        target.mRlRead = Utils.findRequiredViewAsType(source, R.id.readLinear, "field 'mRlRead'", RelativeLayout.class);
        target.mLlRead = Utils.findRequiredViewAsType(source, R.id.readLinear2, "field 'mLlRead'", LinearLayout.class);
        // mTvReadPause is cast to CheckBox, so its declared type in the activity must be CheckBox
        // or a supertype.
        target.mTvReadPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'mTvReadPause'", CheckBox.class);
        target.mTvReadSpeedLow = Utils.findRequiredViewAsType(source, R.id.tv_speed_low, "field 'mTvReadSpeedLow'", TextView.class);
        target.mTvReadSpeedFast = Utils.findRequiredViewAsType(source, R.id.tv_speed_fast, "field 'mTvReadSpeedFast'", TextView.class);
        target.mSkReadSpeed = Utils.findRequiredViewAsType(source, R.id.skbReadSpeed, "field 'mSkReadSpeed'", SeekBar.class);
        target.mTvExitRead = Utils.findRequiredViewAsType(source, R.id.esc_read, "field 'mTvExitRead'", TextView.class);
        // mTvReadNext takes id tv_down and mTvReadLast takes tv_up; renaming either id in the
        // layout needs the matching reference here changed too.
        target.mTvReadNext = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'mTvReadNext'", TextView.class);
        target.mTvReadLast = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvReadLast'", TextView.class);
        // The RadioGroup and each RadioButton are bound as separate fields; nothing in this
        // binding ties a button to its group.
        target.mRgReadVoiceType = Utils.findRequiredViewAsType(source, R.id.read_voice_type, "field 'mRgReadVoiceType'", RadioGroup.class);
        target.mRbReadMale = Utils.findRequiredViewAsType(source, R.id.read_male, "field 'mRbReadMale'", RadioButton.class);
        target.mRbReadFemale = Utils.findRequiredViewAsType(source, R.id.read_female, "field 'mRbReadFemale'", RadioButton.class);
        target.mRbReadFemaleYaYa = Utils.findRequiredViewAsType(source, R.id.read_female_yaya, "field 'mRbReadFemaleYaYa'", RadioButton.class);
        target.mRbReadMaleXiaoyao = Utils.findRequiredViewAsType(source, R.id.read_male_xiaoyao, "field 'mRbReadMaleXiaoyao'", RadioButton.class);
        // mRadioButton1 to mRadioButton4 take rbTime1 to rbTime4 in order, alongside their own
        // group field rgTime.
        target.rgTime = Utils.findRequiredViewAsType(source, R.id.rgTime, "field 'rgTime'", RadioGroup.class);
        target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.rbTime1, "field 'mRadioButton1'", RadioButton.class);
        target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.rbTime2, "field 'mRadioButton2'", RadioButton.class);
        target.mRadioButton3 = Utils.findRequiredViewAsType(source, R.id.rbTime3, "field 'mRadioButton3'", RadioButton.class);
        target.mRadioButton4 = Utils.findRequiredViewAsType(source, R.id.rbTime4, "field 'mRadioButton4'", RadioButton.class);
        target.mRlAutoReadLinear2 = Utils.findRequiredViewAsType(source, R.id.AutoReadLinear2, "field 'mRlAutoReadLinear2'", LinearLayout.class);
        target.mTvAutoSpeedMinus = Utils.findRequiredViewAsType(source, R.id.auto_speed_minus, "field 'mTvAutoSpeedMinus'", TextView.class);
        target.mTvAutoSpeedPlus = Utils.findRequiredViewAsType(source, R.id.auto_speed_plus, "field 'mTvAutoSpeedPlus'", TextView.class);
        target.mTvAutoEscRead = Utils.findRequiredViewAsType(source, R.id.auto_esc_read, "field 'mTvAutoEscRead'", TextView.class);
        target.mAutoSpeedValue = Utils.findRequiredViewAsType(source, R.id.auto_speed, "field 'mAutoSpeedValue'", TextView.class);
        target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
        // mLvCategory and mLvBookMark are ListViews, even though their ids, read_iv_category and
        // read_iv_bookmark, contain iv.
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
        target.mLLCategory = Utils.findRequiredViewAsType(source, R.id.read_LL_category, "field 'mLLCategory'", LinearLayout.class);
        target.mLLBookmark = Utils.findRequiredViewAsType(source, R.id.read_LL_bookmark, "field 'mLLBookmark'", LinearLayout.class);
        target.mLvBookMark = Utils.findRequiredViewAsType(source, R.id.read_iv_bookmark, "field 'mLvBookMark'", ListView.class);
        target.llClearMarks = Utils.findRequiredViewAsType(source, R.id.llClearMarks, "field 'llClearMarks'", LinearLayout.class);
        // SegmentTabLayout comes from the FlycoTabLayout library, and rvContent is a
        // support-library RecyclerView.
        target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.leftBkg = Utils.findRequiredViewAsType(source, R.id.left_bag, "field 'leftBkg'", TextView.class);
        target.doTasks = Utils.findRequiredViewAsType(source, R.id.do_tasks, "field 'doTasks'", TextView.class);
        // mAdView is a Google Mobile Ads AdView; this binding only finds it and neither loads nor
        // destroys it.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so the field can be cleared before the activity's fields are.
        ReadActivity target = this.target;
        // Calling unbind twice fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound; each binding added above needs a
        // matching null here, or the activity keeps that view after unbind.
        target.mDlSlide = null;
        target.firsRead = null;
        target.pbProgressbar = null;
        target.ErrorLl = null;
        target.refresh = null;
        target.change = null;
        target.mAblTopMenu = null;
        target.mToolbar = null;
        target.menuAD = null;
        target.mLlWeb = null;
        target.mTvOriginalWebSite = null;
        // From here on the activity sees null in every bound field, so code that runs after unbind
        // and reaches these views would get null.
        target.mPvPage = null;
        target.mTvPageTip = null;
        target.floatingActionsMenu = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.seekbar_parent = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvSetting = null;
        target.mTvBrief = null;
        target.tvdown = null;
        target.tvDownLeave = null;
        target.mTvNight = null;
        target.mRlDownloadProgress = null;
        target.mProgressBar = null;
        target.mTvDownloadProgress = null;
        target.mRlRead = null;
        target.mLlRead = null;
        target.mTvReadPause = null;
        target.mTvReadSpeedLow = null;
        target.mTvReadSpeedFast = null;
        target.mSkReadSpeed = null;
        target.mTvExitRead = null;
        target.mTvReadNext = null;
        target.mTvReadLast = null;
        target.mRgReadVoiceType = null;
        target.mRbReadMale = null;
        target.mRbReadFemale = null;
        target.mRbReadFemaleYaYa = null;
        target.mRbReadMaleXiaoyao = null;
        target.rgTime = null;
        target.mRadioButton1 = null;
        target.mRadioButton2 = null;
        target.mRadioButton3 = null;
        target.mRadioButton4 = null;
        target.mRlAutoReadLinear2 = null;
        target.mTvAutoSpeedMinus = null;
        target.mTvAutoSpeedPlus = null;
        target.mTvAutoEscRead = null;
        target.mAutoSpeedValue = null;
        target.book_name = null;
        target.mLvCategory = null;
        target.mLLCategory = null;
        target.mLLBookmark = null;
        target.mLvBookMark = null;
        target.llClearMarks = null;
        target.tabLayout_1 = null;
        target.rvContent = null;
        target.leftBkg = null;
        target.doTasks = null;
        // Last of the sixty-three; no listener was set in the constructor, so nothing else is left
        // to detach.
        target.mAdView = null;
    }
}
