package com.peldavia.book.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.activity.detail.BookdiscussActivity;
import com.peldavia.book.event.DiscussRefreshEvent;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class BookDiscussListFragmentTest {

    /** A book's latest reviews, reloaded when a review changes elsewhere. */
    @Test
    public void latestReviewsOfABookAndTheirReload() {
        ShelfSession me = ShelfSession.thirdParty("t3review" + System.nanoTime()).keep();
        Api.getBookDiscussService().getBookCommentList(me.uuid, me.token, "4", "8", "", "t3 review one " + me.uuid).toBlocking().first();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookdiscussActivity.class).putExtra("book_id", "4");
        BookdiscussActivity a = Robolectric.buildActivity(BookdiscussActivity.class, i).setup().get();
        RecyclerView latest = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof BookDiscussListFragment && "TIME".equals(f.getArguments().getString("type")))
                latest = ((XRecyclerContentLayout) f.getView().findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        RecyclerView list = latest;
        Screens.await("my review", () -> Screens.row(list, "t3 review one " + me.uuid) != null);

        Api.getBookDiscussService().getBookCommentList(me.uuid, me.token, "4", "6", "", "t3 review two " + me.uuid).toBlocking().first();
        BusProvider.getBus().post(new DiscussRefreshEvent());
        Screens.await("the new review", () -> Screens.row(list, "t3 review two " + me.uuid) != null);
    }
}
