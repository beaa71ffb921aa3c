package com.inmobi.carb;

import android.content.Context;
import android.content.pm.PackageManager;

import com.inmobi.commons.core.SdkContext;

import java.util.ArrayList;
import java.util.List;

public class CarbUpdater {
    private static final String logTag = "g";
    boolean updating = false;
    PrefStore prefs = new PrefStore();
    SdkConfig.CarbConfig config;
    private CarbClient carbClient = new CarbClient();

    CarbUpdater() {
    }

    /**
     * Synchronized so the check of updating and the start of the worker happen as one step,
     * letting only one update thread run at a time.
     */
    public final synchronized void checkAndUpdate(final SdkConfig.CarbConfig config) {
        this.config = config;
        if (!this.updating) {
            long lastUpdateTS = this.prefs.settings.getLong("carb_last_update_ts", 0L);
            // Update when nothing was stored yet or the configured interval has passed
            this.updating =
                (lastUpdateTS == 0 || System.currentTimeMillis() - lastUpdateTS >= this.config.updateIntervalSeconds * 1000) ? true : false;
            if (this.updating) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The worker reads config through the field at run time, so a
                        // checkAndUpdate call made during the run can change the values it uses.
                        CarbRequest request =
                            new CarbRequest(CarbUpdater.this.config.url, CarbUpdater.this.config.appId,
                                CarbUpdater.this.config.key, DeviceInfo.getInstance().getUserAgent());
                        request.retries = CarbUpdater.this.config.retryCount;
                        // Seconds to milliseconds, e.g. 30 becomes 30000.
                        request.connectTimeout = CarbUpdater.this.config.timeoutSeconds * 1000;
                        request.readTimeout = CarbUpdater.this.config.timeoutSeconds * 1000;
                        CarbResponse response = CarbClient.execute(request);

                        if (response.success) {
                            CarbUpdater.this.prefs.settings.putLong("carb_last_update_ts", System.currentTimeMillis());
                            if (response.appCount != 0) {
                                // Report only the apps that are not installed on this device
                                List<AppEntry> uninstalledApps = new ArrayList<AppEntry>();
                                for (int i = 0; i < response.apps.size(); ++i) {
                                    if (!isPackageInstalled(response.apps.get(i).packageName)) {
                                        uninstalledApps.add(response.apps.get(i));
                                    }
                                }
                                CarbSubmitRequest submitRequest =
                                    new CarbSubmitRequest(CarbUpdater.this.config.submitUrl, CarbUpdater.this.config.appId,
                                        CarbUpdater.this.config.key, DeviceInfo.getInstance()
                                        .getUserAgent(), uninstalledApps, response);
                                submitRequest.connectTimeout = CarbUpdater.this.config.timeoutSeconds * 1000;
                                submitRequest.readTimeout = CarbUpdater.this.config.timeoutSeconds * 1000;
                                CarbClient.execute(submitRequest);
                            }
                        }
                        // Clears the flag only after the request and any submit return, so calls
                        // made meanwhile start nothing.
                        CarbUpdater.this.updating = false;
                    }
                }).start();
            }

        }
    }

    /**
     * With no context this returns false, so every app counts as not installed.
     */
    private static boolean isPackageInstalled(String packagename) {
        Context context = SdkContext.getContext();

        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Any exception, such as NameNotFoundException for an absent package, means not
            // installed; the returned info is ignored.
            pm.getPackageInfo(packagename, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
