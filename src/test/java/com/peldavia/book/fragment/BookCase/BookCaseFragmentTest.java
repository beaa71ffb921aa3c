package com.peldavia.book.fragment.BookCase;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavia.book.AppDriver;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.MyReadHistoryActivity;
import com.peldavia.book.activity.SearchActivity;
import com.peldavia.book.activity.bookcase.SelfActivity;
import com.peldavia.book.activity.login.SuggestionActivity;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.LanguageUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.widget.dialog.LoginInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cn.droidlover.xdroidmvp.event.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookCaseFragmentTest {
    private MainActivity main;

    /** Opens the top-right menu and taps one of its items. */
    private View menu(int item) {
        Screens.click(main.findViewById(R.id.top_right_img));
        View menu = Screens.popup();
        Screens.click(menu.findViewById(item));
        return menu;
    }

    /** The app from its launcher, up to the main screen. */
    private MainActivity launch() {
        List<Activity> reached = AppDriver.start(10000);
        return (MainActivity) reached.get(reached.size() - 1);
    }

    /** Whether the main screen shows on a dark background (the window's: its layouts set none). */
    private boolean dark() {
        int color = ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor();
        return Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128;
    }

    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void nightModeSwitchesBothWays() {
        SettingManager.getInstance().setNightMode(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ShelfSession.logIn();
        main = launch();
        assertFalse(dark());
        View menu = menu(R.id.tv_show_mode);
        assertEquals("夜间模式", ((TextView) menu.findViewById(R.id.tv_mode)).getText().toString());
        assertTrue(SettingManager.getInstance().isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        main = MainActivity.mMainActivity;
        assertTrue(dark());

        // a restart: the new process starts in the system's mode, then the app starts
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        main = launch();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(dark());
        menu = menu(R.id.tv_show_mode);
        assertEquals("日间模式", ((TextView) menu.findViewById(R.id.tv_mode)).getText().toString());
        assertFalse(SettingManager.getInstance().isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        main = MainActivity.mMainActivity;
        assertFalse(dark());
    }

    @Test
    public void simplifiedTraditionalSwitchConvertsTheScreenAndTheServerTexts() {
        SharedPreferencesUtil.getInstance().remove("authorization"); // a first start
        main = launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first-run language choice shows after half a second
        Screens.click(Screens.find(Screens.popup(), "简体中文"));
        main = MainActivity.mMainActivity;
        TestBackend.waitFor("the recommendations", () -> Screens.shows(main, "青灯剑录"));

        menu(R.id.tv_S_T);
        assertEquals("traditional", SettingManager.getInstance().getUserChooseLanguage());
        main = MainActivity.mMainActivity;
        assertEquals(Locale.TRADITIONAL_CHINESE, LanguageUtils.getLocale(main));
        TestBackend.waitFor("the recommendations", () -> Screens.shows(main, "青燈劍錄"));
        assertTrue(Screens.shows(main, "書架"));

        menu(R.id.tv_S_T);
        assertEquals("simple", SettingManager.getInstance().getUserChooseLanguage());
        main = MainActivity.mMainActivity;
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getLocale(main));
        TestBackend.waitFor("the recommendations", () -> Screens.shows(main, "青灯剑录"));
        assertTrue(Screens.shows(main, "书架"));
        assertFalse(Screens.shows(main, "書架"));
        int bookcases = 0;
        ViewGroup container = main.findViewById(R.id.container_main);
        for (int i = 0; i < container.getChildCount(); i++) {
            bookcases += container.getChildAt(i).findViewById(R.id.Fab) != null ? 1 : 0;
        }
        assertEquals(1, bookcases);
    }

    @Test
    public void sharingEarnsATicketAndSharesTheLink() throws Exception {
        // granted at install, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ShelfSession user = ShelfSession.logIn();
        main = user.openMain();
        int tickets = user.tickets();
        menu(R.id.tv_manager);
        Screens.click(Screens.popup().findViewById(R.id.line_share_button));
        Intent line = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertTrue(line.getDataString(), line.getDataString().startsWith("line://msg/text/"));
        assertTrue(Uri.decode(line.getDataString().replace('+', ' ')).endsWith("https://www.books.example/?uuid=" + user.uuid));
        TestBackend.waitFor("the ticket", () -> user.tickets() == tickets + 1);

        menu(R.id.tv_manager);
        Screens.click(Screens.popup().findViewById(R.id.fb_share_button));
        Bundle facebook = shadowOf(main).getNextStartedActivity().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("https://www.books.example/?uuid=" + user.uuid, facebook.getBundle("params").getString("link"));
    }

    @Test
    public void unreadReviewRepliesLightTheProfileDot() {
        ShelfSession other = ShelfSession.logIn();
        ShelfSession me = ShelfSession.logIn();
        me.repliedReview(other);
        main = me.openMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the checks run half a second after start
        View profile = main.findViewById(R.id.top_img);
        TestBackend.waitFor("the notice count", () -> Screens.dot(profile));
        assertFalse(Screens.dot(main.findViewById(R.id.top_img_right)));
    }

    @Test
    public void buttonsOpenSearchHistoryFeedbackAndTheLoginGatedProfile() {
        main = ShelfSession.logIn().openMain();
        Screens.click(main.findViewById(R.id.Fab));
        assertEquals(SearchActivity.class.getName(), next());
        Screens.click(main.findViewById(R.id.history));
        assertEquals(MyReadHistoryActivity.class.getName(), next());
        Screens.click(main.findViewById(R.id.top_img));
        assertEquals(SelfActivity.class.getName(), next());
        menu(R.id.tv_edit);
        assertEquals(SuggestionActivity.class.getName(), next());

        BusProvider.getBus().post(new UpUserInfoEvent(false));
        Screens.click(main.findViewById(R.id.top_img));
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginInDialog);
    }
}
