/*
 * Debug-level logging only; no state is kept between calls.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: it only logs the page and session calls. */
public final class StatsAgent {
    private static final String TAG = "StatsAgent";

    public static void onPageStart(String page) { Log.d(TAG, "start " + page); }
    public static void onPageEnd(String page) { Log.d(TAG, "end " + page); }
    public static void onResume(Context context) { Log.d(TAG, "resume " + context); }
    public static void onPause(Context context) { Log.d(TAG, "pause " + context); }
}
