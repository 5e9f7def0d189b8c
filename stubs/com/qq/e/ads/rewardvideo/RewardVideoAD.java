/*
 * A load sets the expiry to 30 minutes past the elapsed-realtime clock, so isValid is false before
 * any load and again once that time passes. showAD sets hasShown and calls both onReward forms.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * Stand-in for GDT's reward video: it loads on the main looper, expires 30 minutes later, and
 * showing plays it through at once, reward included.
 */
public class RewardVideoAD {
    private static final String TAG = "RewardVideoAD";
    private static final long LIFETIME = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public void loadAD() {
        Log.d(TAG, "loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.noFill) {
                listener.onError(new AdError(5004, "no ad for " + posId));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean isValid() {
        return SystemClock.elapsedRealtime() < expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Log.d(TAG, "showAD " + posId);
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onReward(Collections.emptyMap());
        listener.onADClose();
    }
}
