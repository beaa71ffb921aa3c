package com.peldavia.book.activity.Mine;

import android.content.Intent;

import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddTicketLimiteActivityTest {

    private static AddTicketLimiteActivity raise(int num) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTicketLimiteActivity.class).putExtra("needNum", num);
        AddTicketLimiteActivity a = Robolectric.buildActivity(AddTicketLimiteActivity.class, i).setup().get();
        Screens.await("the reply", a::isFinishing);
        return a;
    }

    /** Raising the bookshelf capacity spends a ticket; without one the server's refusal is shown. */
    @Test
    public void raisingTheShelfCapacitySpendsATicket() {
        ShelfSession me = ShelfSession.thirdParty("t3shelf" + System.nanoTime()).keep();
        Api.getLoginService().setSignIn(me.uuid, me.token).toBlocking().first();
        int have = me.tickets();
        raise(have + 1);
        assertEquals("书票不足，当前剩余" + have + "张", ShadowToast.getTextOfLatestToast());
        raise(1);
        assertEquals("书架已扩充至10本", ShadowToast.getTextOfLatestToast());
        assertEquals(have - 1, me.tickets());
    }
}
