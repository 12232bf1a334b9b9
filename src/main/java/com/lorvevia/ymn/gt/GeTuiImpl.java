/*
 * Holds one lazily created shared instance returned by getIntsance; testToken accepts a Context
 * and has an empty body.
 */
package com.lorvevia.ymn.gt;

import android.content.Context;

public class GeTuiImpl {
    private static GeTuiImpl g_instance = null;
    private static final String TAG = GeTuiImpl.class.getSimpleName();

    public static GeTuiImpl getIntsance() {
        if (null == g_instance) {
            g_instance = new GeTuiImpl();
        }

        return g_instance;
    }

    public  void testToken(Context context) {
    }
}
