package com.peldavia.book.activity.Mine;

import android.app.Activity;
import android.widget.TextView;

import com.linecorp.linesdk.auth.LineLoginActivity;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static com.peldavia.book.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bindings screen shows which third-party accounts are bound and offers the others. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingActivityTest {

    @Test
    public void boundAccountsAreMarkedAndAnUnboundOneOffersItsLogin() {
        TestBackend.start();
        ShelfSession.thirdParty("reader").keep();
        AccountBindingActivity activity = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        TestBackend.waitFor("the bindings", () -> activity.findViewById(R.id.ll_facebook).isActivated());
        assertEquals("reader", ((TextView) activity.findViewById(R.id.tv_facebook)).getText().toString());
        assertFalse(activity.findViewById(R.id.ll_line).isActivated());
        ShadowActivity screen = shadowOf(activity);

        click(activity, R.id.ll_facebook);
        assertNull("a bound account starts no login", screen.getNextStartedActivityForResult());
        click(activity, R.id.ll_line);
        ShadowActivity.IntentForResult line = screen.getNextStartedActivityForResult();
        assertEquals(LineLoginActivity.class.getName(), line.intent.getComponent().getClassName());
        screen.receiveResult(line.intent, Activity.RESULT_CANCELED, null);
        click(activity, R.id.ll_google);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.ll_line).isActivated());

        activity.getWindow().getDecorView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("a tap on a blank part keeps the screen", activity.isFinishing());
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }
}
