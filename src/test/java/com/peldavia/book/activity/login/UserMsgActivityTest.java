package com.peldavia.book.activity.login;

import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.activity.UserInfoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {

    @Test
    public void showsTheStoredProfileAgainAfterEditing() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("nickName", "小满").putString("intro", "爱看书").apply();
        ActivityController<UserMsgActivity> controller = Robolectric.buildActivity(UserMsgActivity.class).setup();
        UserMsgActivity activity = controller.get();
        assertEquals("小满", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());

        activity.findViewById(R.id.tv_edit).performClick();
        assertEquals(UserInfoSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("intro", "只看科幻").apply();
        controller.pause().resume();
        assertEquals("只看科幻", ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
