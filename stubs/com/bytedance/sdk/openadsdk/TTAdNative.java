/*
 * Each load logs its slot, then posts one main-looper task. With TTAdSdk.noFill set, that task
 * reports error 20001; otherwise it hands back newly built ads. Express loads build adCount views
 * in a colour fixed by the method, and video loads report the load and then the cache.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Pangle's ad loader: every load answers on the main looper. */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    private static final int NO_FILL = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        Log.d(TAG, "loadBannerExpressAd " + adSlot);
        loadExpress(adSlot, listener, Color.rgb(0xE5, 0x39, 0x35));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        Log.d(TAG, "loadNativeExpressAd " + adSlot);
        loadExpress(adSlot, listener, Color.rgb(0x39, 0x49, 0xAB));
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener, int color) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(NO_FILL, "no ad for " + adSlot.codeId);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, adSlot, color));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        Log.d(TAG, "loadFullScreenVideoAd " + adSlot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(NO_FILL, "no ad for " + adSlot.codeId);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Log.d(TAG, "loadRewardVideoAd " + adSlot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.noFill) {
                listener.onError(NO_FILL, "no ad for " + adSlot.codeId);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
