// Replacement for a part of the Getui push core (outside code no registry serves): the push core's current values.
package com.igexin.push.core;

public class CoreInfo {
    public static String deviceId;
    public static String profileValue;
    public static String statusValue;
}
