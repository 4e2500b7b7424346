// Stands in for Google Analytics' EasyTracker (plain stand-in): one tracker that logs what it is sent (nothing leaves
// the device).
package com.google.analytics.tracking.android;

import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker sInstance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(final Context pContext) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public void send(final Map<String, String> pParams) {
        Log.i(TAG, "send " + pParams);
    }

    public void activityStart(final Activity pActivity) {
        Log.i(TAG, "activityStart " + pActivity.getClass().getSimpleName());
    }

    public void activityStop(final Activity pActivity) {
        Log.i(TAG, "activityStop " + pActivity.getClass().getSimpleName());
    }
}
