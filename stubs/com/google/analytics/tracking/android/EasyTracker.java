package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service, which can't be had here: one tracker for the application,
 * which keeps the fields set on it and logs the activity starts and stops it is told of; it sends
 * nothing.
 */
public class EasyTracker {
    private static EasyTracker instance;
    private final Context application;
    private final Map<String, String> fields = new HashMap<>();

    private EasyTracker(Context application) {
        this.application = application;
    }

    public static synchronized EasyTracker getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new EasyTracker(application);
        }
        return instance;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void activityStart(Activity activity) {
        Log.i("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
    }
}
