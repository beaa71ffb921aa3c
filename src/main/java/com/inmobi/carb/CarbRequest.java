package com.inmobi.carb;

/**
 * Asks the CARB endpoint for its app list: GET url?appId=..&key=.. with the User-Agent header.
 * retries is how many times an IO error is retried; the timeouts are in milliseconds.
 */
public class CarbRequest {
    final String url;
    final String appId;
    final String key;
    final String userAgent;
    int retries;
    int connectTimeout;
    int readTimeout;

    CarbRequest(String url, String appId, String key, String userAgent) {
        this.url = url;
        this.appId = appId;
        this.key = key;
        this.userAgent = userAgent;
    }
}
