package com.inmobi.carb;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarbUpdaterTest {

    private static SdkConfig.CarbConfig config(BackendServer server, String key) {
        String root = server.baseUrl().replace("novel/index.php/", "carb/");
        SdkConfig.CarbConfig config = new SdkConfig.CarbConfig();
        config.url = root + "apps";
        config.submitUrl = root + "submit";
        config.appId = "peldavia-book";
        config.key = key;
        config.updateIntervalSeconds = 3600;
        config.retryCount = 1;
        config.timeoutSeconds = 5;
        return config;
    }

    private static void run(CarbUpdater updater, SdkConfig.CarbConfig config) throws InterruptedException {
        updater.checkAndUpdate(config);
        for (int i = 0; i < 500 && updater.updating; i++) {
            Thread.sleep(20);
        }
        assertFalse(updater.updating);
    }

    @Test
    public void submitsTheListedAppsNotInstalledOnceAnInterval() throws IOException, InterruptedException {
        // The prefs file lives in the app's files folder (App hands SdkContext its context).
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "carb_prefs.properties").delete();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.comics";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        BackendServer server = BackendServer.start(0);
        try {
            CarbUpdater updater = new CarbUpdater();
            // A refused list is not an update: nothing is submitted and the next call tries again.
            run(updater, config(server, "wrong-key"));
            assertEquals(0L, updater.prefs.settings.getLong("carb_last_update_ts", 0L));

            run(updater, config(server, "carb-local-key"));
            List<String> submitted = server.carbSubmissions();
            assertEquals(1, submitted.size());
            assertTrue(submitted.get(0), submitted.get(0).contains("\"com.example.reader.lite\"")
                    && submitted.get(0).contains("\"com.example.news.daily\"") && submitted.get(0).contains("\"com.example.music.box\""));
            assertFalse(submitted.get(0).contains("com.example.comics"));

            run(updater, config(server, "carb-local-key"));
            assertEquals(1, server.carbSubmissions().size());
        } finally {
            server.stop();
        }
    }
}
