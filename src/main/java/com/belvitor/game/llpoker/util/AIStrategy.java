/*
 * Chooses the computer player's bid, how it answers a pattern already on the table, and what it
 * plays when it leads. It works from the player's hand and from one or two precomputed partitions
 * of that hand, each a byte[][] with five rows: straights, singles, pair runs, three-card runs and
 * bombs. Element 0 of each row is the entry count, and runs are stored as (max, min) value pairs.
 * Each public method reloads the hand and partitions from the PlayerAI, tries the first partition,
 * and falls back to the second. A play is built by marking Card objects selected with selectCard
 * and selectThreeCompany, then checking that selection with Pattern.judgeSelected. For bids and
 * normal leads, bestMovesSelector first splits a partition in place into a lower part and an upper
 * part held in instance fields, which the later steps read.
 */
package com.belvitor.game.llpoker.util;

import android.util.Log;

import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.PEmpty;
import com.belvitor.game.llpoker.pattern.PFourOfAKind;
import com.belvitor.game.llpoker.pattern.PPair;
import com.belvitor.game.llpoker.pattern.PSingle;
import com.belvitor.game.llpoker.pattern.PStraight;
import com.belvitor.game.llpoker.pattern.PThreeOfAKind;
import com.belvitor.game.llpoker.pattern.Pattern;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds per-player working state in fields, so one instance serves exactly the PlayerAI passed to
 * its constructor.
 */
public class AIStrategy {
	/**
	 * Follow modes for followChoose. FOLLOW_ALLY keeps to exact-length groups under low value
	 * limits. FOLLOW_ENEMY raises the limits and may split longer groups. FOLLOW_ENEMY_MAX passes
	 * the choice to target.hintMax over the whole hand.
	 */
	public static final int FOLLOW_ALLY = 1;
	public static final int FOLLOW_ENEMY = 2;
	public static final int FOLLOW_ENEMY_MAX = 3;

	/**
	 * Supplies the hand, both partitions, the role compared against other players, and the
	 * isSuppressed flag.
	 */
	private PlayerAI me;
	
	/**
	 * Reloaded at the start of bid, follow and initiate. The selected flags on these cards are the
	 * cards of any returned play. selectCard assumes values fall as the index rises, with equal
	 * values adjacent.
	 */
	private ArrayList<Card> cardList;
	
	/**
	 * bestMoves2 is null whenever me.isBM2Valid() is false. judgeBestMoves may swap the two
	 * references.
	 */
	private byte[][] bestMoves1;
	private byte[][] bestMoves2;

    /**
     * Each *Attempt follow method sets this false, then true once it reaches its splitting search.
     * Callers read it right after an attempt, because the next attempt call overwrites it.
     */
    private boolean followChooseSplited = false;
	
	//UpperCount存放三张带牌的牌值，UpperCountTemp存放对应带牌类型
	private byte[] bestMoves1UpperCount = new byte[6];
	/**
	 * Six entries each. threeSelector writes one slot per three-card value moved to the upper
	 * part, in the order the runs were moved, and initiateNormalUpperThree reads them by
	 * cumulative run length.
	 */
	private byte[] bestMoves1UpperCountTemp = new byte[6];
	
	/**
	 * Upper part of bestMoves1 in the same five-row layout. initBMUpperArray sets the row
	 * capacities, and bestMovesSelector refills it.
	 */
	private byte[][] bestMoves1Upper = new byte[5][];

	/**
	 * Counterparts for bestMoves2. swapBestMoves exchanges all four arrays with the bestMoves1 set
	 * so each partition keeps its own upper data.
	 */
	private byte[] bestMoves2UpperCount = new byte[6];
	private byte[] bestMoves2UpperCountTemp = new byte[6];
	
	private byte[][] bestMoves2Upper = new byte[5][];
	
	/**
	 * Returned to mean "pass", and callers test for it with isEmptyPattern. One shared object
	 * avoids allocating on every pass.
	 */
	private PEmpty emptyPattern = new PEmpty();//复用的空牌型对象

	private String TAG = "AIStrategy";

	/**
	 * Allocates both upper arrays once. Later splits only reset their counts and overwrite
	 * entries.
	 */
	public AIStrategy(PlayerAI player) {
		this.me = player;
		
		initBMUpperArray(bestMoves1Upper);
		initBMUpperArray(bestMoves2Upper);
	}

