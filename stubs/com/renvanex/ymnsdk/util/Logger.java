// Replacement for a part of the Ymn SDK (outside code no registry serves): writes to android.util.Log.
package com.renvanex.ymnsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "YmnsdkLogger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void dRich(String msg) {
        Log.d(TAG, msg);
    }

    public static void wRich(String msg) {
        Log.w(TAG, msg);
    }
}
