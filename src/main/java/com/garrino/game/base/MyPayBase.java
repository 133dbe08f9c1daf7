/*
 * Holds no state or defaults, so every channel subclass must implement each method. onResume
 * through onActivityResult share names and signatures with Activity callbacks, so a host activity
 * can forward each one directly.
 */
package com.garrino.game.base;

import android.content.Intent;

/**
 * 支付、登录与防沉迷的公共接口，各渠道的 MyPay 实现它，由游戏 Activity 的生命周期转调。
 */
public abstract class MyPayBase {
    public abstract void submitScore(int value);

    public abstract boolean canPlayGame();

    public abstract void timeOut();

    public abstract void isChildTime();

    public abstract void login(int type);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onNewIntent(Intent intent);

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void startPay(String productId);

    public abstract void exitGame();
}
