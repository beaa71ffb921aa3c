package com.peldavia.book.fragment.HotList;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.choice.BookListActivity;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class BookListFragmentTest {

    /** My book lists are listed; a long press and a confirmation delete one, and the list reloads without it. */
    @Test
    public void myBookListsAreListedAndOneIsDeleted() {
        ShelfSession me = ShelfSession.thirdParty("t3list" + System.nanoTime()).keep();
        Api.getChoiceService().createBookList(me.uuid, me.token, "", "t3 list one", "good", "1,2").toBlocking().first();
        Api.getChoiceService().createBookList(me.uuid, me.token, "", "t3 list two", "fine", "3").toBlocking().first();
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("isMine", true);
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class, mine).setup().get();
        BookListFragment created = (BookListFragment) a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((XRecyclerContentLayout) created.getView().findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        Screens.await("my lists", () -> Screens.row(list, "t3 list one") != null && Screens.row(list, "t3 list two") != null);

        Screens.row(list, "t3 list one").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", Screens.text(confirm.getWindow().getDecorView(), android.R.id.message));
        Screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.await("the reload", () -> Screens.row(list, "t3 list one") == null && Screens.row(list, "t3 list two") != null);
        assertEquals(1, Api.getChoiceService().getList(me.uuid, "create_date", 0, 10).toBlocking().first().getData().size());
    }
}
