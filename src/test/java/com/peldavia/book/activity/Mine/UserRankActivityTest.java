package com.peldavia.book.activity.Mine;

import android.widget.ProgressBar;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.bean.LevelBean;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserRankActivityTest {

    /** My reading level, chapter counts and the level bar. */
    @Test
    public void showsMyLevelAndChapterCounts() {
        ShelfSession me = ShelfSession.thirdParty("t3rank" + System.nanoTime()).keep();
        LevelBean.DataBean level = Api.getLoginService().getLevel(me.uuid, me.token).toBlocking().first().getData();
        UserRankActivity a = Robolectric.buildActivity(UserRankActivity.class).setup().get();
        Screens.await("the level", () -> ("LV " + level.getLevel()).equals(Screens.text(a, R.id.tv_level)));
        assertEquals(a.getString(R.string.accumulative_reading_section, level.getTotal_num()), Screens.text(a, R.id.all_num));
        assertEquals(a.getString(R.string.today_reading_section, level.getToday_num()), Screens.text(a, R.id.today_num));
        int want = Integer.parseInt(level.getLevel()) * 10;
        ProgressBar bar = a.findViewById(R.id.pb_vertical_simple_shape);
        Screens.await("the level bar", () -> bar.getProgress() == want);
    }
}
