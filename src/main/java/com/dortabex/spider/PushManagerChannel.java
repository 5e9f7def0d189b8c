/*
 * Registers the device with the Umeng push service and reports app starts, but only once the user
 * has agreed, as read from SdkManager's stored flag. initPushSdk turns off notification display
 * while the app is in the foreground, then registers with a callback that logs the device token on
 * success.
 */
package com.dortabex.spider;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushManagerChannel {
    public static void initPushSdk(final Context context) {
        final boolean consent = SdkManager.isUserAgree(context);
        if (consent) {
            PushAgent.getInstance(context).setNotificationOnForeground(false);
            final UPushRegisterCallback mPushCallback = new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Log.d("push token", "onSuccess: " + deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            };

            // In the main process, registration runs on a new thread, off the caller's thread;
            // other processes register inline on the calling thread.
            if (UMUtils.isMainProgress(context)) {
                // In the main process, register on a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushAgent.getInstance(context).register(mPushCallback);
                    }
                }).start();
            } else {
                PushAgent.getInstance(context).register(mPushCallback);
            }
        }
    }

    /**
     * Does nothing without stored consent, like initPushSdk.
     */
    public static void onAppStart(Context context) {
        final boolean consent = SdkManager.isUserAgree(context);
        if (consent) {
            PushAgent.getInstance(context).onAppStart();
        }
    }
}
