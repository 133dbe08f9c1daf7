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
		if(judgeInitial(cards)!=1){
			return false;
		}
		length=1;
		maxValue=patnCards.get(0).getValue();
		return true;
	}

	public Pattern factory(){
		return new PSingle();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		if(!super.hint(cardsOnBtm)){
			for(Card c: cardsOnBtm){
				c.unSelect();
			}
			return false;
		}
		// Status 2 means the current hint is a bomb.
		if(hintStatus==2){
			selectHintCard(1,4,cardsOnBtm);
		}else{
			selectHintCard(1,1,cardsOnBtm);
		}
		return true;
	}

	protected boolean searchNextHint(){
		if(hintStatus==0){
			hintMaxValue=maxValue;
		}
		if(hintStatus<=1){
			//可拆对子、三张，单张最大到大王
			if(searchALargePattern(1,1,17,0)){
				hintStatus=1;
				return true;
			}
			hintMaxValue=2;
		}
		//搜索炸弹
		if(searchALargePattern(1,4,17,4)){
			hintStatus=2;
			return true;
		}
		return false;
	}

	public Pattern hintMax(ArrayList<Card> cardsInHand) {
		if(searchLargestPattern(cardsInHand)){
			selectHintCard(1,1,cardsInHand);
			Pattern p=factory();
			if(p.judgeSelected(cardsInHand)&&p.isLarger(this)){
				return p;
			}
		}
		return new PEmpty();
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
