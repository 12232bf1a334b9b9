// Stand-in for Huawei HMS in-app purchases (not rebuilt): entry to the billing client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
