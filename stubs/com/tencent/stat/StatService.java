package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent stats: it logs what it is given and sends nothing. */
public class StatService {
    private static final String TAG = "StatService";

    public static void setContext(Context context) {
        Log.d(TAG, "setContext " + context.getPackageName());
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.d(TAG, "registerActivityLifecycleCallbacks " + application.getPackageName());
    }
}
