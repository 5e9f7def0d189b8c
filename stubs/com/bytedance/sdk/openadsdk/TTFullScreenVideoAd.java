/*
 * Showing needs a listener set first; it calls onAdShow, onVideoComplete and onAdClose in that
 * order.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Pangle's full-screen video: showing plays it through at once. */
public class TTFullScreenVideoAd {
    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Log.d("TTFullScreenVideoAd", "showFullScreenVideoAd " + adSlot.codeId);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
