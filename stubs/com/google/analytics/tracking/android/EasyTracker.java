// Stand-in for the usage analytics tracker, which no reachable registry serves: it logs the
// screens' starts and stops and the events it is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static final EasyTracker tracker = new EasyTracker();

    public static EasyTracker getInstance(Context context) {
        return tracker;
    }

    public void activityStart(Activity activity) {
        Log.i("analytics", "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("analytics", "stop " + activity.getClass().getSimpleName());
    }

    public void send(Map<String, String> event) {
        Log.i("analytics", "event " + event);
    }
}
