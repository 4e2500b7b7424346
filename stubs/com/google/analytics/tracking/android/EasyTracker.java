// Stands in for Google Analytics' EasyTracker (plain stand-in): one tracker that logs what it is sent and keeps
// the sent maps in a list a test can read (nothing leaves the device).
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker sInstance;

    private final List<Map<String, String>> mSentEvents = new ArrayList<>();

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(final Context pContext) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public synchronized void send(final Map<String, String> pParams) {
        Log.i(TAG, "send " + pParams);
        this.mSentEvents.add(pParams);
    }

    public void activityStart(final Activity pActivity) {
        Log.i(TAG, "activityStart " + pActivity.getClass().getSimpleName());
    }

    public void activityStop(final Activity pActivity) {
        Log.i(TAG, "activityStop " + pActivity.getClass().getSimpleName());
    }
}
