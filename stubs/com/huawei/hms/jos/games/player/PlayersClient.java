// Stand-in for Huawei HMS (not rebuilt): the player of the signed-in account, signed with a
// SHA-256 digest of its id and timestamp.
package com.huawei.hms.jos.games.player;

import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PlayersClient {
    /** Status of a player request while nobody is signed in. */
    private static final int NOT_SIGNED_IN = 7018;
    /** Level of a player of this stand-in. */
    private static final int LEVEL = 1;

    public Task<Player> getCurrentPlayer() {
        AuthAccount account = AccountAuthManager.signedIn;
        if (account == null) {
            return Task.failure(new ApiException(new Status(NOT_SIGNED_IN)));
        }
        String ts = String.valueOf(System.currentTimeMillis());
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((account.getOpenId() + ts).getBytes(StandardCharsets.UTF_8));
            return Task.success(new Player(account.getOpenId(), LEVEL, ts, Base64.encodeToString(digest, Base64.NO_WRAP)));
        } catch (Exception e) {
            return Task.failure(e);
        }
    }
}
