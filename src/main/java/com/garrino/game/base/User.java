/*
 * A public-field record with no behaviour, passed to MyPayListener.onUserInfo.
 */
package com.garrino.game.base;

/**
 * 当前玩家：id、昵称、是否实名、是否成年、游戏时长
 */
public class User {
    public String userId;
    public String userName;
    public boolean isRealName;
    public boolean isAdult;
    public int playerDuration;
}
