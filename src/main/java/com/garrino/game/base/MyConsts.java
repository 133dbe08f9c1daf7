/*
 * Both getters match only the single package constant; any other name, null included, gets an
 * empty string.
 */
package com.garrino.game.base;

/**
 * 按包名取游戏服务的 client id 与 secret，未知包名返回空串
 */
public class MyConsts {
    private static final String POKER = "com.belvitor.game.llpoker.huawei";

    public static String getHuaweiClientId(String packageName) {
        return POKER.equals(packageName) ? "YOUR_POKER_HUAWEI_CLIENT_ID" : "";
    }

    public static String getHuaweiClientSecret(String packageName) {
        return POKER.equals(packageName) ? "YOUR_POKER_HUAWEI_CLIENT_SECRET" : "";
    }
}
