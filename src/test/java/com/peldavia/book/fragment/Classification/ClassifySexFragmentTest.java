package com.peldavia.book.fragment.Classification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.MainActivity;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.classify.ClassifySexListActivity;
import com.peldavia.book.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifySexFragmentTest {

    /** The categories tab shows the boys' channel categories; a category opens its book list. */
    @Test
    public void categoriesOfAChannelOpenTheirBooks() {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, com.peldavia.book.R.id.rb_search);
        String wuxia = StringUtils.S2T("武侠");
        Screens.await("the categories", () -> Screens.find(main, wuxia) != null);
        View cell = Screens.find(main, wuxia);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        Screens.click(cell);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifySexListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getExtras().getString("sex"));
        assertEquals(wuxia, open.getExtras().getString("categoryName"));
    }
}
