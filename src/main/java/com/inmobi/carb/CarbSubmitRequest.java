package com.inmobi.carb;

import java.util.List;

/**
 * Reports apps to the CARB submit endpoint: POST submitUrl with the JSON body
 * {"appId":"..","key":"..","apps":[{"packageName":".."}]}. response is the reply the apps came from.
 */
public class CarbSubmitRequest extends CarbRequest {
    final List<AppEntry> apps;
    final CarbResponse response;

    CarbSubmitRequest(String submitUrl, String appId, String key, String userAgent, List<AppEntry> apps,
                      CarbResponse response) {
        super(submitUrl, appId, key, userAgent);
        this.apps = apps;
        this.response = response;
    }
}
