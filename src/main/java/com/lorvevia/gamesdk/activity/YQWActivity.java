/*
 * Runs the game's Cocos2d-x activity and acts as the Java side of calls from the JS layer. Each
 * public method that takes params and a JSCallBack does one task and answers through that
 * callback. Channel calls (showSplash, initSDK, login, logout, pay and exit) go through
 * callChannelImpl, which forwards them by name to JavaReflection and relays the channel's JSON
 * result back unchanged. onCreate must first run as the task root, because it sets the static
 * activity, the UI Handler and the orientation listener that later methods use. Rotation changes
 * are pushed to JS as nativeOrientation events.
 */
package com.lorvevia.gamesdk.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.lorvevia.gamesdk.R;
import com.lorvevia.gamesdk.bridge.JavaJSBridge;
import com.lorvevia.gamesdk.bridge.JavaReflection;
import com.lorvevia.gamesdk.constants.COperation;
import com.lorvevia.gamesdk.utils.PermissionUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class YQWActivity extends Cocos2dxActivity {

    private static final String TAG = YQWActivity.class.getSimpleName();

    /**
     * 本地缓存activity
     */
    public static YQWActivity appActivity = null;

    /**
     * UI Handler to post
     */
    protected static Handler mUIHandler;

    protected View launchView;
    // 需要申请的权限列表
    private static String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

    protected OrientationEventListener mOrientationListener;
    /**
     * Receives a channel's result as a JSON string; callChannelImpl adapts it to the JS callback.
     */
    public interface ChannelCallBack {
        void onFinished(String result);
    }
    /**
     * 获取本地缓存的activity对象
     */
    public static YQWActivity getThiz() {
        // Null until onCreate has run as the task root; an instance that is not the root never
        // replaces it.
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW
        if (!isTaskRoot()) {
            // An instance started on top of an existing task stops here, leaving the handler and
            // listener unset. For that instance, the catch blocks in onResume, onPause and
            // onDestroy absorb the exception caused by the null mOrientationListener.
            return;
        }
        appActivity = this;
        JavaReflection.initActivity(appActivity);
        // Created in onCreate on the main thread, so Runnables posted through it, such as hiding
        // the launch view, run on that thread.
        mUIHandler = new Handler();
        initOrientationEvent();
    }
    //重力感应 旋转方向监听
    private void initOrientationEvent(){
        mOrientationListener = new OrientationEventListener(appActivity) {
            @Override
            public void onOrientationChanged(int rotation) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat and no angle can be
                // measured.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    //手机平放时，检测不到有效的角度
                    return;
                }
                //可以根据不同角度检测处理，这里只检测四个角度的改变
                int result = 0;
                // Only angles within 10 degrees of the four right angles are reported. For
                // example, 95 maps to 90 and 355 to 0, while 45 returns without notifying JS; the
                // bounds 10, 80, 100 and so on are themselves excluded.
                if((rotation > 350 || rotation < 10)){
                    result = 0;
                } else if (rotation > 80 && rotation < 100) {
                    result = 90;
                } else if (rotation > 170 && rotation < 190) {
                    result = 180;
                } else if (rotation > 260 && rotation < 280) {
                    result = 270;
                }else{
                    return;
                }
                //通知js 屏幕旋转角度
                JSONObject retObj = new JSONObject();
                // Here code is an int and msg is the angle number, e.g. {"code":0,"msg":90},
                // unlike the string code built in AChannelSDK.
                retObj.put("code", 0);
                retObj.put("msg", result);
                JavaJSBridge.callJs("nativeOrientation", retObj.toJSONString());
            }
        };
        // When the sensor can't report orientation, the listener stays disabled and JS gets no
        // rotation events.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-enabled on resume because onPause turns it off, so no rotations are reported
            // while the activity is paused.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mOrientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mOrientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 剪贴板复制文字
     */
    public void clipCopy(String params, JavaJSBridge.JSCallBack callBack){
        try {
            // params must be a JSON object with a content field; if parsing fails, the catch sends
            // an empty string instead of JSON.
            JSONObject param = JSON.parseObject(params);
            String content = param.getString("content");
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(null, content);
            manager.setPrimaryClip(data);
            JSONObject msg = new JSONObject();
            // ordinal() is SUCCESS's position in COperation, so this code changes if that enum's
            // constants are reordered.
            msg.put("code", COperation.SUCCESS.ordinal());
            // msg echoes the whole parsed params object back, not just the copied text.
            msg.put("msg", param);
            callBack.onFinished(msg.toJSONString());
        }catch(Exception e){
            callBack.onFinished("");
        }
    }
    /**
     * 剪贴板 粘贴功能
     */
    public void clipPaste(String params, JavaJSBridge.JSCallBack callBack){
        try {
            JSONObject data = new JSONObject();
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Throws when the clipboard is empty or its first item has no text, and the catch
            // turns that into an empty-string reply.
            String content = manager.getPrimaryClip().getItemAt(0).getText().toString();
            data.put("content", content);

            JSONObject msg = new JSONObject();
            msg.put("code", COperation.SUCCESS.ordinal());
            msg.put("msg", data);
            callBack.onFinished(msg.toJSONString());
        }catch(Exception e){
            callBack.onFinished("");
        }
    }

    protected void addLaunchView() {
        launchView = View.inflate(appActivity, R.layout.welcome, null);
        addContentView(launchView,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // Schedules its own hiding right away, so the welcome view stays up for about three
        // seconds after being added.
        removeLaunchView();
    }

    public void removeLaunchView(){
        // Needs mUIHandler, which exists only after onCreate has run as the task root. The view is
        // set to GONE, not removed from the layout.
        mUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (launchView != null) {
                    launchView.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    //region start sdk method
    /**
     * js - 获取权限
     */
    public void getAuth(String params, final JavaJSBridge.JSCallBack callBack) {
        Log.d(TAG, "getAuth");
        // params is not used. The request always covers just READ_PHONE_STATE, and the result
        // string from PermissionUtils is passed to JS unchanged.
        PermissionUtils.requestPermission(appActivity, permissions, new PermissionUtils.RequestCallBack() {
            @Override
            public void onFinished(String result) {
                callBack.onFinished(result);
            }
        });
    }

    /**
     * 显示渠道 默认启动页
     */
    public void showSplash(String params, JavaJSBridge.JSCallBack callBack){
        callChannelImpl("showSplash", params, callBack);
    }

    /**
     * 初始化
     */
    public void initSDK(String params, JavaJSBridge.JSCallBack callBack){
        Log.d(TAG, "initSDK");
        // The Ymn method gets params before the Lebian SDK and the channel's initSDK run; only the
        // channel call answers JS.
        JavaReflection.callYmnMethod("initSDK", params);

        initLebianSDK();
        callChannelImpl("initSDK", params, callBack);
    }
    /**
     * 初始化lebian sdk
     */
    protected void initLebianSDK(){
        Log.d(TAG, "IQueryUpdateCallback  initLebianSDK");
        // Privacy is marked as checked before queryUpdate is called.
        LebianSdk.setPrivacyChecked(appActivity.getApplication(), appActivity.getApplicationContext());
        IQueryUpdateCallback callback = new IQueryUpdateCallback(){
            @Override
            public void onUpdateResult(int result) {
                // The update result is only logged, never passed on to JS.
                Log.d(TAG, "IQueryUpdateCallback  result=" + result);
            }
        };
        LebianSdk.queryUpdate(appActivity, callback, null);
    }
    /**
     * 登录
     */
    public void login(String params, JavaJSBridge.JSCallBack callBack){
        callChannelImpl("login", params, callBack);
    }

    /**
     * 登出
     */
    public void logout(String params, JavaJSBridge.JSCallBack callBack){
        callChannelImpl("logout", params, callBack);
    }

    /**
     * 支付接口
     */
    public void pay(String params, JavaJSBridge.JSCallBack callBack){
        callChannelImpl("pay", params, callBack);
    }

    /**
     * 退出
     */
    public void exit(String params, JavaJSBridge.JSCallBack callBack){
        callChannelImpl("exit", params, callBack);
    }
    //endregion

    /**
     * js - 调用渠道方法实现
     */
    protected void callChannelImpl(final String methodName, String params, final JavaJSBridge.JSCallBack callBack) {
        // Adapter so the channel's ChannelCallBack result reaches the JS callback unchanged, with
        // the method name logged.
        ChannelCallBack innerCallBack = new ChannelCallBack(){
            @Override
            public void onFinished(String result) {
                Log.d(TAG, " callChannelImpl methodName :" + methodName + " param:" + result);
                callBack.onFinished(result);
            }
        };
        // The name string, e.g. "pay", selects which channel method JavaReflection invokes.
        JavaReflection.callChannelSDkMethod(methodName, params, innerCallBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to PermissionUtils after the framework's own handling, using the static
        // activity rather than this.
        PermissionUtils.onRequestPermissionsResult(appActivity, requestCode, permissions, grantResults);
    }

    public interface LoginCallBack {
        void onFinished(String result);
    }
}
