// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.PurchaseResultInfo.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String purchaseData, signature;

    public PurchaseResultInfo(int returnCode, String purchaseData, String signature) {
        this.returnCode = returnCode;
        this.purchaseData = purchaseData;
        this.signature = signature;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return "";
    }

    public String getInAppPurchaseData() {
        return purchaseData;
    }

    public String getInAppDataSignature() {
        return signature;
    }
}
