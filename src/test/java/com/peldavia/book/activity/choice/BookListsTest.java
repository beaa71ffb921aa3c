package com.peldavia.book.activity.choice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.activity.circle.ChoiceBookActivity;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static com.peldavia.book.utils.StringUtils.S2T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user book list, writing and editing one, and the book-list screen. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {
    @Before
    public void setUp() {
        TestBackend.start();
        // The default language (other tests may have left another in the settings store).
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
    }

    private static List<GetListBean.DataBean> myLists(String uuid) {
        return Api.getChoiceService().getList(uuid, "create_date", 0, 10).toBlocking().first().getData();
    }

    private static Intent share(ListDetailsActivity a, int button) {
        click(a.findViewById(R.id.ll_home));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listDetailShowsTheListAndFavouritesItAndFollowsItsOwner() {
        ShelfSession me = ShelfSession.thirdParty("t6" + System.nanoTime()).keep();
        final ListDetailsActivity a = Robolectric.buildActivity(ListDetailsActivity.class, new Intent().putExtra("list_id", 14)).setup().get();
        TestBackend.waitFor("the list", () -> a.title.getText().length() > 0);
        assertEquals(S2T("书海编辑部的冬日书单"), a.title.getText().toString());
        assertEquals(S2T("青灯剑录"), text(row((RecyclerView) a.findViewById(R.id.xRecyclerView), 1), R.id.book_name));
        // The Facebook share links to the same list page as the LINE share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(Uri.decode(share(a, R.id.line_share_button).getDataString()).contains("/booklist/info/14"));
        Bundle feed = share(a, R.id.fb_share_button).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertTrue(feed.getString("link").startsWith("https://www.novels.example/booklist/info/14"));
        final Button fav = a.findViewById(R.id.fav);
        assertEquals("收藏书单", fav.getText().toString());
        int favs = Integer.parseInt(a.favNum.getText().toString());
        click(fav);
        TestBackend.waitFor("the favourite", () -> fav.getText().toString().equals("取消收藏"));
        assertEquals(favs + 1, Integer.parseInt(a.favNum.getText().toString()));
        assertEquals("14", Api.getChoiceService().getMyFavList(me.uuid, 0).toBlocking().first().getData().get(0).getList_id());
        click(a.tvFollow);
        TestBackend.waitFor("the follow", () -> a.tvFollow.getText().toString().equals(a.getString(R.string.has_focus)));
        click(fav);
        TestBackend.waitFor("the removal", () -> fav.getText().toString().equals("收藏书单"));
        assertTrue(Api.getChoiceService().getMyFavList(me.uuid, 0).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void writingAListPicksShelfBooksPublishesItAndTheOwnerEditsIt() {
        ShelfSession me = ShelfSession.thirdParty("t6" + System.nanoTime()).keep();
        Api.getBookInfoService().getAddBookCase(me.uuid, me.token, "2").toBlocking().first();
        WriteBookListActivity w = Robolectric.buildActivity(WriteBookListActivity.class).setup().get();
        click(w.findViewById(R.id.ll_home));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.et_content)).setText("abc");
        assertEquals("997/1000", text(w, R.id.leftNum));
        click(w.findViewById(R.id.addBook));
        ShadowActivity.IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        final ChoiceBookActivity c = Robolectric.buildActivity(ChoiceBookActivity.class, pick.intent).setup().get();
        final RecyclerView shelf = ((XRecyclerContentLayout) c.findViewById(R.id.xRecyclerContentLayout_bookshelf)).getRecyclerView();
        TestBackend.waitFor("the shelf", () -> shelf.getAdapter().getItemCount() > 0);
        click(row(shelf, 0).findViewById(R.id.ll_add));
        click(c.findViewById(R.id.back));
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(w).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(w.getString(R.string.has_been_added, 1), text(w, R.id.addBook));
        RecyclerView chosen = w.findViewById(R.id.xRecyclerView);
        assertEquals("星港来信", text(row(chosen, 0), R.id.tv_book_name));
        ((EditText) w.findViewById(R.id.et_title)).setText("星际书单");
        click(w.findViewById(R.id.ll_home));
        TestBackend.waitFor("publishing", w::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, shadowOf(w).getResultCode());
        GetListBean.DataBean mine = myLists(me.uuid).get(0);
        assertEquals("星际书单", mine.getTitle());
        assertEquals("1", mine.getBook_num());

        // The owner's own list: the fav button edits it, and the list reloads after publishing.
        final ListDetailsActivity d = Robolectric.buildActivity(ListDetailsActivity.class,
                new Intent().putExtra("list_id", Integer.parseInt(mine.getList_id()))).setup().get();
        final Button fav = d.findViewById(R.id.fav);
        TestBackend.waitFor("the list", () -> fav.getText().toString().equals("编辑"));
        click(fav);
        ShadowActivity.IntentForResult edit = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(11, edit.requestCode);
        final WriteBookListActivity e = Robolectric.buildActivity(WriteBookListActivity.class, edit.intent).setup().get();
        final EditText title = e.findViewById(R.id.et_title);
        TestBackend.waitFor("the form", () -> title.getText().length() > 0);
        title.setText("星际书单二");
        click(e.findViewById(R.id.ll_home));
        TestBackend.waitFor("publishing the edit", e::isFinishing);
        shadowOf(d).receiveResult(edit.intent, shadowOf(e).getResultCode(), null);
        TestBackend.waitFor("the reload", () -> d.title.getText().toString().equals(S2T("星际书单二")));
        assertEquals(1, myLists(me.uuid).size());
    }

    @Test
    public void pickingBooksWithAnExpiredSessionLogsOutAndDoesNotHang() {
        ShelfSession.thirdParty("t6" + System.nanoTime()).keep();
        ((App) RuntimeEnvironment.getApplication()).setToken("expired");
        final ChoiceBookActivity c = Robolectric.buildActivity(ChoiceBookActivity.class).setup().get();
        TestBackend.waitFor("the logout", () -> !c.getSharedPreferences("user", 0).getBoolean("login_state", true));
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView listOf(Fragment f) {
        return ((XRecyclerContentLayout) f.getView().findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
    }

    @Test
    public void bookListScreenOpensAHotListAndALongPressOnMineOnlyAsksToDeleteIt() {
        ShelfSession me = ShelfSession.thirdParty("t6" + System.nanoTime()).keep();
        BookListActivity hot = Robolectric.buildActivity(BookListActivity.class).setup().get();
        final RecyclerView hotList = listOf(hot.getSupportFragmentManager().getFragments().get(0));
        TestBackend.waitFor("the hot lists", () -> hotList.getAdapter().getItemCount() > 0);
        click(row(hotList, 0));
        Intent open = shadowOf(hot).getNextStartedActivity();
        assertEquals(ListDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Api.getChoiceService().getList("", "fav_num", 0, 10).toBlocking().first().getData().get(0).getList_id(),
                String.valueOf(open.getIntExtra("list_id", -1)));

        // A long press on my own list asks to delete it and does not also open it.
        Api.getChoiceService().createBookList(me.uuid, me.token, null, "要删的书单", "", "1").toBlocking().first();
        BookListActivity mine = Robolectric.buildActivity(BookListActivity.class, new Intent().putExtra("isMine", true)).setup().get();
        final RecyclerView list = listOf(mine.getSupportFragmentManager().getFragments().get(0));
        TestBackend.waitFor("my lists", () -> list.getChildCount() > 0);
        View r = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        r.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }
}
