package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent stats' crash reporter: it logs the switches it is given. */
public class StatCrashReporter {
    private static final String TAG = "StatCrashReporter";
    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enabled) {
        Log.d(TAG, "setJavaCrashHandlerStatus " + enabled);
    }

    public void setJniNativeCrashStatus(boolean enabled) {
        Log.d(TAG, "setJniNativeCrashStatus " + enabled);
    }
}
