package com.peldavia.book.activity.detail;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An article of the book circle, its comments, likes, follow and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so the comments show below the article
public class ArticleDetailActivityTest {
    private String article;
    private String body;

    @Before
    public void setUp() {
        TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        ShelfSession author = ShelfSession.signUp();
        body = "今天读完了《青灯剑录》第四章" + System.nanoTime();
        Api.getBookInfoService().createArticle(author.uuid, author.token, body, "").toBlocking().first();
        article = Api.getBookInfoService().getArticleList(author.uuid, "", 0).toBlocking().first().getData().get(0).getZone_id();
    }

    private ArticleDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("Article_id", article);
        final ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TestBackend.waitFor("the article", () -> a.findViewById(R.id.article) != null && body.equals(text(a, R.id.article)));
        return a;
    }

    /** Picks an entry of the reply / copy menu the article and its comments open. */
    private static void menu(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
        ShadowLooper.idleMainLooper();
    }

    private static void send(ArticleDetailActivity a, String text) {
        ((EditText) a.findViewById(R.id.et)).setText(text);
        click(a, R.id.send);
    }

    @Test
    public void commentsRepliesAndCopies() {
        ShelfSession.signUp().keep();
        final ArticleDetailActivity a = open();
        final RecyclerView list = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();

        click(a, R.id.comment_num);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_layout_comment).getVisibility());
        send(a, "第四章的雪夜真好");
        TestBackend.waitFor("the comment", () -> row(list, "第四章的雪夜真好") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_layout_comment).getVisibility());

        click(row(list, "第四章的雪夜真好"));
        menu(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_layout_comment).getVisibility());
        send(a, "我也这么觉得");
        TestBackend.waitFor("the reply", () -> row(list, "我也这么觉得") != null);
        // the reply sits in the comment's thread, not as a comment of its own
        assertEquals(1, Api.getBookInfoService().getArticleCommentList(article, 0).toBlocking().first().getData().size());

        click(a, R.id.main);
        menu(1);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body, clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likesFollowsAndShares() {
        ShelfSession reader = ShelfSession.signUp().keep();
        // granted at install, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        final ArticleDetailActivity a = open();
        assertEquals("0", text(a, R.id.zan_num));
        click(a, R.id.zan_num);
        TestBackend.waitFor("the like", () -> "1".equals(text(a, R.id.zan_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.zan_num).isEnabled());

        click(a, R.id.tv_follow);
        TestBackend.waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.has_focus), text(a, R.id.tv_follow));
        assertEquals("1", Api.getBookInfoService().getArticleInfo(reader.uuid, article).toBlocking().first().getData().get(0).getFollowed());

        click(a, R.id.share);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.line_share_button));
        Intent line = shadowOf(a).getNextStartedActivity();
        assertEquals("line://msg/text/" + Uri.encode("https://www.novelsite.example/article/info/" + article + "?uuid=" + reader.uuid), line.getDataString());
    }
}
