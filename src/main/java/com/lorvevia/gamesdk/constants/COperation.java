/*
 * Two-value result of an operation: success or failure.
 */
package com.lorvevia.gamesdk.constants;

public enum COperation {
    SUCCESS,    //操作成功
    FAIL,     //操作失败
}
