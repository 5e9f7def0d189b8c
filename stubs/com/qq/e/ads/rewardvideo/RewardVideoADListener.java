package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Stand-in for GDT's reward video listener, in both SDK forms: onReward() is the older's, onReward(Map) the newer's. */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    default void onReward() {
    }

    default void onReward(Map<String, Object> map) {
    }

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
