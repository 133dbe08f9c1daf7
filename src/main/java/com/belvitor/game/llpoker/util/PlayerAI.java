/*
 * An AI card player that, before each bid, lead or follow, regroups its current hand into five
 * kinds of possible plays through AIBestMoves and lets AIStrategy choose from them. Both helpers
 * are handed this player, so they read and flag the grouping arrays and the BM2 flag through the
 * public getters and setters. Cards the strategy picks are marked on the returned pattern and then
 * removed from the hand. The suppressed flag is set from outside and cleared at the start of each
 * game.
 */
package com.belvitor.game.llpoker.util;

import android.util.Log;

import com.belvitor.game.llpoker.pattern.Pattern;

/**
 * 实现AI玩家，继承自Player<p>
 * 此类设计上是不能继承的final类
 */
public final class PlayerAI extends Player{
	
	/**
	 * 大小为5的二维数组，内含5中牌型的出牌可能性数组<br>
	 * 0-顺子-8<br>
	 * 1-单张-17<br>
	 * 2-单对-20<br>
	 * 3-三顺-12<br>
	 * 4-炸弹-5<br>
	 */
	private byte[][] bestMoves1;
	
	/**
	 * 大小为5的二维数组，内含5中牌型牌的二次出牌可能性数组<br>
	 * 详细见bestMoves1的说明
	 */
	private byte[][] bestMoves2;
	
	/**
	 * 是否用bestMoves2解牌<br>
	 * 若<code>false</code>,则使用bestMoves1解牌<br>
	 * <code>calBestMoves()</code>会将其重置为<code>false</code>
	 */
	private boolean BM2Valid;
	
	/**
	 * 计算出牌可能性组合的类作为实例对象
	 */
	private AIBestMoves AIBM;
	
	/**
	 * 策略类作为实例对象
	 */
	private AIStrategy AIS;
	
	/**
	 * 是否被抑制，新一局开始时重置
	 */
	private boolean suppressed;
	
	
	/**
	 * 构造器
	 */
	public PlayerAI(byte playerType,byte playerPos,int playerScore){
		super(playerType,playerPos,playerScore);
		suppressed = false;
		// Each row keeps its entry count in slot 0, so row sizes are the Javadoc maxima plus one.
		bestMoves1 = new byte[5][];
		initBMArray(bestMoves1);
		bestMoves2 = new byte[5][];
		// Both helpers below receive this player, so the arrays must exist before they are
		// created.
		initBMArray(bestMoves2);
		BM2Valid = false;
		AIBM = new AIBestMoves(this);
		AIS = new AIStrategy(this);
	}

	
	@Override
	public void newGame(byte[] cards,int from,int to){
		// Cleared before the deal so a suppression from the previous game does not carry over.
		suppressed = false;
		super.newGame(cards,from,to);
	}
	
	
	public byte bid(){
		// Regrouped first so the bid is judged on the hand as it is now.
		calBestMoves();
		return (byte)(AIS.bid());
	}
	

	public void suppress(){
		suppressed = true;
	}
	

	public Pattern AIInitiate(Player teammate,Player opponent){
		calBestMoves();
		final Pattern pattern =  AIS.initiate(teammate, opponent);
		// Marking and then clearing removes the played cards from the hand, so the next regrouping
		// no longer sees them.
		pattern.markForDelete();
		clearDeletedCards();
		return pattern;
	}
	

	public Pattern AIFollow(Player teammate,Player opponent, 
			Pattern lastPlayerPattern,byte lastPatternType){
		calBestMoves();
		final Pattern pattern = AIS.follow(teammate, opponent, lastPlayerPattern, lastPatternType);
		// An empty pattern means a pass, so nothing is removed from the hand.
		if(!pattern.isEmptyPattern()){
			pattern.markForDelete();
			clearDeletedCards();
		}
		return pattern;
	}
	
	
	/**
	 * 计算所有的bestMoves<br>
	 * 之所以分开bm1和bm2是为了方便解牌考虑
	 */
	private void calBestMoves(){
		// Starts each decision from bestMoves1; the strategy must call setBM2Valid to switch to
		// bestMoves2.
		setBM2Invalid();
		AIBM.calculateBestMoves(bestMoves1,bestMoves2,cardList);
	}
	
	
	/**
	 * 用于调试和开发所用，帮助查看牌型组合情况
	 */
	public static void printBestMoves(byte[][] bestMoves){
		// Range rows store start and end pairs, so with a count of 2 the loop visits i=1 and i=3
		// and reads slots 1 to 4.
		for(int i=1;i<=bestMoves[0][0]*2-1;i+=2)
			Log.i("BestMoves","顺子：" + bestMoves[0][i] + "到" + bestMoves[0][i+1]);
		
		for(int i=1;i<=bestMoves[1][0];i++)
			Log.i("BestMoves","单张：" + bestMoves[1][i]);
		
		for(int i=1;i<=bestMoves[2][0]*2-1;i+=2) 
			if(bestMoves[2][i]==bestMoves[2][i+1])
				Log.i("BestMoves","单对：" + bestMoves[2][i]);
			else
				Log.i("BestMoves","连对：" + bestMoves[2][i] + "到" + bestMoves[2][i+1]);
		
		for(int i=1;i<=bestMoves[3][0]*2-1;i+=2) 
			if(bestMoves[3][i]==bestMoves[3][i+1])
				Log.i("BestMoves","三张：" + bestMoves[3][i]);
			else
				Log.i("BestMoves","三顺：" + bestMoves[3][i] + "到" + bestMoves[3][i+1]);
		
		for(int i=1;i<=bestMoves[4][0];i++)
			if(bestMoves[4][i]==16)
				Log.i("BestMoves","王炸");
			else
				Log.i("BestMoves","炸弹：" + bestMoves[4][i]);
	}
	
	
	/**
	 * Sizes hold the count slot plus room for the Javadoc maxima, for example 9 = 1 + 2×4
	 * start/end pairs for straights and 18 = 1 + 17 singles.
	 */
	private void initBMArray(byte[][] bm){
		bm[0] = new byte[9];
		bm[1] = new byte[18];
		bm[2] = new byte[21];
		bm[3] = new byte[13];
		bm[4] = new byte[6];
	}
	

	public boolean isSuppressed() {
		return suppressed;
	}


	/**
	 * Returns the live array, so changes made by the helpers are seen here.
	 */
	public byte[][] getBestMoves1() {
		return bestMoves1;
	}


	public byte[][] getBestMoves2() {
		return bestMoves2;
	}


	public void setBM2Valid() {
		this.BM2Valid = true;
	}


	public void setBM2Invalid() {
		this.BM2Valid = false;
	}


	public boolean isBM2Valid() {
		return BM2Valid;
	}
	
	
}
