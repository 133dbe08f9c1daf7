/*
 * Classifies bombs, the joker rocket, and four with two singles or two pairs. judgeSelected counts
 * values through judgeInitial, then sets maxValue and companyType and reorders the cards. isLarger
 * ranks patterns by whether they are bombs. The hint path walks hintStatus 1 (a larger
 * four-with-two) and then 2 (bombs), and hintMax offers only the largest bomb.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * 炸弹、王炸及四带二（两张单牌或两对）
 */
final public class PFourOfAKind extends Pattern {
	public static final int NONE_COMPANY = 0;
	public static final int SINGLE_COMPANY = 1;
	public static final int PAIR_COMPANY = 2;

	/**
	 * Reset on every judgeSelected call. isBomb and isLarger read it.
	 */
	private int companyType = NONE_COMPANY;

	public PFourOfAKind(){
		patternType=PATTERN_FOUROFAKIND;
	}

	public boolean judgeSelected(ArrayList<Card> cards) {
		int count=judgeInitial(cards);
		length=1;
		companyType=NONE_COMPANY;
		//王炸
		if(count==2&&judgeMap[16]==1&&judgeMap[17]==1){
			maxValue=17;
			return true;
		}
		maxValue=0;
		// Keeps the highest value that has four cards.
		for(int i=3;i<=15;i++){
			if(judgeMap[i]==4){
				maxValue=i;
			}
		}
		if(maxValue==0){
			return false;
		}
		if(count==4){
			return true;
		}
		// With six cards, any two cards besides the four count as the singles.
		if(count==6){
			companyType=SINGLE_COMPANY;
		}else if(count==8){
			// 两对：除四张外每个点数须正好两张
			judgeMap[maxValue]=0;
			for(int k=3;k<18;k++){
				if(judgeMap[k]!=0&&judgeMap[k]!=2){
					return false;
				}
			}
			companyType=PAIR_COMPANY;
		}else{
			return false;
		}
		// 四张在前，带牌在后
		ArrayList<Card> newCardList=new ArrayList<Card>(count);
		for(Card ca: patnCards){
			if(ca.getValue()==maxValue){
				newCardList.add(ca);
			}
		}
		for(Card ca: patnCards){
			if(ca.getValue()!=maxValue){
				newCardList.add(ca);
			}
		}
		patnCards=newCardList;
		return true;
	}

	/**
	 * 炸弹压任何非炸弹牌型，炸弹之间比点数；四带二只压同类带牌的四带二
	 */
	public boolean isLarger(Pattern p) {
		// Against a bomb, only a higher bomb wins; e.g. four 9s beat four 7s, and four-with-two
		// never beats a bomb.
		if(p.bomb()){
			return isBomb()&&maxValue>p.maxValue;
		}
		if(isBomb()){
			return true;
		}
		// The cast holds because patternType matches. A single-company hand never beats a
		// pair-company one.
		return p.patternType==patternType
				&&companyType==((PFourOfAKind)p).companyType
				&&maxValue>p.maxValue;
	}

	/**
	 * 炸弹或王炸（不带牌）
	 */
	public boolean isBomb(){
		return companyType==NONE_COMPANY;
	}

	public Pattern factory(){
		return new PFourOfAKind();
	}

	public boolean hint(ArrayList<Card> cardsOnBtm){
		// If the base hint finds nothing, the whole hand is unselected.
		if(!super.hint(cardsOnBtm)){
			for(Card c: cardsOnBtm){
				c.unSelect();
			}
			return false;
		}

		// In status 1, the four and its companions are selected. If the companions run short, the
		// search restarts at bombs from the lowest value (hintMaxValue 2), and when there is no
		// bomb the hint trace is cleared and the hand unselected.
		if(hintStatus==1){
			selectHintCard(1,4,cardsOnBtm);
			if(selectHintCompany(cardsOnBtm)){
				return true;
			}
			// 带牌不够，从最小的炸弹开始提示
			hintStatus=2;
			hintMaxValue=2;
			if(!searchNextHint()){
				clearHintTrace();
				for(Card c: cardsOnBtm){
					c.unSelect();
				}
				return false;
			}
		}
		// Status 2 means the current hint is a bomb.
		selectHintCard(1,4,cardsOnBtm);
		return true;
	}

