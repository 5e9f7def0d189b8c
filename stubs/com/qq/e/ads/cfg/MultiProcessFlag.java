package com.qq.e.ads.cfg;

import android.util.Log;

/** Stand-in for GDT's multi-process flag: it logs what it is given. */
public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
        Log.d("MultiProcessFlag", "setMultiProcess " + multiProcess);
    }
}
