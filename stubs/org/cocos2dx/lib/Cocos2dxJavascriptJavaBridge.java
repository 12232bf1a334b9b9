// Stand-in for the Cocos2d-x JS bridge (not rebuilt): no JS engine here, so each script is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Logs the script under TAG, so a run can read what reached JS.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
