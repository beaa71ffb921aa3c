package com.peldavia.book.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.row;
import static com.peldavia.book.Screens.text;
import static com.peldavia.book.utils.StringUtils.S2T;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching by hot word, suggestion or typed keyword, and clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        TestBackend.start();
        // The default language (other tests may have left another in the settings store).
        SettingManager.getInstance().saveUserChooseLanguage("traditional");
    }

    private static void enter(EditText edit, String word) {
        edit.setText(word);
        edit.requestFocus();
        shadowOf((SearchActivity) edit.getContext()).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String history(SearchActivity a, int i) {
        return (String) ((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(i);
    }

    @Test
    public void searchOffersHotWordsAndSuggestionsAndListsTheBooksFound() {
        final SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = a.findViewById(R.id.flowLayout_search);
        TestBackend.waitFor("the hot words", () -> hot.getChildCount() > 0);
        assertEquals(S2T(Api.getBookInfoService().getHotWords().toBlocking().first().getData().get(0).getSearchkey()),
                ((TextView) hot.getChildAt(0)).getText().toString());

        EditText edit = a.findViewById(R.id.edit_search);
        enter(edit, " ");
        assertEquals(a.getString(R.string.The_input_box_is_empty), ShadowToast.getTextOfLatestToast());

        edit.setText("青灯");
        TestBackend.waitFor("the suggestions", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView sug = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(S2T("青灯剑录"), sug.getAdapter().getItem(0));
        sug.performItemClick(null, 0, 0);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(S2T("青灯剑录"), search.getStringExtra("word"));
        assertEquals(S2T("青灯剑录"), history(a, 0));

        enter(edit, "雾城");
        assertEquals("雾城", shadowOf(a).getNextStartedActivity().getStringExtra("word"));
        assertEquals("雾城", history(a, 0));

        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        final RecyclerView found = ((XRecyclerContentLayout) r.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        TestBackend.waitFor("the books found", () -> found.getAdapter().getItemCount() > 0);
        View book = row(found, 0);
        assertEquals(S2T("青灯剑录"), text(book, R.id.book_name));
        assertEquals(View.GONE, r.findViewById(R.id.tv_tip).getVisibility());

        final SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("word", "没有这本书" + System.nanoTime())).setup().get();
        TestBackend.waitFor("the empty result", () -> none.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clearingTheHistoryEmptiesItsList() {
        final SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = a.findViewById(R.id.flowLayout_search);
        TestBackend.waitFor("the hot words", () -> hot.getChildCount() > 0);
        click(hot.getChildAt(0));
        enter((EditText) a.findViewById(R.id.edit_search), "It's");
        ListView list = a.findViewById(R.id.listView);
        assertEquals("Its", history(a, 0));
        click(a.findViewById(R.id.tv_clear));
        assertEquals(0, list.getAdapter().getCount());
        a.recreate();
        assertEquals(0, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
