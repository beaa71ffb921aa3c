package com.inmobi.carb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends CARB requests over HttpURLConnection and reads the JSON replies. An IO error is retried
 * up to request.retries times; any failure (IO error, non-2xx status, unreadable JSON) gives a
 * response with success false. Each request is printed as one line to System.out.
 */
public class CarbClient {
    private static final Gson GSON = new Gson();

    /** GET url?appId=..&key=.. */
    public static CarbResponse execute(CarbRequest request) {
        String url = request.url + (request.url.contains("?") ? "&" : "?")
                + "appId=" + encode(request.appId) + "&key=" + encode(request.key);
        CarbResponse response = send(request, url, null);
        System.out.println("CARB list " + request.url + ": success=" + response.success + ", appCount=" + response.appCount);
        return response;
    }

    /** POST {"appId":"..","key":"..","apps":[{"packageName":".."}]} as application/json. */
    public static CarbResponse execute(CarbSubmitRequest request) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("appId", request.appId);
        body.put("key", request.key);
        body.put("apps", request.apps);
        CarbResponse response = send(request, request.url, GSON.toJson(body));
        List<String> names = new ArrayList<String>();
        for (AppEntry app : request.apps) {
            names.add(app.packageName);
        }
        System.out.println("CARB submit " + request.url + " " + names + ": success=" + response.success);
        return response;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static CarbResponse send(CarbRequest request, String url, String body) {
        for (int attempt = 0; ; attempt++) {
            try {
                return sendOnce(request, url, body);
            } catch (IOException e) {
                if (attempt >= request.retries) {
                    return new CarbResponse();
                }
            }
        }
    }

    private static CarbResponse sendOnce(CarbRequest request, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            connection.setRequestProperty("User-Agent", request.userAgent);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                return new CarbResponse();
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                CarbResponse response = GSON.fromJson(in, CarbResponse.class);
                return response != null ? response : new CarbResponse();
            } catch (JsonParseException e) {
                return new CarbResponse();
            }
        } finally {
            connection.disconnect();
        }
    }
}
