package com.inmobi.carb;

/**
 * Runs one CARB update as a plain Java program:
 * CarbExample LIST_URL SUBMIT_URL [APP_ID [KEY]], e.g.
 * http://127.0.0.1:8080/carb/apps http://127.0.0.1:8080/carb/submit.
 * Without an Android context every listed app counts as not installed, so all are submitted.
 * The update time is kept in java.io.tmpdir/carb_prefs.properties: a second run within the hour
 * submits nothing.
 */
public class CarbExample {

    public static void main(String[] args) throws InterruptedException {
        SdkConfig.CarbConfig config = new SdkConfig.CarbConfig();
        config.url = args[0];
        config.submitUrl = args[1];
        config.appId = args.length > 2 ? args[2] : "peldavia-book";
        config.key = args.length > 3 ? args[3] : "carb-local-key";
        config.updateIntervalSeconds = 3600;
        config.retryCount = 2;
        config.timeoutSeconds = 10;

        CarbUpdater updater = new CarbUpdater();
        updater.checkAndUpdate(config);
        if (!updater.updating) {
            System.out.println("CARB: no update due, last update at "
                    + updater.prefs.settings.getLong("carb_last_update_ts", 0L));
        }
        while (updater.updating) {
            Thread.sleep(50);
        }
    }
}
