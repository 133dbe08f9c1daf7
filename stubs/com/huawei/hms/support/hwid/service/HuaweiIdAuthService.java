// Stand-in for the HMS SDK type com.huawei.hms.support.hwid.service.HuaweiIdAuthService:
// silent sign-in signs in the local player unless a test sets otherwise. The sign-in Intent
// carries a successful result, so a test can answer it with the Intent itself.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** Action of the Intent that getSignInIntent returns. */
    public static final String ACTION_SIGN_IN = "stand-in.hms.SIGN_IN";
    private static boolean signedIn = true;

    /** Test hook: whether silent sign-in succeeds. */
    public static void setSignedIn(boolean value) {
        signedIn = value;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        return signedIn ? new Task<>(new AuthHuaweiId("Player"), null)
                : new Task<>(null, new ApiException(new Status(2002)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":0,\"displayName\":\"Player\"}");
    }
}
