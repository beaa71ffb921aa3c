package com.peldavia.book.fragment.BookCase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peldavia.book.App;
import com.peldavia.book.AppDriver;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.activity.login.LoginActivity;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.net.Api;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.service.LoadService;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.widget.page.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookCaseListFragmentTest {
    private static final String BOOK1 = "青灯剑录";
    private static final String BOOK2 = "星港来信";
    private static final String BOOK3 = "雾城旧事";
    private static final String BOOK4 = "桂花落时";

    private ShelfSession user;
    private MainActivity main;

    private void open(String... books) {
        user = ShelfSession.logIn(books);
        main = user.openMain();
    }

    /** The row of a book in the shelf list (not in the recommendations). */
    private View row(String name) {
        Screens.layout(main);
        return Screens.row(main.findViewById(R.id.bookcase_Xrecy), name);
    }

    private boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** What pulling the list down does. */
    private void pullToRefresh(int list) {
        ((XRecyclerContentLayout) main.findViewById(list)).getRecyclerView().onRefresh();
    }

    private void menu(String book, int item) {
        row(book).performLongClick();
        Screens.pick(item);
    }

    @Test
    public void emptyShelfShowsRecommendationsThenTheShelfShowsItsBooks() {
        open();
        TestBackend.waitFor("recommendations", () -> visible(R.id.bookcase_Recommend) && Screens.shows(main, "邀请好友一起读书，注册即送书票"));
        assertFalse(visible(R.id.bookcase_Xrecy));

        user.add("3");
        pullToRefresh(R.id.bookcase_Recommend);
        TestBackend.waitFor("the shelf", () -> row(BOOK3) != null);
        assertTrue(visible(R.id.bookcase_Xrecy));
        assertFalse(visible(R.id.bookcase_Recommend));
        View row = row(BOOK3);
        assertEquals("苏晚禾", ((TextView) row.findViewById(R.id.author)).getText().toString());

        // an expired session logs out with the server's message
        main.getSharedPreferences("user", 0).edit().putString("token", "stale").commit();
        ((App) main.getApplication()).setToken("stale");
        pullToRefresh(R.id.bookcase_Xrecy);
        TestBackend.waitFor("the logout", () -> "登录已失效，请重新登录".equals(Screens.toast()));
        assertFalse(main.getSharedPreferences("user", 0).getBoolean("login_state", true));
        assertFalse(((App) main.getApplication()).isLoginState());
    }

    @Test
    public void tappingABookOpensTheReaderUnlessOfflineWithoutChapters() {
        open("1");
        TestBackend.waitFor("the shelf", () -> row(BOOK1) != null);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        row(BOOK1).performClick();
        assertEquals("网络不给力", Screens.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        row(BOOK1).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        Recommend.RecommendBooks book = (Recommend.RecommendBooks) read.getSerializableExtra("recommendBooks");
        assertEquals("1", book._id);
        assertEquals(BOOK1, book.title);
        assertEquals(1, book.isFav);
        assertEquals("bookcase", read.getStringExtra("from"));
        assertTrue(read.getBooleanExtra("isBookShelf", false));
    }

    @Test
    public void pinningMovesTheBookUpAndUnpinningDropsTheBadge() {
        open("1", "2");
        TestBackend.waitFor("the shelf", () -> row(BOOK1) != null && row(BOOK2) != null);
        // both were added within a second: pin the one that the shelf shows lower
        final String upper = row(BOOK1).getTop() < row(BOOK2).getTop() ? BOOK1 : BOOK2;
        final String lower = upper.equals(BOOK1) ? BOOK2 : BOOK1;
        menu(lower, 0);
        TestBackend.waitFor("the pin", () -> Screens.find(row(lower), "已置顶") != null);
        assertTrue(row(lower).getTop() < row(upper).getTop());

        menu(lower, 0);
        TestBackend.waitFor("the unpin", () -> row(lower) != null && Screens.find(row(lower), "已置顶") == null);
        assertTrue(row(upper).getTop() < row(lower).getTop());
    }

    @Test
    public void removingADownloadedBookDropsItsDownloadAndTakesItOffTheShelf() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Db.getInstance(app).deleteAll();
        Db.getInstance(app).insertData(new DownloadData("1", BOOK1, "", 1, 4, "pause", "no", "", "1", "", "", ""));
        app.getSharedPreferences("1", 0).edit().putBoolean("down", true).commit();
        user = ShelfSession.logIn("1", "2");
        // book 2 went on the shelf before its last update
        Object shelf = ((List<?>) Screens.field(Screens.entry("users", "uuid", user.uuid), "shelf")).get(1);
        Screens.set(shelf, "add_time", "2000-01-01 00:00:00");
        main = user.openMain();
        TestBackend.waitFor("the shelf", () -> row(BOOK1) != null && row(BOOK2) != null);
        assertTrue(Screens.find(row(BOOK1), "已下载") != null && Screens.find(row(BOOK1), "已更新") == null);
        assertTrue(Screens.find(row(BOOK2), "已更新") != null && Screens.find(row(BOOK2), "已下载") == null);

        menu(BOOK1, 3);
        TestBackend.waitFor("the removal", () -> row(BOOK1) == null && row(BOOK2) != null);
        assertNull(Db.getInstance(app).getDataByID("1"));
        assertFalse(app.getSharedPreferences("1", 0).getBoolean("down", true));
    }

    @Test
    @Config(qualifiers = Screens.PHONE)
    public void batchDeleteAfterAScriptSwitchDeletesOnlyTheTickedBooksAndLeavesDeleteMode() {
        user = ShelfSession.logIn("1", "2");
        List<Activity> reached = AppDriver.start(10000);
        main = (MainActivity) reached.get(reached.size() - 1);
        TestBackend.waitFor("the shelf", () -> row(BOOK1) != null && row(BOOK2) != null);
        Screens.click(main.findViewById(R.id.top_right_img));
        Screens.click(Screens.popup().findViewById(R.id.tv_S_T));
        main = MainActivity.mMainActivity;
        final String book1 = "青燈劍錄", book2 = "星港來信";
        TestBackend.waitFor("the shelf", () -> row(book1) != null && row(book2) != null);
        menu(book1, 4);
        Screens.layout(main);
        assertTrue(visible(R.id.Del_Layout));
        View header = (View) main.findViewById(R.id.top_right_txt).getParent();
        assertNull("更多 goes with its button", Screens.find(header, "更多"));
        assertEquals(View.VISIBLE, row(book2).findViewById(R.id.checkbox).getVisibility());

        Screens.click(main.findViewById(R.id.sel_Btn));
        assertTrue(((CheckBox) row(book2).findViewById(R.id.checkbox)).isChecked());
        Screens.tap(row(book2).findViewById(R.id.checkbox));
        assertFalse(((CheckBox) row(book2).findViewById(R.id.checkbox)).isChecked());
        Screens.click(main.findViewById(R.id.Del_Btn));
        TestBackend.waitFor("the deletion", () -> row(book1) == null);
        assertFalse(visible(R.id.Del_Layout));
        assertTrue(Screens.find(header, "更多") != null);
        assertTrue(row(book2) != null);
        List<BookListBean.DataBean> shelf = Api.getBookInfoService().getBookList(0, user.uuid, user.token, "0", 0).toBlocking().first().getData();
        assertEquals(1, shelf.size());
        assertEquals("2", shelf.get(0).getBook_main_id());

        // the next batch mode starts unselected under 全選, and one tap ticks every book
        menu(book2, 4);
        Screens.layout(main);
        assertEquals("全選", ((TextView) main.findViewById(R.id.sel_Btn)).getText().toString());
        Screens.tap(main.findViewById(R.id.sel_Btn));
        assertTrue(((CheckBox) row(book2).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aLongPressOnlyShowsTheMenuWhoseDetailItemOpensTheBookPage() {
        open("2");
        TestBackend.waitFor("the shelf", () -> row(BOOK2) != null);
        Screens.longPress(row(BOOK2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.pick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("book_id"));
    }

    @Test
    public void downloadSpendsATicketQueuesTheBookAndTheServiceStoresItsChapters() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Db.getInstance(app).deleteAll();
        app.getSharedPreferences("4", 0).edit().putBoolean("down", false).commit();
        BookRepository.getInstance().deleteBookRecord("4");
        user = ShelfSession.register("4");
        // the user last read this book on the second source, which splits chapters into two pages
        Api.getBookInfoService().saveHistoryToNet(user.uuid, user.token, "4", "2", "1", "0", "").toBlocking().first();
        // the app starts logged out; the user then logs in
        main = user.openMain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(user.email);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(ShelfSession.PASSWORD);
        Screens.click(login.findViewById(R.id.login));
        TestBackend.waitFor("the shelf", () -> row(BOOK4) != null);
        int tickets = user.tickets();

        menu(BOOK4, 2);
        Screens.press(DialogInterface.BUTTON_POSITIVE); // not on Wi-Fi: download anyway
        TestBackend.waitFor("the ticket question", () -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("书票"));
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitFor("the queue", () -> "已加入下载队列".equals(Screens.toast()));
        DownloadData queued = Db.getInstance(app).getDataByID("4");
        assertEquals("wait", queued.getDownstate());
        assertEquals("2", queued.getSourceid());
        assertEquals(6, queued.getEnd());
        assertTrue(app.getSharedPreferences("4", 0).getBoolean("down", false));
        TestBackend.waitFor("the ticket", () -> user.tickets() == tickets - 1);

        menu(BOOK4, 2);
        assertEquals("下载队列中已存在", Screens.toast());

        // the last chapter was already read online; the service still finishes the book
        String site = app.getSharedPreferences("2", 0).getString("site_url", "");
        BookRepository.getInstance().saveChapterInfo("4", StringUtils.getMd5Value(site + "4/6.html"), "read", "2");
        Robolectric.buildService(LoadService.class).create();
        TestBackend.waitFor("the download", () -> "finished".equals(Db.getInstance(app).getDataByID("4").getDownstate()));
        // a chapter's later pages arrive after the service moved on: its text is saved once they have
        final String key1 = StringUtils.getMd5Value(site + "4/1.html");
        final String key2 = StringUtils.getMd5Value(site + "4/2.html");
        TestBackend.waitFor("chapters 1 and 2", () -> BookRepository.getInstance().getChapterInfo("4", key1, "2") != null
                && text(BookRepository.getInstance().getChapterInfo("4", key1, "2")).endsWith("写的是一棵会开花的树。")
                && BookRepository.getInstance().getChapterInfo("4", key2, "2") != null);
        String chapter1 = text(BookRepository.getInstance().getChapterInfo("4", key1, "2"));
        assertTrue(chapter1, chapter1.startsWith("巷子转角的小书店只有一扇窗"));
        assertTrue(chapter1, chapter1.endsWith("写的是一棵会开花的树。"));
        assertFalse(chapter1, chapter1.contains("<") || chapter1.contains("墨香书阁"));

        // offline, with the backend out of reach, the shelf opens the stored book in the reader
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestBackend.stop();
        row(BOOK4).performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PageLoader pages = ReflectionHelpers.getField(reader, "mPageLoader");
        TestBackend.waitFor("the stored chapter", () -> pages.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(0, pages.getChapterPos());
        List<String> lines = ReflectionHelpers.getField(ReflectionHelpers.getField(pages, "mCurPage"), "lines");
        assertTrue(String.join("", lines).contains("巷子转角的小书店只有一扇窗"));
    }

    private static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
