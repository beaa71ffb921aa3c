package com.peldavia.book;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldavia.book.activity.WelActivity;
import com.peldavia.book.service.LoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherLeadsToTheBookcaseFilledWithRecommendations() {
        List<Activity> reached = AppDriver.start(10000);
        assertTrue(reached.get(0) instanceof WelActivity);
        final MainActivity main = (MainActivity) reached.get(reached.size() - 1);

        final XRecyclerContentLayout recommend = main.findViewById(R.id.bookcase_Recommend);
        TestBackend.waitFor("recommendations", () -> recommend.getVisibility() == View.VISIBLE
                && recommend.getRecyclerView().getAdapter().getItemCount() > 0);
        View shelf = main.findViewById(R.id.bookcase_Xrecy);
        assertEquals(View.GONE, shelf.getVisibility());

        // queued downloads run: the main screen starts the download service
        boolean downloads = false;
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            downloads |= started.getComponent() != null
                    && LoadService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(downloads);
    }
}
