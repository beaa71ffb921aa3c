package com.peldavia.book.manager;

import com.peldavia.book.bean.support.BookMark;
import com.peldavia.book.widget.page.PageMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    @Test
    public void keepsReaderSettingsProgressAndBookmarks() {
        SettingManager settings = SettingManager.getInstance();
        settings.setPageMode(PageMode.SCROLL);
        settings.saveFontSize(30);
        settings.saveReadProgress("book1", 3, 120, 480);
        assertEquals(PageMode.SCROLL, settings.getPageMode());
        assertEquals(30, settings.getReadFontSize());
        assertArrayEquals(new int[]{3, 120, 480}, settings.getReadProgress("book1"));

        BookMark mark = new BookMark();
        mark.chapter = 3;
        mark.startPos = 120;
        assertTrue(settings.addBookMark("book1", "chapter 3", mark));
        assertFalse("the same place is marked once", settings.addBookMark("book1", "chapter 3", mark));
        assertTrue(settings.isBookMark("book1", "chapter 3", mark));
        List<BookMark> marks = settings.getBookMarks("book1", "chapter 3");
        assertEquals(1, marks.size());
        assertEquals(120, marks.get(0).startPos);

        settings.removeBookMark("book1", "chapter 3", mark);
        assertFalse(settings.isBookMark("book1", "chapter 3", mark));
    }
}
