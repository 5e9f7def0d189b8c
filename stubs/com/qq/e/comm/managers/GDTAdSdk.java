package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GDT ad SDK, not the SDK: its ads are plain views in one colour, loaded on the
 * main looper. It holds the one no-fill switch of the GDT stand-ins.
 */
public class GDTAdSdk {
    /** When set (only a test sets it), every GDT load answers with its error callback. */
    public static boolean noFill;

    public static void init(Context context, String appId) {
        Log.d("GDTAdSdk", "init " + appId);
    }
}
