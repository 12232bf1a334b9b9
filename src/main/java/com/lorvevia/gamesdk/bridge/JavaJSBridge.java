/*
 * Routes calls from the Cocos JavaScript layer by tag. SDK actions are queued onto the activity's
 * UI thread and report back later, while utility queries return their string at once. Replies
 * reach JavaScript on the GL thread as a script call, with string arguments escaped for
 * single-quoted literals. JavaReflection does the method lookup and invocation.
 */
package com.lorvevia.gamesdk.bridge;

import android.util.Log;

import com.lorvevia.gamesdk.activity.YQWActivity;
import com.lorvevia.gamesdk.constants.CJavaJavaScript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * java和js交互桥
 */
public class JavaJSBridge {
    private static final String TAG = JavaJSBridge.class.getSimpleName();

    public interface JSCallBack {
        void onFinished(String json);
    }

    /***
     * @param tag 方法名
     * @param param 方法参数
     * @return success 成功 no this method 无此方法，工具方法返回其结果
     */
    public static String jsCall(final String tag, final String param) {
        Log.d(TAG, " jsCall tag:" + tag + " param:" + param);
        // For P_ tags, "success" only means the work was queued; the real outcome arrives later
        // through callJs under the same tag. F_ tags block and return the utility method's own
        // string.
        switch (tag) {
            case CJavaJavaScript.P_INIT_SDK:
            case CJavaJavaScript.P_SHOW_SPLASH:
            case CJavaJavaScript.P_GET_AUTH:
            case CJavaJavaScript.P_LOGIN:
            case CJavaJavaScript.P_LOGOUT:
            case CJavaJavaScript.P_EXIT:
            case CJavaJavaScript.P_PAY:
            case CJavaJavaScript.P_COPY:
            case CJavaJavaScript.P_PASTE:
                execJsCallActivity(tag, param);
                return "success";
            case CJavaJavaScript.F_GO_DETAIL:
            case CJavaJavaScript.F_GET_APP:
            case CJavaJavaScript.F_GET_UUID:
            case CJavaJavaScript.F_GET_NET:
             return execJsCallUtils(tag, param);
        }
        // jsCallUtilsMethod returns this same text when its reflective call fails, so the caller
        // sees one answer for both cases.
        return "no this method";
    }


    /**
     * 该类内部方法
     * @param method 字符串方法名
     * @param param 方法参数
     */
    public static void callYmnFunction(final String method,final String param)
    {
        // Invokes callYmnFunction(method, param) on the cached YmnImpl instance, passing the
        // method name as data.
        JavaReflection.callYmnSDkMethod(method,param);
    }

    /**
     * 回调给js内部方法
     * @param code 参数
     * @param param 参数
     */
    public static void callJsYmnBack(final int code,final String param)
    {
        try {
            YQWActivity.getThiz().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    //nativeYmnShout cocos js内定义方法
                    final String cmdStr = "nativeYmnShout&&(nativeYmnShout('" + code + "','" + escapeJs(param) + "'));";
                    Cocos2dxJavascriptJavaBridge.evalString(cmdStr);
                    Log.d(TAG, "callJs cmdStr:" + cmdStr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void execJsCallActivity(final String tag, final String param) {
        try {
            YQWActivity.getThiz().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "jsCall cmdStr:" + tag + " param:" + param);
                    // Calls the activity method named by the tag, whose parameters are (String,
                    // JSCallBack). Each onFinished call forwards its JSON to JavaScript under the
                    // same tag.
                    JavaReflection.jsCallActivityMethod(tag, param, new JSCallBack() {
                        @Override
                        public void onFinished(String json) {
                            callJs(tag, json);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while queuing is only printed, so JavaScript gets no reply for that tag.
            e.printStackTrace();
        }
    }

    protected static String execJsCallUtils(final String tag, final String param) {
        return JavaReflection.jsCallUtilsMethod(tag, param);
    }

    public static void callJs(final String tag, final String json) {
        try {
            YQWActivity.getThiz().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    //nativeShout cocos js内定义方法
                    final String cmdStr = "nativeShout&&(nativeShout('" + escapeJs(tag) + "','" + escapeJs(json) + "'));";
                    Cocos2dxJavascriptJavaBridge.evalString(cmdStr);
                    Log.d(TAG, "callJs cmdStr:" + cmdStr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转义后放入js单引号字符串，避免内容破坏或注入脚本
    private static String escapeJs(String value) {
        // Null stays null, and the string concatenation then writes the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, it's becomes it\'s and a line break becomes \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
