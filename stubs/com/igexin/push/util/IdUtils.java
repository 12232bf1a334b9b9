// Replacement for a part of the Getui push core (outside code no registry serves): the stored device id.
package com.igexin.push.util;

import com.igexin.push.core.CoreInfo;

import java.util.UUID;

public class IdUtils {
    public static String loadId() {
        return CoreInfo.deviceId;
    }

    /** Makes a new random id and stores it. */
    public static void regenerateId() {
        CoreInfo.deviceId = UUID.randomUUID().toString().replace("-", "");
    }
}
