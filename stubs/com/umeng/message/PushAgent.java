package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Stand-in for Umeng push: no server is reached; registering answers on the main looper with a
 * random device token.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setNotificationOnForeground(boolean show) {
        Log.d(TAG, "setNotificationOnForeground " + show);
    }

    public void register(UPushRegisterCallback callback) {
        Log.d(TAG, "register");
        String deviceToken = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }
}
