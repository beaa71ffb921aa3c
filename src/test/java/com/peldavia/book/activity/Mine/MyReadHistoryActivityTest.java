package com.peldavia.book.activity.Mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.bean.browser.borwserHistory;
import com.peldavia.book.local.BrowserDaoOpe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyReadHistoryActivityTest {
    private MyReadHistoryActivity screen;

    private MyReadHistoryActivity open() {
        return screen = Robolectric.buildActivity(MyReadHistoryActivity.class).setup().get();
    }

    /** Book names in the order shown. */
    private List<String> shown() {
        ViewGroup list = (ViewGroup) Screens.layout(screen).findViewById(R.id.bookcase_Swipe);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_book_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private boolean empty() {
        return screen.findViewById(R.id.lv_loading).getVisibility() == View.VISIBLE && Screens.shows(screen, "暂无内容");
    }

    private static void read(Context context, String name) {
        borwserHistory h = new borwserHistory();
        h.setBookId(name);
        h.setBookName(name);
        h.setAuthor("作者");
        h.setDate("2024-03-01");
        BrowserDaoOpe.saveData(context, h);
    }

    @Test
    public void historyShowsNewestFirstDeletesOneAndClearsAll() {
        Context context = RuntimeEnvironment.getApplication();
        BrowserDaoOpe.deleteAllData(context);
        open();
        assertTrue(empty());

        read(context, "青灯剑录");
        read(context, "星港来信");
        read(context, "雾城旧事");
        open();
        assertEquals(java.util.Arrays.asList("雾城旧事", "星港来信", "青灯剑录"), shown());

        // the swipe menu's delete button of the middle row
        View row = Screens.row(screen.findViewById(R.id.bookcase_Swipe), "星港来信");
        Screens.swipeLeft(row);
        Screens.click((View) Screens.find(row, "删除").getParent());
        assertEquals(java.util.Arrays.asList("雾城旧事", "青灯剑录"), shown());
        open();
        assertEquals(java.util.Arrays.asList("雾城旧事", "青灯剑录"), shown());

        Screens.click(screen.findViewById(R.id.setting));
        assertTrue(shown().isEmpty());
        assertTrue(empty());
        assertTrue(BrowserDaoOpe.queryAll(context).isEmpty());
    }
}
