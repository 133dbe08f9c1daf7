// Stand-in for the HMS SDK class com.huawei.hms.support.hwid.result.HuaweiIdAuthResult: reads
// {"statusCode": int, "displayName": string}.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        status = new Status(o.getInt("statusCode"));
        huaweiId = new AuthHuaweiId(o.optString("displayName"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
