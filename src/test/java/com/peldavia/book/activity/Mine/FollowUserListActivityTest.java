package com.peldavia.book.activity.Mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.R;
import com.peldavia.book.ScreenActions;
import com.peldavia.book.SignedInUser;
import com.peldavia.book.bean.mine.FollowedUserBean;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FollowUserListActivityTest {

    private static FollowUserListActivity open(boolean isFollow) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FollowUserListActivity.class).putExtra("isFollow", isFollow);
        return Robolectric.buildActivity(FollowUserListActivity.class, i).setup().get();
    }

    private static RecyclerView list(FollowUserListActivity a) {
        return ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
    }

    /** Who I follow and my fans; unfollow from the first list, follow back from the second. */
    @Test
    public void followsAndFansCanBeUnfollowedAndFollowedBack() {
        SignedInUser me = SignedInUser.login("t3me" + System.nanoTime());
        SignedInUser idol = SignedInUser.create("t3idol" + System.nanoTime()), fan = SignedInUser.create("t3fan" + System.nanoTime());
        Api.getLoginService().addFollowUser(me.uuid, me.token, idol.uuid).toBlocking().first();
        Api.getLoginService().addFollowUser(fan.uuid, fan.token, me.uuid).toBlocking().first();

        FollowUserListActivity follows = open(true);
        assertEquals("书圈关注", ScreenActions.text(follows, R.id.title));
        ScreenActions.await("who I follow", () -> ScreenActions.row(list(follows), idol.nickname) != null);
        View row = ScreenActions.row(list(follows), idol.nickname);
        ScreenActions.click(ScreenActions.find(row, follows.getString(R.string.abolish_concern)));
        ScreenActions.await("the unfollow", () -> Api.getLoginService().getFollowUser(me.uuid, 0).toBlocking().first().getData().isEmpty());
        follows.finish();

        FollowUserListActivity fans = open(false);
        assertEquals("书圈粉丝", ScreenActions.text(fans, R.id.title));
        ScreenActions.await("my fans", () -> ScreenActions.row(list(fans), fan.nickname) != null);
        ScreenActions.click(ScreenActions.find(ScreenActions.row(list(fans), fan.nickname), fans.getString(R.string.add_attention)));
        ScreenActions.await("following back", () -> ScreenActions.find(ScreenActions.row(list(fans), fan.nickname), fans.getString(R.string.abolish_concern)) != null);
        List<FollowedUserBean.DataBean> mine = Api.getLoginService().getFollowUser(me.uuid, 0).toBlocking().first().getData();
        assertTrue(mine.size() == 1 && fan.uuid.equals(mine.get(0).getUuid()));
    }
}
