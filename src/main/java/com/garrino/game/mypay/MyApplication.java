/*
 * Keeps the running Application in a static field and clears the pay-init flag on every process
 * start. On init it sets up the configuration and the ad SDK, then records that init ran.
 */
package com.garrino.game.mypay;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.adsdk.AdSdk;
import com.garrino.game.libextensions.Prefs;

/**
 * 应用入口。init 在用户同意隐私协议后调用：初始化配置与广告SDK。
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private boolean hasInit = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        // 新进程尚未初始化 MyPay；上一进程经 System.exit 退出时没有清除这个标记
        new Prefs(this).setHasCallInit(false);
    }

    public void init() {
        Debug.print("MyApplication init");
        // 可调试的包使用测试广告id
        MyConfig.init(getPackageName(), (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        AdSdk.init(this);
        // This flag is set last, so getHasInit becomes true only after both setup calls have
        // returned.
        hasInit = true;
    }

    public boolean getHasInit() {
        return hasInit;
    }
}
