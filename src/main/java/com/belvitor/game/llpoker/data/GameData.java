/*
 * A plain mutable holder with no logic. Each byte count says how many leading entries of the
 * matching 20-slot card array are valid, and hHandCardStatus marks raised cards by the same index
 * as hHandCard.
 */
package com.belvitor.game.llpoker.data;

/**
 * 游戏界面显示用的数据，由Game和ActivityPoker写入，ViewGame读取
 */
public final class GameData {
	public byte gameStatus;
	public byte tokenOwnerID;
	public byte landLordID;
	// 手指划过的手牌范围，-1为无
	public byte reverseFrom;
	public byte reverseTo;
	// 手牌张数和牌桌上的张数，-1为未出牌，0为不出
	public byte hHandCardC;
	public byte AI1HandCardC;
	public byte AI2HandCardC;
	public byte hTabCardC;
	public byte AI1TabCardC;
	public byte AI2TabCardC;
	/**
	 * One entry per seat id. A negative value means that seat has not bid, and a non-negative one
	 * indexes txtTableBid.
	 */
	public byte[] bid = new byte[3];
	// 以下均为牌的rawValue
	public byte[] headCard = new byte[3];
	public byte[] hHandCard = new byte[20];
	public byte[] hTabCard = new byte[20];
	public byte[] AI1TabCard = new byte[20];
	public byte[] AI2TabCard = new byte[20];
	public boolean[] hHandCardStatus = new boolean[20];
	public boolean cardInvalid;
	public boolean unableToFollow;
	/**
	 * While dealing, this is how many human cards are shown, and it also caps the AI card counts.
	 */
	public int dealingProgress;
	public int mTimes;
	public int bPoint;
	public int hScore;
	public int AI1Score;
	public int AI2Score;
	public int goodDealTimes;
}
