/*
 * Gives channel implementations a base whose SDKInterface lifecycle hooks do nothing until a
 * subclass overrides them. Subclasses must implement initSDK, login, logout and pay; getAuth and
 * exit report success at once, and showSplash does nothing. Nothing here sets the three protected
 * callback fields. A subclass stores the callback it was handed and later calls
 * channelInitCallBack, channelLoginCallBack or channelPayCallBack. Each of these wraps the code
 * and message as JSON and then clears the field, so each result is delivered once.
 */
package com.lorvevia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvevia.gamesdk.activity.YQWActivity;

/**
 * 自实现渠道接口，继承该类
 * 生命周期函数 具体见SDKInterface
 */
public abstract class AChannelSDK implements SDKInterface {
    //SDK初始化回调callback
    protected YQWActivity.ChannelCallBack mInitCallBack;
    //SDK登录回调callback
    protected YQWActivity.ChannelCallBack mLoginCallBack;
    //SDK支付回调callback
    protected YQWActivity.ChannelCallBack mPayCallBack;

    /**
     * 初始化
     */
    public abstract void initSDK(Activity ctx, String params, YQWActivity.ChannelCallBack callBack);

    /**
     * 显示渠道 默认启动页
     */
    public void showSplash(Activity ctx, String params, YQWActivity.ChannelCallBack callBack){}

    /**
     * 申请权限，默认直接返回成功
     */
    public  void getAuth(Activity ctx, String params, YQWActivity.ChannelCallBack callBack){
        // Reports code 0 with an empty message, so a channel that needs no permissions passes
        // straight through; the JSON sent is {"code":"0","msg":""}.
        channelCallBack(callBack, 0, "");
    }

    /**
     * 渠道登录
     */
    public abstract void login(Activity ctx, String params, YQWActivity.ChannelCallBack callBack) throws Exception;

    /**
     * 登出
     */
    public abstract void logout(Activity ctx, String params, YQWActivity.ChannelCallBack callBack);

    /**
     * pay
     */
    public  abstract void pay(Activity ctx, String params, YQWActivity.ChannelCallBack callBack) throws Exception;

    /**
     * exit game
     */
    public void exit(Activity ctx, String params, YQWActivity.ChannelCallBack callBack){
        // The default exit does no channel work and reports success with code 0.
        channelCallBack(callBack,0, "");
    }

    //region base class function
    @Override
    public void onCreate(Context ctx) {

    }

    /**
     * These empty bodies let a subclass override only the lifecycle events it needs.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocusChanged) {

    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent keyEvent) {

    }
    //endregion

    //region channel call back

    /**
     * 渠道初始化结果返回
     */
    protected void channelInitCallBack(int code, String msg) {
        Log.d("AChannelSDK", "channelInitCallBack");
        channelCallBack(mInitCallBack, code, msg);
        // Cleared after delivery, so a second init result from the channel reaches nobody; a later
        // init must store a new callback first.
        mInitCallBack = null;
    }

    /**
     * 渠道登录结果返回
     */
    protected void channelLoginCallBack(int code, String msg) {
        channelCallBack(mLoginCallBack, code, msg);
        // Dropped after one use, like the init callback.
        mLoginCallBack = null;
    }

    /**
     * 渠道支付结果返回
     */
    protected void channelPayCallBack(int code, String msg) {
        channelCallBack(mPayCallBack, code, msg);
        // Dropped after one use; a pay result that arrives with no stored callback is discarded by
        // channelCallBack.
        mPayCallBack = null;
    }

    /**
     * @param callBack 结果callBack
     * @param code 结果码
     * @param msg 结果消息
     */
    protected void channelCallBack(YQWActivity.ChannelCallBack callBack, int code, String msg) {
        // A null callback means no one is waiting, so nothing is built or sent.
        if (callBack != null) {
            JSONObject retObj = new JSONObject();
            // The code is stored as text, e.g. -1 becomes "-1", so receivers get a string rather
            // than a number.
            retObj.put("code", "" + code);
            retObj.put("msg", msg);
            callBack.onFinished(JSON.toJSONString(retObj));
        }
    }
    //endregion

}
