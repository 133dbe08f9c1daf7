/*
 * Holds one round's settlement; ViewSettle draws it and takes win or loss from the sign of
 * HumanSVector.
 */
package com.belvitor.game.llpoker.data;

/**
 * 一局结算结果
 */
public final class GameResult {
	public byte landLordID;
	public int mTimes;
	public int bPoints;
	// 各玩家本局得分（负数为失分）
	public int HumanSVector;
	public int AI1SVector;
	public int AI2SVector;
	public int HumanNewScore;
}
