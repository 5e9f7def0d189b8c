/*
 * Keeps the consent flag and play timestamps in the default MMKV store so they survive restarts;
 * NativeHelper reads the timestamps to pace interstitials.
 */
package com.dortabex.spider;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class SdkManager {
    public static boolean isUserAgree(Context context) {
        return MMKV.defaultMMKV().decodeBool("user_agree", false);
    }

    /**
     * Written only once: a stored 0 means unset, so only the first launch records a time.
     */
    public static void setFirstPlayTime() {
        if (getFirstPlayTime() == 0) {
            MMKV.defaultMMKV().encode("firstPlay", System.currentTimeMillis());
        }
    }

    public static long getFirstPlayTime() {
        return MMKV.defaultMMKV().decodeLong("firstPlay", 0);
    }

    /**
     * Overwritten on every launch, unlike firstPlay; each getter returns 0 when its key was never
     * written.
     */
    public static void setStartGameTime() {
        MMKV.defaultMMKV().encode("startGame", System.currentTimeMillis());
    }

    public static long getStartGameTime() {
        return MMKV.defaultMMKV().decodeLong("startGame", 0);
    }

    public static void setWatchInterstitialTime() {
        MMKV.defaultMMKV().encode("watchInterstitial", System.currentTimeMillis());
    }

    public static long getWatchInterstitialTime() {
        return MMKV.defaultMMKV().decodeLong("watchInterstitial", 0);
    }
}
