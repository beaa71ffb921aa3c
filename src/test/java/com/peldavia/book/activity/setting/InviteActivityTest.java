package com.peldavia.book.activity.setting;

import android.content.Intent;
import android.view.View;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /** This month's invitations, and sharing my invitation link through LINE. */
    @Test
    public void showsInvitationsAndSharesMyLinkThroughLine() {
        ShelfSession me = ShelfSession.thirdParty("t3invite" + System.nanoTime()).keep();
        int before = me.tickets();
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        Screens.await("the invitations", () -> "0".equals(Screens.text(a, R.id.count)));
        Screens.click(a, R.id.invite);
        View sheet = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        Screens.click(sheet.findViewById(R.id.line_share_button));
        Intent line = shadowOf(a).getNextStartedActivity();
        assertEquals("line", line.getData().getScheme());
        assertEquals("https://www.novel-share.example/?uuid=" + me.uuid, line.getData().getLastPathSegment());
        Screens.await("the share reward", () -> me.tickets() > before);
    }
}
