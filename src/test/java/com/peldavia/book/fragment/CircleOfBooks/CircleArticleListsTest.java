package com.peldavia.book.fragment.CircleOfBooks;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab's lists (CircleOfBooks fragments, BookCircleDetailAdapter): newest and followed posts open the article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CircleArticleListsTest {

    private static RecyclerView page(BlogFragment blog, int index) {
        Fragment page = blog.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        return page.getView().findViewById(R.id.XRecyclerView);
    }

    @Test
    public void newestAndFollowedPostsOpenTheArticle() {
        TestBackend.start();
        ShelfSession author = ShelfSession.signUp();
        final String post = "circle post " + System.nanoTime();
        Api.getBookInfoService().createArticle(author.uuid, author.token, post, "").toBlocking().first();
        String id = Api.getBookInfoService().getArticleList(author.uuid, "", 0).toBlocking().first().getData().get(0).getZone_id();
        ShelfSession me = ShelfSession.signUp().keep();
        Api.getLoginService().addFollowUser(me.uuid, me.token, author.uuid).toBlocking().first();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_middle);
        BlogFragment blog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BlogFragment) blog = (BlogFragment) f;
        final RecyclerView newest = page(blog, 0), followed = page(blog, 2);
        TestBackend.waitFor("the posts", () -> row(newest, post) != null && row(followed, post) != null);

        click(row(followed, post));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(id, article.getStringExtra("Article_id"));
    }
}
