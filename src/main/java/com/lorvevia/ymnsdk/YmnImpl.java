/*
 * Adapts the host activity's lifecycle and script-side calls to YmnSdk. onCreate must run first:
 * it stores the context, which later calls cast to Activity, and registers the result callback
 * that onDestroy removes. initSDK sets isInitYmn, and most lifecycle forwards wait for that flag,
 * while onStart, onDestroy and the back-key handling reach the SDK unconditionally.
 * callYmnFunction reshapes a JSON parameter into the argument form YmnSdk.callFunction takes.
 * Results come back through the callback, which logs or toasts selected codes and then relays the
 * code and message to script through JavaJSBridge.
 */
package com.lorvevia.ymnsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.feature.YmnCallback;
import com.lorvevia.gamesdk.SDKInterface;
import com.lorvevia.gamesdk.bridge.JavaJSBridge;

import java.util.LinkedHashMap;
import java.util.Set;

public class YmnImpl implements SDKInterface {
    private static final String TAG = YmnImpl.class.getSimpleName();

    private Context mContext = null;
    /**
     * Gates lifecycle forwarding so that pause, resume, stop and similar events reach the SDK only
     * after initialize has run.
     */
    private Boolean isInitYmn = false;

    @Override
    public void onCreate(Context context) {
        this.mContext = context;
        logI("YmnImpl onCreate");
        YmnSdk.onCreate((Activity) context);
        YmnSdk.registCallback(callback);
    }

    public void initSDK(String param) {
        logI("YmnImpl initSDK");
        // mContext comes from onCreate, so onCreate must already have been called.
        YmnSdk.initialize((Activity) mContext);
        isInitYmn = true;
    }

    public  boolean isSupportFunction(String fun) {
        return YmnSdk.isSupportFunction(fun);
    }

    public void callYmnFunction(String fun, String paramObj) {
        Log.d(TAG, "callYmnFunction :" + fun + " param:" + paramObj);
        if (isSupportFunction(fun)) {
            Log.d(TAG, "callYmnFunction success");
            try {
                // Parameter shapes are tried in the order content, array, object. For example,
                // {"array":["a","b"]} calls callFunction(fun, {"a","b"}), and JSON with none of
                // these keys is passed on as the raw string.
                if (TextUtils.isEmpty(paramObj)) {
                    YmnSdk.callFunction(fun);
                } else {
                    JSONObject jsonObject = JSON.parseObject(paramObj);
                    if (jsonObject.containsKey("content")) {
                        String content = jsonObject.getString("content");
                        YmnSdk.callFunction(fun, content);
                    } else if (jsonObject.containsKey("array")) {
                        JSONArray array = jsonObject.getJSONArray("array");
                        String[] values = new String[array.size()];
                        array.toArray(values);
                        YmnSdk.callFunction(fun, values);
                    } else if (jsonObject.containsKey("object")) {
                        JSONObject object = jsonObject.getJSONObject("object");
                        Set<String> keySet = object.keySet();

                        // A LinkedHashMap keeps keys in the order the JSON object iterates them,
                        // and each value is converted to a string with getString.
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        for (String key : keySet) {
                            map.put(key, object.getString(key));
                        }
                        YmnSdk.callFunction(fun, map);
                    } else {
                        YmnSdk.callFunction(fun, paramObj);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON and SDK exceptions are printed and swallowed, so the caller
                // receives no error.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // The back key is forwarded as the SDK's exit function whether or not initSDK has run, as
        // long as the SDK supports that function.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YmnSdk.isSupportFunction("exit")) {
                YmnSdk.callFunction("exit");
            }
        }
    }
    @Override
    public void onStart() {
        YmnSdk.onStart();
    }

    @Override
    public void onPause() {
        if (isInitYmn) {
            YmnSdk.onPause();
        }
    }

    @Override
    public void onResume() {
        if (isInitYmn) {
            YmnSdk.onResume();
        }
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView view) {

    }

    @Override
    public void onDestroy() {
        // Runs regardless of isInitYmn and unregisters the callback registered in onCreate.
        YmnSdk.onDestroy();
        YmnSdk.removeCallback(callback);
    }

    @Override
    public void onStop() {
        if (isInitYmn) {
            YmnSdk.onStop();
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRestart() {
        if (isInitYmn) {
            YmnSdk.onRestart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (isInitYmn) {
            YmnSdk.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isInitYmn) {
            YmnSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isInitYmn) {
            // This SDK hook also needs the activity, which is cast from the stored context.
            YmnSdk.onWindowFocusChanged(hasFocus, (Activity) mContext);
        }
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Handles each SDK result code. After the switch, every code except 112 is relayed to script
     * together with its message.
     */
    private YmnCallback callback = new YmnCallback() {
        @Override
        public void onCallBack(int code, String msg) {
            logI("onCallBack code = %d, msg = %s", code, msg);
            switch (code) {
                case 100:
                    logI("用户系统初始化成功");
                    break;
                case 101:
                    logI("用户系统初始化失败");
                    break;
                case 102:
                    // showText posts to the UI thread, so the toast is created there whichever
                    // thread delivers this callback.
                    showText("登录成功");
                    if(YmnSdk.isSupportFunction("showToolBar")){
                        YmnSdk.callFunction("showToolBar");
                    }
                    YmnSdk.isSupportFunction("submitUserInfo");
                    break;
                case 106:
                    showText("取消登录");
                    break;
                case 105:
                    showText("登录失败");
                    break;
                case 107:
                    showText("登出成功");
                    break;
                case 115:
                    showText("注销登录成功");
                    break;
                case 200:
                    showText("支付成功");
                    break;
                case 202:
                    showText("取消支付");
                    break;
                case 201:
                    showText("支付失败");
                    break;
                case 205:
                    logI("支付系统初始化成功");
                    break;
                case 206:
                    logI("支付系统初始化失败");
                    break;
                // Exiting the process here means the script relay after the switch never runs for
                // this code.
                case 112:
                    // 退出游戏
                    System.exit(0);
                    break;
                case 103:
                    showText("登录超时");
                    break;
                default:
                    break;
            }
            // Script receives the raw code and message for listed and unlisted codes alike.
            JavaJSBridge.callJsYmnBack(code, msg);
        }
    };

    private void logI(String format, Object... args) {
        // args are applied with String.format, so %d in a format string needs an integer argument
        // such as code.
        Log.i(TAG, String.format(format, args));
    }

    private void showText(final String msg, final Object... args) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Formatting happens when the runnable runs on the UI thread, and mContext must
                // still be the activity set in onCreate.
                Toast.makeText(mContext, String.format(msg, args), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
