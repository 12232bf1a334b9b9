/*
 * Holds one Huawei AuthAccount in a static field, set and read through the shared instance that
 * get() returns.
 */
package com.lorvevia.channel.huawei;

import com.huawei.hms.support.account.result.AuthAccount;

public class SignInCenter {
    private static SignInCenter INS = new SignInCenter();

    /**
     * Static, so every instance shares it; null until updateAuthAccount runs.
     */
    private static AuthAccount currentAuthAccount;

    public static SignInCenter get() {
        return INS;
    }

    public void updateAuthAccount(AuthAccount account) {
        currentAuthAccount = account;
    }

    public AuthAccount getAuthAccount() {
        return currentAuthAccount;
    }
}
