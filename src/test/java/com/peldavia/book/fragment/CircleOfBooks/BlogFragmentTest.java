package com.peldavia.book.fragment.CircleOfBooks;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.circle.HotFollowActivity;
import com.peldavia.book.activity.circle.WriteArticleActivity;
import com.peldavia.book.net.Api;
import com.peldavia.book.widget.dialog.LoginInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The circle tab shows the newest posts and the banners, whose dot follows the banner shown. */
    @Test
    public void circleTabShowsPostsAndBannersAndOpensWriting() throws InterruptedException {
        ShelfSession me = ShelfSession.thirdParty("t3blog" + System.nanoTime()).keep();
        String post = "t3 blog post " + me.uuid;
        Api.getBookInfoService().createArticle(me.uuid, me.token, post, "").toBlocking().first();
        int banners = Api.getChoiceService().getArticleBanners().toBlocking().first().getData().size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.rb_middle);
        Screens.await("the newest posts and the banners", () -> Screens.find(main, post) != null
                && ((ViewPager) main.findViewById(R.id.viewPagerBanner)).getAdapter() != null);
        ViewPager banner = main.findViewById(R.id.viewPagerBanner);
        RadioGroup dots = main.findViewById(R.id.radio_group);
        int[] dot = {R.id.radio_button_one, R.id.radio_button_two, R.id.radio_button_three, R.id.radio_button_four};
        for (int turn = 0; turn < 3; turn++) {
            assertEquals(dot[banner.getCurrentItem() % banners], dots.getCheckedRadioButtonId());
            int page = banner.getCurrentItem();
            ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
            assertEquals(page + 1, banner.getCurrentItem());
        }

        Screens.click(main, R.id.contact_fab);
        assertEquals(WriteArticleActivity.class.getName(), started(main));
        Screens.click(main, R.id.ivFollowed);
        assertEquals(HotFollowActivity.class.getName(), started(main));
        ((com.peldavia.book.App) main.getApplication()).setLoginState(false);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Screens.click(main, R.id.contact_fab);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginInDialog);
    }
}
