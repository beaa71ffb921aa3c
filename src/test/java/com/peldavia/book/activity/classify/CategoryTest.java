package com.peldavia.book.activity.classify;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldavia.book.R;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.find;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static com.peldavia.book.utils.StringUtils.S2T;
import static org.junit.Assert.assertEquals;

/** One category's books with the sort and status filters. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /** Picks item pos of the drop-down menu's tab. */
    private static void pick(ViewGroup menu, int tab, int pos) {
        click(((ViewGroup) menu.getChildAt(0)).getChildAt(tab));
        ListView items = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
    }

    @Test
    public void aCategoryListsItsBooksByTheChosenStatusAndRetriesWithIt() {
        String base = TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
        // As a category cell of the girls' channel opens it: the name as shown (Traditional by default).
        Intent open = new Intent().putExtra("categoryName", S2T("悬疑")).putExtra("sex", "2");
        final ClassifySexListActivity a = Robolectric.buildActivity(ClassifySexListActivity.class, open).setup().get();
        final ViewGroup menu = a.findViewById(R.id.dropDownMenu);
        final RecyclerView books = (RecyclerView) ((ViewGroup) menu.getChildAt(2)).getChildAt(0);
        final View state = a.findViewById(R.id.lv_loading);
        final String retry = a.getString(R.string.net_good_retry);
        TestBackend.waitFor("the books", () -> books.getAdapter().getItemCount() > 0);
        assertEquals(S2T("悬疑"), text(a, R.id.tv_classify_mini));
        assertEquals(S2T("雾城旧事"), text(row(books, 0), R.id.nick_name));
        pick(menu, 1, 1);   // 连载: the category's one book is finished
        TestBackend.waitFor("the empty state", () -> find(state, a.getString(R.string.tip1)) != null);
        pick(menu, 1, 2);   // 完结
        TestBackend.waitFor("the book again", () -> state.getVisibility() == View.GONE);
        assertEquals(S2T("雾城旧事"), text(row(books, 0), R.id.nick_name));

        // When the network fails, retrying keeps the chosen filters.
        Api.changeApiBaseUrl(base + "offline/");
        try {
            pick(menu, 0, 4);   // 收藏
            TestBackend.waitFor("the no-network state", () -> find(state, retry) != null);
        } finally {
            TestBackend.start();
        }
        click(find(state, retry));
        TestBackend.waitFor("the retry", () -> find(state, retry) == null && state.getVisibility() == View.GONE);
        assertEquals(S2T("雾城旧事"), text(row(books, 0), R.id.nick_name));
    }
}
