package com.peldavia.book.activity.detail;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.Screens.PHONE;
import static com.peldavia.book.Screens.await;
import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.entry;
import static com.peldavia.book.Screens.field;
import static com.peldavia.book.Screens.find;
import static com.peldavia.book.Screens.layout;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.tap;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviews: the review area, writing one and a review's thread. */
@RunWith(RobolectricTestRunner.class)
public class BookReviewsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
    }

    /** A review by a new account; returns its id. */
    private static String post(String book, String text) {
        ShelfSession user = ShelfSession.signUp();
        Api.getBookDiscussService().getBookCommentList(user.uuid, user.token, book, "8.0", "", text).toBlocking().first();
        for (BookAllDiscussBean.CommentsBean c : Api.getBookInfoService().getBookDiscussList("TIME", book, "0", 0).toBlocking().first().getComments()) {
            if (c.getContent().equals(text)) return c.getComment_id();
        }
        throw new AssertionError(text);
    }

    private static RecyclerView list(Fragment page) {
        return ((XRecyclerContentLayout) page.getView().findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
    }

    @Test
    public void theReviewAreaListsReviewsByTimeAndByLikes() throws InterruptedException {
        final String older = "早写的书评" + System.nanoTime(), newer = "晚写的书评" + System.nanoTime();
        String olderId = post("4", older);
        Thread.sleep(1100); // the server keeps times to the second
        post("4", newer);
        for (int i = 0; i < 2; i++) {
            ShelfSession fan = ShelfSession.signUp();
            Api.getBookDiscussService().likeComment(fan.uuid, fan.token, olderId).toBlocking().first();
        }
        ShelfSession.signUp().keep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookdiscussActivity.class).putExtra("book_id", "4");
        BookdiscussActivity a = Robolectric.buildActivity(BookdiscussActivity.class, intent).setup().get();
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        final RecyclerView byTime = list(pages.get(0)), byLikes = list(pages.get(1));
        TestBackend.waitFor("the reviews", () -> byTime.getChildAt(0) == row(byTime, newer) && byLikes.getChildAt(0) == row(byLikes, older));

        click(row(byLikes, older));
        assertEquals(olderId, shadowOf(a).getNextStartedActivity().getStringExtra("comment_id"));

        // a liked review keeps its like when its row is bound again
        click(row(byTime, newer).findViewById(R.id.up_num));
        byTime.getAdapter().notifyDataSetChanged();
        layout(a);
        CheckBox like = row(byTime, newer).findViewById(R.id.up_num);
        assertTrue(like.isChecked());
        assertEquals("1", like.getText().toString());
    }

    @Test
    public void writesAReviewWithStarsAndTheDetailPageShowsIt() {
        ShelfSession.signUp().keep();
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", "6");
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        TestBackend.waitFor("the book", () -> !text(detail, R.id.book_name).isEmpty());
        click(detail, R.id.write_discuss);
        final BookWriteDiscussActivity a = Robolectric.buildActivity(BookWriteDiscussActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestBackend.waitFor("the book", () -> "长安月下书".equals(text(a, R.id.book_name)));

        EditText box = a.findViewById(R.id.write_content);
        box.setText("   ");
        click(a, R.id.sendWord);
        assertTrue(a.findViewById(R.id.sendWord).isClickable());

        final String review = "月下的长安写得真美" + System.nanoTime();
        box.setText(review);
        assertEquals((300 - review.length()) + "/300", text(a, R.id.leftNum));
        View stars = a.findViewById(R.id.starBar1);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        assertEquals("10.0" + a.getString(R.string.score), text(a, R.id.score1));
        click(a, R.id.sendWord);
        TestBackend.waitFor("the review", a::isFinishing);
        assertEquals("书评发表成功", ShadowToast.getTextOfLatestToast());

        final RecyclerView reviews = detail.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the detail page", () -> row(reviews, review) != null);
        BookAllDiscussBean.CommentsBean stored = Api.getBookInfoService().getBookDiscussList("TIME", "6", "0", 0)
                .toBlocking().first().getComments().get(0);
        assertEquals(review, stored.getContent());
        assertEquals(10.0, Double.parseDouble(stored.getStar()), 0);
    }

    /** A thread that has a reply keeps its reply bar on a phone's screen: replies (to the review, to a reply) and a like are sent from it. */
    @Test
    @Config(qualifiers = PHONE)
    public void aReviewsThreadTakesRepliesAndLikes() throws Exception {
        final String review = "雾城的钟声" + System.nanoTime();
        String comment = post("3", review);
        ShelfSession other = ShelfSession.thirdParty("守钟人");
        Api.getBookDiscussService().postCommentDiscuss(other.uuid, other.token, "", comment, "钟声还在耳边", "").toBlocking().first();
        ShelfSession.signUp().keep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("comment_id", comment);
        final CommentDetailActivity a = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        final RecyclerView replies = a.findViewById(R.id.xRecyclerContentLayout);
        await("the review", () -> find(a, review) != null && row(layout(a), "钟声还在耳边") != null);
        assertEquals("雾城旧事", text(a, R.id.book_name));

        final EditText box = a.findViewById(R.id.et_name);
        box.setText("同意，钟停的那一刻最动人");
        tap(a.findViewById(R.id.comment_Text));
        // the new reply comes below the first: the user scrolls the list to it
        await("the reply", () -> {
            replies.scrollToPosition(1);
            return row(layout(a), "同意，钟停的那一刻最动人") != null;
        });
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.et_name));

        // an answer to the first reply; once the thread reloads, the box's hint and its target are the review again
        final String replyToReview = box.getHint().toString();
        tap(find(layout(a), "钟声还在耳边"));
        assertEquals("回复守钟人:", box.getHint().toString());
        box.setText("钟楼也还在");
        tap(a.findViewById(R.id.comment_Text));
        await("the reload", () -> replyToReview.equals(box.getHint().toString()));
        box.setText("明天再去听");
        tap(a.findViewById(R.id.comment_Text));
        await("the reply to the review", () -> {
            replies.scrollToPosition(2);
            return row(layout(a), "明天再去听") != null;
        });
        List<?> stored = (List<?>) field(entry("reviews", "comment_id", comment), "replies");
        assertEquals(other.uuid, field(stored.get(2), "at_uuid"));
        assertEquals("", field(stored.get(3), "parent"));

        tap(a.findViewById(R.id.ck_zan));
        TestBackend.waitFor("the like", () -> text(a, R.id.tv_dianZan).equals(String.format(a.getString(R.string.dianZan), 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.ck_zan).isEnabled());

        tap(a.findViewById(R.id.layout2));
        assertEquals(MyBookCircleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
