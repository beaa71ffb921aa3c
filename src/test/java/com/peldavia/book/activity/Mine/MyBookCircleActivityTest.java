package com.peldavia.book.activity.Mine;

import android.content.Intent;

import com.peldavia.book.R;
import com.peldavia.book.ScreenActions;
import com.peldavia.book.SignedInUser;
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

    private static boolean follows(SignedInUser me, SignedInUser other) {
        return Api.getLoginService().getUserInfoGeneral(other.uuid, me.uuid).toBlocking().first().getData().getFollowed().equals("1");
    }

    /** Another user's circle page can be followed and unfollowed; my own page offers editing. */
    @Test
    public void aUsersCircleCanBeFollowedAndMyOwnEdited() {
        SignedInUser me = SignedInUser.login("t3me" + System.nanoTime());
        SignedInUser other = SignedInUser.create("t3other" + System.nanoTime());
        MyBookCircleActivity page = open(other.uuid);
        ScreenActions.await("the profile", () -> other.nickname.equals(ScreenActions.text(page, R.id.nick_name)));
        assertEquals("关注", ScreenActions.text(page, R.id.tv_follow));
        ScreenActions.click(page, R.id.tv_follow);
        ScreenActions.await("the follow", () -> "取消关注".equals(ScreenActions.text(page, R.id.tv_follow)));
        assertEquals(true, follows(me, other));
        ScreenActions.click(page, R.id.tv_follow);
        ScreenActions.await("the unfollow", () -> "关注".equals(ScreenActions.text(page, R.id.tv_follow)));
        assertEquals(false, follows(me, other));

        MyBookCircleActivity mine = open(me.uuid);
        ScreenActions.await("my profile", () -> me.nickname.equals(ScreenActions.text(mine, R.id.nick_name)));
        assertEquals("编辑", ScreenActions.text(mine, R.id.tv_follow));
        ScreenActions.click(mine, R.id.tv_follow);
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(UserInfoSettingActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(102, edit.requestCode);
    }
}
