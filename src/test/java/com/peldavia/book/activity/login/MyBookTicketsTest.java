package com.peldavia.book.activity.login;


import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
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
        ShelfSession me = ShelfSession.thirdParty("t3ticket" + System.nanoTime()).keep();
        Api.getLoginService().setSignIn(me.uuid, me.token).toBlocking().first();
        String num = Api.getLoginService().getBookTicket(me.uuid, me.token).toBlocking().first().getNum();
        BookTicketActivity a = Robolectric.buildActivity(BookTicketActivity.class).setup().get();
        XRecyclerView list = a.findViewById(R.id.xRecyclerContentLayout);
        Screens.await("my tickets", () -> num.equals(Screens.text(a, R.id.ticket_num)) && list.getAdapter().getItemCount() > 0);
        int rows = list.getAdapter().getItemCount();
        list.onRefresh();
        Screens.settle(1000);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(num, Screens.text(a, R.id.ticket_num));
    }
}
