// Stand-in for Huawei HMS (not rebuilt): the sign-in service, with the account signed in on this device.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /** Set by a sign-in result with status 0; null while nobody is signed in. */
    public static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }
}
