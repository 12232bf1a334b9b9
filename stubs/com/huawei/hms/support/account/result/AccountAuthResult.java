// Stand-in for Huawei HMS (not rebuilt): the sign-in screen's result, read from its JSON:
// {"status":0,"account":{"openId":"..."}}. Status 0 signs the account in.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getInt("status"));
        if (status.getStatusCode() == 0) {
            JSONObject accountObject = object.getJSONObject("account");
            account = new AuthAccount(accountObject.getString("openId"));
            AccountAuthManager.signedIn = account;
        }
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
