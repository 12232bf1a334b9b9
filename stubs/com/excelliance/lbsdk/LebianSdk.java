// Stand-in for the Lebian update SDK (an update service, not rebuilt): no update server here,
// so every query answers "no update".
package com.excelliance.lbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class LebianSdk {
    public static final int NO_UPDATE = 0;

    private static boolean privacyChecked;

    public static void setPrivacyChecked(Application application, Context context) {
        privacyChecked = true;
    }

    public static void queryUpdate(Activity activity, IQueryUpdateCallback callback, String extra) {
        callback.onUpdateResult(NO_UPDATE);
    }
}
