/*
 * render needs a listener set first. A slot with no express height gets half its width, so 320 dp
 * wide renders 160 dp tall, scaled by screen density.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Pangle's express ad: rendered, it is a view of the asked size in one colour. */
public class TTNativeExpressAd {
    private static final String TAG = "TTNativeExpressAd";
    private final View view;
    private final AdSlot adSlot;
    private final int color;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot, int color) {
        this.adSlot = adSlot;
        this.color = color;
        view = new FrameLayout(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        float height = adSlot.expressHeight > 0 ? adSlot.expressHeight : adSlot.expressWidth / 2;
        float density = view.getResources().getDisplayMetrics().density;
        view.setMinimumWidth(Math.round(adSlot.expressWidth * density));
        view.setMinimumHeight(Math.round(height * density));
        view.setBackgroundColor(color);
        Log.d(TAG, "onRenderSuccess " + adSlot.codeId);
        listener.onRenderSuccess(view, adSlot.expressWidth, height);
    }

    public void destroy() {
        Log.d(TAG, "destroy " + adSlot.codeId);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
