package com.peldavia.book.activity.Mine;

import android.content.Intent;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBookCircleActivityTest {

    private static MyBookCircleActivity open(String uuid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyBookCircleActivity.class).putExtra("uuid", uuid);
        return Robolectric.buildActivity(MyBookCircleActivity.class, i).setup().get();
    }

    private static boolean follows(ShelfSession me, ShelfSession other) {
        return Api.getLoginService().getUserInfoGeneral(other.uuid, me.uuid).toBlocking().first().getData().getFollowed().equals("1");
    }

    /** Another user's circle page can be followed and unfollowed; my own page offers editing. */
    @Test
    public void aUsersCircleCanBeFollowedAndMyOwnEdited() {
        ShelfSession me = ShelfSession.thirdParty("t3me" + System.nanoTime()).keep();
        ShelfSession other = ShelfSession.thirdParty("t3other" + System.nanoTime());
        MyBookCircleActivity page = open(other.uuid);
        Screens.await("the profile", () -> other.nickname.equals(Screens.text(page, R.id.nick_name)));
        assertEquals("关注", Screens.text(page, R.id.tv_follow));
        Screens.click(page, R.id.tv_follow);
        Screens.await("the follow", () -> "取消关注".equals(Screens.text(page, R.id.tv_follow)));
        assertEquals(true, follows(me, other));
        Screens.click(page, R.id.tv_follow);
        Screens.await("the unfollow", () -> "关注".equals(Screens.text(page, R.id.tv_follow)));
        assertEquals(false, follows(me, other));

        MyBookCircleActivity mine = open(me.uuid);
        Screens.await("my profile", () -> me.nickname.equals(Screens.text(mine, R.id.nick_name)));
        assertEquals("编辑", Screens.text(mine, R.id.tv_follow));
        Screens.click(mine, R.id.tv_follow);
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(UserInfoSettingActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(102, edit.requestCode);
    }
}
