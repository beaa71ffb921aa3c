package com.peldavia.book;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.peldavia.book.manager.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check MainActivity runs at start (the stand-in advertises version 1.0.0, minimum 0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() {
        TestBackend.start();
        SettingManager.getInstance().setApplicationAuthorization();
    }

    private MainActivity start(String versionName) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = versionName;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    private Dialog dialogWith(final int viewId) {
        TestBackend.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndCanBeSnoozed() {
        MainActivity activity = start("0.9.0");
        Dialog dialog = dialogWith(R.id.tvNegative);
        assertEquals("V1.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        dialog.findViewById(R.id.tvNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.getSharedPreferences("user", 0).getString("RefreshTime", "").isEmpty());
    }

    @Test
    public void aVersionBelowTheMinimumIsBlocked() {
        MainActivity activity = start("0.0.0");
        Dialog dialog = dialogWith(R.id.tvPositive);
        assertEquals(null, dialog.findViewById(R.id.tvNegative));
        assertFalse(shadowOf(dialog).isCancelable());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo play = new ResolveInfo();
        play.activityInfo = new ActivityInfo();
        play.activityInfo.packageName = "com.android.vending";
        play.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, play);
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue("the store button leaves the block in place", dialog.isShowing());
    }
}
