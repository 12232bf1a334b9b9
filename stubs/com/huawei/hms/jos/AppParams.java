// Stand-in for Huawei HMS (not rebuilt): the game's init parameters.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    private final AccountAuthParams params;
    private final AntiAddictionCallback callback;

    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
        this.params = params;
        this.callback = callback;
    }
}
