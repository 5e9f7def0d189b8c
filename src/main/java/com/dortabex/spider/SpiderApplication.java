/*
 * At process start, initializes MMKV before anything reads it, records the first-play and launch
 * times, then sets up analytics and push.
 */
package com.dortabex.spider;

import com.tencent.mmkv.MMKV;

public class SpiderApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Has to precede the SdkManager calls, which all use the default MMKV instance.
        MMKV.initialize(this);
        SdkManager.setFirstPlayTime();
        SdkManager.setStartGameTime();
        AnalyticsManagerChannel.preInitAnalyticsSdk(this);
        AnalyticsManagerChannel.initAnalyticsSdk(this);
        PushManagerChannel.initPushSdk(this);
    }
}
