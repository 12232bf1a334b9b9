/*
 * Reads facts about the running app from PackageManager: version name and code, display label, and
 * an MD5 hex fingerprint of its signing certificate. The fingerprint takes the package name from
 * the current process entry, fetches signatures for that name and hashes the first one. Failures
 * are printed and turned into null, 0 or an empty string instead of being thrown.
 */
package com.lorvevia.gamesdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ApkUtils {
    private static String TAG = ApkUtils.class.getSimpleName();

    public static String getVersionName(Activity activity) {
        try {
            // 获取packagemanager的实例
            Context applicationContext = activity.getApplicationContext();
            // The lookup goes through the application context, and the method returns null if the
            // package can't be found.
            PackageManager packageManager = applicationContext.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0);
            //应用版本名
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用程序版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersion(Context context) {
        // Stays 0 when the lookup fails, so a 0 result means unknown.
        int version = 0;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);//获得应用的版本信息
            version = pkgInfo.versionCode;//获取版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // Returns the user-visible application label; null comes back only when the package
            // lookup fails.
            return packInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignature(Context context)
    {
        Signature[] sigs = getRawSignature(context, getAppPackageName(context));
        String sign = null;
        try {
            // If no package name was found, getRawSignature returns null, sigs[0] throws
            // NullPointerException inside this try, and the method returns null.
            sign = getSignValidString(sigs[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String getAppPackageName(Context context)
    {
        try {
            int selfpid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();

            // Returns the name of the process whose pid matches this one, which getSignature then
            // uses as the package name.
            for(ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList)
            {
                if(processInfo.pid == selfpid)
                {
                    return processInfo.processName;
                }
            }
        }
        catch (Exception e)
        {
        }

        // Empty when no entry matches or the scan throws, for example when getRunningAppProcesses
        // returns null.
        return "";
    }

    /**
     * 获取签名字符串
     *
     * @param key 签名字节数组
     * @return 签名的MD5十六进制字符串
     * @throws java.security.NoSuchAlgorithmException
     */
    public static String getSignValidString(byte[] key) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Hashes the certificate's full encoding; the 16-byte digest is turned into text by
        // ToolUtils.toHexString.
        md5.update(key);
        byte[] digest = md5.digest();
        return ToolUtils.toHexString(digest);
    }

    /***
     * 获取应用的签名
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return 返回包括所有签名的数组
     */
    protected static Signature[] getRawSignature(Context context, String pkgName) {
        // A null or empty name returns null without querying PackageManager.
        if (pkgName == null || pkgName.length() == 0)
            return null;

        PackageInfo info;
        try {
            PackageManager pkgMgr = context.getPackageManager();
            info = pkgMgr
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        if (info != null)
            return info.signatures;
        return null;
    }

}
