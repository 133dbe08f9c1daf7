package com.garrino.game.mypay.util;

import android.app.Activity;

import com.huawei.hms.common.ApiException;

public class ExceptionHandle {
    /**
     * Returns the status code of an ApiException, 0 for any other exception.
     */
    public static int handle(Activity activity, Exception e) {
        return e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
    }
}
