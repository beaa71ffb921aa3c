package com.peldavia.book.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.bean.support.DownloadProgress;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.service.LoadErrorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xdroidmvp.event.BusProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    private LoadActivity screen;

    private static DownloadData row(String id, String name, String author, String state, int start, int end, String api) {
        return new DownloadData(id, name, "", start, end, state, state.equals("finished") ? "yes" : "no", author, "1",
                api + "book/chapter_list/" + id + "/1", "书海本站", "");
    }

    private View item(String text) {
        return Screens.row(Screens.layout(screen), text);
    }

    private String state(View item) {
        return ((TextView) item.findViewById(R.id.progress_state)).getText().toString();
    }

    @Test
    public void rowsPauseResumeCheckForNewChaptersAndDelete() {
        String api = TestBackend.start();
        ShelfSession.freshBus();
        Context app = RuntimeEnvironment.getApplication();
        Db db = Db.getInstance(app);
        db.deleteAll();
        db.insertData(row("1", "青灯剑录", "林观澜", "pause", 2, 4, api));
        db.insertData(row("5", "山海小食堂", "周一舟", "finished", 3, 3, api));
        db.insertData(row("4", "桂花落时", "许清也", "pause", 1, 2, api));
        app.getSharedPreferences("1", 0).edit().putBoolean("down", true).commit();
        screen = Robolectric.buildActivity(LoadActivity.class).setup().get();

        // resume, then pause again
        assertEquals("暂停", state(item("青灯剑录/林观澜")));
        item("青灯剑录/林观澜").performClick();
        assertEquals("等待下载", state(item("青灯剑录/林观澜")));
        assertEquals("wait", db.getDataByID("1").getDownstate());
        item("青灯剑录/林观澜").performClick();
        assertEquals("pause", db.getDataByID("1").getDownstate());

        // a finished book without new chapters stays finished
        item("山海小食堂/周一舟").performClick();
        TestBackend.waitFor("the check", () -> "暂无更新章节".equals(Screens.toast()));
        assertEquals("下载完成", state(item("山海小食堂/周一舟")));

        // delete after confirming
        item("青灯剑录/林观澜").performLongClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertNull(item("青灯剑录/林观澜"));
        assertNull(db.getDataByID("1"));
        assertFalse(app.getSharedPreferences("1", 0).getBoolean("down", true));

        // "check updates" looks at every row still listed: the third book has new chapters
        screen.findViewById(R.id.right_img).performClick();
        TestBackend.waitFor("the update", () -> db.getDataByID("4").getEnd() == 6);
        assertEquals("wait", db.getDataByID("4").getDownstate());
        assertTrue(Math.abs(System.currentTimeMillis() - db.getDataByID("4").getAddtime()) < 60000);
        assertEquals("finished", db.getDataByID("5").getDownstate());

        // progress and errors from the download service
        BusProvider.getBus().post(new DownloadProgress("4", "1", 6, 6, "正在下载：第六章"));
        assertEquals("6/6", ((TextView) item("桂花落时/许清也").findViewById(R.id.num_progressbar)).getText().toString());
        assertEquals("《桂花落时》下载完成", Screens.toast());
        BusProvider.getBus().post(new LoadErrorEvent("4", "1", "下载出错了:timeout"));
        assertEquals("暂停", state(item("桂花落时/许清也")));
        assertEquals("pause", db.getDataByID("4").getDownstate());
    }
}
