package com.peldavia.book.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.peldavia.book.MainActivity;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.Mine.FollowUserListActivity;
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.activity.detail.CommentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage push(String type, String id) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("id", id);
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "t3 " + type);
        b.putString("gcm.n.body", "body " + id);
        return new RemoteMessage(b);
    }

    /** The screen the notification shown now opens when tapped. */
    private static Intent tapTarget(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shadowOf(shown.get(0)).getContentTitle().toString());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    /** Each push type opens its screen, and a newer push of a type opens the newer item. */
    @Test
    public void pushesOpenTheirTargetsWithTheirOwnIds() {
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        String[][] cases = {{"ARTICLE", ArticleDetailActivity.class.getName(), "Article_id"}, {"UPDATE", BookDetailActivity.class.getName(), "book_id"},
                {"BOOK", CommentDetailActivity.class.getName(), "comment_id"}, {"NOTICE", MainActivity.class.getName(), null}};
        for (String[] c : cases) {
            fcm.onMessageReceived(push(c[0], "1"));
            fcm.onMessageReceived(push(c[0], "2"));
            Intent open = tapTarget("t3 " + c[0]);
            assertEquals(c[1], open.getComponent().getClassName());
            if (c[2] != null) assertEquals("2", open.getStringExtra(c[2]));
        }
        fcm.onMessageReceived(push("FOLLOW", "9"));
        Intent fans = tapTarget("t3 FOLLOW");
        assertEquals(FollowUserListActivity.class.getName(), fans.getComponent().getClassName());
        assertFalse(fans.getBooleanExtra("isFollow", true));
    }

    /** A push arriving while its target screen is open leaves that screen open. */
    @Test
    public void aPushDoesNotCloseTheOpenScreen() {
        ShelfSession.thirdParty("t3push" + System.nanoTime()).keep();
        FollowUserListActivity fans = Robolectric.buildActivity(FollowUserListActivity.class).setup().get();
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        fcm.onMessageReceived(push("FOLLOW", "9"));
        assertFalse(fans.isFinishing());
    }

    /** A new push token is registered for the logged-in user. */
    @Test
    public void aNewTokenIsRegisteredForTheUser() throws Exception {
        ShelfSession me = ShelfSession.thirdParty("t3token" + System.nanoTime()).keep();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("t3-fcm-" + me.uuid);
        assertEquals("t3-fcm-" + me.uuid, MainActivity.registrationId);
        Object user = Screens.entry("users", "uuid", me.uuid);
        Screens.await("the registration", () -> ("t3-fcm-" + me.uuid).equals(Screens.field(user, "fcm")));
    }
}
