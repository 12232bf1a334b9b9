/*
 * Static helpers that read integer or string meta-data from the app's own manifest entry and
 * hex-encode byte arrays. They also format the current time as a compact stamp and return an MD5
 * digest of six random lowercase letters.
 */
package com.lorvevia.gamesdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolUtils {

    public static int getMetaInt(Context context, String key)  {
        // -1 is returned when the lookup throws, for example when the application has no meta-data
        // bundle; a missing key inside an existing bundle gives Bundle's default of 0.
        int value = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getInt(key);
            Log.w("Utils", "getMetaData: metaDataName->" + key + ":value->" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getMetaData(Context context, String key)  {
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // This key is stored as an integer, so it is read with getInt and converted to text.
            // Other keys use getString, which gives null when the key is absent, while a thrown
            // lookup leaves the empty string.
            if (key.equals("YQW_CHANNEL_ID_KEY")) {
                value = String.valueOf(appInfo.metaData.getInt(key));
            } else {
                value = appInfo.metaData.getString(key);
            }
            Log.w("Utils", "getMetaData: metaDataName->" + key + ":value->" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a signed byte into 0..255, and single-digit results are zero-padded:
            // -1 becomes "ff" and 10 becomes "0a".
            int bi = bytes[i] & 0xFF;
            String tmp = Integer.toString(bi, 16);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getStringDate1() {
        Date currentTime = new Date();
        // The pattern gives 14 digits, year through second, in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(currentTime);
    }

    public static String getPassword() {
        // 生成一串字符串
        StringBuilder str = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            // nextInt(26) plus 97 maps each draw onto 'a'..'z'; a draw of 2 gives 99, which is
            // 'c'.
            char temp = (char) (random.nextInt(26) + 97);
            str.append(temp);
        }
        String password = str.toString();
        return MD5Util.MD5(password);
    }

}
