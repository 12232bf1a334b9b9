// Replacement for a part of the Ymn SDK (outside code no registry serves): the app, platform and
// device data sent with requests, and the trace id of the current login.
package com.renvanex.ymnsdk.util;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.UUID;

public class YmnDataFunUtils {
    private static final YmnDataFunUtils instance = new YmnDataFunUtils();

    private final AppContext appContext = new AppContext();
    private final PlatformUtils platformUtils = new PlatformUtils();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /** Set by the host app. */
    public String channelId = "";
    private String loginTrace;

    public static YmnDataFunUtils getInstance() {
        return instance;
    }

    /** Starts a new login trace. */
    public void loginNewRequest(String url) {
        loginTrace = UUID.randomUUID().toString();
        Logger.d("login request " + url + " trace " + loginTrace);
    }

    public String getLoginTrace() {
        return loginTrace;
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public PlatformUtils getPlatformUtils() {
        return platformUtils;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The app's identity, set by the host app. */
    public static class AppContext {
        public String appId = "";
        public String identifyId = "";
        public int verCode;
        public String verName = "";

        public String getAppId() {
            return appId;
        }

        public String getIdentify_id() {
            return identifyId;
        }

        public int getVerCode() {
            return verCode;
        }

        public String getVerName() {
            return verName;
        }

        public String getDeviceType() {
            return "android";
        }
    }

    public static class PlatformUtils {
        public String getDatafun_ver() {
            return "1";
        }
    }

    /** Device values from android.os.Build and the display. */
    public static class DeviceInfo {
        public String getDeviceId() {
            return Build.FINGERPRINT;
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public String getNetChannelStr() {
            return "unknown";
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getDevicePixel() {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            return metrics.widthPixels + "*" + metrics.heightPixels;
        }

        public int getDeviceVersionCode() {
            return Build.VERSION.SDK_INT;
        }
    }
}
