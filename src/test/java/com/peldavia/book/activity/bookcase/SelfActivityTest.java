package com.peldavia.book.activity.bookcase;

import android.support.design.widget.TabLayout;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
