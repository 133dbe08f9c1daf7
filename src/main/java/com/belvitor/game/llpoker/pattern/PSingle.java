/*
 * Judges a lone card and routes hints through Pattern's same-count helpers with a count of 1, up
 * to the big joker.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * 单张
 */
final public class PSingle extends Pattern {

	public PSingle(){
		patternType=PATTERN_SINGLE;
	}

	public boolean judgeSelected(ArrayList<Card> cards) {
		// Only a selection of exactly one card qualifies.
		if(judgeInitial(cards)!=1){
			return false;
		}
		length=1;
		// maxValue comes straight from the chosen card's value, so jokers give 16 or 17.
		maxValue=patnCards.get(0).getValue();
		return true;
	}

	public Pattern factory(){
		return new PSingle();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		return selectSameHint(super.hint(cardsOnBtm),1,cardsOnBtm);
	}

	protected boolean searchNextHint(){
		//可拆对子、三张，单张最大到大王
		return searchSameNextHint(1,17);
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
			// Value 3 maps to index 0 and value 17 to index 14.
			soundID=GameR.singleSound[maxValue-3];
		}else{
			soundID=GameR.followSound[GameR.random.nextInt(3)];
		}
	}
}
