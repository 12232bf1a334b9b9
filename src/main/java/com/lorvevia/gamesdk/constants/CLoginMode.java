/*
 * The two login modes, each described beside its constant.
 */
package com.lorvevia.gamesdk.constants;

public enum CLoginMode {
    LOGIN_WX,       //微信登录
    LOGIN_THIRD,      //第三方登录
}
