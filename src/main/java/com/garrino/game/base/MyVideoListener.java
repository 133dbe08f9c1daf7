/*
 * A single-method interface, so an anonymous class can implement it.
 */
package com.garrino.game.base;

/**
 * 激励视频看完后的奖励回调
 */
public interface MyVideoListener {
    void onVideoReward();
}
