// Stand-in for Huawei HMS (not rebuilt): silent sign-in and the sign-in screen's Intent.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    /** Status of a silent sign-in with nobody signed in: the sign-in screen is needed. */
    private static final int SIGN_IN_REQUIRED = 2002;

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        if (AccountAuthManager.signedIn == null) {
            return Task.failure(new ApiException(new Status(SIGN_IN_REQUIRED)));
        }
        return Task.success(AccountAuthManager.signedIn);
    }

    /** Nothing answers this screen here; its result comes back with a "HUAWEIID_SIGNIN_RESULT" JSON extra. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
