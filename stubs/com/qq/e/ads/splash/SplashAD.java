/*
 * After the colour view is added, ticks are posted at 0, 1000 and 2000 ms with 3000, 2000 and 1000
 * ms left, and dismissal at 3000 ms. fetchDelay and skipContainer are ignored.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for GDT's splash: on the main looper it fills the container with a view in one colour,
 * ticks the time left each second for 3 s, then dismisses.
 */
public class SplashAD {
    private static final String TAG = "SplashAD";
    private static final long DURATION = 3000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        Log.d(TAG, "fetchAndShowIn " + posId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (GDTAdSdk.noFill) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            View ad = new View(activity);
            ad.setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADLoaded(SystemClock.elapsedRealtime() + DURATION);
            listener.onADPresent();
            listener.onADExposure();
            for (long shown = 0; shown < DURATION; shown += 1000) {
                long left = DURATION - shown;
                handler.postDelayed(() -> listener.onADTick(left), shown);
            }
            handler.postDelayed(() -> {
                Log.d(TAG, "onADDismissed " + posId);
                listener.onADDismissed();
            }, DURATION);
        });
    }
}
