package com.peldavia.book.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.login.BindEmailActivity;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.net.Api;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.pick;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: bind the e-mail, send the verification mail, edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSettingActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static UserInfoBean.DataBean profile(ShelfSession account) {
        return Api.getLoginService().getUserInfo(account.uuid, account.token).toBlocking().first().getData();
    }

    private static UserInfoSettingActivity open() {
        UserInfoSettingActivity activity = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        TestBackend.waitFor("the profile", () -> text(activity, R.id.EtUserName).length() > 0);
        return activity;
    }

    @Test
    public void aMaillessAccountBindsAnAddressAndAsksForItsVerification() {
        ShelfSession account = ShelfSession.thirdParty("reader").keep();
        UserInfoSettingActivity activity = open();
        assertEquals(activity.getString(R.string.please_enter_the_email), text(activity, R.id.tv_email));

        click(activity, R.id.tv_email);
        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BindEmailActivity.class.getName(), bind.intent.getComponent().getClassName());
        BindEmailActivity binding = Robolectric.buildActivity(BindEmailActivity.class, bind.intent).setup().get();
        String mail = "t1_" + System.nanoTime() + "@example.com";
        ((EditText) binding.findViewById(R.id.editText)).setText(mail);
        click(binding, R.id.bt_retrieve);
        TestBackend.waitFor("the binding", binding::isFinishing);
        assertEquals("邮箱已更新", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        TestBackend.waitFor("the new address", () -> text(activity, R.id.tv_email).equals(mail));
        assertEquals("未验证", text(activity, R.id.HasVailMail));
        click(activity, R.id.HasVailMail);
        TestBackend.waitFor("the verification mail", () -> ("验证邮件已发送至" + mail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProfileIsEditedWithANewAvatar() throws Exception {
        ShelfSession account = ShelfSession.signUp().keep();
        UserInfoSettingActivity activity = open();
        assertEquals(account.email, text(activity, R.id.EtUserName));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        click(activity, R.id.LL_photo);
        pick(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled photo is not cropped", shadowOf(activity).getNextStartedActivityForResult());

        click(activity, R.id.LL_photo);
        pick(0);
        camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Field uploaded = UserInfoSettingActivity.class.getDeclaredField("imgUrl");
        uploaded.setAccessible(true);
        TestBackend.waitFor("the upload", () -> uploaded.get(activity) != null);

        click(activity, R.id.ll_sex);
        pick(1);
        assertEquals(activity.getString(R.string.female), text(activity, R.id.tvSex));
        ((EditText) activity.findViewById(R.id.nick_name)).setText("New Nick");
        ((EditText) activity.findViewById(R.id.ed)).setText("I read at night.");
        assertEquals("84字", text(activity, R.id.leftNum));
        click(activity, R.id.send);
        TestBackend.waitFor("the save", activity::isFinishing);
        assertEquals(102, shadowOf(activity).getResultCode());

        UserInfoBean.DataBean saved = profile(account);
        assertEquals("New Nick", saved.getNickname());
        assertEquals("I read at night.", saved.getIntro());
        assertEquals("2", saved.getSex());
        assertTrue(saved.getAvatar().contains("upload/"));
        assertEquals("New Nick", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("nickName", ""));
        assertNotEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("avatar", ""));
    }
}
