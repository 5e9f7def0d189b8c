/*
 * Sets up SDKs at process start, before any activity runs. It first initialises the ad SDK with
 * the app id and name, which AdManager later relies on. It then configures analytics with an
 * install channel and activity lifecycle tracking, turns on Java and native crash reporting, and
 * enables third-party push.
 */
package com.dortabex.spider;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatService;

public class MyApplication extends Application {
    //! 初始化穿山甲SDK
    @Override
    public void onCreate() {
        super.onCreate();

        TTAdSdk.init(this,
            new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("心愈纸牌")
                .build());

        // Exceptions from analytics and push setup are caught and ignored so they cannot stop the
        // app from starting; the ad SDK is initialised before this block and is unaffected.
        try {
            StatConfig.setAppKey(this, "YOUR_APP_KEY");
            StatConfig.setInstallChannel(this, "TapTap");
            StatService.setContext(this);
            StatService.registerActivityLifecycleCallbacks(this);
            StatCrashReporter crashReporter =
                StatCrashReporter.getStatCrashReporter(getApplicationContext());
            crashReporter.setJavaCrashHandlerStatus(true);
            crashReporter.setJniNativeCrashStatus(true);

            XGPushConfig.enableOtherPush(getApplicationContext(), true);
        } catch (Exception e) {
        }
    }
}
