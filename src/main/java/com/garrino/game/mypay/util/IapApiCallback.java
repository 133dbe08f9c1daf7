package com.garrino.game.mypay.util;

/**
 * Result of an IapRequestHelper call.
 */
public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
