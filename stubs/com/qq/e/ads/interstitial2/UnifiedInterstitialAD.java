/*
 * isValid turns true when a load succeeds and false again on show. With GDTAdSdk.noFill set, a
 * load reports error 5004 and leaves validity as it was.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's interstitial: it loads on the main looper and shows through at once. */
public class UnifiedInterstitialAD {
    private static final String TAG = "UnifiedInterstitialAD";
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener);
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        Log.d(TAG, "loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.noFill) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        Log.d(TAG, "show " + posId);
        valid = false;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
