package com.peldavia.book.activity.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldavia.book.R;
import com.peldavia.book.TestBackend;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.login.SystemMsgDetailActivity;
import com.peldavia.book.net.Api;
import com.peldavia.book.view.LoadMoreFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** The stand-in's data with exactly n system notices, "notice 00" the newest. */
    private static String dataWithNotices(int n) throws IOException {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        JsonArray notices = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("title", String.format("notice %02d", i));
            notice.addProperty("content", "text " + i);
            notice.addProperty("create_date", String.format("2024-01-01 09:%02d:00", 59 - i));
            notices.add(notice);
        }
        data.add("system_messages", notices);
        File file = File.createTempFile("notices", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static int rows(RecyclerView list) {
        return Math.max(0, list.getAdapter().getItemCount() - 1); // without the load-more footer
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static boolean noMore(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LoadMoreFooterView) {
                TextView text = (TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
                return text.getVisibility() == View.VISIBLE && text.getText().toString().equals("没有更多了");
            }
        }
        return false;
    }

    @Test
    public void listsEveryPageOfNoticesAndOpensOne() throws IOException {
        TestBackend.start();
        BackendServer own = BackendServer.start(0, dataWithNotices(40));
        try {
            Api.changeApiBaseUrl(own.baseUrl());
            ShelfSession.signIn("xiaoman@example.com", "123456").keep();
            NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            View content = activity.findViewById(R.id.xRecyclerContentLayout);
            RecyclerView list = ((XRecyclerContentLayout) content).getRecyclerView();
            TestBackend.waitFor("page 0", () -> rows(list) == 20);
            scrollToEnd(list);
            TestBackend.waitFor("page 1", () -> rows(list) == 40);
            scrollToEnd(list);
            TestBackend.waitFor("the empty page 2", () -> noMore(list));
            assertEquals(40, rows(list));
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lv_loading).getVisibility());

            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            SystemMsgDetailActivity detail = Robolectric.buildActivity(SystemMsgDetailActivity.class, intent).setup().get();
            assertEquals("notice 00", ((TextView) detail.findViewById(R.id.title)).getText().toString());
            assertEquals("text 0", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
            assertEquals("2024-01-01 09:59:00", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
        } finally {
            TestBackend.start();
            own.stop();
        }
    }
}
