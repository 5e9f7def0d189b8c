/*
 * Sets up Umeng analytics in two steps: a pre-init with logging off that runs without consent, and
 * the full init only once the user has agreed. Custom events go to Firebase Analytics through the
 * Cocos activity context and are dropped when no context exists.
 */
package com.dortabex.spider;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AnalyticsManagerChannel {
    public static void preInitAnalyticsSdk(Context appCtx) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(appCtx, "YOUR_UMENG_APP_KEY", "taptap");
    }

    public static void initAnalyticsSdk(Context appCtx) {
        if (SdkManager.isUserAgree(appCtx)) {
            UMConfigure.init(appCtx, "YOUR_UMENG_APP_KEY", "taptap", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        }

    }

    public void customEvent(String eventKey) {
        Context context = Cocos2dxActivity.getContext();
        if (null == context) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventKey, null);
    }

    public void customEventWithParam(String eventKey, String content, String extra) {
        Context context = Cocos2dxActivity.getContext();
        if (null == context) {
            return;
        }
        Bundle args = new Bundle();
        // The bundle holds exactly one parameter: content is its name and extra its value.
        args.putString(content, extra);
        FirebaseAnalytics.getInstance(context).logEvent(eventKey, args);
    }


}
