/*
 * Recognises and compares plays built on triples: a lone triple or a run of consecutive triples,
 * each with no companions, one single per triple or one pair per triple. judgeSelected reads
 * judgeMap, filled by judgeInitial and indexed by card value, to find the run, validates the
 * leftover cards, reorders patnCards so the triples come first and records companyType. hint and
 * hintMax use the base-class search over hintMap to find a larger run, fall back to a bomb of four
 * when no companions fit, and add companions through getHintCompany and selectHintCompany.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 三张、三带一、三带二及连三
 */
final public class PThreeOfAKind extends Pattern {
	/**
	 * Companion kinds: none, one single per triple, or one pair per triple.
	 */
	public static final int NONE_COMPANY = 0;
	public static final int SINGLE_COMPANY = 1;
	public static final int PAIR_COMPANY = 2;
	
	private int companyType = NONE_COMPANY;
	
	public PThreeOfAKind(){
		patternType=PATTERN_THREEOFAKIND;
	}
	
	public boolean judgeSelected(ArrayList<Card> cards) {
		int count=judgeInitial(cards);
		if(count<3) {
			return false;
		}
		boolean found=false;
		// Takes the first run of values holding exactly 3 cards; a value with 4 does not count.
		// Example: 555666 plus 9 and J gives length 2, maxValue 6 and count 2.
		for (byte i = 3; i < 18; i++) {
			if(judgeMap[i]==3){
				count-=3;
				this.length++;
				maxValue=i;
				found=true;
			}else if(found){
				//三张不连续
				break;
			}
		}
		//大小王不能做三，连三不能带2
		if(this.length==0||maxValue>=16||(this.length>=2&&maxValue==15)){
			return false;
		}
		// Clears the triple values so the check below sees only companions.
		for(int j=0;j<this.length;j++){
			judgeMap[maxValue-j]=0;
		}
		if(count==0){
			companyType=NONE_COMPANY;
			return true;
		}else if(count!=this.length
				&&count!=2*this.length){
			return false;
		}
		byte judgeVal=1;
		if(count!=this.length){
			judgeVal=2;
		}
		// Every leftover value must hold exactly judgeVal cards; for example, 555666 plus 77 has
		// judgeVal 1 and judgeMap[7] of 2, so it is rejected.
		for(byte k=3;k<18;k++){
			if(judgeMap[k]!=0
				&&judgeMap[k]!=judgeVal) {
				return false;
			}
		}
		//选中牌符合要求
		//根据规则 对实际放的牌相对有序化
		ArrayList<Card> newCardList=new ArrayList<Card>(patnCards.size());
		byte minValue=(byte)(maxValue-this.length+1);
		// Two passes put the triple cards first and the companions after, each group keeping its
		// original order.
		for(Card ca: patnCards){
			byte v=ca.getValue();
			if(v>=minValue
				&&v<=maxValue){
				newCardList.add(ca);
			}
		}
		for(Card ca: patnCards){
			byte v=ca.getValue();
			if(v>=minValue
					&&v<=maxValue){
					continue;
			}
			newCardList.add(ca);
		}
		patnCards=newCardList;
		//判断公牌（三后部分）
		if(judgeVal==1) {
			companyType = SINGLE_COMPANY;
		}else{
			companyType = PAIR_COMPANY;
		}
		return true;
	}

	public boolean isLarger(Pattern p) {
		if(!super.isLarger(p)){
			return false;
		}
		PThreeOfAKind other=(PThreeOfAKind)p;
		// A play is larger only against one with the same companyType, in addition to the
		// base-class check.
		if(companyType==other.companyType) {
			return true;
		}else{
			return false;
		}
	}

	public int getCompanyType(){
		return companyType;
	}

	public Pattern factory(){
		return new PThreeOfAKind();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		if(!super.hint(cardsOnBtm)){
			for(Card c: cardsOnBtm){
				c.unSelect();
			}
			return false;
		}
		
		// hintStatus 2 means the last search found a bomb, so one group of four is selected.
		if(hintStatus==2){
			selectHintCard(1,4,cardsOnBtm);
			return true;
		}
		
		if(companyType==NONE_COMPANY){
			selectHintCard(length,3,cardsOnBtm);
			return true;
		}
		
		byte[] safeCards=getHintCompany(hintMaxValue,length,true);
		if(safeCards!=null){
			selectHintCard(length,3,cardsOnBtm);
			selectHintCompany(safeCards,cardsOnBtm,length);
			return true;
		}
		// With no companions available, the search switches to bombs and resets hintMaxValue to 2,
		// below the lowest value 3.
		hintStatus=2;
		hintMaxValue=2;
		if(searchNextHint()){
			selectHintCard(1,4,cardsOnBtm);
			return true;
		}
		
		// When nothing is left to suggest, the hint trace is cleared and every card is unselected.
		clearHintTrace();
		for(Card c: cardsOnBtm){
			c.unSelect();
		}
		return false;
	}

