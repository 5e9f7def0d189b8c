package com.qq.e.comm.managers.setting;

import android.util.Log;

/** Stand-in for GDT's global settings: it logs what it is given. */
public class GlobalSetting {
    public static void setChannel(int channel) {
        Log.d("GlobalSetting", "setChannel " + channel);
    }
}
