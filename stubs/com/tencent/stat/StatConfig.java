package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent stats' settings: it logs what it is given. */
public class StatConfig {
    private static final String TAG = "StatConfig";

    public static void setAppKey(Context context, String appKey) {
        Log.d(TAG, "setAppKey " + appKey);
    }

    public static void setInstallChannel(Context context, String channel) {
        Log.d(TAG, "setInstallChannel " + channel);
    }
}
