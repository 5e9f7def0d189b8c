package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's banner listener, in both SDK forms: the overlay calls only the older has. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    default void onADOpenOverlay() {
    }

    default void onADCloseOverlay() {
    }
}
