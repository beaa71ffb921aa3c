package com.peldavia.book.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.activity.detail.BookdiscussActivity;
import com.peldavia.book.activity.detail.MoreSettingActivity;
import com.peldavia.book.activity.setting.FrontActivity;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.read.ReadChapterBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.service.Db;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;
import com.peldavia.book.widget.page.PageMode;
import com.peldavia.book.widget.page.PageStyle;
import com.peldavia.book.widget.page.PageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.activity.ReaderTests.loader;
import static com.peldavia.book.activity.ReaderTests.open;
import static com.peldavia.book.activity.ReaderTests.page;
import static com.peldavia.book.activity.ReaderTests.readIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private static final String CH1 = "腊月的风从北山口灌下来";
    private static final String CH2 = "阿青自小在客栈长大";
    private static final String CH3 = "第二天清早，阿青领着客人";
    private static final String CH4 = "墙头上站着一个黑衣少女";

    @Before
    public void setUp() {
        ReaderTests.reset();
    }

    @After
    public void tearDown() {
        ReaderTests.clear();
    }

    private static void waitForPage(ReadActivity a, String text) {
        TestBackend.waitFor(text, () -> page(a).contains(text));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensABookAndShowsChapterOneText() {
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
        ReadActivity a = open("1");
        assertEquals("第一章 雪夜來客", loader(a).getChapterCategory().get(loader(a).getChapterPos()).getTitle());
        assertTrue(page(a), page(a).contains(CH1));

        // opened without a book, the reader says so and closes
        ActivityController<ReadActivity> none = Robolectric.buildActivity(ReadActivity.class).create();
        assertTrue(none.get().isFinishing());
        none.destroy();
    }

    @Test
    public void scrollModeShowsTheChaptersInTheList() {
        SettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity a = open("1");
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(View.VISIBLE, rv.getVisibility());
        TestBackend.waitFor("the rows", () -> rowText(rv, 0).contains(CH1) && rowText(rv, 1).contains(CH2));

        // a chapter scrolled to before it is stored shows once it arrives
        new File(Constant.BOOK_CACHE_PATH + "1/1/" + StringUtils.getMd5Value(TestBackend.start().replace("index.php/", "site/1/") + "1/3.html") + ".nb").delete();
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        ReaderTests.relayout(rv);
        TextView row = rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content);
        TestBackend.waitFor("chapter 3 in its row", () -> row.getText().toString().contains(CH3));
    }

    @Test
    public void scrollModeShowsAChapterThatTheSourceSplitsOverTwoPagesWhole() {
        BookRecordBean record = new BookRecordBean();
        record.setBookId("3");
        record.setSourceId("2");
        BookRepository.getInstance().saveBookRecord(record);
        SettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity a = open("3");
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // the list goes back to the chapter read whenever a chapter opens: scroll again until the row shows
        Screens.await("chapter 3 from both its pages", () -> {
            ReaderTests.scrollTo(rv, 2);
            return rowText(rv, 2).startsWith("父亲去世后") && rowText(rv, 2).endsWith("想起某件事。");
        });
    }

    private static String rowText(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? "" : ((TextView) h.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void tocSliderAndChapterButtonsMoveThroughTheBook() {
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, readIntent("1", "detail")).setup();
        ReadActivity a = c.get();
        waitForPage(a, CH1);
        assertTrue(a.findViewById(R.id.read_tv_next_chapter).isEnabled());

        a.findViewById(R.id.read_tv_category).performClick();
        ListView toc = a.findViewById(R.id.read_iv_category);
        assertEquals(4, toc.getAdapter().getCount());
        toc.performItemClick(null, 2, 2);
        waitForPage(a, CH3);
        TextView current = toc.getAdapter().getView(2, null, toc).findViewById(R.id.text);
        assertEquals(a.getResources().getColor(android.R.color.holo_red_dark), current.getCurrentTextColor());

        a.findViewById(R.id.read_tv_next_chapter).performClick();
        waitForPage(a, CH4);
        a.findViewById(R.id.read_tv_pre_chapter).performClick();
        waitForPage(a, CH3);

        SeekBar bar = a.findViewById(R.id.read_sb_chapter_progress);
        assertEquals(3, bar.getMax());
        bar.setProgress(1);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitForPage(a, CH2);
    }

    /** What the user does to see the chapters and bookmarks: taps the page's middle for the menu, then 目录. */
    private static void openDrawer(ReadActivity a) {
        Screens.tap(a.findViewById(R.id.read_pv_page));
        Screens.tap(a.findViewById(R.id.read_tv_category));
    }

    /** Bookmarks in a book of 40 chapters: added, shown under the bookmark tab on a phone's screen, jumped to, deleted and cleared. */
    @Test
    @Config(qualifiers = Screens.PHONE)
    @SuppressWarnings("unchecked")
    public void bookmarksAreAddedListedJumpedToAndDeleted() throws Exception {
        Object store = Screens.store();
        List<Object> chapters = (List<Object>) Screens.field(Screens.entry("books", "book_main_id", "5"), "chapters");
        synchronized (store) {
            while (chapters.size() < 40) {
                chapters.add(chapters.get(2));
            }
        }
        ReadActivity a = open("5");
        shadowOf(a).clickMenuItem(R.id.menu1);
        assertEquals(a.getString(R.string.add__bookmark_suc), toast());
        shadowOf(a).clickMenuItem(R.id.menu1);
        assertEquals(a.getString(R.string.had_bookmark), toast());

        a.findViewById(R.id.read_tv_next_chapter).performClick();
        waitForPage(a, "老周每天中午都来");
        shadowOf(a).clickMenuItem(R.id.menu1);
        openDrawer(a);
        assertEquals(40, ((ListView) a.findViewById(R.id.read_iv_category)).getAdapter().getCount());
        Screens.tap(Screens.find(a.findViewById(R.id.tl_1), "书签"));
        ListView marks = a.findViewById(R.id.read_iv_bookmark);
        assertEquals(2, marks.getChildCount());
        assertEquals("第二章 老周的口味", ((TextView) marks.getChildAt(0).findViewById(R.id.tvMarkItem)).getText().toString());

        Screens.tap(marks.getChildAt(1));
        waitForPage(a, "陈小山辞掉写字楼的工作");

        openDrawer(a);
        Screens.tap(marks.getChildAt(0).findViewById(R.id.delete));
        assertEquals(1, SettingManager.getInstance().getBookMarks("5", "1").size());
        Screens.tap(a.findViewById(R.id.llClearMarks));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, marks.getAdapter().getCount());
        assertNull(SettingManager.getInstance().getBookMarks("5", "1"));
    }

    @Test
    public void settingsChangeNightModeFontSizeAndPageMode() {
        ReadActivity a = open("1");
        a.findViewById(R.id.read_tv_night_mode).performClick();
        assertTrue(SettingManager.getInstance().isNightMode());
        assertEquals(a.getString(R.string.book_read_mode_night), ((TextView) a.findViewById(R.id.read_tv_night_mode)).getText().toString());

        a.findViewById(R.id.read_tv_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        int size = SettingManager.getInstance().getReadFontSize();
        Screens.find(content, "A+").performClick();
        assertTrue(SettingManager.getInstance().getReadFontSize() > size);
        assertTrue("the page is laid out again", page(a).contains(CH1));

        ((ViewGroup) content.findViewById(R.id.read_setting_ll_style)).getChildAt(1).performClick();
        assertEquals(PageStyle.BG_1, SettingManager.getInstance().getPageStyle());

        Screens.find(content, "滚动").performClick();
        assertEquals(PageMode.SCROLL, SettingManager.getInstance().getPageMode());
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(View.VISIBLE, rv.getVisibility());
        TestBackend.waitFor("the list", () -> rowText(rv, 0).contains(CH1));

        Screens.find(content, "更多设置").performClick();
        assertEquals(MoreSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void theSettingsDialogReadsInTraditional() {
        ReadActivity a = open("1");
        a.findViewById(R.id.read_tv_setting).performClick();
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Screens.find(content, "翻頁"));
        assertNotNull(Screens.find(content, "更多設置"));
    }

    @Test
    public void aFontFromTheSettingsDialogTakesTheOpenPage() {
        new File(Constant.PATH_FRONT + "DejaVuSerif.ttf").delete();
        ReadActivity a = open("1");
        a.findViewById(R.id.read_tv_setting).performClick();
        Screens.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "字体"));
        FrontActivity fonts = Robolectric.buildActivity(FrontActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = ((XRecyclerContentLayout) fonts.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        Screens.await("the fonts", () -> Screens.row(list, "DejaVuSerif") != null);
        Screens.click(Screens.find(Screens.row(list, "DejaVuSerif"), "下载"));
        Screens.await("the download", () -> Screens.row(list, "DejaVuSerif").findViewById(R.id.cb_state).getVisibility() == View.VISIBLE);
        Paint text = ReflectionHelpers.getField(loader(a), "mTextPaint");
        Typeface before = text.getTypeface();
        Screens.click(Screens.row(list, "DejaVuSerif").findViewById(R.id.cb_state));
        assertNotSame(before, text.getTypeface());
        assertSame(ReflectionHelpers.getField(a, "typeface"), text.getTypeface());
        assertTrue(page(a).contains(CH1));
    }

    @Test
    public void moreSettingsReachTheOpenReader() {
        ReadActivity a = open("1");
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.more_setting_sc_full_screen).performClick();
        assertTrue(SettingManager.getInstance().isFullScreen());
        PageView pv = a.findViewById(R.id.read_pv_page);
        assertTrue((Boolean) ReflectionHelpers.getField(pv, "isFullScreen"));

        more.findViewById(R.id.more_setting_sc_simple_to_traditional).performClick();
        assertEquals("traditional", SettingManager.getInstance().getUserChooseLanguage());

        more.findViewById(R.id.more_setting_sc_volume).performClick();
        assertTrue(SettingManager.getInstance().isVolumeTurnPage());
        a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        waitForPage(a, CH2);

        ((Spinner) more.findViewById(R.id.more_setting_sc_convert_type)).setSelection(1);
        Screens.await("the orientation", () -> a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(SettingManager.getInstance().getScreenType());

        more.findViewById(R.id.more_setting_rl_bright).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals(3, SettingManager.getInstance().getScreenClosingTime());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragInSimulationModeFoldsThePageWhereCoverModeSlidesIt() {
        Bitmap simulation = dragAcross(PageMode.SIMULATION);
        Bitmap cover = dragAcross(PageMode.COVER);
        assertFalse(simulation.sameAs(cover));
    }

    /** Opens a book in the page mode and drags from near the bottom right corner leftwards; the page as drawn mid-drag. */
    private static Bitmap dragAcross(PageMode mode) {
        SettingManager.getInstance().setPageMode(mode);
        PageView pv = open("1").findViewById(R.id.read_pv_page);
        int w = pv.getWidth(), h = pv.getHeight();
        long t = SystemClock.uptimeMillis();
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, h * 0.9f, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.7f, h * 0.8f, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w * 0.4f, h * 0.75f, 0));
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pv.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void autoReadTurnsPagesAndChangesSpeed() {
        ReadActivity a = open("1");
        a.findViewById(R.id.read_tv_setting).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自动阅读").performClick();
        assertEquals(PageMode.AutoPage, SettingManager.getInstance().getPageMode());
        waitForPage(a, CH2);

        a.findViewById(R.id.auto_speed_plus).performClick();
        assertEquals("7", ((TextView) a.findViewById(R.id.auto_speed)).getText().toString());
        assertEquals(3, SettingManager.getInstance().getAutoReadSpeed());
        a.findViewById(R.id.auto_speed_minus).performClick();
        a.findViewById(R.id.auto_speed_minus).performClick();
        assertEquals("5", ((TextView) a.findViewById(R.id.auto_speed)).getText().toString());

        a.findViewById(R.id.auto_esc_read).performClick();
        assertEquals(PageMode.SIMULATION, SettingManager.getInstance().getPageMode());
        int chapter = loader(a).getChapterPos();
        Screens.settle(300);
        assertEquals("stopped", chapter, loader(a).getChapterPos());
    }

    @Test
    public void listeningDownloadsTheVoicePackThenTellsThereIsNoSpeechEngine() {
        ReadActivity a = open("1");
        shadowOf(a).clickMenuItem(R.id.menu0);
        Screens.popup().findViewById(R.id.tv_download).performClick();
        TestBackend.waitFor("the voice pack", () -> SettingManager.getInstance().getSharedHasDownLoadBaiDuTts());
        assertEquals(a.getString(R.string.download_completion), toast());
        assertEquals(View.GONE, a.findViewById(R.id.pb_progressbar).getVisibility());

        shadowOf(a).clickMenuItem(R.id.menu0);
        TestBackend.waitFor("the engine", () -> "初始化失败,再试一次吧".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.readLinear).getVisibility());

        // headphones pulled out while reading aloud pause it
        ReflectionHelpers.setField(a, "isRead", true);
        loader(a).resumeRead();
        a.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(ReflectionHelpers.<Boolean>getField(loader(a), "isRead"));
    }

    @Test
    public void downloadQueuesTheBookAfterTheTicketDialog() {
        String uuid = ShelfSession.signUp().keep().uuid;
        ReadActivity a = open("2");
        a.findViewById(R.id.tv_download_all).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitFor("the download offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.added_to_the_download_queue), ((TextView) a.findViewById(R.id.tvDownloadProgress)).getText().toString());
        assertTrue(a.getSharedPreferences("2", 0).getBoolean("down", false));
        assertEquals(1, Db.getInstance(a).getData("2").getStart());
        assertEquals(3, Db.getInstance(a).getData("2").getEnd());
        TestBackend.waitFor("the ticket paid", () -> "200".equals(Api.getBookInfoService().checkDownload(uuid, "2").toBlocking().first().getResult()));
    }

    @Test
    public void refreshFetchesABrokenChapterAgainInPageAndScrollMode() throws Exception {
        String site = TestBackend.start().replace("index.php/", "site/1/");
        String broken = "坏掉的章节坏掉的章节坏掉的章节";
        File first = new File(Constant.BOOK_CACHE_PATH + "1/3/" + StringUtils.getMd5Value(site + "3/1.html") + ".nb");
        FileUtils.writeFile(first, broken);
        ReadActivity a = open("3");
        assertTrue(page(a).contains(broken));
        shadowOf(a).clickMenuItem(R.id.menu3);
        TestBackend.waitFor("the chapter again", () -> page(a).contains("钟楼"));

        SettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity b = open("3");
        RecyclerView rv = b.findViewById(R.id.rv_content);
        TestBackend.waitFor("the list", () -> rowText(rv, 0).length() > 20);
        int shown = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
        File cache = new File(Constant.BOOK_CACHE_PATH + "1/3/" + StringUtils.getMd5Value(site + "3/" + (shown + 1) + ".html") + ".nb");
        FileUtils.writeFile(cache, broken);
        shadowOf(b).clickMenuItem(R.id.menu3);
        TestBackend.waitFor("the chapter stored again", () -> cache.exists() && !FileUtils.getFileContent(cache).contains(broken));
        TestBackend.waitFor("the row again", () -> rowText(rv, shown).contains(FileUtils.getFileContent(cache).substring(0, 10)));
    }

    @Test
    public void changeSourceOpensTheSourceListForTheChapterButNotForLocalBooks() throws Exception {
        ReadActivity a = open("1");
        a.findViewById(R.id.read_tv_read).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeHttpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第一章 雪夜来客", next.getStringExtra("chapterName"));
        assertEquals("1", next.getStringExtra("bookId"));
        assertEquals("1", BookRepository.getInstance().getBookRecord("1").getSourceId());

        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "旧书.txt");
        FileUtils.writeFile(txt, "第一章 开头\n本地导入的书从这里开始讲起。\n第二章 后来\n后来的事情就不必多说了。\n");
        Intent book = readIntent(txt.getPath(), "wifi");
        ((Recommend.RecommendBooks) book.getSerializableExtra("recommendBooks")).isFromSD = true;
        ReadActivity local = open(book);
        assertTrue(page(local).contains("本地导入的书从这里开始讲起"));
        assertEquals(2, loader(local).getChapterCategory().size());
        local.findViewById(R.id.read_tv_read).performClick();
        assertEquals("无法换源：正在阅读本地书籍", toast());
        assertNull(shadowOf(local).getNextStartedActivity());
    }

    @Test
    public void originalWebSiteOpensTheChapterLink() {
        ReadActivity a = open("1");
        a.findViewById(R.id.ll_original_web_site).performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(TestBackend.start().replace("index.php/", "site/1/") + "1/1.html", web.getDataString());
    }

    @Test
    public void leavingOffersToAddTheBookToTheShelf() {
        String uuid = ShelfSession.signUp().keep().uuid;
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("add_case", true).commit();
        ReadActivity a = open("4");
        a.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("result_is_collected", false));
        String token = a.getSharedPreferences("user", 0).getString("token", "");
        TestBackend.waitFor("the shelf", () -> Api.getBookInfoService().isBookShelf(uuid, token, "4").toBlocking().first().getIs_exsit() == 1);
    }

    @Test
    public void readerLinksOpenDetailDiscussionAndAskToLogIn() {
        ReadActivity a = open("1");
        shadowOf(a).clickMenuItem(R.id.menu2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("book_id"));
        a.findViewById(R.id.bottom_bar_action_button).performClick();
        assertEquals(BookdiscussActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.do_tasks).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginInDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void progressIsSavedToTheServerAndRestoredFromIt() {
        String uuid = ShelfSession.signUp().keep().uuid;
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("token", "");
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, readIntent("6", "detail")).setup();
        ReadActivity a = c.get();
        ReaderTests.waitForPage(a);
        a.findViewById(R.id.read_tv_next_chapter).performClick();
        TestBackend.waitFor("the history", () -> {
            ReadChapterBean h = Api.getBookInfoService().getHistoryFromNet(uuid, token, "6", "").toBlocking().first();
            return "2".equals(h.getData().get(0).getCurrent_chapter());
        });
        c.pause().stop().destroy();
        assertEquals(1, BookRepository.getInstance().getBookRecord("6").getChapter());

        BookRepository.getInstance().deleteBookRecord("6");
        ReadActivity b = open("6");
        waitForPage(b, "书生说诗稿出自他的曾祖之手");
    }

    @Test
    public void theBannerShowsForReadersWithoutVipOnly() throws Exception {
        ReadActivity a = open("1");
        TestBackend.waitFor("the ad check", () -> ReflectionHelpers.<Boolean>getField(a, "showAd"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());

        String uuid = ShelfSession.signUp().keep().uuid;
        Object user = Screens.entry("users", "uuid", uuid);
        Screens.set(user, "isvip", "1");
        Screens.set(user, "vip_end_date", "2099-01-01 00:00:00");
        ReadActivity vip = open("1");
        Screens.settle(500);
        assertEquals(View.GONE, vip.findViewById(R.id.adView).getVisibility());
    }
}
