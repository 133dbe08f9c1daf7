// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.InAppPurchaseData: reads the purchase
// JSON's productId, purchaseToken and purchaseState.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public interface PurchaseState {
        int PURCHASED = 0;
    }

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getProductId() {
        return json.optString("productId");
    }
}
