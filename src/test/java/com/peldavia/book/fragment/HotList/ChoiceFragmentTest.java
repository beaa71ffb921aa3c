package com.peldavia.book.fragment.HotList;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.choice.BookListActivity;
import com.peldavia.book.activity.choice.RankingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChoiceFragmentTest {

    /** The featured tab loads book lists, elite comments, the day's ticket books and the top readers. */
    @Test
    public void featuredTabShowsListsCommentsTicketsAndTopReaders() {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.rb_classify);
        Screens.await("top readers", () -> main.findViewById(R.id.nickname_4) != null && !Screens.text(main, R.id.nickname_4).isEmpty());

        for (int id : new int[]{R.id.nickname_1, R.id.nickname_2, R.id.nickname_3}) assertFalse(Screens.text(main, id).isEmpty());
        assertTrue(Integer.parseInt(Screens.text(main, R.id.read_time_1)) >= Integer.parseInt(Screens.text(main, R.id.read_time_2)));
        assertTrue(((RecyclerView) main.findViewById(R.id.high_quality_goods_list)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.comment_list_recyclerView)).getAdapter().getItemCount() > 0);
        int hot = ((RecyclerView) main.findViewById(R.id.hot_book_list_recyclerContentLayout)).getAdapter().getItemCount();
        assertTrue(hot > 0 && hot <= 6);

        // hand-overs: the book lists screen, a ranking and the first reader's circle
        Screens.click(main, R.id.high_quality_good);
        assertEquals(BookListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.click(main, R.id.fav_num);
        Intent ranking = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingListActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("fav_num", ranking.getStringExtra("sort"));
        Screens.click(main, R.id.first_c);
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(MyBookCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertTrue(circle.getStringExtra("uuid") != null && !circle.getStringExtra("uuid").isEmpty());
    }

    /** Opened while the backend is out of reach, the tab offers a retry; once it succeeds, the content shows again. */
    @Test
    public void aRetryAfterAFailedLoadShowsTheContent() {
        TestBackend.start();
        TestBackend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.rb_classify);
        String retry = main.getString(R.string.net_good_retry);
        Screens.await("the reload offer", () -> Screens.find(main, retry) != null);
        TestBackend.start();
        Screens.click(Screens.find(main, retry));
        Screens.await("top readers", () -> !Screens.text(main, R.id.nickname_4).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView).getVisibility());
    }
}
