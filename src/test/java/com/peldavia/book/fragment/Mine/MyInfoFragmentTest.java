package com.peldavia.book.fragment.Mine;

import android.content.DialogInterface;
import android.content.Intent;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.Mine.FollowUserListActivity;
import com.peldavia.book.activity.Mine.MyReadHistoryActivity;
import com.peldavia.book.activity.Mine.UserRankActivity;
import com.peldavia.book.activity.Mine.VipActivity;
import com.peldavia.book.activity.setting.SettingActivity;
import com.peldavia.book.net.Api;
import com.peldavia.book.widget.dialog.LoginInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    private static String started(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The Me tab shows my profile and counts, and its entries open their screens (or ask to log in). */
    @Test
    public void meTabShowsMyProfileAndOpensItsEntries() {
        ShelfSession fan = ShelfSession.thirdParty("t3fan" + System.nanoTime());
        ShelfSession me = ShelfSession.thirdParty("t3me" + System.nanoTime()).keep();
        Api.getLoginService().addFollowUser(fan.uuid, fan.token, me.uuid).toBlocking().first();
        Api.getLoginService().addFollowUser(me.uuid, me.token, fan.uuid).toBlocking().first();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.rb2);
        Screens.await("my profile", () -> main.findViewById(R.id.login) != null && me.nickname.equals(Screens.text(main, R.id.login)));
        assertEquals("1", Screens.text(main, R.id.fans));
        assertEquals("1", Screens.text(main, R.id.followed));
        assertEquals("0", Screens.text(main, R.id.get_zan));
        assertEquals(main.getString(R.string.upgrade_vip), Screens.text(main, R.id.vip_kind));
        started(main);

        Screens.click(main, R.id.ll_grade);
        assertEquals(UserRankActivity.class.getName(), started(main));
        Screens.click(main, R.id.zuanshi);
        assertEquals(VipActivity.class.getName(), started(main));
        Screens.click(main, R.id.ll_follow_user);
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowUserListActivity.class.getName(), follows.getComponent().getClassName());
        assertTrue(follows.getBooleanExtra("isFollow", false));

        // logged out in the settings: the tab shows the way in, and the entries ask to log in instead, except the reading history
        Screens.click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.bt_sign_up);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        Screens.await("the logged-out page", () -> main.getString(R.string.login_in_or_create).equals(Screens.text(main, R.id.login)));
        Screens.click(main, R.id.ll_grade);
        assertNull(started(main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginInDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.click(main, R.id.ll_download_center);
        assertEquals(MyReadHistoryActivity.class.getName(), started(main));
        assertFalse(main.isFinishing());
    }
}
