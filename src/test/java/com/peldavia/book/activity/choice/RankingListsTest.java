package com.peldavia.book.activity.choice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static com.peldavia.book.utils.StringUtils.S2T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rankings, the ticket list behind "more" and the reading-time leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class RankingListsTest {
    @Before
    public void setUp() {
        TestBackend.start();
        // The default language (other tests may have left another in the settings store).
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
    }

    private static int number(String s) {
        return Integer.parseInt(s.replaceAll("\\D", ""));
    }

    @Test
    public void rankingListsBooksByTheSortAndAddsOneToTheShelf() {
        ShelfSession me = ShelfSession.thirdParty("t6" + System.nanoTime()).keep();
        Intent intent = new Intent().putExtra("sort", "fav_num").putExtra("title", "收藏");
        RankingListActivity a = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
        final RecyclerView rv = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        TestBackend.waitFor("the ranking", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals("收藏" + a.getString(R.string.ranking_list), text(a, R.id.title));
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            View r = row(rv, i);
            assertEquals(a.getString(R.string.ranking, i + 1), text(r, R.id.position));
            int fav = number(text(r, R.id.fav_num));
            assertTrue("sorted by favourites", fav <= last);
            last = fav;
        }
        View first = row(rv, 0);
        String bookId = Api.getClassifyService().getClassifyTypeList("", "", "", "fav_num", "", 0).toBlocking().first().getData().get(0).getBook_main_id();
        click(first.findViewById(R.id.add_case));
        TestBackend.waitFor("the shelf reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.Join_the_bookshelf_success), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.already_added), text(row(rv, 0), R.id.add_case));
        assertEquals(bookId, Api.getBookInfoService().getBookList(0, me.uuid, me.token, "0", 0).toBlocking().first().getData().get(0).getBook_main_id());
    }

    @Test
    public void moreTicketListShowsTheChannelsBooksAndOpensOne() {
        Intent intent = new Intent().putExtra("sort", "day").putExtra("sex", "1");
        RecommendMoreActivity a = Robolectric.buildActivity(RecommendMoreActivity.class, intent).setup().get();
        final RecyclerView rv = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        TestBackend.waitFor("the ticket list", () -> rv.getAdapter().getItemCount() > 0);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 3; i++) names.add(text(row(rv, i), R.id.nick_name));
        assertEquals(new HashSet<>(Arrays.asList(S2T("青灯剑录"), S2T("星港来信"), S2T("山海小食堂"))), names);
        assertEquals("3 books and the footer", 4, rv.getAdapter().getItemCount());
        View r = row(rv, 1);
        click(r);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("book_id");
        assertEquals(text(r, R.id.nick_name), S2T(Api.getBookInfoService().getBookDetail(id).toBlocking().first().getData().get(0).getName()));
    }

    @Test
    public void leaderboardPutsTheTopThreeOnThePodiumAndOpensTheirCircles() {
        UserListActivity a = Robolectric.buildActivity(UserListActivity.class).setup().get();
        TestBackend.waitFor("the leaderboard", () -> !text(a, R.id.tv_fir).isEmpty());
        List<UserListBean.DataBean> users = Api.getChoiceService().getUserList("0", "read_time").toBlocking().first().getData();
        assertEquals(S2T(users.get(0).getNickname()), text(a, R.id.tv_fir));
        assertEquals(S2T(users.get(1).getNickname()), text(a, R.id.tv_sec));
        assertEquals(S2T(users.get(2).getNickname()), text(a, R.id.tv_third));
        assertEquals(a.getString(R.string.hour, new DecimalFormat("0.0").format(Long.parseLong(users.get(0).getRead_time()) / 3600f)), text(a, R.id.fir_time));
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        View fourth = row(rv, 0);
        assertEquals("4", text(fourth, R.id.tv_grade));
        assertEquals(S2T(users.get(3).getNickname()), text(fourth, R.id.name));
        // Each podium frame opens the circle of the reader it shows.
        int[] frames = {R.id.fl_first, R.id.fl_second, R.id.fl_third};
        for (int i = 0; i < 3; i++) {
            click(a.findViewById(frames[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MyBookCircleActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(users.get(i).getUuid(), next.getStringExtra("uuid"));
        }
    }

    /** A leaderboard of only two readers still fills the podium's first two places. */
    @Test
    public void leaderboardOfTwoReadersPutsTheFirstOnThePodium() throws Exception {
        Object store = Screens.store();
        // Only the two top readers of the data are on the stand-in while the screen loads.
        List<?> all = (List<?>) Screens.field(store, "users");
        Screens.set(store, "users", new ArrayList<>(all.subList(0, 2)));
        try {
            UserListActivity a = Robolectric.buildActivity(UserListActivity.class).setup().get();
            TestBackend.waitFor("the leaderboard", () -> !text(a, R.id.tv_fir).isEmpty());
            assertEquals(S2T("林小满"), text(a, R.id.tv_fir));
            assertEquals(S2T("周远山"), text(a, R.id.tv_sec));
            assertFalse(a.isFinishing());
        } finally {
            Screens.set(store, "users", all);
        }
    }
}
