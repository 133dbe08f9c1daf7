// Stand-in for the HMS SDK class com.huawei.hms.common.ApiException.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(Status status) {
        super("status " + status.getStatusCode());
        statusCode = status.getStatusCode();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
