package com.peldavia.book.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.google.android.gms.ads.reward.RewardItem;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.AccountBindingActivity;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.activity.login.BookTicketActivity;
import com.peldavia.book.widget.dialog.LoginInDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
    private App app;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.enableClicks();
        app = (App) RuntimeEnvironment.getApplication();
    }

    /** Starts the screen and waits until the ticket balance has arrived. */
    private MissionActivity open() {
        MissionActivity activity = Robolectric.buildActivity(MissionActivity.class).setup().get();
        TestBackend.waitFor("the ticket balance", () -> !text(activity, R.id.tv_ticket).equals(activity.getString(R.string.lbl_tv_ticket)));
        return activity;
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signsInOnceADay() {
        ShelfSession.signUp().keep();
        MissionActivity activity = open();
        assertEquals("5", text(activity, R.id.tv_ticket));
        assertFalse(activity.findViewById(R.id.tv_day1).isActivated());

        click(activity.findViewById(R.id.button_sign));
        TestBackend.waitFor("the sign-in record", () -> text(activity, R.id.button_sign).equals("已签到1天"));
        assertEquals("签到成功，获得1张书票", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_day1).isActivated());
        assertFalse(activity.findViewById(R.id.tv_day2).isActivated());

        click(activity.findViewById(R.id.button_sign));
        assertEquals("请勿重复签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedVideoIsReportedAndAWatchedOneStartsTheTenMinuteCooldown() {
        ShelfSession.signUp().keep();
        MissionActivity activity = open();
        // The ads SDK finds no ad here: it reports "no fill", the waiting dialog closes and the
        // next tap tells why.
        click(activity.findViewById(R.id.tvAd));
        activity.onRewardedVideoAdFailedToLoad(3);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting == null || !waiting.isShowing());
        activity.findViewById(R.id.tvAd).performClick();
        assertEquals("广告请求成功，但由于缺少广告资源，未返回广告", ShadowToast.getTextOfLatestToast());

        // The SDK's reward callback: the server grants a ticket and the cooldown of task 16 starts.
        activity.onRewarded(new RewardItem() {
            public String getType() {
                return "ticket";
            }

            public int getAmount() {
                return 1;
            }
        });
        TestBackend.waitFor("the cooldown", () -> text(activity, R.id.tvAd).contains(":"));
        assertEquals("获得1张书票", ShadowToast.getTextOfLatestToast());
        String left = text(activity, R.id.tvAd);
        assertTrue(left, left.length() == 5 && left.compareTo("10:00") <= 0);
        click(activity.findViewById(R.id.tvAd));
        assertEquals("请倒计时结束后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskRowsOpenTheirScreensOrTabsAndAskGuestsToLogIn() {
        MissionActivity guest = open();
        click(guest.findViewById(R.id.tv4));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginInDialog);
        assertFalse(guest.isFinishing());

        ShelfSession.signUp().keep();
        MissionActivity activity = open();
        click(activity.findViewById(R.id.tv1));
        assertEquals(UserInfoSettingActivity.class.getName(), started(activity));
        click(activity.findViewById(R.id.tv7));
        assertEquals(AccountBindingActivity.class.getName(), started(activity));
        click(activity.findViewById(R.id.tv_ticket));
        assertEquals(BookTicketActivity.class.getName(), started(activity));
        click(activity.findViewById(R.id.tv4));
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        MissionActivity again = open();
        click(again.findViewById(R.id.tv5));
        assertEquals(1003, shadowOf(again).getResultCode());
    }

    @Test
    public void sharingTheAppEarnsATicketAndSharesTheLink() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        String link = "https://www.novelshare.example/?uuid=" + ShelfSession.signUp().keep().uuid;
        MissionActivity activity = open();
        click(activity.findViewById(R.id.tv11));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.fb_share_button));
        TestBackend.waitFor("task 11 done", () -> text(activity, R.id.tv11).equals(activity.getString(R.string.completed)));
        assertEquals("分享成功，获得1张书票", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        Bundle facebook = shadowOf(activity).getNextStartedActivity().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals(link, facebook.getBundle("params").getString("link"));

        click(activity.findViewById(R.id.tv11));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.line_share_button));
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals("line://msg/text/" + android.net.Uri.encode(link), line.getDataString());
    }
}
