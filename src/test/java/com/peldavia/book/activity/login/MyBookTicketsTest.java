package com.peldavia.book.activity.login;

import android.support.v7.widget.RecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.ScreenActions;
import com.peldavia.book.SignedInUser;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyBookTicketsTest {

    /** My ticket count and ticket history; pulling to refresh does not repeat the entries. */
    @Test
    public void showsMyTicketsAndARefreshKeepsThemOnce() {
        SignedInUser me = SignedInUser.login("t3ticket" + System.nanoTime());
        Api.getLoginService().setSignIn(me.uuid, me.token).toBlocking().first();
        String num = Api.getLoginService().getBookTicket(me.uuid, me.token).toBlocking().first().getNum();
        BookTicketActivity a = Robolectric.buildActivity(BookTicketActivity.class).setup().get();
        XRecyclerView list = a.findViewById(R.id.xRecyclerContentLayout);
        ScreenActions.await("my tickets", () -> num.equals(ScreenActions.text(a, R.id.ticket_num)) && list.getAdapter().getItemCount() > 0);
        int rows = list.getAdapter().getItemCount();
        list.onRefresh();
        ScreenActions.settle(1000);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(num, ScreenActions.text(a, R.id.ticket_num));
    }
}
