package com.peldavia.book.activity.Mine;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MyArticleActivityTest {

    /** My posts are listed; a long press deletes one on the server and the list reloads without it. */
    @Test
    public void myPostsAreListedAndALongPressDeletesOne() {
        ShelfSession me = ShelfSession.thirdParty("t3post" + System.nanoTime()).keep();
        Api.getBookInfoService().createArticle(me.uuid, me.token, "t3 first post", "").toBlocking().first();
        Api.getBookInfoService().createArticle(me.uuid, me.token, "t3 second post", "").toBlocking().first();

        MyArticleActivity a = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
        RecyclerView list = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        Screens.await("my posts", () -> Screens.row(list, "t3 first post") != null && Screens.row(list, "t3 second post") != null);

        Screens.row(list, "t3 first post").performLongClick();
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.await("the reload", () -> Screens.row(list, "t3 first post") == null && Screens.row(list, "t3 second post") != null);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Api.getBookInfoService().getArticleList(me.uuid, "create_date", 0).toBlocking().first().getData().size());
    }
}
