package com.garrino.game.base;

/**
 * 开屏回调
 */
public interface MySplashListner {
    /** 开屏结束，进入游戏 */
    void onJump();

    /** 尚未同意隐私协议，弹出用户协议 */
    void onShowProtocolDialog();
}
