package com.peldavia.book.activity.Mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.fragment.Mine.CommentFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's page lists their book reviews (UserDiscussAdapter); a review opens its thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UserPageReviewsTest {

    @Test
    public void aUsersPageListsTheirReviewsAndOpensOne() {
        TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        ShelfSession user = ShelfSession.signUp();
        final String review = "星港的来信很安静" + System.nanoTime();
        Api.getBookDiscussService().getBookCommentList(user.uuid, user.token, "2", "8.0", "", review).toBlocking().first();
        String id = Api.getBookInfoService().getBookDiscussList("TIME", "2", "0", 0).toBlocking().first().getComments().get(0).getComment_id();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBookCircleActivity.class).putExtra("uuid", user.uuid);
        MyBookCircleActivity page = Robolectric.buildActivity(MyBookCircleActivity.class, intent).setup().get();
        RecyclerView reviews = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof CommentFragment) reviews = ((XRecyclerContentLayout) f.getView().findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        final RecyclerView list = reviews;
        TestBackend.waitFor("the reviews", () -> row(list, review) != null);
        assertEquals("《星港来信》", text(row(list, review), R.id.nick_name));

        click(row(list, review));
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(id, thread.getStringExtra("comment_id"));
    }
}