	protected boolean searchNextHint(){
		// The first search starts from the played maxValue, so only larger runs qualify.
		if(hintStatus==0){
			hintMaxValue=maxValue;
		}
		
		byte largeLimit=(byte)(length>1?14:15);//连三最大到A，单三最大到2
		
		if(hintStatus<=1){
			if(searchALargePattern(length,3,largeLimit,3)) {
				hintStatus=1;
				return true;
			}
			hintMaxValue=2;
		}
		//搜索炸弹
		if(hintStatus<=2){
			if(searchALargePattern(1,4,17,4)) {
				hintStatus=2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Each array keeps its count in slot 0 and values in 1..len, gathered from hintMap values
	 * 3..17 outside the triple run and capped at len. Bombs are collected only when safe is true.
	 * Shortfalls are filled by splitting bombs into triples, triples into pairs and, for singles,
	 * pairs into singles. Example: len 1, maxVal 5 and hintMap[7]=1 gives singleArray {1,7}.
	 */
	private byte[] getHintCompany(int maxVal,int len,boolean safe){
		//三Array和公牌Array
		byte[] singleArray=new byte[len+1];
		byte[] pairArray=new byte[len+1];
		byte[] tripleArray=new byte[len+1];
		byte[] bombArray=new byte[len+1];
		bombArray[0]=0;
		tripleArray[0]=0;
		pairArray[0]=0;
		singleArray[0]=0;
		int minVal=maxVal-len+1;
		for(byte i=3;i<=17;i++){
			//跳过三张本身占用的点数
			if((i>maxVal)
				||(i<minVal)){
				switch(hintMap[i]){
					case 4:
						if(safe&&bombArray[0]<len){
							bombArray[0]++;
							bombArray[bombArray[0]]=i;
						}
						break;
					case 3:
						if(tripleArray[0]<len){
							tripleArray[0]++;
							tripleArray[tripleArray[0]]=i;
						}
						break;
					case 2:
						if(pairArray[0]<len){
							pairArray[0]++;
							pairArray[pairArray[0]]=i;
						}
						break;
					case 1:
						if(singleArray[0]<len){
							singleArray[0]++;
							singleArray[singleArray[0]]=i;
						}
						break;
				}
			}
		}
		// 炸弹拆成三张用
		for(byte i=1;i<=bombArray[0]
						&&tripleArray[0]<len;i++){
			tripleArray[0]++;
			tripleArray[tripleArray[0]]=bombArray[i];
		}
		//三张拆成对子用
		for(byte i=1;i<=tripleArray[0]
						&&pairArray[0]<len;i++){
			pairArray[0]++;
			pairArray[pairArray[0]]=tripleArray[i];
		}
		if (companyType == SINGLE_COMPANY) {
			if(len>singleArray[0]+pairArray[0]){
				//拆牌也不够
				return null;
			}
			for (byte i = 1; i <= pairArray[0]; i++) {
				//对子拆成单张补足
				if (singleArray[0] >= len) {
					break;
				}
				singleArray[0]++;
				singleArray[singleArray[0]]=pairArray[i];
			}
			return singleArray;
		}
		if (companyType == PAIR_COMPANY) {
			if(len>pairArray[0]){
				//拆牌也不够
				return null;
			}
			return pairArray;
		}
		return null;
	}

	/**
	 * 选择提示牌时，附带选出公牌
	 * @param companyArray
	 * @param cardsOnBtm
	 */
	private void selectHintCompany(byte[] companyArray, ArrayList<Card> cardsOnBtm ,int len) {
		if(companyType==NONE_COMPANY){
			return;
		}
		// Zeroing the count before sorting leaves slot 0 at the front and the wanted values
		// ascending in 1..len, all of them 3 or higher.
		companyArray[0]=0;
		Arrays.sort(companyArray);
		int j=1;
		// Walks the hand from the end and selects the next wanted value, plus the card before it
		// for pairs, so equal values must sit next to each other in cardsOnBtm.
		for (int i =cardsOnBtm.size()-1; i >=0; i--) {
			Card c = cardsOnBtm.get(i);
			if(c.getValue()==companyArray[j]){
				c.select();
				if(companyType==PAIR_COMPANY){
					c=cardsOnBtm.get(i-1);
					c.select();
					i=i-1;
				}
				j++;
				if(j>len){
					return;
				}
			}
		}
	}

	/**
	 * After selecting the largest run, the selection is re-judged in a fresh pattern and returned
	 * only if it beats this one; otherwise PEmpty is returned.
	 */
	public Pattern hintMax(ArrayList<Card> cardsInHand) {

		if (searchLargestPattern(cardsInHand)) {
			selectHintCard(length,3,cardsInHand);
			if(companyType!=NONE_COMPANY){
				byte[] safeCards = getHintCompany(hintMaxValue, length, true);
				if (safeCards == null) {
					return new PEmpty();
				}
				selectHintCompany(safeCards, cardsInHand,length);
			}

			Pattern p=factory();
			if(p.judgeSelected(cardsInHand)&&p.isLarger(this)){
				return p;
			}else{
				System.out.println("fatal error in PThreeOfAKind hintMax()");
			}
		}
		return new PEmpty();
	}

	public void initSoundID(int cardsCountLeft, boolean ownLeading) {
		// Warnings for one or two cards left take priority. A leading play picks its sound by
		// type, and a following play picks one of three random follow sounds. threeSound is
		// indexed by maxValue-3, so a triple of 3s uses index 0 and a triple of 2s uses 12.
		if(cardsCountLeft==1){
			soundID=GameR.remain1Warning;
		}else if(cardsCountLeft==2){
			soundID=GameR.remain2Warning;
		}else{
			if(ownLeading){
				if(length>1){
					soundID=GameR.threeStraightSound;
				}else{
					if(companyType==NONE_COMPANY){
						soundID=GameR.threeSound[maxValue-3];
					}else if(companyType==SINGLE_COMPANY){
						soundID=GameR.threeWithSingleSound;
					}else{
						soundID=GameR.threeWithPairSound;
					}
				}
			}else{
				soundID=GameR.followSound[GameR.random.nextInt(3)];
			}
		}
	}
}
