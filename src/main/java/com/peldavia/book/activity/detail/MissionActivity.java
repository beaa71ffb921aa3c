/*
 * Shows the daily-task and sign-in screen, with a seven-day sign-in streak, a grid of task
 * buttons, a book-ticket count and a rewarded video ad that has a ten-minute cooldown. initData
 * starts presenter requests, and the presenter's replies come back through the public methods
 * LoadTicket, showNext, load and setSign, which update the bound views. Button state lives in the
 * views themselves: the sign button's activated flag means "signed today", and each day cell's
 * activated flag means that day is done. The rewarded ad is driven by the fields sec, LoadSuc,
 * ShowAd and Tip, shared between the click handler and the ad listener callbacks. Share actions in
 * a bottom popup credit tickets before launching Facebook, Twitter or Line.
 */
package com.peldavia.book.activity.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.AccountBindingActivity;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.activity.circle.WriteArticleActivity;
import com.peldavia.book.activity.login.BookTicketActivity;
import com.peldavia.book.bean.SigninRecordBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.mine.MissionBean;
import com.peldavia.book.present.detail.MissionPresent;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.DownTimer;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.MyScrollView;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.animation.FlipAnimation;
import com.peldavia.book.widget.dialog.LoginInDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MissionActivity extends XActivity<MissionPresent> implements RewardedVideoAdListener {
    /**
     * Log tag used by every LogUtils call in this class.
     */
    private static String TAG = "MissionActivity";
    @BindView(R.id.tv_day1)
    TextView tv_day1;
    @BindView(R.id.tv_day2)
    TextView tv_day2;
    @BindView(R.id.tv_day3)
    TextView tv_day3;
    @BindView(R.id.tv_day4)
    TextView tv_day4;
    @BindView(R.id.tv_day5)
    TextView tv_day5;
    @BindView(R.id.tv_day6)
    TextView tv_day6;
    @BindView(R.id.tv_day7)
    TextView tv_day7;
    @BindView(R.id.iv_background)
    ImageView backGronud;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.button_sign)
    Button button_sign;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.MyScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.tvAd)
    TextView tvAd;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tv15)
    TextView tv15;

    /**
     * Task buttons in task order: index i holds the button for task type_id i+1, so tvAd at index
     * 15 belongs to type_id 16; addMission must run before showNext uses it.
     */
    ArrayList<TextView> arrayList = new ArrayList<>();
    /**
     * Sign-in day cells, where index 0 is day 1; load and startAnim index it by the streak length,
     * so it holds exactly seven entries after addSignUp.
     */
    ArrayList<TextView> arrayListDay = new ArrayList<>();

    private App global;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Seconds since the ad task was last done, or -1 when there is no cooldown; values from 0 to
     * 599 block the ad button.
     */
    private long sec = -1;
    /**
     * Starts as the shared DownTimer instance; showNext pauses whatever timer is held before
     * replacing it with a fresh one, so two countdowns never write to tvAd at once.
     */
    private DownTimer timer = DownTimer.getInstance();
    /**
     * True until a load fails, so the first click on an unloaded ad waits with a dialog, while
     * after a failure the click shows Tip and retries the load instead.
     */
    private boolean LoadSuc = true;
    /**
     * Set when the user asked for the ad; onRewardedVideoAdLoaded shows the ad automatically while
     * this is true, and only onRewardedVideoAdClosed clears it.
     */
    private boolean ShowAd = false;
    /**
     * Current streak length from the server; startAnim flips the cell at this index, which is the
     * next day to be signed.
     */
    int days = 0;
    ProgressDialog waitingDialog;
    String Tip;

    private CallbackManager callbackManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager so that the SDK's share dialog can
        // finish its flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The App instance supplies the uuid, token and login state used by every request and
        // click below.
        global = (App) getApplication();
        getP().getBookTickets(global.getUuid(), global.getToken());
        getP().getTaskState(global.getUuid());
        getP().getSignIn(global.getUuid(), global.getToken());
        // Both lists are filled here, before any reply can reach showNext or load, which index
        // them.
        addMission();
        addSignUp();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Preloads the ad so a later click on tvAd can usually show it at once.
        loadRewardedVideoAd();
        myScrollView.setScrollViewListener(new MyOnScrollChangeListener());
        callbackManager = CallbackManager.Factory.create();
    }

    private void addSignUp() {
        arrayListDay.add(tv_day1);
        arrayListDay.add(tv_day2);
        arrayListDay.add(tv_day3);
        arrayListDay.add(tv_day4);
        arrayListDay.add(tv_day5);
        arrayListDay.add(tv_day6);
        arrayListDay.add(tv_day7);
    }

    private void addMission() {
        arrayList.add(tv1);
        arrayList.add(tv2);
        arrayList.add(tv3);
        arrayList.add(tv4);
        arrayList.add(tv5);
        arrayList.add(tv6);
        arrayList.add(tv7);
        arrayList.add(tv8);
        arrayList.add(tv9);
        arrayList.add(tv10);
        arrayList.add(tv11);
        arrayList.add(tv12);
        arrayList.add(tv13);
        arrayList.add(tv14);
        arrayList.add(tv15);
        arrayList.add(tvAd);

    }

    @Override
    public MissionPresent newP() {
        return new MissionPresent();
    }

    /**
     * Marks finished tasks as completed, then starts the ad cooldown from the creation date of
     * entry 15, so the list must hold at least sixteen entries in type_id order.
     */
    public void showNext(List<MissionBean.DataBean> response) {
        for (MissionBean.DataBean t : response) {
            LogUtils.d(TAG, t.getType_name() + "===" + t.getType_id() + "====" + t.getIsfinished());
            LogUtils.d(TAG, "showNext  " + t.getCreate_date());
            // type_id is parsed as a 1-based position, so type_id "3" restyles arrayList index 2,
            // which is tv3.
            if (t.getIsfinished().equals("1")) {
                arrayList.get(Integer.parseInt(t.getType_id()) - 1).setText(R.string.completed);
                arrayList.get(Integer.parseInt(t.getType_id()) - 1).setBackgroundResource(R.drawable.mission_button_2);
            }
        }
        LogUtils.d(TAG, "Time" + response.get(15).getCreate_date());
        Date date = new Date();//获取当前系统时间
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        LogUtils.d(TAG, "Timess" + dateStr);
        // An empty date means the ad task was never done, so there is no cooldown.
        if (response.get(15).getCreate_date().equals("")) {
            sec = -1;
        } else {
            try {
                // The absolute difference is taken, so a server time slightly ahead of the device
                // still counts as elapsed; on a parse error sec keeps its previous value.
                sec = Math.abs(TimeUtils.SecDiff(response.get(15).getCreate_date(), dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d(TAG, "TimeUtils  " + sec);
        // Example: a creation time four minutes ago gives sec 240, so the timer runs (600 - 240) *
        // 1000 = 360000 ms and ticks every second.
        if (sec < 600 && sec >= 0) {
            timer.pause();
            timer = new DownTimer();
            timer.setTotalTime((600 - sec) * 1000L);
            timer.setIntervalTime(1000);
            timer.setTimerLiener(new DownTimer.TimeListener() {
                @Override
                public void onFinish() {
                    // Resetting sec here lets the next tvAd click pass the cooldown check.
                    sec = -1;
                    tvAd.setText("去完成");
                    tvAd.setBackgroundResource(R.drawable.mission_button_1);
                }

                @Override
                public void onInterval(long mss) {
                    // Each tick shows the remaining time on the ad button itself.
                    tvAd.setText(TimeUtils.long2String(mss));
                }
            });
            timer.start();
        }


    }

    private void loadRewardedVideoAd() {
        // Skipping the request when an ad is already loaded avoids replacing it; the listener
        // callbacks report the outcome.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build());
        }

    }

    /**
     * One handler for all task buttons; several ids share a branch, and setResult codes 1002 and
     * 1003 tell the calling activity what to open after this screen finishes.
     */
    @OnClick({R.id.back, R.id.tv_ticket, R.id.button_sign, R.id.tvAd, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4,
            R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10, R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14, R.id.tv15, R.id.tv20, R.id.tv21, R.id.tv24, R.id.ticket_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ticket:
            case R.id.ticket_detail:
                startActivity(new Intent(context, BookTicketActivity.class));
                break;
            case R.id.button_sign:
            case R.id.tv10:
                if (global.isLoginState()) {
                    // The activated state is set by load when the last sign-in date is today and
                    // by setSign after a sign-in, so it blocks a second request.
                    if (button_sign.isActivated()) {
                        ToastUtils.showSingleToast("请勿重复签到");
                    } else {
                        getP().setSignIn(global.getUuid(), global.getToken());
                    }
                } else {
                    new LoginInDialog(context).show();
                }

                break;
            case R.id.tvAd:
                // Same cooldown window as showNext: clicks during the countdown only show a toast.
                if (sec < 600 && sec >= 0) {
                    ToastUtils.showSingleToast("请倒计时结束后重试");
                } else {
                    // Recording the request first means an ad that finishes loading later is still
                    // shown by onRewardedVideoAdLoaded.
                    ShowAd = true;
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    } else {
                        // After a failed load a waiting dialog would never be dismissed by a
                        // success, so the failure tip is shown and a new load is started instead.
                        if (LoadSuc) {
                            waitingDialog = new ProgressDialog(this);
                            waitingDialog.setTitle("正在加载视频");
                            waitingDialog.setMessage("等待中...");
                            waitingDialog.setIndeterminate(true);
                            // 设置ProgressDialog 是否可以按退回按键取消
                            waitingDialog.setCancelable(true);
                            // A new dialog is built on each click; onRewardedVideoAdLoaded and
                            // onRewardedVideoAdFailedToLoad cancel whichever one the field holds
                            // last.
                            if (!waitingDialog.isShowing()) {
                                waitingDialog.show();
                            }
                        } else {
                            ToastUtils.showSingleToast(Tip);
                            loadRewardedVideoAd();
                        }
                    }
                }
                break;
            case R.id.tv11:
                popupShareInit();
                break;
            case R.id.tv24:
                if (global.isLoginState()) {
                    // Result code 1003 is returned to the caller, which decides where to go; the
                    // user must be logged in first.
                    setResult(1003);
                    finish();
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv15:
            case R.id.tv20:
                if (global.isLoginState()) {
                    setResult(1003);
                    finish();
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv21:
                if (global.isLoginState()) {
                    setResult(1003);
                    finish();
                } else {
                    new LoginInDialog(context).show();
                }
                break;

            case R.id.tv2:
            case R.id.tv12:
                if (global.isLoginState()) {
                    startActivity(new Intent(context, UserInfoSettingActivity.class));
                } else {
                    new LoginInDialog(context).show();
                }

                break;
            case R.id.tv3:
                if (global.isLoginState()) {
                    startActivity(new Intent(context, WriteArticleActivity.class));
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv4:
            case R.id.tv13:
                if (global.isLoginState()) {
                    // Result code 1002 is the other result this screen can return, used for tasks
                    // tv4 and tv13.
                    setResult(1002);
                    finish();
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv14:
            case R.id.tv8:
            case R.id.tv9:
            case R.id.tv7:
                if (global.isLoginState()) {
                    startActivity(new Intent(context, AccountBindingActivity.class));
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv5:
            case R.id.tv6:
                if (global.isLoginState()) {
                    setResult(1003);
                    finish();
                } else {
                    new LoginInDialog(context).show();
                }
                break;
            case R.id.tv1:
                if (global.isLoginState()) {
                    startActivity(new Intent(context, UserInfoSettingActivity.class));
                } else {
                    new LoginInDialog(context).show();
                }
                break;

        }
    }

    ShareLinkContent content;

    /**
     * Dims the activity, shows a bottom sheet of share targets and restores full opacity when it
     * is dismissed; each share button credits tickets with type "0" before opening its target.
     */
    private void popupShareInit() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.3 with FLAG_DIM_BEHIND darkens the screen behind the popup; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        View contentView = View.inflate(context, R.layout.dialog_share, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // The link carries the user's uuid so the share can be traced to this account.
        content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.novelshare.example/?uuid=" + global.getUuid()))
                .setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。")
                .build();
        TextView fb = (TextView) contentView.findViewById(R.id.fb_share_button);
        TextView cancle = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tw = (TextView) contentView.findViewById(R.id.twitter_share_button);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tickets are requested before the composer opens, so they are credited even
                    // if the tweet is not sent; this button leaves the popup open.
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    new TweetComposer.Builder(MissionActivity.this)
                            .url(new URL("https://www.novelshare.example/?uuid=" + global.getUuid()))
                            .show();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().addTickects(global.getUuid(), "0", global.getToken());
                // Uses the content built above; its result comes back through onActivityResult and
                // the callbackManager.
                ShareDialog.show(MissionActivity.this, content);
                popupWindow.dismiss();
            }
        });
        TextView lineShareButton = (TextView) contentView.findViewById(R.id.line_share_button);
        lineShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    // The link is URL-encoded so it survives as one path segment of the Line
                    // message URI.
                    String uri = "line://msg/text/" + URLEncoder.encode("https://www.novelshare.example/?uuid=" +
                            global.getUuid(), "UTF-8");
                    Intent intent = new
                            Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the background image at the bottom of the screen; any view in this window
        // would serve as the anchor.
        popupWindow.showAtLocation(backGronud, Gravity.BOTTOM, 0, 0);
        // 关闭弹窗时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    public void LoadTicket(BookTicketBean bookTicketBean) {
        // The count is shown as the server sent it, as text.
        tvTicket.setText(bookTicketBean.getNum());
    }

    /**
     * Runs the first half of a flip on the day cell at index days, from 0 to 90 degrees, so the
     * cell is edge-on when OLAnimationListener swaps its state; nothing happens once all seven
     * days are done.
     */
    private void startAnim() {

        if (days < arrayListDay.size()) {
            final FlipAnimation rotation = new FlipAnimation(0, 90,
                    arrayListDay.get(days).getWidth() / 2.0f, arrayListDay.get(days).getHeight() / 2.0f, (float) (150 * 0.45), true);
            rotation.setAnimationListener(new OLAnimationListener());
            rotation.setDuration(150);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            arrayListDay.get(days).startAnimation(rotation);
        }
    }

    /**
     * Completes the flip started by startAnim: at the end of the first half it marks the cell
     * activated and rotates 270 to 360 degrees, so the new face appears.
     */
    private class OLAnimationListener implements Animation.AnimationListener {
        /**
         * Captures days when the listener is created, so a later load that changes days cannot
         * redirect the second half to another cell.
         */
        private final int day = days;

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Guards the index in case days was already seven or more when the listener was
            // created.
            if (arrayListDay.size() > day) {
                arrayListDay.get(day).setActivated(true);
                FlipAnimation arg1 = new FlipAnimation(270, 360,
                        arrayListDay.get(day).getWidth() / 2.0f, arrayListDay.get(day).getHeight() / 2.0f, (float) (150 * 0.45), false);
                arg1.setDuration(150);
                arg1.setFillAfter(true);
                arg1.setInterpolator(new AccelerateInterpolator());
                arrayListDay.get(day).startAnimation(arg1);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Sets the sign button and day cells from the first sign-in record, comparing its last date
     * with today's date as yyyy-MM-dd.
     */
    public void load(SigninRecordBean response) {
        Date date = new Date();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SigninRecordBean.DataBean t = response.getData().get(0);
        // This local shadows the field; it is the day gap between the last sign-in and today.
        long days = TimeUtils.dateDiff(t.getLast_date(), dateStr);
        LogUtils.d(TAG, "Days" + t.getDays());
        LogUtils.d(TAG, "相隔 " + days + "天");
        // Signing today turns the button into its signed state and shows the streak count in the
        // string resource.
        if (t.getLast_date().equals(dateStr)) {
            button_sign.setActivated(true);
            button_sign.setText(String.format(getString(R.string.has_signed_in), t.getDays()));
        } else {
            button_sign.setActivated(false);
        }
        // A gap of 0 or 1 day keeps the streak, for example days "3" lights cells 1 to 3; a gap of
        // 2 or more clears all seven cells.
        if (days < 2) {
            // Only this branch updates the field, and the loop indexes arrayListDay with it, so
            // the server's day count must be between 0 and 7.
            this.days = Integer.parseInt(response.getData().get(0).getDays());
            for (int i = 0; i < this.days; i++) {
                arrayListDay.get(i).setActivated(true);
            }
        } else {
            for (int i = 0; i < arrayListDay.size(); i++) {
                arrayListDay.get(i).setActivated(false);
            }
        }
    }

    public void setSign(IsexistBean response) {
        // The animation uses the streak length from the last load, so it flips the next unsigned
        // day; the getSignIn below then refreshes the record.
        startAnim();
        button_sign.setActivated(true);
        ToastUtils.showSingleToast(response.getMsg());
        getP().getSignIn(global.getUuid(), global.getToken());
    }

    @Override
    public void onRewarded(RewardItem reward) {
        LogUtils.d(TAG, "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount());
        // Reward the user.
        getP().addTickects(global.getUuid(), "2", global.getToken());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        LogUtils.d(TAG, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogUtils.d(TAG, "onRewardedVideoAdClosed");
        ShowAd = false;
        // Preloads the next ad at once so the next click after the cooldown can show it without
        // waiting.
        loadRewardedVideoAd();
    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Codes 0 to 3 each set a user tip and a log line describing the failure; any other code
        // leaves Tip as it was.
        switch (errorCode) {
            case 0:
                Tip = "广告加载失败1,请稍后";
                LogUtils.d(TAG, "onRewardedAdFailedToLoad 内部出现问题；例如，收到广告服务器的无效响应");
                break;
            case 1:
                Tip = "广告加载失败2，请稍后";
                LogUtils.d(TAG, "onRewardedAdFailedToLoad 广告请求无效；例如，广告单元 ID 不正确");
                break;
            case 2:
                Tip = "由于网络连接问题，广告请求失败";
                LogUtils.d(TAG, "onRewardedAdFailedToLoad 由于网络连接问题，广告请求失败");
                break;
            case 3:
                Tip = "广告请求成功，但由于缺少广告资源，未返回广告";
                LogUtils.d(TAG, "onRewardedAdFailedToLoad  广告请求成功，但由于缺少广告资源，未返回广告");
                break;
        }
        // Switches the tvAd click to the retry path and closes any waiting dialog, since no load
        // callback will follow.
        LoadSuc = false;
        if (waitingDialog != null) {

            waitingDialog.cancel();
        }

        LogUtils.d(TAG, "onRewardedVideoAdFailedToLoad==" + errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A successful load re-enables the waiting-dialog path and, if the user already clicked,
        // shows the ad straight away.
        LoadSuc = true;
        if (waitingDialog != null) {
            waitingDialog.cancel();
        }
        if (ShowAd) {
            rewardedVideoAd.show();
        }

        LogUtils.d(TAG, "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        LogUtils.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        LogUtils.d(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
        LogUtils.d(TAG, "onRewardedVideoCompleted");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission;
    }

    /**
     * Fades the top bar from transparent to opaque black as the page scrolls past the header
     * image.
     */
    private class MyOnScrollChangeListener implements MyScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChanged(MyScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 变化阈值
            int endLine = backGronud.getHeight() - DeviceUtils.dp2px(MissionActivity.this, 50);
            // y小于这个值都是透明的
            int startLine = 50;
            int color;
            // The middle branch needs startLine < scrollY <= endLine, so total is always positive
            // there and the division cannot be by zero.
            if (v.getScrollY() <= startLine) {
                color = 0;
            } else if (v.getScrollY() > endLine) {
                color = 255;
            } else {
                // 待转换值
                int t = v.getScrollY() - startLine;
                // 完成比率
                int p = 255 * t;
                // 一共需要完成比率
                int total = endLine - startLine;
                // Example: with endLine 550, a scrollY of 300 gives t 250, p 63750, total 500 and
                // an alpha of 127.
                color = p / total;
            }

            // 根据滑动的距离改变透明度
            if (color <= 0) {
                // The clamps keep the alpha inside the 0 to 255 range that Color.argb accepts.
                llTop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else if (color >= 255) {
                llTop.setBackgroundColor(Color.argb(255, 0, 0, 0));
            } else {
                llTop.setBackgroundColor(Color.argb(color, 0, 0, 0));
            }
        }
    }
}
