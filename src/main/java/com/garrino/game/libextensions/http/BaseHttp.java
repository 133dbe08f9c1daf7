/*
 * Keeps an activity and a response listener for a request, plus a shared debug switch; no method
 * here sends anything or calls the listener.
 */
package com.garrino.game.libextensions.http;

import android.app.Activity;

/**
 * 请求实例：保存上下文与结果回调。当前没有任何请求发出。
 */
public class BaseHttp
{
    /** 调试模式 */
    private static boolean debugMode = false;
    private Activity context;
    private ResponseListener listener;

    public BaseHttp(Activity context, ResponseListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public static void setDebugMode(boolean debug)
    {
        debugMode = debug;
    }

    /**
     * 页面停止时释放上下文与回调
     */
    public void onStop()
    {
        // Dropping both references lets the activity be collected after it stops.
        context = null;
        listener = null;
    }
}
