/*
 * Judges a straight of five or more cards whose values are all distinct and consecutive. length is
 * the card count, maxValue is the top value, and hints use the same-count helpers with a count of
 * 1 and a cap of 14.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * 顺子（五张及以上，最大到A）
 */
final public class PStraight extends Pattern {

	public PStraight(){
		patternType=PATTERN_STRAIGHT;
	}

	public boolean judgeSelected(ArrayList<Card> cards) {
		// For a straight, length is simply the number of cards.
		length=judgeInitial(cards);
		if(length<5){
			return false;
		}
		for(int i=17;i>=3;i--){
			if(judgeMap[i]!=0){
				maxValue=i;
				break;
			}
		}
		//2和大小王不能进顺子
		if(maxValue>14){
			return false;
		}
		// Every value counting down from maxValue must hold exactly one card; e.g. 5-9 checks 9,
		// 8, 7, 6 and 5, and 10-J-Q-K-A passes with maxValue 14.
		for(int j=0;j<length;j++){
			if(judgeMap[maxValue-j]!=1){
				return false;
			}
		}
		return true;
	}

	public Pattern factory(){
		return new PStraight();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		return selectSameHint(super.hint(cardsOnBtm),1,cardsOnBtm);
	}

	protected boolean searchNextHint(){
		// The cap of 14 keeps hinted straights at or below the ace.
		return searchSameNextHint(1,14);
	}

	public Pattern hintMax(ArrayList<Card> cardsInHand) {
		return hintMaxSame(1,cardsInHand);
	}

	public void initSoundID(int cardsCountLeft, boolean ownLeading) {
		if(cardsCountLeft==1){
			soundID=GameR.remain1Warning;
		}else if(cardsCountLeft==2){
			soundID=GameR.remain2Warning;
		}else if(ownLeading){
			soundID=GameR.straightSound;
		}else{
			soundID=GameR.followSound[GameR.random.nextInt(3)];
		}
	}
}
