package com.peldavia.book.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.detail.BookChaptersActivity;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.peldavia.book.activity.ReaderTests.open;
import static com.peldavia.book.activity.ReaderTests.page;
import static com.peldavia.book.utils.StringUtils.S2T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeSourceTest {

    @Before
    public void setUp() {
        ReaderTests.reset();
    }

    @After
    public void tearDown() {
        ReaderTests.clear();
    }

    private static View row(RecyclerView list, int pos) {
        ReaderTests.scrollTo(list, pos);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String text(View row, int id) {
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list has n rows and each shows its speed test result. */
    private static void waitForRows(RecyclerView list, int n) {
        TestBackend.waitFor("the sources", () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() != n) return false;
            for (int i = 0; i < n; i++) {
                String speed = text(row(list, i), R.id.costTime);
                if (speed.isEmpty() || speed.equals("正在测速")) return false;
            }
            return true;
        });
    }

    private static ChangeHttpActivity sourcesFor(ReadActivity reader) {
        reader.findViewById(R.id.read_tv_read).performClick();
        return Robolectric.buildActivity(ChangeHttpActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
    }

    /** In the default script, Traditional: the reader sends the chapter title as it shows it. */
    @Test
    public void switchingToAMatchedSourceReopensTheReaderOnIt() {
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
        ReadActivity reader = open("1");
        ChangeHttpActivity sources = sourcesFor(reader);
        RecyclerView matched = sources.findViewById(R.id.xRecyclerView);
        waitForRows(matched, 2);
        assertEquals("章节匹配成功（智能切换）" + S2T("第一章 雪夜来客"), ((TextView) sources.findViewById(R.id.tv_success)).getText().toString());
        assertEquals(View.GONE, sources.findViewById(R.id.tv_failed).getVisibility());
        assertEquals(S2T("书海本站"), text(row(matched, 0), R.id.book_name));
        // the speed test got the site's home page, as long as a real site's: it shows its time
        assertTrue(text(row(matched, 0), R.id.costTime).endsWith("毫秒"));
        assertTrue("the source in use is marked", row(matched, 0).getBackground() instanceof ColorDrawable);
        assertFalse(row(matched, 1).getBackground() instanceof ColorDrawable);

        row(matched, 1).performClick();
        assertTrue(reader.isFinishing() && sources.isFinishing());
        Intent next = shadowOf(sources).getNextStartedActivity();
        assertEquals("change", next.getStringExtra("from"));
        assertEquals("1", next.getStringExtra("chapter_id"));
        assertEquals("2", BookRepository.getInstance().getBookRecord("1").getSourceId());

        ReadActivity onNewSource = open(next);
        TestBackend.waitFor("the chapter from the new source", () -> page(onNewSource).contains("同心结"));
        assertTrue(page(onNewSource).contains("腊月的风从北山口灌下来"));
        assertFalse("the site's ad is cut out", page(onNewSource).contains("墨香书阁"));
    }

    @Test
    public void anUnmatchedSourceLeadsToItsChapterList() {
        ReadActivity reader = open("1");
        ((ListView) reader.findViewById(R.id.read_iv_category)).performItemClick(null, 3, 3);
        TestBackend.waitFor("chapter 4", () -> page(reader).contains("墙头上站着一个黑衣少女"));
        ChangeHttpActivity sources = sourcesFor(reader);
        RecyclerView unmatched = sources.findViewById(R.id.xRecyclerView2);
        waitForRows(unmatched, 1);
        assertEquals(View.VISIBLE, sources.findViewById(R.id.tv_failed).getVisibility());
        assertEquals("墨香书阁", text(row(unmatched, 0), R.id.book_name));

        row(unmatched, 0).performClick();
        Intent chapters = shadowOf(sources).getNextStartedActivity();
        assertEquals(BookChaptersActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals("2", chapters.getStringExtra("source_id"));
        assertEquals("2", BookRepository.getInstance().getBookRecord("1").getSourceId());
    }

    @Test
    public void aSourceChapterListOpensTheChosenChapter() throws Exception {
        // the second source's home page is short, as a broken site's
        Object site2 = ((List<?>) Screens.field(Screens.store(), "sites")).get(1);
        Screens.set(site2, "home", 0);
        BookRecordBean record = new BookRecordBean();
        record.setBookId("6");
        record.setSourceId("2");
        BookRepository.getInstance().saveBookRecord(record);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChangeHttpDetailActivity.class);
        pick.putExtra("book_id", "6");
        pick.putExtra("recommendBooks", ReaderTests.readIntent("6", "detail").getSerializableExtra("recommendBooks"));
        ChangeHttpDetailActivity sources = Robolectric.buildActivity(ChangeHttpDetailActivity.class, pick).setup().get();
        RecyclerView list = sources.findViewById(R.id.xRecyclerView);
        waitForRows(list, 2);
        assertTrue("the source in use is marked", row(list, 1).getBackground() instanceof ColorDrawable);
        assertNull(row(list, 0).getBackground());
        assertEquals("内容错误", text(row(list, 1), R.id.costTime));
        assertTrue(text(row(list, 0), R.id.costTime).endsWith("毫秒"));
        Screens.set(site2, "home", 30000);

        row(list, 1).performClick();
        assertTrue(sources.isFinishing());
        BookChaptersActivity toc = Robolectric.buildActivity(BookChaptersActivity.class, shadowOf(sources).getNextStartedActivity()).setup().get();
        ListView rows = toc.findViewById(R.id.listView);
        TestBackend.waitFor("the chapters", () -> rows.getAdapter().getCount() == 2);
        toc.findViewById(R.id.right_img).performClick();
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("第二章 残卷", ((TextView) first.findViewById(R.id.text)).getText().toString());

        rows.performItemClick(first, 0, 0);
        Intent read = shadowOf(toc).getNextStartedActivity();
        assertEquals("chapter", read.getStringExtra("from"));
        assertEquals(1, BookRepository.getInstance().getBookRecord("6").getChapter());
        ReadActivity reader = open(read);
        assertEquals(1, ReaderTests.loader(reader).getChapterPos());
        assertTrue(page(reader).length() > 20);
    }
}
