package com.peldavia.book.activity.bookcase;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfActivityTest {
    @Test
    public void showsRepliesAndSystemMessagesAndMarksAllRead() {
        ShelfSession other = ShelfSession.logIn();
        ShelfSession me = ShelfSession.logIn();
        String reply = me.repliedReview(other);
        SelfActivity self = Robolectric.buildActivity(SelfActivity.class).setup().get();
        TabLayout tabs = self.findViewById(R.id.tab_layout);
        TestBackend.waitFor("the messages", () -> Screens.shows(self, reply) && Screens.shows(self, "欢迎加入"));
        TestBackend.waitFor("the count", () -> "书评消息(1)".contentEquals(tabs.getTabAt(0).getText()));

        Screens.click(self.findViewById(R.id.tv_read_all));
        TestBackend.waitFor("read all", () -> "书评消息".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("0", Api.getLoginService().getNoticeCount(me.uuid, me.token).toBlocking().first().getData().getCount_book_comments());
        assertTrue(Screens.shows(self, reply));
    }

    /** 21 welcome messages and the store's message: scrolled to the end, the second page shows that last one. */
    @Test
    @SuppressWarnings("unchecked")
    public void systemMessagesScrolledToTheEndShowTheSecondPage() throws Exception {
        ShelfSession me = ShelfSession.logIn();
        List<Object> mine = (List<Object>) Screens.field(Screens.entry("users", "uuid", me.uuid), "messages");
        synchronized (Screens.store()) {
            while (mine.size() < 21) mine.add(mine.get(0));
        }
        SelfActivity self = Robolectric.buildActivity(SelfActivity.class).setup().get();
        TestBackend.waitFor("the first page", () -> Screens.shows(self, "欢迎加入"));
        RecyclerView list = (RecyclerView) Screens.row(self.getWindow().getDecorView(), "欢迎加入").getParent();
        int first = list.getAdapter().getItemCount();
        list.scrollToPosition(first - 1);
        Screens.layout(self);
        Screens.scrollEnd(list);
        Screens.await("the second page", () -> list.getAdapter().getItemCount() > first);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Screens.shows(self, "书海阅读上线啦"));
    }
}
