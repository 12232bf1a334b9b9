/*
 * Static helpers that read device facts from Android system services and Build fields, sort the
 * active network and the SIM operator into the int constants below, find a local IPv4 address, and
 * open the system app-details screen for this package. No state is kept between calls, so each
 * call reads the current values again.
 */
package com.lorvevia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {

    /**
     * Return values of getNetworkType. NETWORK_NONE covers both the case of no active network and
     * the case of a network that exists but is not connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Return values of getOperator2. OPERATOR_UNKNOWN also covers a null SIM operator and any code
     * that is not listed in its switch.
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CHINA_MOBILE = 1;
    public static final int OPERATOR_CHINA_UNICOM = 2;
    public static final int OPERATOR_CHINA_TELECOM = 3;

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's ContentResolver and returns it as is,
     * with no caching here.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected network type other than TYPE_WIFI is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The SIM's carrier from its MCC-MNC.
     */
    public static int getOperator2(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // For example, a SIM operator of "46001" falls into the second group and returns
        // OPERATOR_CHINA_UNICOM (2), while an empty string reaches the default case.
        String operator = manager.getSimOperator();
        // Null is checked first because switching on a null String throws a NullPointerException.
        if (operator == null) {
            return OPERATOR_UNKNOWN;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CHINA_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /**
     * The first non-loopback IPv4 address, "" when there is none.
     */
    public static String getDeviceIP() {
        try {
            // Interfaces and their addresses are visited in the order the platform lists them, so
            // the first non-loopback IPv4 address found wins and IPv6 addresses are skipped. Any
            // exception ends the search and falls through to the empty result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void gotoAppDetailIntent(Activity activity) {
        // Builds a package: URI from this app's package name, so the settings screen opens on this
        // app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
