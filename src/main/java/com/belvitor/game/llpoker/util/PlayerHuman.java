/*
 * Adds selection handling for the human's hand on top of Player's sorted list, plus a leading hint
 * that cycles through values from low to high. initiateHintValue remembers the last hinted value
 * between presses until clearInitiateHint resets it.
 */
package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

/**
 * 真人玩家：手牌的选中操作和主动出牌提示
 */
public final class PlayerHuman extends Player {

	/**
	 * 主动出牌提示当前的点数，0表示尚未提示
	 */
	private int initiateHintValue = 0;

	public PlayerHuman(byte type, byte id, int score){
		super(type, id, score);
	}

	public void unselectAllCard(){
		for(Card c : cardList){
			c.unSelect();
		}
	}

	/**
	 * 反选手牌下标from到to（含）的牌
	 */
	public void cardSelectStatusReverse(byte from, byte to){
		// Both ends are inclusive and must be valid indices of the hand.
		for(int i = from; i <= to; i++){
			cardList.get(i).selectStatusReverse();
		}
	}

	public boolean isAnyCardSelected(){
		for(Card c : cardList){
			if(c.isSelected()){
				return true;
			}
		}
		return false;
	}

	/**
	 * 主动出牌提示：从最小点数开始，每按一次选中下一个更大点数的全部牌（单张、对子、三张或炸弹），
	 * 超过最大点数后回到最小点数
	 */
	public void initiateHint(){
		unselectAllCard();
		// The smallest value is the fallback, so when no value exceeds the last hint the cycle
		// wraps; e.g. with values 3, 5, 9, presses give 3, 5, 9, then 3. The hand must not be
		// empty.
		int value = cardList.get(cardList.size() - 1).getValue();
		// 手牌末尾为小牌，往前找第一个比上次提示大的点数
		for(int i = cardList.size() - 1; i >= 0; i--){
			if(cardList.get(i).getValue() > initiateHintValue){
				value = cardList.get(i).getValue();
				break;
			}
		}
		initiateHintValue = value;
		for(Card c : cardList){
			if(c.getValue() == value){
				c.select();
			}
		}
	}

	public void clearInitiateHint(){
		// After a reset, the next hint starts from the smallest value again.
		initiateHintValue = 0;
	}
}
