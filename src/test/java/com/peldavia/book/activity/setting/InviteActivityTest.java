package com.peldavia.book.activity.setting;

import android.content.Intent;
import android.view.View;

import com.peldavia.book.R;
import com.peldavia.book.ScreenActions;
import com.peldavia.book.SignedInUser;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    private static int tickets(SignedInUser me) {
        return Integer.parseInt(Api.getLoginService().getBookTicket(me.uuid, me.token).toBlocking().first().getNum());
    }

    /** This month's invitations, and sharing my invitation link through LINE. */
    @Test
    public void showsInvitationsAndSharesMyLinkThroughLine() {
        SignedInUser me = SignedInUser.login("t3invite" + System.nanoTime());
        int before = tickets(me);
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ScreenActions.await("the invitations", () -> "0".equals(ScreenActions.text(a, R.id.count)));
        ScreenActions.click(a, R.id.invite);
        View sheet = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        ScreenActions.click(sheet.findViewById(R.id.line_share_button));
        Intent line = shadowOf(a).getNextStartedActivity();
        assertEquals("line", line.getData().getScheme());
        assertEquals("https://www.novel-share.example/?uuid=" + me.uuid, line.getData().getLastPathSegment());
        ScreenActions.await("the share reward", () -> tickets(me) > before);
    }
}
