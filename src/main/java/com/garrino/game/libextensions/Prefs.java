/*
 * Wraps one private SharedPreferences file that holds the game's settings and records: sound, AI
 * speed, the player's score, good-deal credits, settled game count, daily-gift date, sign-in
 * flags, new-user gift, whether the pay SDK was initialised, and total spend. Each getter returns
 * a fixed default when its key has never been written. Each setter does one edit and commit, so
 * the value is on disk when the call returns. The add and reduce methods read the current value
 * and write back the new one, so two such calls from different threads can lose one update.
 */
package com.garrino.game.libextensions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏设置与记录，存于 SharedPreferences 文件 "belviTorGamellpoker"。
 * "musicOn" 和 "speedAI" 也被设置弹框直接读取。
 */
public class Prefs {
    private final SharedPreferences sp;

    public Prefs(Context context) {
        // Every Prefs instance opens the same named file, so instances in different screens see
        // one another's commits.
        sp = context.getSharedPreferences("belviTorGamellpoker", Context.MODE_PRIVATE);
    }

    private void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here.
        sp.edit().putBoolean(key, value).commit();
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    /** 是否已同意隐私协议 */
    public boolean getHasAgreePrivacy() {
        return sp.getBoolean("hasAgreePrivacy", false);
    }

    public void setHasAgreePrivacy(boolean agree) {
        putBoolean("hasAgreePrivacy", agree);
    }

    public boolean getMusicOn() {
        return sp.getBoolean("musicOn", true);
    }

    public void setMusic(boolean on) {
        putBoolean("musicOn", on);
    }

    /** AI速度：1 快，2 中，3 慢 */
    public int getSpeedAi() {
        return sp.getInt("speedAI", 2);
    }

    public void setSpeedAi(int speed) {
        putInt("speedAI", speed);
    }

    /** 玩家积分，初始与AI相同为1500 */
    public int getHumanScores() {
        return sp.getInt("humanScores", 1500);
    }

    public void setScores(int scores) {
        putInt("humanScores", scores);
    }

    public void addScores(int scores) {
        // Example: with 1500 stored, addScores(-60) stores 1440, so a negative argument lowers the
        // score.
        setScores(getHumanScores() + scores);
    }

    /** 剩余好牌次数 */
    public int getGoodDealTimes() {
        return sp.getInt("goodDealTimes", 0);
    }

    public void addGoodDealTimes(int times) {
        putInt("goodDealTimes", getGoodDealTimes() + times);
    }

    public void reduceGoodDealTimes() {
        // No lower bound is checked here: at 0 this stores -1.
        putInt("goodDealTimes", getGoodDealTimes() - 1);
    }

    /** 已结算的局数 */
    public int getGameTimes() {
        return sp.getInt("gameTimes", 0);
    }

    public void setGameTimes(int times) {
        putInt("gameTimes", times);
    }

    /** 上次领取每日礼包的日期（yyyy-MM-dd），默认取过去的日期，首次进入即可领取 */
    public String getLoginTime() {
        // The date is stored as text, and comparing it with today's date is left to the caller.
        return sp.getString("loginTime", "2000-01-01");
    }

    public void saveLoginTime(String date) {
        sp.edit().putString("loginTime", date).commit();
    }

    public boolean getShortcut() {
        return sp.getBoolean("shortcut", false);
    }

    public boolean getHasTencentLogined() {
        return sp.getBoolean("hasTencentLogined", false);
    }

    public void setHasTencentLogined(boolean logined) {
        putBoolean("hasTencentLogined", logined);
    }

    public int getTencentLoginType() {
        return sp.getInt("tencentLoginType", 0);
    }

    public void setTencentLoginType(int type) {
        putInt("tencentLoginType", type);
    }

    /** 新手礼包尚未领取 */
    public boolean getNewUserGift() {
        return sp.getBoolean("newUserGift", true);
    }

    public void setNewUserGift(boolean gift) {
        putBoolean("newUserGift", gift);
    }

    /** 是否已调用过支付SDK的init */
    public boolean getHasCallInit() {
        return sp.getBoolean("hasCallInit", false);
    }

    public void setHasCallInit(boolean called) {
        putBoolean("hasCallInit", called);
    }

    /** 累计充值金额（元） */
    public int getCostTotal() {
        return sp.getInt("costTotal", 0);
    }

    public void addCost(int cost) {
        putInt("costTotal", getCostTotal() + cost);
    }
}
