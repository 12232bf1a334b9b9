// Stand-in for the Ymn SDK facade (a sign-in and payment aggregator, not rebuilt): a channel with
// no account behind it. Calls are logged under TAG; login is cancelled (106), logout succeeds
// (107), pay is cancelled (202, unpaid), and the other functions report nothing.
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.renvanex.ymnsdk.feature.YmnCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class YmnSdk {
    public static final String TAG = "YmnSdk";

    private static final List<String> FUNCTIONS =
            Arrays.asList("login", "logout", "pay", "exit", "showToolBar", "submitUserInfo");
    private static final List<YmnCallback> callbacks = new ArrayList<YmnCallback>();

    public static void registCallback(YmnCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(YmnCallback callback) {
        callbacks.remove(callback);
    }

    /** Reports 100, the user system is ready. */
    public static void initialize(Activity activity) {
        report(100, "");
    }

    public static boolean isSupportFunction(String name) {
        return FUNCTIONS.contains(name);
    }

    public static void callFunction(String name, String... args) {
        answer(name, Arrays.toString(args));
    }

    public static void callFunction(String name, Map<String, String> args) {
        answer(name, String.valueOf(args));
    }

    private static void answer(String name, String args) {
        Log.i(TAG, "callFunction " + name + " " + args);
        if ("login".equals(name)) {
            report(106, "");
        } else if ("logout".equals(name)) {
            report(107, "");
        } else if ("pay".equals(name)) {
            report(202, "");
        }
    }

    private static void report(int code, String msg) {
        for (YmnCallback callback : new ArrayList<YmnCallback>(callbacks)) {
            callback.onCallBack(code, msg);
        }
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onStop() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onWindowFocusChanged(boolean hasFocus, Activity activity) {
    }
}
