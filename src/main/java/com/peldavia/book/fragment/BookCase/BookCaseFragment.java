/*
 * Runs the bookcase screen: a segment tab bar and a ViewPager hold two child fragments, and the
 * top bar opens search, the profile or a login dialog, reading history, or a "more" popup menu.
 * popupInit builds that menu through a ViewHolder whose onClick starts activities, switches night
 * mode, swaps Simplified and Traditional Chinese, or opens a share sheet. The popShare flag ties
 * the two popups together: the menu's dismiss listener restores the faded window only while
 * popShare is false, and the share sheet's own dismiss listener clears it and restores the window.
 * isShowDotRight must run before popupInit for a new menu to show the right feedback dot.
 */
package com.peldavia.book.fragment.BookCase;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.assistne.icondottextview.IconDotTextView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.LoadActivity;
import com.peldavia.book.activity.Mine.MyReadHistoryActivity;
import com.peldavia.book.activity.SearchActivity;
import com.peldavia.book.activity.bookcase.SelfActivity;
import com.peldavia.book.activity.login.SuggestionActivity;
import com.peldavia.book.activity.menu.FileSystemActivity;
import com.peldavia.book.activity.menu.WifiBookActivity;
import com.peldavia.book.activity.setting.SettingActivity;
import com.peldavia.book.event.ShowDeleteEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.present.bookcase.BookCasePresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.LanguageUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class BookCaseFragment extends XFragment<BookCasePresent> {

    @BindView(R.id.top_img)
    IconDotTextView topImg;

    @BindView(R.id.tabLayout)
    SegmentTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.top_right_img)
    ImageView topRightImg;

    @BindView(R.id.top_right_txt)
    TextView topRightTxt;

    /**
     * Despite its name this is a field, the right-hand icon whose dot isShowDotRight toggles.
     */
    @BindView(R.id.top_img_right)
    IconDotTextView getTopRightImg;

    @BindView(R.id.top_img_bottom)
    CircleImageView topImgBottom;
    @BindView(R.id.ass)
    ImageView ass;

    /**
     * Tab titles; getPageTitle indexes this array by page position, so it needs at least as many
     * entries as mFragments2, which holds two.
     */
    private String[] mTitles_2;

    /**
     * Created with this fragment and kept, so the text button's handler reaches the same list
     * instance the pager shows.
     */
    private BookCaseListFragment mBookCaseListFragment = new BookCaseListFragment();
    private LoadFragment mLoadFragment = new LoadFragment();
    private ArrayList<Fragment> mFragments2 = new ArrayList<>();
    private PopupWindow popupWindow;

    /**
     * Last value passed to isShowDotRight, read only when popupInit builds a menu; a menu already
     * open is not updated.
     */
    private boolean isDotShow = false;
    /**
     * True while the menu hands over to the share sheet, so the menu's dismiss leaves the window
     * faded for the sheet.
     */
    private boolean popShare = false;

    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitles_2 = getResources().getStringArray(R.array.bookCase_fragment);

        global = (App) context.getApplication();
        // The pager adapter reads mFragments2 for its count and items, so the list is filled
        // before setAdapter is called.
        mFragments2.add(mBookCaseListFragment);
        mFragments2.add(mLoadFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mTabLayout.setTabData(mTitles_2);
        // Tab selection moves the pager and the page listener below moves the tab, keeping the two
        // in step whichever one the user touches.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starting state: the text button is hidden and the menu icon shown; setFinish swaps them.
        topRightTxt.setVisibility(View.GONE);
        topRightTxt.setText(R.string.complete);
        topRightImg.setVisibility(View.VISIBLE);
    }

    /**
     * 从左到右，摇晃view
     *
     * @param view         执行动画的view
     * @param maxValue     按照顺时针算，旋转角度最大值，即旋转到多少度
     * @param mAnimatorDur 摇晃一次的动画时间
     */
    private void startShakeByPropertyAnim(View view, float maxValue, long mAnimatorDur) {
        // A null view returns with no animation started.
        if (view == null) {
            return;
        }
        final float mDefRoation = 0;
        final float mMaxValue = maxValue;
        final float mMinValue = -mMaxValue;
        final float RATE_1 = 0.1f;
        final float RATE_2 = 0.2f;
        final float RATE_3 = 0.3f;
        final float RATE_4 = 0.4f;
        final float RATE_5 = 0.5f;
        final float RATE_6 = 0.6f;
        final float RATE_7 = 0.7f;
        final float RATE_8 = 0.8f;
        final float RATE_9 = 0.9f;
        final float RATE_10 = 1f;


        // The keyframes run at fractions 0 to 1 in steps of 0.1: rest, then -max and +max
        // alternating five times, then rest. With maxValue 10 and a duration of 1000 ms, the view
        // is at -10° at 100 ms, +10° at 200 ms, and so on to -10° at 900 ms, and back to 0° at
        // 1000 ms.
        Property<View, Float> mProperty = View.ROTATION;
        Keyframe mKeyframe1 = Keyframe.ofFloat(0f, mDefRoation);
        Keyframe mKeyframe1_2 = Keyframe.ofFloat(RATE_1, mMinValue);
        Keyframe mKeyframe2 = Keyframe.ofFloat(RATE_2, mMaxValue);
        Keyframe mKeyframe2_2 = Keyframe.ofFloat(RATE_3, mMinValue);
        Keyframe mKeyframe3 = Keyframe.ofFloat(RATE_4, mMaxValue);
        Keyframe mKeyframe3_2 = Keyframe.ofFloat(RATE_5, mMinValue);
        Keyframe mKeyframe4 = Keyframe.ofFloat(RATE_6, mMaxValue);
        Keyframe mKeyframe4_2 = Keyframe.ofFloat(RATE_7, mMinValue);
        Keyframe mKeyframe5 = Keyframe.ofFloat(RATE_8, mMaxValue);
        Keyframe mKeyframe5_2 = Keyframe.ofFloat(RATE_9, mMinValue);
        Keyframe mKeyframe6 = Keyframe.ofFloat(RATE_10, mDefRoation);
        PropertyValuesHolder mPropertyValuesHolder_rotate = PropertyValuesHolder.ofKeyframe(mProperty, mKeyframe1, mKeyframe1_2, mKeyframe2, mKeyframe2_2, mKeyframe3, mKeyframe3_2, mKeyframe4, mKeyframe4_2, mKeyframe5, mKeyframe5_2, mKeyframe6);

        ObjectAnimator mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, mPropertyValuesHolder_rotate);
        mObjectAnimator.setDuration(mAnimatorDur);
        // Repeats without end; the animator lives only in a local variable, so this method returns
        // no handle to stop it.
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.start();
    }

    private void popupInit() {
        // dim the background
        WindowManager.LayoutParams lp = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
        // The whole activity window stays at 0.3 alpha until the menu's dismiss listener sets it
        // back to 1, or, when the share sheet takes over, until that sheet's dismiss listener
        // does.
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        final View view = View.inflate(getActivity(), R.layout.bookecase_popwindow, null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        // A new holder is bound to each new menu view, so its fields always point at the popup
        // being shown.
        ViewHolder holder = new ViewHolder(view);
        // The label names the mode a tap will switch to: while night mode is saved it reads
        // Day_Mode.
        holder.tvMode.setText(getString(SettingManager.getInstance().isNightMode() ? R.string.Day_Mode : R.string.Night_Mode));
        holder.dotFeedback.setDotVisibility(isDotShow);

        popupWindow.setOutsideTouchable(true);
        // A transparent background is set so that, together with outside-touchable, a touch
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Shown below the menu icon, shifted 80 px to the right.
        popupWindow.showAsDropDown(topRightImg, 80, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Skipped while popShare is true, so the share sheet opened from the menu starts
                // over an already faded window.
                if (!popShare) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * Shows or hides the dot on the top-left icon.
     */
    public void isShowDotLeft(boolean isDotShow) {
        // The parameter shadows the isDotShow field; only the left icon changes and the field is
        // left as it is.
        topImg.setDotVisibility(isDotShow);
    }

    /**
     * Shows or hides the dot on the top-right icon and remembers it for the popup menu.
     */
    public void isShowDotRight(boolean isDotShow) {
        getTopRightImg.setDotVisibility(isDotShow);
        this.isDotShow = isDotShow;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_case;
    }

    @Override
    public BookCasePresent newP() {
        return new BookCasePresent();
    }

    /**
     * true shows the text button set to R.string.complete in initData and hides the menu icon;
     * false does the reverse.
     */
    public void setFinish(boolean isFinish) {
        // The menu icon's frame holds its word too, so the frame goes and comes with the icon.
        if (isFinish) {
            topRightTxt.setVisibility(View.VISIBLE);
            ((View) topRightImg.getParent()).setVisibility(View.GONE);
        } else {
            ((View) topRightImg.getParent()).setVisibility(View.VISIBLE);
            topRightTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 更改语言
     *
     * @param locale
     */
    public void changeAppLanguage(Locale locale) {
        // Returns with no change when context is null.
        if (context == null) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // 应用用户选择语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLocale exists from API 17; older releases set the public locale field instead.
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // A copy is changed, then set on the application's resources: the activity's are cached
        // for the locale they were made with. The activity is then recreated so every view
        // reloads its strings for the new locale.
        resources.updateConfiguration(configuration, dm);
        getActivity().recreate();
    }

    /**
     * Serves the held fragment instances; FragmentPagerAdapter calls getItem only when the child
     * FragmentManager has no fragment for that position yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments2.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position maps straight into the titles array: 0 is the list, 1 the load page.
            return mTitles_2[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments2.get(position);
        }
    }

    @OnClick({R.id.top_img, R.id.Fab, R.id.top_right_img, R.id.top_right_txt, R.id.history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Fab:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.top_img:
                // The login state is read from the App instance on every click; without a login
                // the profile is not opened and a login dialog is shown.
                if (global.isLoginState()) {
                    Intent intent = new Intent(getActivity(), SelfActivity.class);
                    startActivity(intent);
                    // Called right after startActivity so the slide animations replace the default
                    // transition for this launch.
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.top_right_img:
                //更多
                popupInit();
                break;
            case R.id.history:
                startActivity(new Intent(getActivity(), MyReadHistoryActivity.class));
                break;
            case R.id.top_right_txt:
                // Tells listeners on the bus to hide delete mode and hides the list's checkboxes
                // directly; the top bar itself is switched back only by a separate call to
                // setFinish.
                BusProvider.getBus().post(new ShowDeleteEvent(false));
                mBookCaseListFragment.setShowCheckBox(false);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt on each popupShareInit and read by the Facebook button's listener.
     */
    ShareLinkContent content;

    private void popupShareInit() {
        final View view = View.inflate(context, R.layout.dialog_share, null);
        // This local shadows the popupWindow field, so the field still refers to the menu, and the
        // ViewHolder's final dismiss closes the menu, not this sheet.
        final PopupWindow popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.books.example/?uuid=" + global.getUuid()))
                .setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。")
                .build();
        TextView fbShare = view.findViewById(R.id.fb_share_button);
        TextView twittershare = view.findViewById(R.id.twitter_share_button);
        TextView lineshare = view.findViewById(R.id.line_share_button);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        //cancel
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //fb
        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share button first reports the share through the presenter with the user's
                // uuid and token, then opens the share UI.
                getP().addTickects(global.getUuid(), "0", global.getToken());
                ShareDialog.show(BookCaseFragment.this, content);
                popupWindow.dismiss();
            }
        });
        //twitter
        twittershare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A malformed URL skips the tweet composer after the share has already been
                // reported; the sheet is dismissed either way.
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    new TweetComposer.Builder(getActivity())
                            .url(new URL("https://www.books.example/?uuid=" + global.getUuid()))
                            .show();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        //line
        lineshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    String encodedMessage = "https://www.books.example/?uuid=" + global.getUuid();
                    encodedMessage = "  " + encodedMessage;
                    encodedMessage = URLEncoder.encode(encodedMessage, "UTF-8");
                    Uri u = Uri.parse("line://msg/text/" + encodedMessage);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, u));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Shown at the bottom of the window that holds the menu icon.
        popupWindow.showAtLocation(topRightImg, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Ends the handover started by the menu: clears the flag and brings the window
                // back to full opacity.
                popShare = false;
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    private void showShare() {

    }

    DisplayMetrics dm;
    Configuration config;

    /**
     * One instance per menu opened by popupInit; ButterKnife.bind fills its fields and wires its
     * onClick to the menu's views.
     */
    class ViewHolder {
        @BindView(R.id.tv_show_mode)
        LinearLayout tvShowMode;
        @BindView(R.id.tv_edit)
        RelativeLayout tvEdit;
        @BindView(R.id.tv_manager)
        LinearLayout tvManager;
        @BindView(R.id.tv_wifi)
        LinearLayout tvWifi;
        @BindView(R.id.tv_mode)
        TextView tvMode;
        @BindView(R.id.dot_feedback)
        IconDotTextView dotFeedback;

        ViewHolder(View holder) {
            ButterKnife.bind(this, holder);
        }

        @OnClick({R.id.tv_wifi, R.id.tv_show_mode, R.id.tv_edit, R.id.tv_local, R.id.tv_manager, R.id.tv_S_T, R.id.tv_setting, R.id.tv_download})
        public void onClick(View v) {
            // Every case except sharing clears popShare, so the menu's dismiss after the switch
            // restores the window.
            switch (v.getId()) {
                case R.id.tv_wifi:
                    popShare = false;
                    Intent intent1 = new Intent(getContext(), WifiBookActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_show_mode:
                    popShare = false;
                    AppUtils.setNightMode(Objects.requireNonNull(getActivity()));
                    // the configuration still holds the mode from before the switch
                    boolean isNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
                    // Example: in day mode the night bits read UI_MODE_NIGHT_NO, so true is saved
                    // as the new night-mode setting.
                    SettingManager.getInstance().setNightMode(isNight);
                    break;
                case R.id.tv_edit:
                    //意见投诉
                    popShare = false;
                    if (global.isLoginState()) {
                        Intent intent = new Intent(getContext(), SuggestionActivity.class);
                        startActivity(intent);
                    } else {
                        new LoginInDialog(context).show();
                    }
                    break;
                case R.id.tv_manager:
                    // Set before the sheet opens so that the menu's dismiss at the end of this
                    // method leaves the window faded.
                    popShare = true;
                    // share
                    popupShareInit();
                    break;
                case R.id.tv_S_T:
                    popShare = false;
                    //简体繁体
                    String choose = SettingManager.getInstance().getUserChooseLanguage();
                    // "traditional" switches to Simplified and saves "simple", and "simple" does
                    // the reverse; any other saved value matches no case and leaves the language
                    // unchanged.
                    switch (choose) {
                        case "traditional":
                            changeAppLanguage(Locale.SIMPLIFIED_CHINESE);
                            LanguageUtils.setLocale(context, LanguageUtils.LOCALE_CHINESE_SIMPLE);
                            SettingManager.getInstance().saveUserChooseLanguage("simple");
                            popupWindow.dismiss();
                            break;
                        case "simple":
                            changeAppLanguage(Locale.TRADITIONAL_CHINESE);
                            LanguageUtils.setLocale(context, LanguageUtils.LOCALE_ENGLISH_TRADITIONAL);
                            SettingManager.getInstance().saveUserChooseLanguage("traditional");
                            popupWindow.dismiss();
                            break;
                    }
                    break;
                case R.id.tv_setting:
                    popShare = false;
                    Intent intent2 = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_local:
                    popShare = false;
                    Intent intent = new Intent(getContext(), FileSystemActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_download:
                    popShare = false;
                    Intent intent3 = new Intent(getContext(), LoadActivity.class);
                    startActivity(intent3);
                    break;
            }
            // Runs after every case, so the menu always closes once one of its items is tapped.
            popupWindow.dismiss();
        }
    }

    @OnClick(R.id.ass)
    public void onViewClicked() {

    }
}
