/*
 * Finds the launcher activity through the package manager and builds it. It then makes one
 * JavaJSBridge.jsCall with the tag and param taken from system properties, getAppInfo and {} by
 * default. Afterwards it prints the call's return value and every message logged under the
 * Cocos2dx bridge's tag.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lorvevia.gamesdk.bridge.JavaJSBridge;

import java.security.SecureRandom;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, then plays the JS side once:
 * mvn -q test -Dtest=AppLaunch -Dtag=getAppInfo -Dparam={}
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a device has its ANDROID_ID from its first boot on; Robolectric's has none
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new SecureRandom().nextLong()));
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then fails on it.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
        String returned = JavaJSBridge.jsCall(System.getProperty("tag", "getAppInfo"), System.getProperty("param", "{}"));
        // This runs whatever the call posted to the main looper, so those messages are logged
        // before the log is read below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("jsCall returned: " + returned);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("reached JS: " + item.msg);
        }
    }
}
