/*
 * Callbacks a channel reports into; onUserInfo delivers a User record.
 */
package com.garrino.game.base;

/**
 * 支付与用户信息回调
 */
public interface MyPayListener {
    void onPaySuccess(String productId);

    void onPayFailed(int code, String errorMsg);

    void onUpdateRank(int myRank);

    void onUserInfo(User user);
}
