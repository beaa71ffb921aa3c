package com.peldavia.book;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.peldavia.book.activity.login.LoginActivity;
import com.peldavia.book.activity.login.SignUpActivity;
import com.peldavia.book.activity.setting.SettingActivity;
import com.peldavia.book.manager.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.peldavia.book.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out, an expired session, and logging in before a gated action. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    @Before
    public void setUp() {
        TestBackend.start();
        SettingManager.getInstance().setApplicationAuthorization();
    }

    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void aGatedActionAsksTheGuestToLogInOrSignUp() {
        MainActivity activity = startMain();
        click(activity, R.id.rb2);
        click(activity, R.id.ll_change_psd);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.login_in).performClick();
        assertFalse(gate.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.ll_invite);
        gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.sign_up).performClick();
        assertFalse(gate.isShowing());
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutForgetsTheSession() {
        SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(guest, R.id.bt_sign_up);
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());

        ShelfSession.signUp().keep();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.bt_sign_up);
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertFalse(user().getBoolean("login_state", true));
        assertEquals("0", user().getString("uuid", ""));
        assertFalse(app().isLoginState());
        assertEquals("0", app().getUuid());
    }

    @Test
    public void anExpiredSessionIsLoggedOutAtStart() {
        ShelfSession account = ShelfSession.signUp();
        account.token = "expired";
        account.keep();
        startMain();
        TestBackend.waitFor("the logout", () -> !app().isLoginState());
        assertFalse(user().getBoolean("login_state", true));
        assertEquals("0", user().getString("uuid", ""));
        assertEquals("0", app().getUuid());
    }
}