	//返回叫分0/1/2/3
	public int bid() {
		// The hand must be loaded before bestMovesSelector, because later selection helpers read
		// cardList.
		cardList = me.getCardList();
		
		bestMoves1 = me.getBestMoves1();
		
		// Rewrites bestMoves1 in place: bombs and strong groups move to bestMoves1Upper. After
		// this, remainPatternCountBombExclude sees only the weak groups left behind.
		bestMovesSelector(bestMoves1, bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
		
		// If every upper row count is zero, the split found no bombs, no long or high straights,
		// no long or high pairs, no singles at 15 or above and no threes topping at 12 or above,
		// so the bid is 0.
		boolean judge = true;//判断upper各牌组是否全为空
		for (int i = 0; i < bestMoves1Upper.length; i++) {
			if (bestMoves1Upper[i][0] != 0) {
				judge = false;
				break;
			}
		}
		if (judge) {
			return 0;
		}
		//按剩余牌组数判断（不考虑炸）
		int remainPatternCount = remainPatternCountBombExclude(bestMoves1);
		if (remainPatternCount <= 2) {
			return 3;
		}
		else if (remainPatternCount <= 4) {
			// Row 4 of the upper part holds every bomb, since bestMovesSelector moves them all.
			// Having any bomb lifts the bid one step within the band.
			if (bestMoves1Upper[4][0] == 0) {
				return 2;
			}
			else {
				return 3;
			}
		}
		else if (remainPatternCount <= 6) {
			if (bestMoves1Upper[4][0] == 0) {
				return 1;
			}
			else {
				return 2;
			}
		}
		else {
			if (bestMoves1Upper[4][0] == 0) {
				return 0;
			}
			else {
				return 1;
			}
		}
	}
	
	/**
	 * Returns emptyPattern to pass, or a new pattern whose cards are left selected in cardList. It
	 * first tries to go out in one play, then passes on any four-of-a-kind target, and then
	 * branches on the landlord role (1) or the farmer role, using each neighbour's card count and
	 * who played the target.
	 */
	public Pattern follow(Player nxt, Player pre, Pattern target, int targetPlayerID) {
		cardList = me.getCardList();
		
		//赋值最佳出牌组
		bestMoves1 = me.getBestMoves1();
		// bestMoves2 stays null unless the player reports a valid second partition. Every fallback
		// checks for that null.
		if (me.isBM2Valid()) {
			bestMoves2 = me.getBestMoves2();
		}
		else {
			bestMoves2 = null;
		}
		
		Pattern result;
		
		//获取下家牌数情况
		int nxtRemCount = nxt.getRemainCount();
		
		//判断nxt与this是否盟友关系
		boolean nxtIsAlly = nxt.getPlayerRole() == me.getPlayerRole();
		
		//获取上家牌数情况
		int preRemCount = pre.getRemainCount();
		//判断pre与this是否盟友
		boolean preIsAlly = me.getPlayerRole() == pre.getPlayerRole();
		
		// Both neighbours sharing this player's role, or an empty target, is only logged; the
		// method carries on.
		if((nxtIsAlly && preIsAlly) || target.isEmptyPattern()) {
			Log.e(TAG, "fatal error in AIStrategy follow nxtIsAlly="+nxtIsAlly+" preIsAlly="+preIsAlly+" targetIsEmpty="+target.isEmptyPattern());
		}
		
		//清空所有选中标志位
		for (Card c : cardList) {
			c.unSelect();
		}
		
		//最优出牌组能够一次出完
		result = followWithoutQuestion(target);
		if (!result.isEmptyPattern()) {
			return result;
		}
		
		//目标为炸，本人跟不上，不再尝试
		if (target.getPatternType() == Pattern.PATTERN_FOUROFAKIND) {
			return emptyPattern;
		}

		//下家剩牌数大于2
		boolean nxtRemMoreThanTwo = true;
		//上家剩牌数大于2
		boolean preRemMoreThanTwo = true;
		
		// Two cards is the threshold used throughout: a neighbour holding one or two cards may go
		// out on a single or a pair.
		if (nxtRemCount <= 2) {
			nxtRemMoreThanTwo = false;
		}
		if (preRemCount <= 2) {
			preRemMoreThanTwo = false;
		}
		//目标牌是否不是下家所出
		boolean targetNotFromNxt = (nxt.getID() != targetPlayerID);
		boolean nxtIsEnemy = !nxtIsAlly;
		
		int targetType = target.getPatternType();
		
		if (me.getPlayerRole() == 1) {//本人为地主
			// Three decimal digits: next holds more than two, previous holds more than two, target
			// not from next. Example: next has 1 card, previous 7, previous made the target,
			// giving 011 = 11.
			int code = ((nxtRemMoreThanTwo ? 1 : 0) * 10 + (preRemMoreThanTwo ? 1 : 0)) * 10 + (targetNotFromNxt ? 1 : 0);
			// With both opponents low and the next player owning the target, this is handled the
			// same as case 1.
			if (code == 0) {
				code = 1;
			}
			// The count passed on is the card count of whoever made the target: next in cases 10,
			// 100 and 110, previous in 11, 101 and 111.
			switch (code) {
			case 1:
				// Both opponents are low. Any target other than a single or a one-pair first tries
				// a normal enemy follow, then the strongest hint. A single or one-pair goes
				// straight to the strongest hint.
				if (targetType != Pattern.PATTERN_SINGLE && targetType != Pattern.PATTERN_PAIR || targetType == Pattern.PATTERN_PAIR && target.getLength() != 1) {
					result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
					if (result.isEmptyPattern()) {
						result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
					}
				}
				else {
					result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
				}
				break;
			case 10:
				result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
				break;
			case 11:
				// The next opponent can finish on a single or pair of the target's size, so the
				// strongest answer is played. Otherwise a normal enemy follow is used.
				if (targetType == Pattern.PATTERN_SINGLE && nxtRemCount == 1 || targetType == Pattern.PATTERN_PAIR && nxtRemCount == 2) {
					result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
				}
				else {
					result = followChoose(target, preRemCount, FOLLOW_ENEMY);
				}
				break;
			case 100:
				result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
				break;
			case 101:
				result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
				break;
			case 110:
				result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
				break;
			case 111:
				result = followChoose(target, preRemCount, FOLLOW_ENEMY);
				break;
			default:
				result = emptyPattern;
				break;
			}
			return result;
		}
		
		//本人被压制且目标牌为上家所出时，农民AI不出
		if (me.isSuppressed() && targetPlayerID == pre.getID()) {
			if (pre.getPlayerRole() == 2 && pre.getPlayerType() == 0) {//上家为农民AI
				return emptyPattern;
			}
			if (nxt.getPlayerRole() == 2 && nxt.getPlayerType() == 0) {//下家为农民AI
				return emptyPattern;
			}
		}
		
		//地主剩牌不多于2张时尝试出炸
		if (pre.getPlayerRole() == 1) {//pre为地主
			if(preRemCount <= 2) {
				result = followLandlordLessThanTwoBombTarget(target, preRemCount, nxt);
			}
			if (!result.isEmptyPattern()) {
				return result;
			}
		}
		else {//nxt为地主
			if(nxtRemCount <= 2) {
				result = followLandlordLessThanTwoBombTarget(target, nxtRemCount, pre);
			}
			if (!result.isEmptyPattern()) {
				return result;
			}
		}
		
		// Four digits: next above two, previous above two, target not from next, next is an
		// opponent. Example: landlord next with 5 cards, ally previous with 1 card who made the
		// target gives 1011, which passes.
		int code = (((nxtRemMoreThanTwo ? 1 : 0) * 10 + (preRemMoreThanTwo ? 1 : 0)) * 10 + (targetNotFromNxt ? 1 : 0)) * 10 + (nxtIsEnemy ? 1 : 0);
		switch (code) {
		// Here next is the ally, previous is the landlord, both are low, and the ally made the
		// target. A bomb is tried only when the ally has one card left; otherwise this player
		// passes.
		case 0:
			if (nxtRemCount == 1) {
				result = followAllyRemainSingleBombTarget(target);
			}
			else {
				result = emptyPattern;
			}
			break;
		case 1:
			// The landlord is next and low and made the target. A single it could follow with its
			// last card, or one pair when it holds two, gets the strongest answer. Anything else
			// tries a normal follow first.
			if (nxtRemCount == 1 && targetType == Pattern.PATTERN_SINGLE || nxtRemCount == 2 && targetType == Pattern.PATTERN_PAIR && target.getLength() == 1) {
				result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
			}
			else {
				result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
				if (result.isEmptyPattern()) {
					result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
				}
			}
			break;
		case 10:
			// The landlord is previous and made the target, and the ally is next and low. With the
			// ally on one card a bomb is tried first; otherwise the strongest answer is played
			// against the landlord's count.
			if (nxtRemCount == 1) {
				result = followAllyRemainSingleBombTarget(target);
				if (result.isEmptyPattern()) {
					result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
				}
			}
			else {
				result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
			}
			break;
		case 11:
			// The low ally made the target while the landlord is next and low. Only a single, or a
			// one-pair when the landlord holds two cards, is beaten, and with the strongest
			// answer. Everything else passes.
			if (targetType != Pattern.PATTERN_SINGLE && targetType != Pattern.PATTERN_PAIR || targetType == Pattern.PATTERN_PAIR && (target.getLength() != 1 || nxtRemCount == 1)) {
				result = emptyPattern;
			}
			else {
				result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
			}
			break;
		case 100:
			// The ally is next with at most two cards and made the target. A bomb is tried only if
			// the ally has one card; otherwise this player passes.
			if (nxtRemCount == 1) {
				result = followAllyRemainSingleBombTarget(target);
			}
			else {
				result = emptyPattern;
			}
			break;
		case 101:
			result = followChoose(target, nxtRemCount, FOLLOW_ENEMY_MAX);
			break;
		case 110:
			if (nxtRemCount == 1) {
				result = followAllyRemainSingleBombTarget(target);
			}
			if (result.isEmptyPattern()) {
				// The landlord made the target, and the low ally sits next. A small single (max 9
				// or less) with the ally on one card passes, as does a small one-pair (max 7 or
				// less) with the ally on two; anything else gets an enemy follow.
				if (nxtRemCount == 1 && targetType == Pattern.PATTERN_SINGLE && target.getMaxValue() <= 9 || nxtRemCount == 2 && targetType == Pattern.PATTERN_PAIR && target.getLength() == 1 && target.getMaxValue() <= 7) {
					result = emptyPattern;
				}
				else {
					result = followChoose(target, preRemCount, FOLLOW_ENEMY);
				}
			}
			break;
		case 111:
			// The ally made the target, and the landlord is next and low. A single with the
			// landlord on one card, or a one-pair with it on two, gets the strongest answer;
			// otherwise the follow uses low cards only.
			if (targetType == Pattern.PATTERN_SINGLE && nxtRemCount == 1 || targetType == Pattern.PATTERN_PAIR && nxtRemCount == 2 && target.getLength() == 1) {
				result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
			}
			else {
				result = followChoose(target, preRemCount, FOLLOW_ALLY);
			}
			break;
		case 1000:
			result = followChoose(target, nxtRemCount, FOLLOW_ALLY);
			break;
		case 1001:
			result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
			break;
		case 1010:
			// The landlord is previous, holds at most two cards and made the target. A single, or
			// a one-pair when the landlord holds exactly two, goes straight to the strongest
			// answer; other types try a normal follow first.
			if (targetType != Pattern.PATTERN_SINGLE && (preRemCount != 2 || targetType != Pattern.PATTERN_PAIR || target.getLength() != 1)) {
				result = followChoose(target, preRemCount, FOLLOW_ENEMY);
				if (result.isEmptyPattern()) {
					result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
				}
			}
			else {
				result = followChoose(target, preRemCount, FOLLOW_ENEMY_MAX);
			}
			break;
		case 1011:
			// The ally is previous and low and made the target, with the landlord next holding
			// more than two, so this player passes.
			result = emptyPattern;
			break;
		case 1100:
			result = followChoose(target, nxtRemCount, FOLLOW_ALLY);
			break;
		case 1101:
			result = followChoose(target, nxtRemCount, FOLLOW_ENEMY);
			break;
		case 1110:
			result = followChoose(target, preRemCount, FOLLOW_ENEMY);
			break;
		case 1111:
			result = followChoose(target, preRemCount, FOLLOW_ALLY);
			break;
		default:
			result = emptyPattern;
			break;
		}
		return result;
	}
	
	/**
	 * Returns a play that empties the hand or leaves only a bomb-free finish, trying each
	 * partition in turn.
	 */
	private Pattern followWithoutQuestion(Pattern target) {
		Pattern pattern;
		
		pattern = followWithoutQuestionAttempt(target, bestMoves1);
		if (pattern.isEmptyPattern()) {
			if (bestMoves2 != null) {
				pattern = followWithoutQuestionAttempt(target, bestMoves2);
			}
		}
		
		return pattern;
	}
	
	/**
	 * With bombs, plays the last bomb entry (the one compared against the target as the strongest)
	 * only when at most one non-bomb group remains. Without bombs, plays the whole hand only when
	 * it forms a single group that beats the target.
	 */
	private Pattern followWithoutQuestionAttempt(Pattern target, byte[][] currentBestMoves) {
		Pattern pattern;
		
		//最优出牌组能够一次出完
		if (currentBestMoves[4][0] != 0) {
			//有炸
			if (target.getPatternType() == Pattern.PATTERN_FOUROFAKIND && ((PFourOfAKind)target).isBomb() && currentBestMoves[4][currentBestMoves[4][0]] < target.getMaxValue()) {
				return emptyPattern;
			}
			else if (remainPatternCountBombExclude(currentBestMoves) <= 1) {//剩牌组有一组或没有
				// Length 1 and amount 4 select the four cards of that bomb value, or the top two
				// cards for value 17.
				selectCard(currentBestMoves[4][currentBestMoves[4][0]], 1, 4);
				pattern = new PFourOfAKind();
				if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
					return pattern;
				}
				else {
					// If the bomb fails judgeSelected or does not beat the target, it is logged
					// and treated as a pass.
					Log.e(TAG, "fatal in followWithoutQuestion");
					return emptyPattern;
				}
			}
			else {
				return emptyPattern;
			}
		}
		else {
			if (target.getPatternType() == Pattern.PATTERN_FOUROFAKIND) {
				return emptyPattern;
			}
			//整手牌组只有一组，判断整牌合法性
			if (remainPatternCountBombExclude(currentBestMoves) == 1) {
				for (Card c : cardList) {
					c.select();
				}
				// target.factory() supplies the pattern object that judges the whole hand, so the
				// finish must be the target's kind and larger than it.
				pattern = target.factory();
				if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
					return pattern;
				}
				else {
					return emptyPattern;
				}
			}
			else {
				return emptyPattern;
			}
		}
	}
	
	/**
	 * Counts the non-bomb plays left, letting three-card runs absorb single cards or single pairs
	 * as attachments. Example: 3 singles, 1 single pair and a run of two threes. Since singles are
	 * not fewer than pairs, pairs are tried first but 1 < 2, so singles drop to 1. The result is
	 * base + 1 + 1.
	 */
	private int remainPatternCountBombExclude(byte[][] currentBestMoves) {
		if (currentBestMoves[3][0] == 0) {
			return currentBestMoves[0][0] + currentBestMoves[1][0] + currentBestMoves[2][0];
		}
		else {
			int remainPair = 0;
			//计算单对数量
			for (int i = 1; i <= currentBestMoves[2][0] * 2 - 1; i += 2) {
				if (currentBestMoves[2][i] == currentBestMoves[2][i + 1]) {
					remainPair++;
				}
			}
			int baseCount = currentBestMoves[0][0] + currentBestMoves[3][0] + (currentBestMoves[2][0] - remainPair);
			
			int remainCompany = currentBestMoves[1][0];//记录多余散牌
			int addonCount = 0;//记录三张带牌数量
			for (int i = 1; i <= currentBestMoves[3][0] * 2 - 1; i+= 2) {
				// A run of n threes carries n attachments. These are taken all from one kind, or
				// not at all if neither kind has enough.
				addonCount = currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1;
				//优先从较少的一方扣除带牌
				if (remainCompany < remainPair) {
					if (remainCompany >= addonCount) {
						remainCompany -= addonCount;
					}
					else if (remainPair >= addonCount) {
						remainPair -= addonCount;
					}
				}
				else {
					if (remainPair >= addonCount) {
						remainPair -= addonCount;
					}
					else if (remainCompany >= addonCount) {
						remainCompany -= addonCount;
					}
				}
			}
			return baseCount + remainCompany + remainPair;
		}

	}
	
	/**
	 * Bomb play used when the ally is down to one card, trying bestMoves1 and then bestMoves2.
	 */
	private Pattern followAllyRemainSingleBombTarget(Pattern target) {
		Pattern pattern;
		
		pattern = followAllyRemainSingleBombTargetAttempt(target, bestMoves1); 
		if (pattern.isEmptyPattern()) {
			if (bestMoves2 != null) {
				pattern = followAllyRemainSingleBombTargetAttempt(target, bestMoves2); 
			}
		}
		
		return pattern;
	}
	
	private Pattern followAllyRemainSingleBombTargetAttempt(Pattern target, byte[][] currentBestMoves) {
		if (currentBestMoves[4][0] != 0) {
			//有炸
			if (target.getPatternType() == Pattern.PATTERN_FOUROFAKIND && ((PFourOfAKind)target).isBomb() && target.getMaxValue() > currentBestMoves[4][currentBestMoves[4][0]]) {
				return emptyPattern;
			}
			// Scans from the low end while values are 10 or less. The bomb is played as soon as
			// any such card has a value different from the bomb's, so a hand without such a low
			// card never bombs here.
			for (int i = cardList.size() - 1; i >= 0 && cardList.get(i).getValue() <= 10; i--) {
				if (cardList.get(i).getValue() != currentBestMoves[4][currentBestMoves[4][0]]) {
					PFourOfAKind pfoak = new PFourOfAKind();
					selectCard(currentBestMoves[4][currentBestMoves[4][0]], 1, 4);
					if (pfoak.judgeSelected(cardList) && pfoak.isLarger(target)) {
						return pfoak;
					}
					else {
						Log.e(TAG, "fatal in allyRemainSingleBombTarget");
						return emptyPattern;
					}
				}
			}
			//不满足盟友出炸牌条件
			return emptyPattern;
		}
		else {
			return emptyPattern;
		}
	}
	
	//返回空牌型代表不出，返回非空代表具体出牌型
	private Pattern followLandlordLessThanTwoBombTarget(Pattern target, int landlordRemainCount, Player playerNeedToSuppress) {
		Pattern pattern;
		
		pattern = followLandlordLessThanTwoBombTargetAttempt(target, landlordRemainCount, playerNeedToSuppress, bestMoves1); 
		if (pattern.isEmptyPattern()) {
			if (bestMoves2 != null) {
				pattern = followLandlordLessThanTwoBombTargetAttempt(target, landlordRemainCount, playerNeedToSuppress, bestMoves2);
			}
		}
		
		return pattern;
	}

	private Pattern followLandlordLessThanTwoBombTargetAttempt(Pattern target, int landlordRemainCount, Player playerNeedToSuppress, byte[][] currentBestMoves) {
		
		if (landlordRemainCount > 2) {
			return emptyPattern;
		}
		
		boolean judge = true;
		
		// Without a bomb, or facing a larger bomb, the play is refused. The || short-circuits, so
		// row 4 is not indexed when it is empty.
		if (currentBestMoves[4][0] == 0 || target.getPatternType() == Pattern.PATTERN_FOUROFAKIND && ((PFourOfAKind)target).isBomb() && target.getMaxValue() > currentBestMoves[4][currentBestMoves[4][0]]) {//没有炸或目标炸更大
			judge = false;
		}
		
		// Total length of all three-card runs, meaning how many attachments they can carry.
		int growAddonCount = 0;//计算三张可带牌的数量
		for (int i = 1; i <= currentBestMoves[3][0] * 2 - 1; i+= 2) {
			growAddonCount += currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1;
		}
		// With the landlord on one card, at most one single may stay loose after attachments.
		// Example: 4 singles and three-runs totalling 2 gives 2 < 3, so no bomb.
		if (landlordRemainCount == 1) {
			if (growAddonCount < currentBestMoves[1][0] - 1) {
				judge = false;
			}
		}
		else {
			// With the landlord on two cards, pair runs longer than one pair are counted too;
			// singles plus those runs, minus one, must fit into the attachments.
			int simpleAddonCount = 0;//计算连对数量
			for (int i = 1; i <= currentBestMoves[2][0] * 2 - 1; i += 2) {
				if (currentBestMoves[2][i] != currentBestMoves[2][i + 1]) {
					simpleAddonCount++;
				}
			}
			if (growAddonCount < currentBestMoves[1][0] + simpleAddonCount - 1) {
				judge = false;
			}
		}
		
		if (judge) {//符合出炸标准
			PFourOfAKind pfoak = new PFourOfAKind();
			selectCard(currentBestMoves[4][currentBestMoves[4][0]], 1, 4);
			if (pfoak.judgeSelected(cardList) && pfoak.isLarger(target)) {
				// After bombing, a neighbouring AI is told to hold back via suppress(), which
				// follow checks through isSuppressed.
				if (playerNeedToSuppress.getPlayerType() == 0) {//AI玩家
					((PlayerAI)playerNeedToSuppress).suppress();
				}
				return pfoak;
			}
			else {
				Log.e(TAG, "fatal in landLordRemainLessThanTwoBombTarget");
				return emptyPattern;
			}
		}
		else {//不符合出炸标准
			return emptyPattern;
		}
	}
	
	/**
	 * landlordRemainCount is the card count of whichever player the caller passes, not only the
	 * landlord's. Four-of-a-kind targets always pass, FOLLOW_ENEMY_MAX defers to hintMax, and the
	 * other modes dispatch on the target type.
	 */
	private Pattern followChoose(Pattern target, int landlordRemainCount, int followMask) {
		Pattern pattern;
		
		if(target.getPatternType() == Pattern.PATTERN_FOUROFAKIND) {
			return emptyPattern;
		}
		if (followMask == FOLLOW_ENEMY_MAX) {
			return target.hintMax(cardList);
		}

        // Only FOLLOW_ALLY is weak; FOLLOW_ENEMY reaches this point as strong.
        boolean followWeak = followMask == FOLLOW_ALLY;
		
		switch (target.getPatternType()) {
		case Pattern.PATTERN_STRAIGHT://顺子
			pattern = followChooseStraight(target, landlordRemainCount, followWeak);
			break;
		case Pattern.PATTERN_SINGLE://单牌
			pattern = followChooseSingle(target, landlordRemainCount, followWeak);
			break;
		case Pattern.PATTERN_PAIR://对子
			pattern = followChoosePair(target, landlordRemainCount, followWeak);
			break;
		case Pattern.PATTERN_THREEOFAKIND://三张
			pattern = followChooseThree(target, landlordRemainCount, followWeak);
			break;
		default:
			pattern = emptyPattern;
			break;
		}
		return pattern;
	}
	
	/**
	 * Turns the value picked by followChooseSingleAttempt (bestMoves1 first) into a one-card
	 * selection, validated against the target.
	 */
	private Pattern followChooseSingle(Pattern target, int landlordRemainCount, boolean followWeak) {
		Pattern pattern;
		int cardVal = -1;
		
		cardVal = followChooseSingleAttempt(target, landlordRemainCount, followWeak, bestMoves1);
		if (cardVal == -1) {
			if (bestMoves2 != null) {
				cardVal = followChooseSingleAttempt(target, landlordRemainCount, followWeak, bestMoves2);
			}
		}
		
		if (cardVal != -1) {//选出合法的单牌
			pattern = target.factory();
			selectCard(cardVal, 1, 1);
			if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal in followChooseSingle");
			}
		}
		
		return emptyPattern;
	}
	
	/**
	 * Returns a single card value to play, or -1. Weak follows stop at 10, or at 13 once the
	 * counted player has 10 or more cards; strong follows allow up to 17. Example: weak, count 12,
	 * target 11, singles 5, 9, 12, 14 gives 12.
	 */
	private int followChooseSingleAttempt(Pattern target, int landlordRemainCount, boolean followWeak, byte[][] currentBestMoves) {
		int singleBorder;
		
		if (followWeak) {
			singleBorder = landlordRemainCount < 10 ? 10 : 13;
		}
		else {
			singleBorder = 17;
		}
		
		// Singles are scanned from the first entry, and the break at the first value over the
		// limit relies on them ascending.
		for (int i = 1; i <= currentBestMoves[1][0]; i++) {
			if (currentBestMoves[1][i] <= singleBorder) { 
				if (currentBestMoves[1][i] > target.getMaxValue()) {
					return currentBestMoves[1][i];
				}
			}
			else {
				break;
			}
		}
		
		// A strong follow may split value 15 out of any group when the target is below 15,
		// searching the whole hand rather than the singles row.
		if (!followWeak && target.getMaxValue() < 15) {
			for (int i = 0; i < cardList.size(); i++) {
				if (cardList.get(i).getValue() == 15) {
					return 15;
				}
			}
		}
		
		// When the top bomb is 17, a strong follow against a counted player with 8 or fewer cards
		// may break it by returning 16. selectCard then picks one card of that value.
		if (!followWeak && target.getMaxValue() <= 15 && landlordRemainCount <= 8) {
			if (currentBestMoves[4][0] != 0) {
				if (currentBestMoves[4][currentBestMoves[4][0]] == 17) {
					return 16;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Keeps the bestMoves1 answer unless it needed splitting and bestMoves2 has an answer that
	 * does not. The flag is read right after each attempt.
	 */
	private Pattern followChoosePair(Pattern target, int landlordRemainCount, boolean followWeak) {
		Pattern pattern;
		int maxCompanyVal = -1;
		
		maxCompanyVal = followChoosePairAttempt(target, landlordRemainCount, followWeak, bestMoves1);
		if (maxCompanyVal != -1) {//bm1存在合法出牌
			if (followChooseSplited && bestMoves2 != null) {//bm1出牌需要拆分
				int tempMaxCompanyVal = followChoosePairAttempt(target, landlordRemainCount, followWeak, bestMoves2);
				if (tempMaxCompanyVal != -1) {//bm2存在合法出牌
					if (!followChooseSplited) {//bm2出牌不需要拆分
						maxCompanyVal = tempMaxCompanyVal;
					}
				}
			}
		}
		else {//bm1不存在合法出牌
			if (bestMoves2 != null) {
				maxCompanyVal = followChoosePairAttempt(target, landlordRemainCount, followWeak, bestMoves2);
			}
		}
		
		if (maxCompanyVal != -1) {
			pattern = target.factory();
			// The returned value is the top of a run of target.getLength() pairs, so this selects
			// two cards of each value counting down from it.
			selectCard(maxCompanyVal, target.getLength(), 2);
			if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal in followChoosePair");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Returns the top value of a pair run to play, or -1. An exact-length run is preferred; strong
	 * follows may then cut longer runs or split value 15. The limit is 10 for weak and 14 for
	 * strong, and the early break assumes runs ascend by top value.
	 */
	private int followChoosePairAttempt(Pattern target, int landlordRemainCount, boolean followWeak, byte[][] currentBestMoves) {
        followChooseSplited = false;
		
		int companyBorder;
		if (followWeak) {
			companyBorder = 10;
		}
		else {
			companyBorder = 14;
		}
		
		for (int i = 1; i <= currentBestMoves[2][0]*2 - 1; i += 2) {
			if (currentBestMoves[2][i] <= companyBorder) {
				if (currentBestMoves[2][i] > target.getMaxValue() && (currentBestMoves[2][i] - currentBestMoves[2][i + 1] + 1) == target.getLength()) {//有长度合适的对子可以出
					return currentBestMoves[2][i];
				}
			}
			else {
				break;
			}
		}
		
		if (!followWeak) {
            followChooseSplited = true;
			//拆分决策
			for (int i = 1; i <= currentBestMoves[2][0]*2 - 1; i += 2) {
				if (currentBestMoves[2][i] <= companyBorder) {
					if (currentBestMoves[2][i] > target.getMaxValue()) {
						int length = currentBestMoves[2][i] - currentBestMoves[2][i + 1] + 1;
						// One pair longer: the top pair is dropped if that still beats the target.
						// Example: target pairs 5-7, held run 6-9, so 8 is returned and 6 through
						// 8 are selected, leaving the 9 pair. A run exactly two pairs longer is
						// skipped.
						if (length == target.getLength() + 1) {//比目标长一节
							if ((currentBestMoves[2][i] - 1) > target.getMaxValue()) {
								return currentBestMoves[2][i] - 1;
							}
							else {
								return currentBestMoves[2][i];
							}
						}
						else if (length - target.getLength() >= 3) {
							return currentBestMoves[2][i];
						}
					}
				}
				else {
					break;
				}
			}

			// A one-pair target from 11 up to 14 may be beaten by two adjacent cards of value 15
			// anywhere in the hand.
			if (target.getLength() == 1 && target.getMaxValue() >= 11 && target.getMaxValue() < 15 ) {//拆2决策
				for (int i = 0; i < cardList.size(); i++) {
					if (cardList.get(i).getValue() == 15 && i + 1 < cardList.size() && cardList.get(i + 1).getValue() == 15) {
						return 15;
					}
				}
			}
		}
		
		return -1;
	}
	/**
	 * Mirrors followChoosePair for straights: prefers an answer that needs no splitting, then
	 * selects one card per value ending at the returned top.
	 */
	private Pattern followChooseStraight(Pattern target, int landlordRemainCount, boolean followWeak) {
		Pattern pattern;
		int maxCompanyVal = -1;
		
		maxCompanyVal = followChooseStraightAttempt(target, landlordRemainCount, followWeak, bestMoves1);
		if (maxCompanyVal != -1) {//bm1存在合法出牌
			if (followChooseSplited && bestMoves2 != null) {//bm1出牌需要拆分
				int tempMaxCompanyVal = followChooseStraightAttempt(target, landlordRemainCount, followWeak, bestMoves2);
				if (tempMaxCompanyVal != -1) {//bm2存在合法出牌
					if (!followChooseSplited) {//bm2出牌不需要拆分
						maxCompanyVal = tempMaxCompanyVal;
					}
				}
			}
		}
		else {//bm1不存在合法出牌
			if (bestMoves2 != null) {
				maxCompanyVal = followChooseStraightAttempt(target, landlordRemainCount, followWeak, bestMoves2);
			}
		}
		
		if (maxCompanyVal != -1) {
			pattern = target.factory();
			selectCard(maxCompanyVal, target.getLength(), 1);
			if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal in followChooseStraight");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Returns the top of a straight to play, or -1. The limit is 11 for weak and 14 for strong,
	 * and straights ascend by top value.
	 */
	private int followChooseStraightAttempt(Pattern target, int landlordRemainCount, boolean followWeak, byte[][] currentBestMoves) {
        followChooseSplited = false;
		
		int companyBorder;
		if (followWeak) {
			companyBorder = 11;
		}
		else {
			companyBorder = 14;
		}
		
		for (int i = 1; i <= currentBestMoves[0][0]*2 - 1; i += 2) {
			if (currentBestMoves[0][i] <= companyBorder) {
				if (currentBestMoves[0][i] > target.getMaxValue() && (currentBestMoves[0][i] - currentBestMoves[0][i + 1] + 1) == target.getLength()) {//有长度合适的顺子可以出
					return currentBestMoves[0][i];
				}
			}
			else {
				break;
			}
		}
		
		if (!followWeak) {
            followChooseSplited = true;
			//拆分决策
			for (int i = 1; i <= currentBestMoves[0][0]*2 - 1; i += 2) {
				if (currentBestMoves[0][i] <= companyBorder) {
					if (currentBestMoves[0][i] > target.getMaxValue()) {
						int length = currentBestMoves[0][i] - currentBestMoves[0][i + 1] + 1;
						// One card longer: the top card is dropped if the rest still beats the
						// target. Example: target 3-7, held 5-10, so 9 is returned and 5 through 9
						// are played. Straights two to four cards longer are skipped.
						if (length - target.getLength() == 1) {//比目标长一张
							if ((currentBestMoves[0][i] - 1) > target.getMaxValue()) {
								return currentBestMoves[0][i] - 1;
							}
							else {
								return currentBestMoves[0][i];
							}
						}
						else if (length - target.getLength() >= 5) {
							return currentBestMoves[0][i];
						}
					}
				}
				else {
					break;
				}
			}
		}
			
		return -1;
	}
	/**
	 * Like the other follow helpers, but it remembers which partition gave the answer, because the
	 * attachments must come from that same partition.
	 */
	private Pattern followChooseThree(Pattern target, int landlordRemainCount, boolean followWeak) {
		Pattern pattern;
		int maxCompanyVal = -1;
		boolean choosedBestMoves1 = true;//是否选中牌为best1
		
		maxCompanyVal = followChooseThreeAttempt(target, landlordRemainCount, followWeak, bestMoves1);
		if (maxCompanyVal != -1) {//bm1存在合法出牌
			if (followChooseSplited && bestMoves2 != null) {//bm1出牌需要拆分
				int tempMaxCompanyVal = followChooseThreeAttempt(target, landlordRemainCount, followWeak, bestMoves2);
				if (tempMaxCompanyVal != -1) {//bm2存在合法出牌
					if (!followChooseSplited) {//bm2出牌不需要拆分
						maxCompanyVal = tempMaxCompanyVal;
						choosedBestMoves1 = false;
					}
				}
			}
		}
		else {//bm1不存在合法出牌
			if (bestMoves2 != null) {
				maxCompanyVal = followChooseThreeAttempt(target, landlordRemainCount, followWeak, bestMoves2);
				choosedBestMoves1 = false;
			}
		}
		
		if (maxCompanyVal != -1) {
			// selectCard clears every mark first, so it must run before followChooseThreeCompany
			// adds the attachment marks; reversing the order would erase them.
			selectCard(maxCompanyVal, target.getLength(), 3);
			
			byte[][] bestMoves = choosedBestMoves1 ? bestMoves1 : bestMoves2;
			
			if (!followChooseThreeCompany(maxCompanyVal, target.getLength(), ((PThreeOfAKind)target).getCompanyType(), followWeak, bestMoves)) {
				return emptyPattern;
			}
			
			pattern = target.factory();

			if (pattern.judgeSelected(cardList) && pattern.isLarger(target)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal in followChooseThree");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Returns the top of a three-card run to play, or -1. The limit is 10 for weak and 14 for
	 * strong, with the run scan relying on ascending tops.
	 */
	private int followChooseThreeAttempt(Pattern target, int landlordRemainCount, boolean followWeak, byte[][] currentBestMoves) {
        followChooseSplited = false;
		
		int companyBorder;
		if (followWeak) {
			companyBorder = 10;
		}
		else {
			companyBorder = 14;
		}
		
		for (int i = 1; i <= currentBestMoves[3][0]*2 - 1; i += 2) {
			if (currentBestMoves[3][i] <= companyBorder) {
				if (currentBestMoves[3][i] > target.getMaxValue() && (currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1) == target.getLength()) {//有长度合适的三张可以出
					return currentBestMoves[3][i];
				}
			}
			else {
				break;
			}
		}
		
		if (!followWeak) {
            followChooseSplited = true;
			//拆分决策
			for (int i = 1; i <= currentBestMoves[3][0]*2 - 1; i += 2) {
				if (currentBestMoves[3][i] <= companyBorder) {
					if (currentBestMoves[3][i] > target.getMaxValue()) {
						// For a held run 8-9, the value is 1, which matches a one-three target;
						// that is the "one step longer" case.
						int length = currentBestMoves[3][i] - currentBestMoves[3][i + 1];//比实际长度少1
						if (length == target.getLength()) {//比目标长一节
							if ((currentBestMoves[3][i] - 1) > target.getMaxValue()) {
								return currentBestMoves[3][i] - 1;
							}
							else {
								return currentBestMoves[3][i];
							}
						}
					}
				}
				else {
					break;
				}
			}
			//拆2决策
			if (target.getLength() == 1 && target.getMaxValue() == 14) {
				if(currentBestMoves[3][0] != 0 && currentBestMoves[3][currentBestMoves[3][0] * 2 - 1] == 15) {
					return 15;
				}
				else if (currentBestMoves[4][0] != 0 && currentBestMoves[4][currentBestMoves[4][0]] == 15) {
					return 15;
				}
				else if (currentBestMoves[4][0] >= 2 && currentBestMoves[4][currentBestMoves[4][0] - 1] == 15) {
					return 15;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Adds attachment marks for a chosen three-card run of the given length, taken from the same
	 * partition, and returns false when not enough can be found. Pair attachments may split pair
	 * runs only for strong follows with length 2 or more. In every other shortfall, control falls
	 * through to return false.
	 */
	private boolean followChooseThreeCompany(int maxThreeVal, int length, int companyType, boolean followWeak, byte[][] currentBestMoves) {
		if (companyType == PThreeOfAKind.NONE_COMPANY) {//不带牌
			return true;
		}
		int[] val = new int[length];
		if (companyType == PThreeOfAKind.PAIR_COMPANY) {//带对子
			int index = 0;
			// Takes single pairs with value 14 or less, lowest first, up to length of them.
			for (int i = 1; i <= currentBestMoves[2][0]*2 - 1 && currentBestMoves[2][i] <= 14 && index < length; i += 2) {
				if ((currentBestMoves[2][i] - currentBestMoves[2][i + 1]) == 0) {
					val[index] = currentBestMoves[2][i];
					index++;
				}
			}
			
			if (index == length) {
				selectThreeCompany(val, companyType);
				return true;
			}
			if (!followWeak && length >= 2) {//拆连对决策
				index = 0;
				for (int i = 1; i <= currentBestMoves[2][0]*2 - 1 && currentBestMoves[2][i] <= 14; i += 2) {
					// Splits every pair run, low value first, into separate pairs until enough are
					// collected.
					for (int j = currentBestMoves[2][i + 1]; j <= currentBestMoves[2][i] && index < length; j++) {
						val[index] = j;
						index++;
					}
					if (index == length) {
						selectThreeCompany(val, companyType);
						return true;
					}
				}
				return false;
			}
		}
		if (companyType == PThreeOfAKind.SINGLE_COMPANY) {//带单牌
			int index = 0;
			
			// Singles inside the run's own value span are excluded. Example: run 7-8 with length 2
			// gives smallBorder 7, so singles 7 and 8 would be skipped.
			int smallBorder = maxThreeVal - length + 1;
			for (int i = 1; i <= currentBestMoves[1][0] && currentBestMoves[1][i] <= 14 && index < length; i++) {
				//不在三顺范围内的散牌可以带
				if (currentBestMoves[1][i] > maxThreeVal || currentBestMoves[1][i] < smallBorder) {
					val[index] = currentBestMoves[1][i];
					index++;
				}
			}
			
			if (index == length) {
				selectThreeCompany(val, companyType);
				return true;
			}
			//散牌不足时从长度大于5的顺子中拆牌
			for (int i = 1; i <= currentBestMoves[0][0]*2 - 1; i += 2) {
				int maxStraightVal = currentBestMoves[0][i];
				if (maxStraightVal - currentBestMoves[0][i + 1] + 1 > 5) {
					for (int j = currentBestMoves[0][i + 1]; j <= maxStraightVal - 5 && index < length; j++) {
						if (j > maxThreeVal || j < smallBorder) {
							val[index] = j;
							index++;
						}
					}
					if (index == length) {
						selectThreeCompany(val, companyType);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds selection marks for each attachment value without clearing the others. The values are
	 * sorted ascending so one pass from the low end of the hand meets them in order. A pair
	 * attachment also marks the next card toward the front.
	 */
	private void selectThreeCompany(int[] val, int companyType) {
		if (companyType == PThreeOfAKind.NONE_COMPANY) {
			return;//不带牌
		}
		Arrays.sort(val);
		
		int dest = val[0];
		int valIndex = 0;
		for (int i = cardList.size() - 1; i >= 0; i--) {
			if (cardList.get(i).getValue() == dest) {
				cardList.get(i).select();
				if (companyType == PThreeOfAKind.PAIR_COMPANY) {
					cardList.get(i - 1).select();
					i--;//跳过对子的第二张
				}
				
				valIndex++;
				// Stops once every value has been matched. A value absent from the hand is simply
				// left unmarked.
				if (valIndex >= val.length) {
					return;
				}
				else {
					dest = val[valIndex];
				}
			}
		}
	}
	
	/**
	 * Chooses a lead. It goes out if it can, and the landlord checks its opponents' low counts. A
	 * farmer first tries to stop a landlord holding one or two cards, then uses the digit code;
	 * otherwise it makes a normal lead.
	 */
	public Pattern initiate(Player nxt, Player pre) {

		cardList = me.getCardList();
		
		//赋值最佳出牌组
		bestMoves1 = me.getBestMoves1();
		if (me.isBM2Valid()) {
			bestMoves2 = me.getBestMoves2();
		}
		else {
			bestMoves2 = null;
		}
		
		Pattern result;
		//错误处理
		if (nxt.getPlayerRole() == me.getPlayerRole() && pre.getPlayerRole() == me.getPlayerRole()) {
			Log.e(TAG, "fatal error in AIStrategy initiate all player have same role");
		}
		
		//清空所有选中标志位
		for (Card c : cardList) {
			c.unSelect();
		}
		
		result = initiateWithoutQuestion();
		if (!result.isEmptyPattern()) {
			return result;
		}
		
		// Role is read through the field here; elsewhere it goes through getPlayerRole.
		if (me.role == 1) {//本人为地主
			if (nxt.getRemainCount() <= 2) {
				result = initiateEnemylessThanTwo(nxt.getRemainCount());
			}
			else if (pre.getRemainCount() <= 2) {
				result = initiateEnemylessThanTwo(pre.getRemainCount());
			}
			else {
				result = initiateNormal();
			}
			return result;
		}
		
		// Each landlord-low check runs for whichever neighbour is landlord, naming the other
		// neighbour as the one to suppress.
		if (nxt.getPlayerRole() == 1 && nxt.getRemainCount() <= 2) {
			result = initiateLandlordLessThanTwoMeWinning(nxt.getRemainCount(), pre);
			if (!result.isEmptyPattern()) {
				return result;
			}
		}
		if (pre.getPlayerRole() == 1 && pre.getRemainCount() <= 2) {
			result = initiateLandlordLessThanTwoMeWinning(pre.getRemainCount(), nxt);
			if (!result.isEmptyPattern()) {
				return result;
			}
		}
		
		// Digits: next above two, previous above two, next is an opponent. Only 1 and 11 (next is
		// the landlord with two or fewer cards) use the low-opponent lead; every other case leads
		// normally.
		int code = ((nxt.getRemainCount() <= 2 ? 0 : 1) * 10 + (pre.getRemainCount() <= 2 ? 0 : 1)) * 10 + (nxt.getPlayerRole() != me.getPlayerRole() ? 1 : 0);
		switch (code) {
		case 0:
			result = initiateNormal();
			break;
		case 1:
			result = initiateEnemylessThanTwo(nxt.getRemainCount());
			break;
		case 10:
			result = initiateNormal();
			break;
		case 11:
			result = initiateEnemylessThanTwo(nxt.getRemainCount());
			break;
		case 100:
			result = initiateNormal();
			break;
		case 101:
			result = initiateNormal();
			break;
		case 110:
			result = initiateNormal();
			break;
		case 111:
			result = initiateNormal();
			break;
		default:
			result = initiateNormal();
			break;
		}
		return result;
	}
	
	private Pattern initiateWithoutQuestion() {
		Pattern pattern;
		
		pattern = initiateWithoutQuestionAttempt(bestMoves1);
		if (pattern.isEmptyPattern()) {
			if (bestMoves2 != null) {
				pattern = initiateWithoutQuestionAttempt(bestMoves2);
			}
		}
		
		return pattern;
	}
	
	/**
	 * Leads out when at most one non-bomb group remains. With a bomb, the first bomb entry is
	 * played; otherwise the whole hand is selected.
	 */
	private Pattern initiateWithoutQuestionAttempt(byte[][] currentBestMoves) {
		Pattern pattern;
		
		//最优出牌组能够一次出完
		if (remainPatternCountBombExclude(currentBestMoves) <= 1) {//最多只有一组
			if (currentBestMoves[4][0] != 0) {//最优解里有炸
				selectCard(currentBestMoves[4][1], 1, 4);
				pattern = new PFourOfAKind();
			}
			else {//最优解里没炸
				// The pattern class comes from the first non-empty row in the order straight,
				// three, single, then pair. judgeSelected then decides whether the whole hand
				// forms it.
				for (Card c : cardList) {
					c.select();
				}
				if (currentBestMoves[0][0] != 0) {
					pattern = new PStraight();
				}
				else {
					if (currentBestMoves[3][0] != 0) {
						pattern = new PThreeOfAKind();
					}
					else {
						if (currentBestMoves[1][0] != 0) {
							pattern = new PSingle();
						}
						else {
							pattern = new PPair();
						}
					}
				}
			}
			if(pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal in initiateWithoutQuestion");
			}
		}
		
		return emptyPattern;
	}
	
	//地主剩牌不多于2张时农民主动出牌
	private Pattern initiateLandlordLessThanTwoMeWinning(int landlordRemainCount, Player playerNeedToSuppress) {
		Pattern pattern;
		
		pattern = initiateLandlordLessThanTwoMeWinningAttempt(landlordRemainCount, playerNeedToSuppress, bestMoves1); 
		if (pattern.isEmptyPattern()) {
			if (bestMoves2 != null) {
				pattern = initiateLandlordLessThanTwoMeWinningAttempt(landlordRemainCount, playerNeedToSuppress, bestMoves2); 
			}
		}
		
		return pattern;
		
	}
	
	//满足条件时会抑制另一名AI玩家
	private Pattern initiateLandlordLessThanTwoMeWinningAttempt(int landlordRemainCount, Player playerNeedToSuppress, byte[][] currentBestMoves) {
		Pattern pattern;

		// The same attachment test as the follow-time bomb check, but for two cards it counts
		// single pairs rather than longer pair runs.
		int growAddonCount = 0;//计算三张可带牌的数量
		for (int i = 1; i <= currentBestMoves[3][0]*2 - 1; i+= 2) {
			growAddonCount += currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1;
		}
		if (landlordRemainCount == 1) {
			if (growAddonCount < currentBestMoves[1][0] - 1) {
				return emptyPattern;
			}
		}
		else {
			int simpleAddonCount = 0;//计算单对数量
			for (int i = 1; i <= currentBestMoves[2][0]*2 - 1; i += 2) {
				if (currentBestMoves[2][i] == currentBestMoves[2][i + 1]) {
					simpleAddonCount++;
				}
			}
			if (growAddonCount < currentBestMoves[1][0] + simpleAddonCount - 1) {
				return emptyPattern;
			}
		}
		
		// Once the test passes, the other AI neighbour is suppressed before any card is chosen.
		if (playerNeedToSuppress.getPlayerType() == 0) {//AI玩家
			((PlayerAI)playerNeedToSuppress).suppress();
		}
		
		// The lead order: straights of 5 to 12, pair runs of 3 or more, the lowest three with one
		// attachment, a bomb, a single pair, then the lowest single.
		pattern = initiateStraight(currentBestMoves, 5, 12);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(currentBestMoves, 3, 12, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		if (currentBestMoves[3][0] != 0) {
			// Uses only the lowest value of the first three-run as a plain three, whatever the
			// run's length.
			selectCard(currentBestMoves[3][2], 1, 3);
			int companyType;
			int[] vals = new int[1];
			if (currentBestMoves[1][0] != 0) {
				companyType = PThreeOfAKind.SINGLE_COMPANY;
				vals[0] = currentBestMoves[1][1];
			}
			else {
				companyType = PThreeOfAKind.NONE_COMPANY;
				// With no singles, the loop keeps overwriting vals[0], so the last single pair in
				// the row becomes the attachment.
				for (int i = 1; i <= currentBestMoves[2][0] * 2 - 1; i += 2) {
					if (currentBestMoves[2][i] == currentBestMoves[2][i + 1]) {
						companyType = PThreeOfAKind.PAIR_COMPANY;
						vals[0] = currentBestMoves[2][i];
					}
				}
			}
			selectThreeCompany(vals, companyType);
			pattern = new PThreeOfAKind();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error initiateLandlordLessThanTwoMeWinningAttempt judgeThree");
			}
		}
		
		pattern = initiateBomb(currentBestMoves);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(currentBestMoves, 1, 1, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateSingle(currentBestMoves, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}

		Log.e(TAG, "fatal error in initiateLandlordLessThanTwoMeWinningAttempt");
		return emptyPattern;
	}
	
	/**
	 * true plays the first single entry and false the last, which are the ends of the ascending
	 * singles row.
	 */
	private Pattern initiateSingle(byte[][] currentBestMoves, boolean side) {
		Pattern pattern;
		
		if (currentBestMoves[1][0] != 0) {
			if (side) {
				selectCard(currentBestMoves[1][1], 1, 1);
			}
			else{ 
				selectCard(currentBestMoves[1][currentBestMoves[1][0]], 1, 1);
			}
			pattern = new PSingle();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiateSingle");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * 
	 * @param currentBestMoves
	 * @param pairLengthLow 对子长度下限
	 * @param pairLengthHigh 对子长度上限
	 * @param side true正向查找，false反向查找
	 */
	
	private Pattern initiatePair(byte[][] currentBestMoves, int pairLengthLow, int pairLengthHigh, boolean side) {
		Pattern pattern;
		
		boolean found = false;
		if (currentBestMoves[2][0] == 0) {
			return emptyPattern;
		}
		if (pairLengthLow > pairLengthHigh) {
			Log.e(TAG, "parameter error in initiatePair");
			return emptyPattern;
		}
		if (side) {
			for (int i = 1; i <= currentBestMoves[2][0]*2 - 1; i+=2) {
				int pairLength = currentBestMoves[2][i] - currentBestMoves[2][i + 1] + 1;
				if (pairLength >= pairLengthLow && pairLength <= pairLengthHigh) {
					selectCard(currentBestMoves[2][i], pairLength, 2);
					found = true;
					break;
				}
			}
		}
		else {
			for (int i = currentBestMoves[2][0]*2 - 1; i >= 1; i-=2) {
				int pairLength = currentBestMoves[2][i] - currentBestMoves[2][i + 1] + 1;
				if (pairLength >= pairLengthLow && pairLength <= pairLengthHigh) {
					selectCard(currentBestMoves[2][i], pairLength, 2);
					found = true;
					break;
				}
			}
		}
		
		if (found) {
			pattern = new PPair();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiatePair");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Selects the first straight, from the row's start, whose length lies within the bounds.
	 */
	private Pattern initiateStraight(byte[][] currentBestMoves, int straightLengthLow, int straightLengthHigh) {
		Pattern pattern;
		
		if (currentBestMoves[0][0] == 0) {
			return emptyPattern;
		}
		else {
			if (straightLengthLow > straightLengthHigh) {
				Log.e(TAG, "parameter error in initiateStraight");
				return emptyPattern;
			}
		}
		
		boolean found = false;
		
		for (int i = 1; i <= currentBestMoves[0][0]*2 - 1; i+= 2) {
			int straightLength = currentBestMoves[0][i] - currentBestMoves[0][i + 1] + 1;
			if (straightLength >= straightLengthLow && straightLength <= straightLengthHigh) {
				selectCard(currentBestMoves[0][i], straightLength, 1);
				found = true;
				break;
			}
		}
		
		if (found) {
			pattern = new PStraight();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiateStraight");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Plays the first bomb entry, where the follow code's bomb checks use the last.
	 */
	private Pattern initiateBomb(byte[][] currentBestMoves) {
		Pattern pattern;
		
		if (currentBestMoves[4][0] == 0) {
			return emptyPattern;
		}
		else {
			selectCard(currentBestMoves[4][1], 1, 4);
			pattern = new PFourOfAKind();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiateBomb");
			}
			return emptyPattern;
		}
	}
	
	/**
	 * Leads from a freshly split partition. It prefers long straights, then quick outs from the
	 * upper part, then lower-part groups from the longest kinds down to singles, and finally
	 * spends upper groups, bombs last.
	 */
	private Pattern initiateNormal() {
		Pattern pattern;

		// Splits both partitions and may swap them, so every bestMoves1 reference below means the
		// chosen partition.
		judgeBestMoves();

		pattern = initiateStraight(bestMoves1, 7, 9);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateStraight(bestMoves1Upper, 7, 9);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		// With a single lower group left and the upper part holding only straights and threes, an
		// upper straight or three is led.
		if (remainPatternCountBombExclude(bestMoves1) == 1) {
			if (bestMoves1Upper[1][0] + bestMoves1Upper[2][0] + bestMoves1Upper[4][0] == 0) {//upper中没有单牌、对子和炸
				pattern = initiateStraight(bestMoves1Upper, 1, 100);
				if (!pattern.isEmptyPattern()) {
					return pattern;
				}
				
				pattern = initiateNormalUpperThree(bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
				if (!pattern.isEmptyPattern()) {
					return pattern;
				}
			}
		}
		
		pattern = initiatePair(bestMoves1, 3, 3, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateNormalLowerThree(bestMoves1);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateStraight(bestMoves1, 5, 100);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(bestMoves1, 1, 100, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateSingle(bestMoves1, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(bestMoves1Upper, 3, 100, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateStraight(bestMoves1Upper, 5, 100);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		// Upper pairs are spent early only if the first upper pair entry does not top at 15. Upper
		// threes are checked the same way.
		if (bestMoves1Upper[2][0] != 0 && bestMoves1Upper[2][1] != 15) {
			pattern = initiatePair(bestMoves1Upper, 1, 100, true);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
		}
		if (bestMoves1Upper[3][0] != 0 && bestMoves1Upper[3][1] != 15) {
			pattern = initiateNormalUpperThree(bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
		}
		
		pattern = initiateSingle(bestMoves1Upper, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiateNormalUpperThree(bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(bestMoves1Upper, 1, 100, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}

		pattern = initiateBomb(bestMoves1Upper);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		Log.e(TAG, "fatal error in initiateNormal");
		return emptyPattern;
	}
	/**
	 * Leads the first three-card run in full. Singles outside its span are attached if there are
	 * enough; otherwise pairs split from pair runs are attached, or nothing.
	 */
	private Pattern initiateNormalLowerThree(byte[][] currentBestMoves) {
		Pattern pattern;
		
		if (currentBestMoves[3][0] == 0) {
			return emptyPattern;
		}
		else {
			int companyType;
			int length = currentBestMoves[3][1] - currentBestMoves[3][2] + 1;
			selectCard(currentBestMoves[3][1], length, 3);
			//统计不在三顺范围内的散牌数
			int n = 0;
			// Counts singles above the run's top or below its bottom; those are the only ones that
			// may be attached.
			for (byte i = 1; i <= currentBestMoves[1][0]; i++) {
				if (currentBestMoves[1][i] > currentBestMoves[3][1] || currentBestMoves[1][i] < currentBestMoves[3][2]) {
					n++;
				}
			}
			if (n >= length) {
				companyType = PThreeOfAKind.SINGLE_COMPANY;
				int[] vals = new int[length];
				int j = 0;
				for (byte i = 1; i <= currentBestMoves[1][0]; i++) {
					if (currentBestMoves[1][i] > currentBestMoves[3][1] || currentBestMoves[1][i] < currentBestMoves[3][2]) {
						vals[j] = currentBestMoves[1][i];
						j++;
						if (j == length) {
							break;
						}
					}
				}
				selectThreeCompany(vals, companyType);
			}
			else {
				// Counts every pair held, counting each run by its length, so splitting runs can
				// supply the attachments.
				companyType = PThreeOfAKind.PAIR_COMPANY;
				n = 0;
				for (int i = 1; i <= currentBestMoves[2][0]; i++) {
					n += currentBestMoves[2][i * 2 - 1] - currentBestMoves[2][i * 2] + 1;
				}
				if (n >= length) {
					int[] vals = new int[length];
					int j = 0;
					for (int i = 1; i <= currentBestMoves[2][0] && j < length; i++) {
						for (int k = currentBestMoves[2][i * 2]; k <= currentBestMoves[2][i * 2 - 1] && j < length; j++, k++) {
							vals[j] = k;
						}
					}
					selectThreeCompany(vals, companyType);
				}
			}
			pattern = new PThreeOfAKind();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiateNormalLowerThree");
			}
		}
		return emptyPattern;
	}
	/**
	 * Leads the upper three-run with the smallest top value, using the attachments threeSelector
	 * recorded for it. The upper threes row is never sorted, so its order still matches the count
	 * arrays.
	 */
	private Pattern initiateNormalUpperThree(byte[][] currentBestMoves, byte[] upperCount, byte[] upperCountTemp) {
		Pattern pattern;
		//三张牌选择逻辑
		if (currentBestMoves[3][0] == 0) {
			return emptyPattern;
		}
		else {
			//寻找最小的三张
			byte current = currentBestMoves[3][1];
			int currentStart = 0;//对应带牌数组中的起始下标
			int currentLength = currentBestMoves[3][1] - currentBestMoves[3][2] + 1;
			int pairIndex = 0;//已扫描三张的累计长度
			byte target;
			// Sums earlier run lengths to find the run's first slot. Example: upper runs (12-12)
			// then (9-8) picks 9, with currentStart 1 and length 2, so slots 1 and 2 are read.
			for (byte i = 1; i <= currentBestMoves[3][0]*2 - 1; i+= 2) {
				target = currentBestMoves[3][i];
				if (target < current) {
					currentStart = pairIndex;
					current = target;
					currentLength = currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1;
				}
				pairIndex += currentBestMoves[3][i] - currentBestMoves[3][i + 1] + 1;
			}
			selectCard(current, currentLength, 3);
			byte companyType = upperCountTemp[currentStart];//带牌类型
			if (companyType != PThreeOfAKind.NONE_COMPANY) {
				int[] vals = new int[currentLength];
				for (int i = 0; i < currentLength; i++) {
					vals[i] = upperCount[currentStart + i];
				}
				if (companyType == PThreeOfAKind.SINGLE_COMPANY) {//单牌型
					selectThreeCompany(vals, PThreeOfAKind.SINGLE_COMPANY);
				}
				else {
					selectThreeCompany(vals, PThreeOfAKind.PAIR_COMPANY);
				}
			}
			pattern = new PThreeOfAKind();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error in initiateNormalUpperThree");
			}
		}
		return emptyPattern;
	}
	
	/**
	 * Lead when the opponent next in line holds one or two cards. It avoids handing over a single
	 * or pair it could finish on, preferring long groups and leaving small cards for last.
	 */
	private Pattern initiateEnemylessThanTwo(int enemyRemainCount) {
		Pattern pattern;
		
		byte[][] currentBestMoves = bestMoves1;
		
		//选择三张带牌后剩余单牌较少的最佳出牌组
		if (bestMoves2 != null) {
			// Picks the partition with fewer singles left after each three takes one. Example:
			// bestMoves1 with 5 singles and one three leaves 4, bestMoves2 with 3 singles and none
			// leaves 3, so bestMoves2 is used.
			int bm2Remain, bm1Remain;
			
			int multiCount = 0;
			for (int i = 1; i <= bestMoves2[3][0] * 2 - 1; i+= 2) {
				multiCount += bestMoves2[3][i] - bestMoves2[3][i + 1] + 1;
			}
			bm2Remain = bestMoves2[1][0] - multiCount;
			
			multiCount = 0;
			for (int i = 1; i <= bestMoves1[3][0] * 2 - 1; i+= 2) {
				multiCount += bestMoves1[3][i] - bestMoves1[3][i + 1] + 1;
			}
			bm1Remain = bestMoves1[1][0] - multiCount;
			
			if (bm1Remain > bm2Remain) {
				currentBestMoves = bestMoves2;
			}
			
		}
		
		pattern = initiateStraight(currentBestMoves, 5, 12);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		pattern = initiatePair(currentBestMoves, 3, 12, true);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		if (currentBestMoves[3][0] != 0) {
			selectCard(currentBestMoves[3][2], 1, 3);
			int companyType;
			int[] vals = new int[1];
			if (currentBestMoves[1][0] != 0) {
				companyType = PThreeOfAKind.SINGLE_COMPANY;
				vals[0] = currentBestMoves[1][1];
			}
			else {
				companyType = PThreeOfAKind.NONE_COMPANY;
				for (int i = 1; i <= currentBestMoves[2][0] * 2 - 1; i += 2) {
					if (currentBestMoves[2][i] == currentBestMoves[2][i + 1]) {
						companyType = PThreeOfAKind.PAIR_COMPANY;
						vals[0] = currentBestMoves[2][i];
					}
				}
			}
			selectThreeCompany(vals, companyType);
			pattern = new PThreeOfAKind();
			if (pattern.judgeSelected(cardList)) {
				return pattern;
			}
			else {
				Log.e(TAG, "fatal error initiateEnemylessThanTwo judgeThree");
			}
		}
		
		// Against one card, a pair is led first and then the highest single. Against two cards,
		// the lowest single is led first and then the highest single pair.
		if (enemyRemainCount == 1) {
			pattern = initiatePair(currentBestMoves, 1, 1, true);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
			pattern = initiateSingle(currentBestMoves, false);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
		}
		else {
			pattern = initiateSingle(currentBestMoves, true);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
			pattern = initiatePair(currentBestMoves, 1, 1, false);
			if (!pattern.isEmptyPattern()) {
				return pattern;
			}
		}

		pattern = initiateBomb(currentBestMoves);
		if (!pattern.isEmptyPattern()) {
			return pattern;
		}
		
		Log.e(TAG, "fatal error in initiateLandlordLessThanTwoMeWinningAttempt");
		return emptyPattern;
	}

	/**
	 * Splits each available partition and swaps so bestMoves1 has fewer leftover groups, or more
	 * upper bombs on a tie. After a swap the counts differ, so the tie test cannot swap back.
	 */
	private void judgeBestMoves() {
		if (bestMoves2 == null) {//只有bestMoves1
			bestMovesSelector(bestMoves1, bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
		}
		else {//bestMoves1，bestMoves2都存在
			bestMovesSelector(bestMoves1, bestMoves1Upper, bestMoves1UpperCount, bestMoves1UpperCountTemp);
			bestMovesSelector(bestMoves2, bestMoves2Upper, bestMoves2UpperCount, bestMoves2UpperCountTemp);
			int remainPatternCount1 = remainPatternCountBombExclude(bestMoves1);
			int remainPatternCount2 = remainPatternCountBombExclude(bestMoves2);
			
			if (remainPatternCount2 < remainPatternCount1 ) {
				swapBestMoves();
			}
			
			if (remainPatternCount2 == remainPatternCount1 && bestMoves2Upper[4][0] > bestMoves1Upper[4][0]) {
				swapBestMoves();
			}
		}
	}
	
	/**
	 * Splits one partition in place: zero the attachment slots and upper counts, move all bombs
	 * up, move strong straights, pairs, singles and threes, compact the lower rows, then sort the
	 * upper rows.
	 */
	private void bestMovesSelector(byte[][] currentBestMoves, byte[][] currentUpper, byte[] cCount, byte[] cCountTemp) {
		for (int i = 0; i < cCount.length; i++) {
			cCountTemp[i] = 0;
			cCount[i] = 0;
		}
		//清空upper各牌组计数
		for (int i = 0; i < currentUpper.length; i++) {
			currentUpper[i][0] = 0;
		}
		//炸弹全部移入upper
		for (int i = 0; i <= currentBestMoves[4][0]; i++) {
			currentUpper[4][i] = currentBestMoves[4][i];
		}
		currentBestMoves[4][0] = 0;
		
		// Singles and pairs are moved before threes, because threeSelector picks attachments only
		// from entries still unmarked.
		straightSelector(currentBestMoves, currentUpper);
		
		pairSelector(currentBestMoves, currentUpper);
		
		singleSelector(currentBestMoves, currentUpper);
		
		threeSelector(currentBestMoves, currentUpper, cCount, cCountTemp);
		
		// Moved entries are marked -1 by the selectors; compaction removes them and lowers each
		// row count.
		bmCleaner(currentBestMoves);
		
		sortBMUpper(currentUpper);
	}
	
	/**
	 * Moves straights of eight or more cards, or topping at 12 or above, to the upper part. Each
	 * one is paired with one remaining lower straight of equal length, if any, searched from the
	 * last entry back.
	 */
	private void straightSelector(byte[][] currentBestMoves, byte[][] currentUpper) {
		int lowIndex;
		int maxMinusMin, remain;
		int start, end;
		
		lowIndex = 1;
		start = 0;
		//长度不小于8或最大牌不小于12的顺子归入upper
		while (lowIndex <= currentBestMoves[0][0]*2 - 1) {
			end = lowIndex + 1;
			maxMinusMin = currentBestMoves[0][lowIndex] - currentBestMoves[0][end] + 1;
			if (maxMinusMin >= 8 || currentBestMoves[0][lowIndex] >= 12) {
				currentUpper[0][0]++;
				currentUpper[0][(++start)] = currentBestMoves[0][lowIndex];
				currentUpper[0][(++start)] = currentBestMoves[0][end];
				currentBestMoves[0][end] = -1;
				currentBestMoves[0][lowIndex] = -1;
			}
			lowIndex += 2;
		}
		if (currentUpper[0][0] == 0) {
			return;
		}
		//为已选顺子各配一个等长的剩余顺子
		int upperEnd = currentUpper[0][0]*2 - 1;
		for (int i = 1; i <= upperEnd; i+= 2) {
			remain = currentUpper[0][i] - currentUpper[0][i + 1] + 1;
			for (int j = lowIndex - 2; j >= 1; j -= 2) {
				if (currentBestMoves[0][j] != -1) {//未屏蔽
					maxMinusMin = currentBestMoves[0][j] - currentBestMoves[0][j + 1] + 1;
					if (maxMinusMin == remain) {
						currentUpper[0][0]++;
						currentUpper[0][(++start)] = currentBestMoves[0][j];
						currentUpper[0][(++start)] = currentBestMoves[0][j + 1];
						currentBestMoves[0][j + 1] = -1;
						currentBestMoves[0][j] = -1;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Moves every single of 15 or above, then the same number of the highest remaining singles.
	 * Example: 3, 5, 9, 15, 16 moves 16, 15, 9 and 5, leaving 3.
	 */
	private void singleSelector(byte[][] currentBestMoves, byte[][] currentUpper) {		
		//寻找大于等于15的单牌
		for (int i = currentBestMoves[1][0]; i >= 1; i--) {
			if (currentBestMoves[1][i] >= 15) {
				currentUpper[1][0]++;
				currentUpper[1][currentUpper[1][0]] = currentBestMoves[1][i];
				currentBestMoves[1][i] = -1;
			}
		}
		
		if (currentUpper[1][0] == 0) {
			return;
		}
		
		//再取同样数量的剩余单牌
		int remain = currentUpper[1][0];
		for (int i = currentBestMoves[1][0]; i >= 1; i--) {
			if (currentBestMoves[1][i] != -1) {
				currentUpper[1][0]++;
				currentUpper[1][currentUpper[1][0]] = currentBestMoves[1][i];
				currentBestMoves[1][i] = -1;
				remain--;
				if (remain == 0) {
					break;
				}
			}
		}
	}
	
	/**
	 * Same scheme as straightSelector for pair runs, but with its own thresholds.
	 */
	private void pairSelector(byte[][] currentBestMoves, byte[][] currentUpper) {
		int lowIndex = 1;
		int maxMinusMin;
		int start = 0;
		int remain, end;
		
		//长连对或大对子归入upper
		while (lowIndex <= currentBestMoves[2][0]*2 - 1) {
			end = lowIndex + 1;
			maxMinusMin = currentBestMoves[2][lowIndex] - currentBestMoves[2][end] + 1;
			// A run moves if it is four or more pairs long, tops at 14 or above, or is one pair of
			// 13 or more.
			if (maxMinusMin >= 4 || currentBestMoves[2][lowIndex] >= 14 || maxMinusMin == 1 && currentBestMoves[2][lowIndex] >= 13) {
				currentUpper[2][0]++;
				currentUpper[2][(++start)] = currentBestMoves[2][lowIndex];
				currentUpper[2][(++start)] = currentBestMoves[2][end];
				currentBestMoves[2][end] = -1;
				currentBestMoves[2][lowIndex] = -1;
			}
			lowIndex += 2;
		}
		if (currentUpper[2][0] == 0) {
			return;
		}
		//为已选对子各配一个等长的剩余对子
		int upperEnd = currentUpper[2][0]*2 - 1;
		for (int i = 1; i <= upperEnd; i+= 2) {
			remain = currentUpper[2][i] - currentUpper[2][i + 1] + 1;
			for (int j = lowIndex - 2; j >= 1; j -= 2) {
				if (currentBestMoves[2][j] != -1) {//未屏蔽
					maxMinusMin = currentBestMoves[2][j] - currentBestMoves[2][j + 1] + 1;
					if (maxMinusMin == remain) {
						currentUpper[2][0]++;
						currentUpper[2][(++start)] = currentBestMoves[2][j];
						currentUpper[2][(++start)] = currentBestMoves[2][j + 1];
						currentBestMoves[2][j + 1] = -1;
						currentBestMoves[2][j] = -1;
						break;
					}
				}
			}
		}
	}
	
	//cCount记录带牌牌值，cCountTemp记录带牌类型（0无，1单牌，2对子）
	private void threeSelector(byte[][] currentBestMoves, byte[][] currentUpper, byte[] cCount, byte[] cCountTemp) {
		int multiCount;
		int lowIndex;
		int start, putIndex;
		byte interruptCardA = 0, interruptCardB = 0;
		
		//统计未屏蔽的单对数量
		multiCount = 0;
		// Counts the remaining single pairs after pairSelector, skipping entries it marked -1.
		lowIndex = currentBestMoves[2][0] * 2 - 1;
		while (lowIndex >= 1) {
			if (currentBestMoves[2][lowIndex] != -1 && currentBestMoves[2][lowIndex] == currentBestMoves[2][lowIndex + 1]) {
				multiCount++;
			}
			lowIndex -= 2;
		}
		//从大到小处理不小于12的三张
		start = 0;
		putIndex = 0;
		// Walks from the last run back and stops at the first top below 12, relying on runs
		// ascending by top.
		for (lowIndex = currentBestMoves[3][0] * 2 - 1; lowIndex >= 1 && currentBestMoves[3][lowIndex] >= 12; lowIndex -= 2) {
			int need = currentBestMoves[3][lowIndex] - currentBestMoves[3][lowIndex + 1] + 1;
			byte currentMax = currentBestMoves[3][lowIndex];
			byte currentMin = currentBestMoves[3][lowIndex + 1];
			currentUpper[3][0]++;
			currentUpper[3][(++start)] = currentMax;
			currentUpper[3][(++start)] = currentMin;
			currentBestMoves[3][lowIndex + 1] = -1;
			currentBestMoves[3][lowIndex] = -1;
			//寻找等长的较小三张一并归入upper
			boolean paired = false;
			for (int j = lowIndex - 2; j >= 1; j -= 2) {
				// A partner must top below 12, so strong runs are never paired with each other.
				// need doubles to cover both runs.
				if (currentBestMoves[3][j] != -1 && currentBestMoves[3][j] < 12 && currentBestMoves[3][j] - currentBestMoves[3][j + 1] + 1 == need) {
					currentUpper[3][0]++;
					interruptCardA = currentUpper[3][(++start)] = currentBestMoves[3][j];
					interruptCardB = currentUpper[3][(++start)] = currentBestMoves[3][j + 1];
					currentBestMoves[3][j + 1] = -1;
					currentBestMoves[3][j] = -1;
					need *= 2;
					paired = true;
					break;
				}
			}
			//统计不在三张范围内的可用散牌
			int n = 0;
			// With a partner, a single is usable if it lies above the larger run, between the two
			// runs, or below the smaller one.
			for (int i = currentBestMoves[1][0]; i >= 1; i--) {
				byte single = currentBestMoves[1][i];
				if (single != -1) {
					if (!paired) {
						if (single > currentMax || single < currentMin) {
							n++;
						}
					}
					else {
						if (single > currentMax || single < currentMin && single > interruptCardA || single < interruptCardB) {
							n++;
						}
					}
				}
			}
			
			// Attachments are taken from the highest single down. One slot is written per three,
			// in run order, matching the cumulative index used by initiateNormalUpperThree.
			if (need <= n) {//带散牌
				for (int i = currentBestMoves[1][0]; i >= 1; i--) {
					byte single = currentBestMoves[1][i];
					if (single == -1) {
						continue;
					}
					if (!paired) {
						if (single <= currentMax && single >= currentMin) {
							continue;
						}
					}
					else {
						if (single <= currentMax && (single >= currentMin || single <= interruptCardA) && single >= interruptCardB) {
							continue;
						}
					}
					cCount[putIndex] = single;
					cCountTemp[putIndex] = PThreeOfAKind.SINGLE_COMPANY;
					putIndex++;
					currentBestMoves[1][i] = -1;
					need--;
					if (need == 0) {
						break;
					}
				}
			}
			else if (need <= multiCount) {//带单对
				multiCount -= need;
				for (int i = currentBestMoves[2][0] * 2 - 1; i >= 1; i -= 2) {
					if (currentBestMoves[2][i] != -1 && currentBestMoves[2][i] == currentBestMoves[2][i + 1]) {
						cCount[putIndex] = currentBestMoves[2][i];
						cCountTemp[putIndex] = PThreeOfAKind.PAIR_COMPANY;
						currentBestMoves[2][i + 1] = -1;
						currentBestMoves[2][i] = -1;
						need--;
						putIndex++;
						if (need == 0) {
							break;
						}
					}
				}
			}
			else {//不带牌
				// Only the type slots are written here; the value slots keep the zeros set by
				// bestMovesSelector.
				for (int i = 0; i < need; i++) {
					cCountTemp[putIndex] = PThreeOfAKind.NONE_COMPANY;
					putIndex++;
				}
			}
		}
	}
	
	/**
	 * All four arrays move together, so each partition stays with its own upper part and
	 * attachment records.
	 */
	private void swapBestMoves() {
		byte[][] temp;
		//交换
		temp = bestMoves2;
		bestMoves2 = bestMoves1;
		bestMoves1 = temp;
		
		//同时交换upper
		temp = bestMoves2Upper;
		bestMoves2Upper = bestMoves1Upper;
		bestMoves1Upper = temp;
		
		byte[] temp2;
		
		temp2 = bestMoves2UpperCount;
		bestMoves2UpperCount = bestMoves1UpperCount;
		bestMoves1UpperCount = temp2;
		
		temp2 = bestMoves2UpperCountTemp;
		bestMoves2UpperCountTemp = bestMoves1UpperCountTemp;
		bestMoves1UpperCountTemp = temp2;
	}
	
	/**
	 * Removes entries marked -1 from the singles, pairs, threes and straights rows, shifting
	 * survivors forward and lowering each count. A run's max slot alone decides whether it is
	 * removed.
	 */
	private void bmCleaner(byte[][] currentBestMoves) {
		int start, lowIndex;
		int rem = 0;
		start = 1;
		//single
		for (lowIndex = 1; lowIndex <= currentBestMoves[1][0]; lowIndex++) {
			if (currentBestMoves[1][lowIndex] == -1) {
				rem++;
			}
			else {
				currentBestMoves[1][(start++)] = currentBestMoves[1][lowIndex];
			}
		}
		currentBestMoves[1][0] -= rem;
		rem = 0;
		start = 1;
		//pair
		for (lowIndex = 1; lowIndex <= currentBestMoves[2][0]*2 - 1; lowIndex += 2) {
			if (currentBestMoves[2][lowIndex] == -1) {
				rem++;
			}
			else {
				currentBestMoves[2][(start++)] = currentBestMoves[2][lowIndex];
				currentBestMoves[2][(start++)] = currentBestMoves[2][lowIndex + 1];
			}
		}
		currentBestMoves[2][0] -= rem;
		rem = 0;
		start = 1;
		//three
		for (lowIndex = 1; lowIndex <= currentBestMoves[3][0]*2 - 1; lowIndex += 2) {
			if (currentBestMoves[3][lowIndex] == -1) {
				rem++;
			}
			else {
				currentBestMoves[3][(start++)] = currentBestMoves[3][lowIndex];
				currentBestMoves[3][(start++)] = currentBestMoves[3][lowIndex + 1];
			}
		}
		currentBestMoves[3][0] -= rem;
		start = 1;
		rem = 0;
		//straight
		for (lowIndex = 1; lowIndex <= currentBestMoves[0][0]*2 - 1; lowIndex += 2) {
			if (currentBestMoves[0][lowIndex] == -1) {
				rem++;
			}
			else {
				currentBestMoves[0][(start++)] = currentBestMoves[0][lowIndex];
				currentBestMoves[0][(start++)] = currentBestMoves[0][lowIndex + 1];
			}
		}
		currentBestMoves[0][0] -= rem;
	}
	
	//对upper中的单牌、炸、顺子、对子排序
	private void sortBMUpper(byte[][] currentUpper) {
		// Row 3 is deliberately left unsorted: its order must match the attachment slots
		// threeSelector wrote.
		AIBestMoves.sortStepOne(currentUpper[1]);
		AIBestMoves.sortStepOne(currentUpper[4]);
		
		AIBestMoves.sortStepTwo(currentUpper[0]);
		AIBestMoves.sortStepTwo(currentUpper[2]);
	}
	
	/**
	 * Clears every mark, then selects amount cards of each value from maxVal - length + 1 up to
	 * maxVal. Example: (9, 3, 2) selects two 7s, two 8s and two 9s, found by walking from the low
	 * end of the hand.
	 */
	private void selectCard(int maxVal, int length, int amount) {
		for (Card c : cardList) {
			c.unSelect();
		}
		//王炸特殊处理
		if (length == 1 && maxVal == 17 && amount == 4) {
			cardList.get(0).select();
			cardList.get(1).select();
		}
		else {
			int cardVal = maxVal - length + 1;
			for(int i = cardList.size() - 1; i >= 0; i--) {
				if (cardList.get(i).getValue() == cardVal) {
					for (int j = 0; j < amount; j++) {
						// Takes the card found plus the next amount - 1 cards toward the front,
						// which hold the same value because the hand is sorted.
						cardList.get(i - j).select();
					}
					cardVal++;
					if (cardVal > maxVal) {
						break;
					}
				}
			}
		}
	}
	/**
	 * Capacities include the count slot: 4 straights, 17 singles, 10 pair runs, 6 three-runs and 5
	 * bombs.
	 */
	private void initBMUpperArray(byte[][] upper) {
		upper[0] = new byte[9];
		upper[1] = new byte[18];
		upper[2] = new byte[21];
		upper[3] = new byte[13];
		upper[4] = new byte[6];
	}
}
