package com.inmobi.carb;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON reply of the CARB endpoint, {"success":true,"appCount":N,"apps":[{"packageName":"..."}]};
 * a submit answers {"success":true}. A new instance means failure: success is false.
 */
public class CarbResponse {
    public boolean success;
    public int appCount;
    public List<AppEntry> apps = new ArrayList<AppEntry>();
}
