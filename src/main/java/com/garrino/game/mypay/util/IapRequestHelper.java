/*
 * Thin wrappers over the IAP client. Each request's task goes to forward, which routes success and
 * failure to the matching callback method. Consumption is fired without a callback. A resolution
 * status opens its page, and the outcome comes back as an activity result.
 */
package com.garrino.game.mypay.util;

import android.app.Activity;
import android.content.IntentSender;

import com.garrino.game.mypay.Debug;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

/**
 * Calls the IAP client and hands each task's outcome to an IapApiCallback.
 */
public class IapRequestHelper {
    public static void createPurchaseIntent(IapClient client, String productId, int priceType, IapApiCallback<PurchaseIntentResult> callback) {
        // Nothing is delivered synchronously; the callback runs when the task completes.
        forward(client.createPurchaseIntent(productId, priceType), callback);
    }

    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        forward(client.obtainOwnedPurchases(priceType, continuationToken), callback);
    }

    public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
        // The returned task is not observed, so a failed consumption is not reported here.
        client.consumeOwnedPurchase(purchaseToken);
    }

    /**
     * Opens the page behind status (the cashier); its result comes back to the activity's
     * onActivityResult under reqCode.
     */
    public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
        try {
            // A SendIntentException is only logged, so no activity result arrives in that case.
            status.startResolutionForResult(activity, reqCode);
        } catch (IntentSender.SendIntentException e) {
            Debug.print("startResolutionForResult: " + e.getMessage());
        }
    }

    private static <T> void forward(Task<T> task, IapApiCallback<T> callback) {
        // For a completed task, exactly one of the two listeners fires.
        task.addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }
}