	protected boolean searchNextHint(){
		if(hintStatus==0){
			// The first search starts just above this pattern's own value.
			hintMaxValue=maxValue;
		}
		//四带二先找更大的四张（不含王炸）
		if(hintStatus<=1&&companyType!=NONE_COMPANY){
			if(searchALargePattern(1,4,15,4)){
				hintStatus=1;
				return true;
			}
			// Reset so that the bomb search that follows begins from the smallest bomb.
			hintMaxValue=2;
		}
		//搜索炸弹
		if(searchALargePattern(1,4,17,4)){
			hintStatus=2;
			return true;
		}
		return false;
	}

	/**
	 * 为四带二选出两张单牌或两对：先用正好张数的点数，不够再拆对子、三张，不拆炸弹。
	 * 带牌不够时返回false
	 */
	private boolean selectHintCompany(ArrayList<Card> cardsOnBtm){
		int[] vals=new int[2];
		int found=0;
		// cnt starts at companyType (1 for singles, 2 for pairs), so exact counts are preferred.
		// E.g. for pairs, a hand with one pair of 5s and three 9s gives 5 first, then 9 from cnt
		// 3. The four's own value is skipped.
		for(int cnt=companyType;cnt<4&&found<2;cnt++){
			for(int v=3;v<18&&found<2;v++){
				if(v!=hintMaxValue&&hintMap[v]==cnt){
					vals[found++]=v;
				}
			}
		}
		if(found<2){
			return false;
		}
		// 从手牌末尾（小牌）往前选，单牌每个点数一张，对子两张
		for(int k=0;k<2;k++){
			int n=companyType;
			// Takes companyType cards of each chosen value, scanning from the end of the hand.
			for(int i=cardsOnBtm.size()-1;i>=0&&n>0;i--){
				Card c=cardsOnBtm.get(i);
				if(c.getValue()==vals[k]){
					c.select();
					n--;
				}
			}
		}
		return true;
	}

	/**
	 * 四张没有searchLargestPattern，从王炸往下找最大的炸弹，压不过则不出
	 */
	public Pattern hintMax(ArrayList<Card> cardsInHand) {
		// hintMap is allocated lazily and rebuilt from the hand on every call.
		if(hintMap==null){
			hintMap=new int[MAP_SIZE];
		}
		for(int i=0;i<MAP_SIZE;i++){
			hintMap[i]=0;
		}
		for(Card c: cardsInHand){
			hintMap[c.getValue()]++;
		}
		for(int v=17;v>=3;v--){
			// v 17 checks for the rocket (one each of 16 and 17); every other v needs four cards.
			if(v==17?(hintMap[16]==1&&hintMap[17]==1):hintMap[v]==4){
				// Only the largest bomb is tried. If this pattern is itself a bomb that it cannot
				// beat, the result is a pass.
				if(isBomb()&&v<=maxValue){
					break;
				}
				hintMaxValue=v;
				selectHintCard(1,4,cardsInHand);
				Pattern p=factory();
				if(p.judgeSelected(cardsInHand)){
					return p;
				}
				break;
			}
		}
		return new PEmpty();
	}

	public void initSoundID(int cardsCountLeft, boolean ownLeading) {
		// Warnings for one or two cards left come before any pattern sound.
		if(cardsCountLeft==1){
			soundID=GameR.remain1Warning;
		}else if(cardsCountLeft==2){
			soundID=GameR.remain2Warning;
		}else if(ownLeading){
			if(maxValue==17){
				soundID=GameR.bombJokerSound;
			}else if(companyType==NONE_COMPANY){
				soundID=GameR.bombSound;
			}else if(companyType==SINGLE_COMPANY){
				soundID=GameR.fourWithSingleSound;
			}else{
				soundID=GameR.fourWithPairSound;
			}
		}else{
			soundID=GameR.followSound[GameR.random.nextInt(3)];
		}
	}
}
