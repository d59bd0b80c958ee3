/*
 * STAND-IN for Google Analytics' Tracker (tracking service not served here). Only the members the app
 * calls: set() keeps a value for every later hit, send() writes the hit to the log (tag "GAv4") unless
 * the app opted out; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new TreeMap<>(values);
        hit.putAll(params);
        Log.i("GAv4", "hit " + hit);
    }
}
