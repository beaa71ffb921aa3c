package com.peldavia.book.activity.detail;

import android.widget.ExpandableListView;

import com.peldavia.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    @Test
    public void showsEveryDateOpenAndKeepsItOpenOnTap() {
        TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.source_company_list);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2019/2/10", list.getExpandableListAdapter().getGroup(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        for (int i = 0; i < 3; i++) {
            assertTrue(list.isGroupExpanded(i));
        }
    }
}
