package com.lorvevia.gamesdk.constants;

/**
 * Payment outcomes. Both SUCCESS and HC_SUCCESS report success, so a check for a paid result must
 * accept either.
 */
public enum CPayState {

    SUCCESS,       //调用成功
    NO_WX_APPID,        //无填写的appid
    NO_WX_INSTALLED,    //微信未安装
    NO_WX_DENIED,       //拒绝
    NO_WX_CANCEL,       //用户取消
    NO_WX_PERORDER,     //错误，微信订单预处理
    NO_WX_OTHER,        //错误，微信支付其它错误
    HC_SUCCESS,         //汇川成功
    NO_HC_INSTALLED,    //汇川未安装
    NO_HC_OTHER,        //汇川失败
    NO_ALI_ORDER,       //支付宝订单错误
    NO_ALI_OTHER,       //支付宝其它错误
    NO_ALI_FAIL,        //支付宝支付失败
    NO_HW_OTHER,       //华为其它
    NO_HW_CANCEL,//华为取消
    NO_BDONLINE_PARAM,//联网支付传递参数问题
    NO_BDONLINE_CANCEL,//联网支付取消
    NO_BDONLINE_OTHER,//联网支付其他
    NO_BDSINGLE_CANCEL,//单机支付取消
    NO_BDSINGLE_OTHER,//单机支付其他

}
