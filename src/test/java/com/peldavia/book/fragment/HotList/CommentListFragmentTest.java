package com.peldavia.book.fragment.HotList;

import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.choice.CommentListActivity;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class CommentListFragmentTest {

    /** The expert comments list shows the first page and scrolling to the end adds the next one. */
    @Test
    @SuppressWarnings("unchecked")
    public void expertCommentsPageOnToTheNextPage() throws Exception {
        ShelfSession me = ShelfSession.thirdParty("t3elite" + System.nanoTime()).keep();
        for (int i = 0; i < 11; i++) {
            Api.getBookDiscussService().getBookCommentList(me.uuid, me.token, "" + (i % 6 + 1), "8", "", "t3 elite " + i).toBlocking().first();
        }
        List<Object> marked = new ArrayList<>();
        for (Object c : (List<Object>) Screens.field(Screens.store(), "reviews")) {
            if (me.uuid.equals(Screens.field(c, "uuid"))) {
                Screens.set(c, "is_elite", "1");
                marked.add(c);
            }
        }
        try {
            CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.XRecyclerView);
            Screens.await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
            int first = list.getAdapter().getItemCount();
            Screens.scrollEnd(list);
            Screens.await("the next page", () -> list.getAdapter().getItemCount() > first);
            assertTrue(Screens.row(list, "t3 elite 0") != null || Screens.row(list, "t3 elite 10") != null);
        } finally {
            for (Object c : marked) Screens.set(c, "is_elite", "0");
        }
    }
}
