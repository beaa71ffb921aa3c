package com.inmobi.carb;

/**
 * One app listed by the CARB endpoint, as {"packageName": "..."} in its JSON.
 */
public class AppEntry {
    public String packageName;
}
