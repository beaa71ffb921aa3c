package com.peldavia.book.activity.Mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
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
        ShelfSession me = ShelfSession.thirdParty("t3me" + System.nanoTime()).keep();
        ShelfSession idol = ShelfSession.thirdParty("t3idol" + System.nanoTime()), fan = ShelfSession.thirdParty("t3fan" + System.nanoTime());
        Api.getLoginService().addFollowUser(me.uuid, me.token, idol.uuid).toBlocking().first();
        Api.getLoginService().addFollowUser(fan.uuid, fan.token, me.uuid).toBlocking().first();

        FollowUserListActivity follows = open(true);
        assertEquals("书圈关注", Screens.text(follows, R.id.title));
        Screens.await("who I follow", () -> Screens.row(list(follows), idol.nickname) != null);
        View row = Screens.row(list(follows), idol.nickname);
        Screens.click(Screens.find(row, follows.getString(R.string.abolish_concern)));
        Screens.await("the unfollow", () -> Api.getLoginService().getFollowUser(me.uuid, 0).toBlocking().first().getData().isEmpty());
        follows.finish();

        FollowUserListActivity fans = open(false);
        assertEquals("书圈粉丝", Screens.text(fans, R.id.title));
        Screens.await("my fans", () -> Screens.row(list(fans), fan.nickname) != null);
        Screens.click(Screens.find(Screens.row(list(fans), fan.nickname), fans.getString(R.string.add_attention)));
        Screens.await("following back", () -> Screens.find(Screens.row(list(fans), fan.nickname), fans.getString(R.string.abolish_concern)) != null);
        List<FollowedUserBean.DataBean> mine = Api.getLoginService().getFollowUser(me.uuid, 0).toBlocking().first().getData();
        assertTrue(mine.size() == 1 && fan.uuid.equals(mine.get(0).getUuid()));
    }
}
