/*
 * Writes debug messages to Android's log under the tag mypay.
 */
package com.garrino.game.mypay;

import android.util.Log;

/**
 * 调试日志
 */
public class Debug {
    public static void print(String msg) {
        Log.d("mypay", msg);
    }
}
