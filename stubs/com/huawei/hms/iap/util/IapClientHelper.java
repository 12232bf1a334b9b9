// Stand-in for Huawei HMS in-app purchases (not rebuilt): reads a billing result Intent's extras.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_CARRIER_ID = "carrierId";

    /** -1 when the Intent has no return code. */
    public static int parseRespCodeFromIntent(Intent intent) {
        return intent.getIntExtra(EXTRA_RETURN_CODE, -1);
    }

    public static String parseCarrierIdFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_CARRIER_ID);
    }
}
