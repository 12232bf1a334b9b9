package com.lorvevia.gamesdk.constants;

/**
 * Login outcomes. SUCCESS is the only non-failure value, and every NO_ value names a failure.
 */
public enum CLoginState {

    SUCCESS,       //调用成功
    NO_WX_APPID,        //无填写的appid
    NO_WX_INSTALLED,    //微信未安装
    NO_WX_DENIED,       //用户拒绝授权
    NO_WX_CANCEL,   //用户取消
    NO_WX_OTHER,     //其它
    NO_LOGIN_MODE,//没有的登录类型
    NO_HW_OTHER, //华为其它
    NO_HW_INIT,//华为初始失败
    NO_BDONLINE_INIT,//联网登录初始失败
    NO_BDONLINE_CANCEL,//联网登录取消
    NO_BDSINGLE_INIT,//单机登录初始失败
    NO_BDSINGLE_OTHER,//单机登录失败


}
