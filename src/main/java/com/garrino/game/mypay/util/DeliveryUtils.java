package com.garrino.game.mypay.util;

import android.content.Context;

/**
 * Records delivered purchase tokens, so one purchase is credited once.
 */
public class DeliveryUtils {
    private static final String FILE = "mypay_delivered";

    public static boolean isDelivered(Context context, String purchaseToken) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).contains(purchaseToken);
    }

    /**
     * Records the token against productId; false if it could not be stored.
     */
    public static boolean deliverProduct(Context context, String productId, String purchaseToken) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(purchaseToken, productId).commit();
    }
}
