// Stand-in for the HMS SDK class com.huawei.hms.iap.IapClient: no network. Nothing is owned and
// every purchase comes back cancelled (unpaid) unless a test sets otherwise with the setters.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

public class IapClient {
    /** Action of the cashier Intent that createPurchaseIntent's status starts. */
    public static final String ACTION_PURCHASE = "stand-in.hms.PURCHASE";
    private static int returnCode = OrderStatusCode.ORDER_STATE_CANCEL;
    private static String purchaseData, signature;
    private static List<String> ownedData, ownedSignatures;

    /** Test hook: what parsePurchaseResultInfoFromIntent answers after the cashier. */
    public static void setPurchaseResult(int code, String data, String sign) {
        returnCode = code;
        purchaseData = data;
        signature = sign;
    }

    /** Test hook: what obtainOwnedPurchases lists (null: nothing owned). */
    public static void setOwnedPurchases(List<String> data, List<String> signatures) {
        ownedData = data;
        ownedSignatures = signatures;
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(String productId, int priceType) {
        return new Task<>(new PurchaseIntentResult(new Status(0, new Intent(ACTION_PURCHASE))), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(int priceType, String continuationToken) {
        return new Task<>(new OwnedPurchasesResult(ownedData, ownedSignatures), null);
    }

    public void consumeOwnedPurchase(String purchaseToken) {
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(returnCode, purchaseData, signature);
    }
}
