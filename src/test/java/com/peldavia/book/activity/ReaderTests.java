package com.peldavia.book.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.peldavia.book.TestBackend;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.service.Db;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.widget.page.PageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.droidlover.xdroidmvp.event.BusProvider;

/** Shared steps of the reader and source-switching tests. */
final class ReaderTests {
    private ReaderTests() {
    }

    /** Starts the backend on a clean app state, as the test's fresh application would have it. */
    static void reset() {
        TestBackend.start();
        clear();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        // Robolectric's default network reads as 2G, where the reader turns its scroll list off: use 4G.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Drops the singletons that outlive a test (settings, book store, download table, the bus the
     * readers never leave), so each test, and the tests after these, build them on their own app.
     */
    static void clear() {
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SettingManager.class, "manager", null);
        ReflectionHelpers.setStaticField(BookRepository.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Db.class, "db", null);
        ReflectionHelpers.setStaticField(BusProvider.class, "bus", null);
        ReadActivity.bookMixAToc = null;
        ReadActivity.readActivity = null;
    }

    static Intent readIntent(String bookId, String from) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = bookId;
        book.title = "book " + bookId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("recommendBooks", book);
        intent.putExtra("isBookShelf", false);
        intent.putExtra("from", from);
        return intent;
    }

    static PageLoader loader(ReadActivity activity) {
        return ReflectionHelpers.getField(activity, "mPageLoader");
    }

    /** Opens the reader as the detail page does and waits until the page shows a chapter. */
    static ReadActivity open(String bookId) {
        return open(readIntent(bookId, "detail"));
    }

    static ReadActivity open(Intent intent) {
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReadActivity activity = c.get();
        waitForPage(activity);
        return activity;
    }

    static void waitForPage(ReadActivity activity) {
        TestBackend.waitFor("a chapter on the page", () -> loader(activity).getPageStatus() == PageLoader.STATUS_FINISH);
    }

    /** Scrolls the list to pos and lays it out again at once, as the next frame would. */
    static void scrollTo(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        relayout(list);
    }

    static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The text lines the reader draws on the page it shows (title and body). */
    static String page(ReadActivity activity) {
        Object page = ReflectionHelpers.getField(loader(activity), "mCurPage");
        List<String> lines = page == null ? null : ReflectionHelpers.<List<String>>getField(page, "lines");
        return lines == null ? "" : String.join("", lines).replace("\n", "");
    }
}
