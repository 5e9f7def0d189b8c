package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle ad SDK, not the SDK: its ads are plain views in one colour or play
 * through at once, loaded on the main looper. It holds the one no-fill switch of the Pangle
 * stand-ins.
 */
public class TTAdSdk {
    /** When set (only a test sets it), every Pangle load answers with its error callback. */
    public static boolean noFill;
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init " + config.appId + " " + config.appName);
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
