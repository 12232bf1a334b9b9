// Replacement for a part of the Ymn SDK (outside code no registry serves): counts the requests that got a reply and those that did not.
package com.renvanex.ymnsdk.feature;

import android.content.Context;

public class YmnURLManager {
    public static int successCount;
    public static int failureCount;

    public static synchronized void notifyRequestSuccess(Context context) {
        successCount++;
    }

    public static synchronized void notifyRequestFailure(Context context) {
        failureCount++;
    }
}
