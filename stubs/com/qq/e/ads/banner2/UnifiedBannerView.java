/*
 * loadAD posts a main-looper task. With GDTAdSdk.noFill set, it reports error 5004; otherwise it
 * sizes and colours this view, then reports receive and exposure. The appId constructor drops its
 * appId.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's banner: a loaded banner is a 320x50 dp view in one colour. */
public class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "UnifiedBannerView";
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        Log.d(TAG, "loadAD " + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTAdSdk.noFill) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth(Math.round(320 * density));
            setMinimumHeight(Math.round(50 * density));
            setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
            Log.d(TAG, "onADReceive " + posId);
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
