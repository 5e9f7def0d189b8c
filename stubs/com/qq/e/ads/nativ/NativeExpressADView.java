package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for GDT's native express view: rendered, it is a view of the ad's size in one colour. */
public class NativeExpressADView extends FrameLayout {
    private static final String TAG = "NativeExpressADView";
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData();
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        float density = getResources().getDisplayMetrics().density;
        int height = adSize.height > 0 ? adSize.height : adSize.width / 2;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(height * density));
        setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
        Log.d(TAG, "onRenderSuccess");
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    /** What the ad holds; the stand-in's ads are images (pattern type 1), never video (2). */
    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
