package com.inmobi.carb;

/**
 * The User-Agent CARB requests send: the system's http.agent (set on Android), else the Java version.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Java/" + System.getProperty("java.version");
    }
}
