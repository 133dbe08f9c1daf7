/*
 * Judges a single pair or a run of three or more consecutive pairs. It sets length to the number
 * of pairs and maxValue to the top value, and hands hint and search work to Pattern's same-count
 * helpers with a count of 2.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * 对子及连对（三对及以上）
 */
final public class PPair extends Pattern {

	public PPair(){
		patternType=PATTERN_PAIR;
	}

	public boolean judgeSelected(ArrayList<Card> cards) {
		int count=judgeInitial(cards);
		// Rejects an empty selection and any odd count.
		if(count<2||count%2!=0){
			return false;
		}
		length=count/2;
		// Finds the highest value present.
		for(int i=17;i>=3;i--){
			if(judgeMap[i]!=0){
				maxValue=i;
				break;
			}
		}
		// 从最大点数往下，每个点数都须正好两张
		for(int j=0;j<length;j++){
			if(judgeMap[maxValue-j]!=2){
				return false;
			}
		}
		//单对最大到2，连对至少三对且最大到A
		return length==1||(length>=3&&maxValue<=14);
	}

	public Pattern factory(){
		return new PPair();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		return selectSameHint(super.hint(cardsOnBtm),2,cardsOnBtm);
	}

	protected boolean searchNextHint(){
		//连对最大到A，单对最大到2
		return searchSameNextHint(2,length>1?14:15);
	}

	public Pattern hintMax(ArrayList<Card> cardsInHand) {
		return hintMaxSame(2,cardsInHand);
	}

	public void initSoundID(int cardsCountLeft, boolean ownLeading) {
		if(cardsCountLeft==1){
			soundID=GameR.remain1Warning;
		}else if(cardsCountLeft==2){
			soundID=GameR.remain2Warning;
		}else if(ownLeading){
			if(length>1){
				soundID=GameR.pairStraight;
			}else{
				// Value 3 maps to index 0 and value 15 to index 12.
				soundID=GameR.pairSound[maxValue-3];
			}
		}else{
			soundID=GameR.followSound[GameR.random.nextInt(3)];
		}
	}
}
