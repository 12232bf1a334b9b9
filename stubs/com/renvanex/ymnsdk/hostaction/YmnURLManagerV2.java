// Replacement for a part of the Ymn SDK (outside code no registry serves): the host of each service, set by the host app, and
// counts of the requests that got a reply and those that did not.
package com.renvanex.ymnsdk.hostaction;

import java.util.HashMap;
import java.util.Map;

public class YmnURLManagerV2 {
    private static final Map<String, String> hosts = new HashMap<String, String>();
    public static int successCount;
    public static int failureCount;

    public static synchronized void setHost(String name, String host) {
        hosts.put(name, host);
    }

    public static synchronized String getHost(String name) {
        return hosts.get(name);
    }

    public static synchronized void notifyRequestSuccess() {
        successCount++;
    }

    public static synchronized void notifyRequestFailure() {
        failureCount++;
    }
}
