/*
 * Calls methods on classes found by name at run time: the game activity, a utilities manager, a
 * channel implementation and YmnImpl. Each invoking method loads its class and looks up a public
 * method with a fixed parameter list. It runs that method on the instance cached in InvokeObjPool
 * under the class name, creating and caching one with the no-argument constructor on first use.
 * Exceptions are printed and swallowed, so callers only see a missing result or a fallback string.
 */
package com.lorvevia.gamesdk.bridge;

import android.app.Activity;
import android.util.Log;

import com.lorvevia.gamesdk.activity.YQWActivity;
import com.lorvevia.gamesdk.utils.InvokeObjPool;

import java.lang.reflect.Method;

/**
 * java调用别的module中方法
 */
public class JavaReflection {
    private static final String TAG = JavaReflection.class.getSimpleName();

    /**
     * This name is both the class to load and the pool key that initActivity registers the live
     * activity under.
     */
    protected static final String KEY_ACTIVITY_CLASS = "com.lorvevia.gamesdk.activity.YQWActivity";
    protected static final String KEY_UTILS_CLASS = "com.lorvevia.gamesdk.utils.UtilsMgr";
    public static final String KEY_CHANNEL_CLASS = "com.lorvevia.channel.impl.ChannelSDKImpl";
    public static final String KEY_YMN_CLASS = "com.lorvevia.ymnsdk.YmnImpl";

    /**
     * Must run before any JavaScript-triggered activity call. Otherwise jsCallActivityMethod
     * builds a separate instance through newInstance instead of using this activity.
     */
    public static void initActivity(Activity thiz) {
        InvokeObjPool.getInstance().set(KEY_ACTIVITY_CLASS, thiz);
    }

    public static void jsCallActivityMethod(String method, String param, JavaJSBridge.JSCallBack cb) {
        try {
            Class<?> clazz = Class.forName(KEY_ACTIVITY_CLASS);
            // Only a public method with exactly the parameters (String, JSCallBack) matches.
            // Otherwise getMethod throws, and the catch logs the message.
            Method call = clazz.getMethod(method, new Class[]{String.class, JavaJSBridge.JSCallBack.class});
            Object obj = InvokeObjPool.getInstance().get(KEY_ACTIVITY_CLASS);
            if (obj == null) {
                obj = clazz.newInstance();
                InvokeObjPool.getInstance().set(KEY_ACTIVITY_CLASS, obj);
            }
            if (call != null) {
                call.invoke(obj, param, cb);
            }
        } catch (Exception e) {
            Log.d(TAG, " jsCallActivityMethod msg: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static String jsCallUtilsMethod(String method, String param) {
        try {
            Class<?> clazz = Class.forName(KEY_UTILS_CLASS);
            // Utility methods take (Activity, String) and must return a String, since the result
            // is cast. The current activity is passed in as the first argument.
            Method call = clazz.getMethod(method, new Class[]{Activity.class, String.class});
            Object obj = InvokeObjPool.getInstance().get(KEY_UTILS_CLASS);
            if (obj == null) {
                obj = clazz.newInstance();
                InvokeObjPool.getInstance().set(KEY_UTILS_CLASS, obj);
            }
            if (call != null) {
                // A null from the utility method is returned as is. Any exception, including one
                // thrown inside the method and wrapped by invoke, leads to the fallback text
                // below.
                return (String) call.invoke(obj, YQWActivity.getThiz(), param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "no this method";
    }

    public static void callChannelSDkMethod(String method, String param, YQWActivity.ChannelCallBack cb) {
        try {
            Class<?> clazz = Class.forName(KEY_CHANNEL_CLASS);
            // The ChannelCallBack is passed straight through as the third argument, after the
            // current activity and the parameter.
            Method call = clazz.getMethod(method, new Class[]{Activity.class, String.class, YQWActivity.ChannelCallBack.class});
            Object obj = InvokeObjPool.getInstance().get(KEY_CHANNEL_CLASS);
            if (obj == null) {
                obj = clazz.newInstance();
                InvokeObjPool.getInstance().set(KEY_CHANNEL_CLASS, obj);
            }
            if (call != null) {
                call.invoke(obj, YQWActivity.getThiz(), param, cb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The name picks a one-String method on YmnImpl directly, unlike callYmnSDkMethod, which
     * always calls callYmnFunction.
     */
    public static void callYmnMethod(String methodName,String param)
    {
        try {
            Log.d(TAG, "callYmnSDKMethod method:" + methodName + " param:" + param);
            Class<?> clazz = Class.forName(KEY_YMN_CLASS);
            Method call = clazz.getMethod(methodName, new Class[]{String.class});
            Object obj = InvokeObjPool.getInstance().get(KEY_YMN_CLASS);
            if (obj == null) {
                obj = clazz.newInstance();
                InvokeObjPool.getInstance().set(KEY_YMN_CLASS, obj);
            }
            if (call != null) {
                call.invoke(obj, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callYmnSDkMethod(String method, String param) {
        try {
            Log.d(TAG, "callYmnSDKMethod method:" + method + " param:" + param);
            Class<?> clazz = Class.forName(KEY_YMN_CLASS);
            // The requested name travels as the first argument. Both Ymn methods share one cached
            // YmnImpl instance.
            Method call = clazz.getMethod("callYmnFunction", new Class[]{String.class, String.class});
            Object obj = InvokeObjPool.getInstance().get(KEY_YMN_CLASS);
            if (obj == null) {
                obj = clazz.newInstance();
                InvokeObjPool.getInstance().set(KEY_YMN_CLASS, obj);
            }
            if (call != null) {
                call.invoke(obj, method, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  String getChannelImplClass()
    {
        return KEY_CHANNEL_CLASS;
    }

    public static String getYmnImplClass()
    {
        return KEY_YMN_CLASS;
    }
}
