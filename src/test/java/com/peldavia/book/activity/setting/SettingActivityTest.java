package com.peldavia.book.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.SimpleWebActivity;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.fragment.BookCase.BookCaseListFragment;
import com.peldavia.book.net.Api;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.droidlover.xdroidmvp.event.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static boolean isOn(SettingActivity a, int id) throws Exception {
        return (Boolean) Screens.field(a.findViewById(id), "isOn");
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The add-to-bookshelf prompt switch keeps what the user chose, also when Settings opens again. */
    @Test
    public void addToShelfPromptSwitchKeepsTheChoice() throws Exception {
        ShelfSession.thirdParty("t3set" + System.nanoTime()).keep();
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        SettingActivity a = open();
        assertFalse(isOn(a, R.id.choose_switch));
        assertFalse(user.getBoolean("add_case", false));
        Screens.click(a, R.id.choose_switch);
        assertTrue(user.getBoolean("add_case", false));
        Screens.click(a, R.id.choose_switch);
        assertFalse(user.getBoolean("add_case", true));
        a.finish();
        SettingActivity again = open();
        assertFalse(isOn(again, R.id.choose_switch));
        assertFalse(user.getBoolean("add_case", true));
    }

    /** The two push-notice switches show the server's state and save a change there. */
    @Test
    public void pushNoticeSwitchesLoadAndSaveTheServerState() throws Exception {
        ShelfSession me = ShelfSession.thirdParty("t3push" + System.nanoTime()).keep();
        Api.getNoticeService().setNoticeState(me.uuid, me.token, 0).toBlocking().first();
        SettingActivity a = open();
        Screens.await("the follow notice state", () -> isOn(a, R.id.choose_switch1));
        assertFalse(isOn(a, R.id.choose_switch2));
        Screens.click(a, R.id.choose_switch1);
        Screens.click(a, R.id.choose_switch2);
        Screens.await("saved states", () -> "0".equals(Api.getNoticeService().getNoticeFollowState(me.uuid, me.token).toBlocking().first().getData().get(0).getSend_notice_follow())
                && "1".equals(Api.getNoticeService().getNoticeState(me.uuid, me.token).toBlocking().first().getData().get(0).getSend_notice()));
    }

    /** A new bookshelf order is shown, kept, and the shelf is told to reload. */
    @Test
    public void bookshelfSortOrderIsKeptAndTheShelfReloads() {
        TestBackend.start();
        boolean[] reload = new boolean[1];
        BusProvider.getBus().toObservable(BookCaseRefreshEvent.class).subscribe(e -> reload[0] = true);
        SettingActivity a = open();
        String[] menus = a.getResources().getStringArray(R.array.nb_menu_book_case_sort);
        Screens.click(a, R.id.bookShelf_sort);
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals(menus[1], Screens.text(a, R.id.tv_bookshelves_sort));
        assertEquals(1, BookCaseListFragment.order);
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("BookShelfOrder", 0));
        assertTrue(reload[0]);
    }

    /** Clearing the cache removes downloaded books, their download records and flags. */
    @Test
    public void clearCacheRemovesDownloadedBooks() throws Exception {
        TestBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        DownloadData d = new DownloadData();
        d.setBookid("t3book");
        d.setSourceid("1");
        d.setName("t3");
        Db.getInstance(c).insertData(d);
        c.getSharedPreferences("t3book", Context.MODE_PRIVATE).edit().putBoolean("down", true).commit();
        File chapter = new File(com.peldavia.book.Constant.BOOK_CACHE_PATH, "1/t3book/a.nb");
        chapter.getParentFile().mkdirs();
        new FileOutputStream(chapter).close();

        SettingActivity a = open();
        Screens.click(a, R.id.clear_Cache);
        Screens.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(chapter.exists());
        assertTrue(Db.getInstance(c).getAllData().isEmpty());
        assertFalse(c.getSharedPreferences("t3book", Context.MODE_PRIVATE).getBoolean("down", true));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The manual update check says the app is up to date, or offers a newer version. */
    @Test
    @SuppressWarnings("unchecked")
    public void checkForUpdatesSaysLatestOrOffersTheNewVersion() throws Exception {
        TestBackend.start();
        SettingActivity a = open();
        a.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("RefreshTime", "x").commit();
        Screens.click(a, R.id.ll_check_version);
        Screens.await("the version reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.it_is_the_latest_version, "1.0.0"), ShadowToast.getTextOfLatestToast());
        assertEquals("", a.getSharedPreferences("user", Context.MODE_PRIVATE).getString("RefreshTime", "x"));

        Object store = Screens.store();
        Map<String, String> ver = ((Map<String, Map<String, String>>) Screens.field(store, "config")).get("VER_ANDROID2");
        synchronized (store) {
            ver.put("args", "1.0.1");
        }
        try {
            Screens.click(a, R.id.ll_check_version);
            Screens.await("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
            assertEquals("V1.0.1", Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_version));
        } finally {
            synchronized (store) {
                ver.put("args", "1.0.0");
            }
        }
    }

    /** About, Privacy and Disclaimer open the server's pages in the in-app browser; rating opens the store. */
    @Test
    public void aboutPagesOpenInTheBrowserAndRateOpensTheStore() {
        String base = TestBackend.start();
        SettingActivity a = open();
        assertEquals("版本号1.0.0", Screens.text(a, R.id.current_Version_Text));
        String[][] pages = {{"" + R.id.about_us, "ABOUT_US"}, {"" + R.id.privacy_statement, "PRIVACY_POLICY"}, {"" + R.id.avow, "REGISTER_CONTENT"}};
        Intent about = null;
        for (String[] p : pages) {
            Screens.click(a, Integer.parseInt(p[0]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(SimpleWebActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(base + "config/html/" + p[1], i.getStringExtra("url"));
            if (about == null) about = i;
        }
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, about).setup().get();
        assertEquals(a.getString(R.string.about_us), Screens.text(web, R.id.title));
        assertEquals(base + "config/html/ABOUT_US", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        Screens.click(a, R.id.score);
        assertEquals("market://details?id=com.peldavia.book", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
