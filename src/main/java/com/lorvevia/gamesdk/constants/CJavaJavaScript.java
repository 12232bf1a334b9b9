/*
 * Tag strings exchanged with the JavaScript layer. The P_ and F_ values are switch labels in
 * JavaJSBridge.jsCall and are then used as reflective method names. Each must therefore stay a
 * compile-time constant and exactly equal a public method name on the activity or utility class.
 */
package com.lorvevia.gamesdk.constants;

/**
 * java与js交互的方法名
 */

public class CJavaJavaScript {

    //plugin 调用YQWActivity的方法，与js方法名对应
    public static final String P_INIT_SDK = "initSDK";
    public static final String P_SHOW_SPLASH = "showSplash";
    public static final String P_LOGIN = "login";
    public static final String P_LOGOUT = "logout";
    public static final String P_PAY = "pay";
    public static final String P_EXIT = "exit";
    public static final String P_GET_AUTH = "getAuth";
    public static final String P_COPY = "clipCopy";
    public static final String P_PASTE = "clipPaste";

    /**
     * None of these tags appear in jsCall's switch, so a JavaScript call using one gets "no this
     * method".
     */
    public static final String NATIVE_ORIENTATION = "nativeOrientation";//设置横竖版
    public static final String LKL_CLOSE_WINDOW = "lklClose";//拉卡拉关闭窗口
    public static final String CHANNEL_LOGOUT = "channelLogout";//渠道登出
    public static final String CHANNEL_CHANGE_ACCOUNT = "channelChangeAccount";//渠道切换账号
    public static final String CHANNEL_EXIT = "channelExit";//渠道退出
    public static final String CHANNEL_LOGIN_INVALID = "channelLoginInvalid";//渠道登陆失效
    public static final String CHANNEL_ANTI = "channelAnti";//渠道防沉迷回调



    //plugin 调用UtilsMgr的方法，与js方法名对应
    public static final String F_GO_DETAIL = "openAppDetail";
    public static final String F_GET_APP = "getAppInfo";
    public static final String F_GET_UUID = "getUUID";
    public static final String F_GET_NET = "getNetInfo";


}
