package com.peldavia.book.activity.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.linecorp.linesdk.auth.LineLoginActivity;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.net.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remember-me, third-party logins, signing up, a forgotten password and a password change, through the login screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    private static boolean loggedIn() {
        return ((App) RuntimeEnvironment.getApplication()).isLoginState() || user().getBoolean("login_state", false);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        TestBackend.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rememberMeRestoresTheAccountAndPasswordOnTheNextVisit() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first, R.id.login);
        assertEquals("密码或账号没填", ShadowToast.getTextOfLatestToast());

        click(first, R.id.cb_remember);
        assertTrue(((CheckBox) first.findViewById(R.id.cb_remember)).isChecked());
        type(first, R.id.et_account, "reader@example.com");
        type(first, R.id.pwd_edit, "ab##cd1234");
        click(first, R.id.login);
        TestBackend.waitFor("the reply", () -> !ShadowToast.getTextOfLatestToast().equals("密码或账号没填"));

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(((CheckBox) second.findViewById(R.id.cb_remember)).isChecked());
        assertEquals("reader@example.com", text(second, R.id.et_account));
        assertEquals("a password holding ## comes back whole", "ab##cd1234", text(second, R.id.pwd_edit));

        click(second, R.id.cb_remember);
        click(second, R.id.login);
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(((CheckBox) third.findViewById(R.id.cb_remember)).isChecked());
        assertEquals("", text(third, R.id.et_account));
    }

    @Test
    public void thirdPartyLoginsThatDoNotSignInLeaveTheUserLoggedOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);

        click(activity, R.id.line_login);
        ShadowActivity.IntentForResult line = screen.getNextStartedActivityForResult();
        assertEquals(LineLoginActivity.class.getName(), line.intent.getComponent().getClassName());
        screen.receiveResult(line.intent, Activity.RESULT_CANCELED, null);

        click(activity, R.id.facebook_login);
        ShadowActivity.IntentForResult facebook = screen.getNextStartedActivityForResult();
        screen.receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);

        click(activity, R.id.twitter_login);
        click(activity, R.id.google_login);
        assertEquals("设备不支持Google Play 服务，无法使用google 登录", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void registeringLogsTheNewAccountIn() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String mail = ShelfSession.newMail();
        type(activity, R.id.et_account, "not-a-mail");
        click(activity, R.id.bt_sign_up);
        assertEquals(activity.getString(R.string.email_not), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_account, mail);
        type(activity, R.id.pwd_edit, "12345");
        type(activity, R.id.pwd_edit_again, "12345");
        click(activity, R.id.bt_sign_up);
        assertEquals("请输入6到13位密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pwd_edit, "secret1");
        click(activity, R.id.bt_sign_up);
        assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.pwd_edit_again, "secret1");
        click(activity, R.id.bt_sign_up);
        TestBackend.waitFor("register and login", activity::isFinishing);
        assertTrue(user().getBoolean("login_state", false));
        assertEquals(mail, user().getString("userName", ""));
        assertEquals("200", Api.getLoginService().userLogin(mail, "secret1").toBlocking().first().getResult());

        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(again, R.id.et_account, mail);
        type(again, R.id.pwd_edit, "secret1");
        type(again, R.id.pwd_edit_again, "secret1");
        click(again, R.id.bt_sign_up);
        waitForToast("该邮箱已注册");
        assertFalse(again.isFinishing());
    }

    @Test
    public void thirdPartyLoginsOnTheSignUpScreenThatDoNotSignInChangeNothing() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        click(activity, R.id.line_login);
        ShadowActivity.IntentForResult line = screen.getNextStartedActivityForResult();
        assertEquals(LineLoginActivity.class.getName(), line.intent.getComponent().getClassName());
        screen.receiveResult(line.intent, Activity.RESULT_CANCELED, null);

        click(activity, R.id.facebook_login);
        ShadowActivity.IntentForResult facebook = screen.getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        screen.receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);

        click(activity, R.id.google_login);
        ShadowActivity.IntentForResult google = screen.getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        screen.receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void aForgottenPasswordIsResetByMail() {
        ShelfSession account = ShelfSession.signUp();
        RetrievePsdActivity activity = Robolectric.buildActivity(RetrievePsdActivity.class).setup().get();
        type(activity, R.id.editText, "nobody" + System.nanoTime() + "@example.com");
        click(activity, R.id.bt_retrieve);
        TestBackend.waitFor("the refusal", () -> activity.findViewById(R.id.tv_tip_show).getVisibility() == View.VISIBLE);
        assertEquals("该邮箱尚未注册", text(activity, R.id.tv_tip_show));

        type(activity, R.id.editText, account.email);
        click(activity, R.id.bt_retrieve);
        TestBackend.waitFor("the reset", activity::isFinishing);
        assertEquals("新密码已发送到您的邮箱，请查收", ShadowToast.getTextOfLatestToast());
        assertNotEquals("200", Api.getLoginService().userLogin(account.email, ShelfSession.PASSWORD).toBlocking().first().getResult());
    }

    @Test
    public void theLoggedInUserChangesThePassword() {
        ShelfSession account = ShelfSession.signUp().keep();
        ChagePwdActivity activity = Robolectric.buildActivity(ChagePwdActivity.class).setup().get();
        assertEquals(account.email, text(activity, R.id.et_username));
        assertFalse(activity.findViewById(R.id.et_username).isEnabled());
        type(activity, R.id.newPwd, "new1");
        click(activity, R.id.bt_sign_up);
        assertEquals(activity.getString(R.string.password_limit), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.newPwd, "second2");
        type(activity, R.id.newPwd_again, "second3");
        click(activity, R.id.bt_sign_up);
        assertEquals(activity.getString(R.string.Two_input_passwords_are_not_the_same), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.newPwd_again, "second2");
        click(activity, R.id.bt_sign_up);
        TestBackend.waitFor("the change", activity::isFinishing);
        assertEquals(1053, shadowOf(activity).getResultCode());
        assertEquals("200", Api.getLoginService().userLogin(account.email, "second2").toBlocking().first().getResult());
    }

    @Test
    public void aThirdPartyAccountSetsALoginNameAndPassword() {
        ShelfSession.thirdParty("reader").keep();
        ChagePwdActivity activity = Robolectric.buildActivity(ChagePwdActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.et_username).isEnabled());
        type(activity, R.id.et_username, "xiaoman@example.com");
        type(activity, R.id.newPwd, "second2");
        type(activity, R.id.newPwd_again, "second2");
        click(activity, R.id.bt_sign_up);
        waitForToast("该用户名已经存在");
        assertFalse(activity.isFinishing());

        String name = "reader" + System.nanoTime();
        type(activity, R.id.et_username, name);
        click(activity, R.id.bt_sign_up);
        TestBackend.waitFor("the change", activity::isFinishing);
        assertEquals("200", Api.getLoginService().userLogin(name, "second2").toBlocking().first().getResult());
    }
}
