/*
 * Holds one seat's hand, role and score. newGame and addLandlordCards insert cards through
 * addCard, which keeps the documented descending order. Played cards are first marked elsewhere
 * and then dropped by clearDeletedCards. getCardList exposes the live list.
 */
package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

import java.util.ArrayList;

/**
 * 玩家基类：手牌、角色和分数<p>
 * 手牌按点数从大到小排列，大小王在最前，相同点数相邻，最小的牌在末尾
 */
public class Player {
	/**
	 * 玩家类型，0为AI，1为真人
	 */
	protected byte playerType;

	/**
	 * 座位号，0为真人，1、2为AI
	 */
	protected byte id;

	protected int score;

	/**
	 * 角色，0未定，1地主，2农民
	 */
	protected byte role = 0;

	protected ArrayList<Card> cardList = new ArrayList<Card>(20);

	public Player(byte type, byte id, int score){
		this.playerType = type;
		this.id = id;
		this.score = score;
	}

	/**
	 * 取cards[from]到cards[to]（含）作为新一局的手牌
	 */
	public void newGame(byte[] cards, int from, int to){
		cardList.clear();
		// The range is inclusive; e.g. from 0 to 16 deals 17 cards.
		for(int i = from; i <= to; i++){
			addCard(new Card(cards[i]));
		}
	}

	/**
	 * 按点数从大到小插入
	 */
	private void addCard(Card card){
		int i = 0;
		// The new card goes after every card of equal or higher value, so equal values stay
		// together in arrival order.
		while(i < cardList.size() && cardList.get(i).getValue() >= card.getValue()){
			i++;
		}
		cardList.add(i, card);
	}

	/**
	 * Each landlord card is inserted in order rather than appended, so the hand stays sorted.
	 */
	public void addLandlordCards(Card[] cards){
		for(Card c : cards){
			addCard(c);
		}
	}

	/**
	 * 移除已标记出掉的牌
	 */
	public void clearDeletedCards(){
		// Walking backward lets remove(i) shift only entries that have already been checked.
		for(int i = cardList.size() - 1; i >= 0; i--){
			if(cardList.get(i).deleteMarked()){
				cardList.remove(i);
			}
		}
	}

	public boolean isFinish(){
		return cardList.isEmpty();
	}

	public int getRemainCount(){
		return cardList.size();
	}

	public ArrayList<Card> getCardList(){
		// The field itself is returned, so callers change the real hand.
		return cardList;
	}

	public byte getID(){
		return id;
	}

	public byte getPlayerType(){
		return playerType;
	}

	public byte getPlayerRole(){
		return role;
	}

	public void clearRole(){
		role = 0;
	}

	public void setLandlord(){
		role = 1;
	}

	public void setPeasant(){
		role = 2;
	}

	public int getScore(){
		return score;
	}

	public void setScore(int score){
		this.score = score;
	}

	public void updateScore(int delta){
		score += delta;
	}
}
