/*
 * A process-wide singleton that stores the most recent signed-in account.
 */
package com.garrino.game.mypay.util;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Holds the account of the last sign-in.
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();
    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        // Replaces any earlier account; passing null clears it.
        this.authHuaweiId = authHuaweiId;
    }
}
