package com.peldavia.book.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.facebook.FacebookActivity;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.AddTicketLimiteActivity;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.PHONE;
import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.find;
import static com.peldavia.book.Screens.layout;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.tap;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book detail page: the book and its voters, the shelf, votes, sharing and short reviews. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    @Before
    public void setUp() {
        TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
    }

    private static BookDetailActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", bookId);
        final BookDetailActivity a = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        TestBackend.waitFor("the book", () -> !text(a, R.id.book_name).isEmpty());
        return a;
    }

    /** The book with its voters' podium, one circle for its one voter, then onto the shelf (on a phone's screen). */
    @Test
    @Config(qualifiers = PHONE)
    public void showsTheBookAndAddsItToTheShelf() {
        ShelfSession user = ShelfSession.signUp().keep();
        final BookDetailActivity a = open("2");
        assertEquals("星港来信", text(a, R.id.book_name));
        // the information and the vote button show on the screen, above the bottom buttons
        for (int id : new int[]{R.id.book_name, R.id.ll_followed_user}) {
            View v = a.findViewById(id);
            Rect shown = new Rect();
            assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
        }
        String top = Api.getBookInfoService().getBookTicketList("2", 0).toBlocking().first().getData().get(0).getUuid();
        TestBackend.waitFor("the podium", () -> a.findViewById(R.id.fl_first).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.fl_second).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_third).getVisibility());
        tap(a.findViewById(R.id.fl_first));
        assertEquals(top, shadowOf(a).getNextStartedActivity().getStringExtra("uuid"));

        click(a, R.id.add_case);
        TestBackend.waitFor("the shelf", () -> !a.findViewById(R.id.add_case).isEnabled());
        assertEquals(a.getString(R.string.addcase_suc), text(a, R.id.add_case));
        assertEquals(1, Api.getBookInfoService().isBookShelf(user.uuid, user.token, "2").toBlocking().first().getIs_exsit());
    }

    /** A full shelf (answer "-201") offers to spend a ticket on more room. */
    @Test
    public void aFullShelfOffersToSpendATicketOnMoreRoom() {
        ShelfSession user = ShelfSession.signUp().keep();
        for (int book = 1; book <= 5; book++) {
            user.add("" + book);
        }
        final int tickets = user.tickets();
        final BookDetailActivity a = open("6");
        TestBackend.waitFor("the ticket balance", () -> BookDetailActivity.Count == tickets);
        click(a, R.id.add_case);
        TestBackend.waitFor("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.scr_shelf_full, tickets), shadowOf(offer).getMessage().toString());

        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        AddTicketLimiteActivity more = Robolectric.buildActivity(AddTicketLimiteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestBackend.waitFor("the room", more::isFinishing);
        assertEquals(tickets - 1, user.tickets());
        assertEquals("200", Api.getBookInfoService().getAddBookCase(user.uuid, user.token, "6").toBlocking().first().getResult());
    }

    /** A vote, and the reloaded page still hands on that the book is on the shelf. */
    @Test
    public void votesATicketForTheBook() {
        ShelfSession user = ShelfSession.signUp().keep();
        user.add("5");
        final int before = user.tickets();
        final BookDetailActivity a = open("5");
        TestBackend.waitFor("the ticket balance", () -> BookDetailActivity.Count == before);
        click(a, R.id.ll_followed_user);
        assertEquals("" + before, text(a.pop2.getContentView(), R.id.residue));
        click(a.pop2.getContentView().findViewById(R.id.vote));
        TestBackend.waitFor("the vote", () -> !a.pop2.isShowing() && BookDetailActivity.hasVote == 1);
        assertEquals("投票成功，感谢您对《山海小食堂》的支持", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_followed_user);
        assertEquals("1", text(a.pop2.getContentView(), R.id.has_vote));
        assertEquals("" + user.tickets(), text(a.pop2.getContentView(), R.id.residue));
        a.pop2.dismiss();

        click(a, R.id.more_chapters);
        Intent sources = shadowOf(a).getNextStartedActivity();
        assertEquals(1, ((Recommend.RecommendBooks) sources.getSerializableExtra("recommendBooks")).isFav);
    }

    /** A book nobody voted for shows no podium circle, only the empty text; the first vote puts a circle in its place. */
    @Test
    @Config(qualifiers = PHONE)
    public void aBookWithNoVotesShowsNoPodiumUntilTheFirstVote() {
        ShelfSession.signUp().keep();
        final BookDetailActivity a = open("4");
        TestBackend.waitFor("the empty podium", () -> a.findViewById(R.id.lv_loading_t).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.fl_first).getVisibility());
        assertNotNull(find(a.findViewById(R.id.lv_loading_t), a.getString(R.string.tip1)));

        tap(a.findViewById(R.id.ll_followed_user));
        click(a.pop2.getContentView().findViewById(R.id.vote));
        TestBackend.waitFor("the first circle", () -> a.findViewById(R.id.fl_first).isShown());
        assertFalse(a.findViewById(R.id.lv_loading_t).isShown());
    }

    /** The podium shows the first three voters; the entry beside it opens the drawer with the voters from the fourth on. */
    @Test
    @Config(qualifiers = PHONE)
    public void theDrawerListsTheVotersFromTheFourthOn() {
        String fifth = null;
        for (int n = 5; n >= 1; n--) {
            ShelfSession voter = ShelfSession.signUp();
            Api.getBookInfoService().addBookTicket(voter.uuid, voter.token, "6", n).toBlocking().first();
            fifth = voter.uuid;
        }
        final BookDetailActivity a = open("6");
        TestBackend.waitFor("the podium", () -> a.findViewById(R.id.fl_third).isShown());
        tap(a.findViewById(R.id.rl_right_out));
        assertTrue(a.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
        final RecyclerView voters = a.findViewById(R.id.xRecyclerView);
        TestBackend.waitFor("the voters", () -> row(voters, "5") != null);
        assertEquals("2票", text(row(voters, "4"), R.id.ticket));
        tap(row(voters, "5").findViewById(R.id.item));
        assertEquals(fifth, shadowOf(a).getNextStartedActivity().getStringExtra("uuid"));
        tap(a.findViewById(R.id.back2));
        assertFalse(a.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
    }

    /** Reading starts from here: the reader gets the book, and its add-to-shelf answer comes back and goes with the next read. */
    @Test
    public void readingOpensTheReaderAndItsShelfAnswerComesBack() {
        BookDetailActivity a = open("4");
        click(a, R.id.read);
        ShadowActivity.IntentForResult reader = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ReadActivity.class.getName(), reader.intent.getComponent().getClassName());
        assertEquals("桂花落时", ((Recommend.RecommendBooks) reader.intent.getSerializableExtra("recommendBooks")).title);
        // Android hands a result back only for a request code of 0 or more
        assertTrue(reader.requestCode >= 0);
        shadowOf(a).receiveResult(reader.intent, Activity.RESULT_OK, new Intent().putExtra(BookDetailActivity.RESULT_IS_COLLECTED, true));
        assertEquals(a.getString(R.string.addcase_suc), text(a, R.id.add_case));
        assertFalse(a.findViewById(R.id.add_case).isEnabled());
        // reading again hands the reader that the book is now on the shelf
        click(a, R.id.read);
        assertTrue(shadowOf(a).getNextStartedActivityForResult().intent.getBooleanExtra("isBookShelf", false));
    }

    /** Sharing through Facebook, Twitter and LINE, and the ticket for sharing. */
    @Test
    public void sharingTheBookEarnsATicket() {
        ShelfSession user = ShelfSession.signUp().keep();
        // granted at install, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        final int before = user.tickets();
        BookDetailActivity a = open("3");
        click(a, R.id.share);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.fb_share_button));
        assertEquals(FacebookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(pop.findViewById(R.id.twitter_share_button));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(pop.findViewById(R.id.line_share_button));
        Intent line = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line://msg/text/" + Uri.encode("https://www.books.example/book/info/3?uuid=" + user.uuid), line.getDataString());
        TestBackend.waitFor("the ticket", () -> user.tickets() > before);
    }

    /** A short review on the page is liked; the other tab lists the newest first. */
    @Test
    public void likesAReviewOnTheDetailPage() {
        ShelfSession other = ShelfSession.signUp();
        final String fresh = "刚写的一条书评" + System.nanoTime();
        Api.getBookDiscussService().getBookCommentList(other.uuid, other.token, "1", "8.0", "", fresh).toBlocking().first();
        ShelfSession.signUp().keep();
        final BookDetailActivity a = open("1");
        final RecyclerView reviews = a.findViewById(R.id.recyclerView);
        final String review = "开篇的雪夜写得太有画面感了，店小二阿青这个视角选得妙，江湖事都是从一碗汤面里看出来的。";
        TestBackend.waitFor("the reviews", () -> row(reviews, review) != null);
        CheckBox like = row(reviews, review).findViewById(R.id.up_num);
        int likes = Integer.parseInt(like.getText().toString());
        click(like);
        assertEquals("" + (likes + 1), like.getText().toString());
        TestBackend.waitFor("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // a like can't be taken back, and the row keeps it when it is bound again
        click(like);
        assertTrue(like.isChecked());
        reviews.getAdapter().notifyDataSetChanged();
        layout(a);
        like = row(reviews, review).findViewById(R.id.up_num);
        assertTrue(like.isChecked());
        assertEquals("" + (likes + 1), like.getText().toString());

        a.findViewById(R.id.time_dis).performClick();
        TestBackend.waitFor("the newest first", () -> reviews.getChildAt(0) == row(reviews, fresh));

        // with the backend out of reach, a like is taken back from the row and the failure shown
        TestBackend.stop();
        click(row(reviews, fresh).findViewById(R.id.up_num));
        TestBackend.waitFor("the failure", () -> a.getString(R.string.tip4).equals(ShadowToast.getTextOfLatestToast()));
        layout(a);
        CheckBox failed = row(reviews, fresh).findViewById(R.id.up_num);
        assertFalse(failed.isChecked());
        assertEquals("0", failed.getText().toString());
    }
}
