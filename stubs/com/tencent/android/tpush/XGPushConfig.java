package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/** Stand-in for XG push's settings: it logs what it is given. */
public class XGPushConfig {
    public static void enableOtherPush(Context context, boolean enabled) {
        Log.d("XGPushConfig", "enableOtherPush " + enabled);
    }
}
