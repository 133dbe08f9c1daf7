/*
 * Runs one hand of a three-seat landlord-style card game through dealing, bidding, playing and
 * settling, and mirrors each step into a shared GameData object for the screen. The state expects
 * calls in phase order: newGame, repeated dealCards, dealingToBiddingSetGD, the bid turns with
 * bidTurnDoneSetGD, biddingToPlayingSetGD, the play turns with playTurnDoneSetGD, then
 * playingToFinishedSetGD and finishedToSettle. Turn methods return android Messages: what marks
 * the phase (10 bidding, 20 playing), arg2 the seat that acted and arg1 a code for the next step.
 * Seats 0, 1 and 2 index the per-seat arrays, and turns pass human, AI1, AI2 in a cycle. State
 * such as the lead holder, the multiplier and the winner carries between calls, and the winner of
 * one hand bids first in the next.
 */
package com.belvitor.game.llpoker;

import android.os.Message;
import android.util.Log;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.PEmpty;
import com.belvitor.game.llpoker.pattern.PFourOfAKind;
import com.belvitor.game.llpoker.pattern.PPair;
import com.belvitor.game.llpoker.pattern.PSingle;
import com.belvitor.game.llpoker.pattern.PStraight;
import com.belvitor.game.llpoker.pattern.PThreeOfAKind;
import com.belvitor.game.llpoker.pattern.Pattern;
import com.belvitor.game.llpoker.util.PlayerAI;
import com.belvitor.game.llpoker.util.PlayerHuman;

import java.util.ArrayList;

public final class Game
{
	/**
	 * Seat IDs double as indexes into bid, cardOnTable and GameData's per-seat bid array.
	 */
	public static final byte	AI1_ID			= 1;
	public static final byte	AI2_ID			= 2;
	/**
	 * Deal types chosen by newGame; any value other than BOMB or GOOD gets a plain shuffle.
	 */
	public static final byte	DEAL_TYPE_NORMAL= 0;
	public static final byte	DEAL_TYPE_BOMB	= 1;
	public static final byte	DEAL_TYPE_GOOD	= 2;
	public static final byte	HUMAN_ID		= 0;
	/**
	 * Phase values mirrored into GameData.gameStatus; a hand advances INITIAL, DEALING, BIDDING,
	 * PLAYING, FINISHED.
	 */
	public static final byte	STATUS_BIDDING	= 1;
	public static final byte	STATUS_DEALING	= 0;
	public static final byte	STATUS_FINISHED	= 3;
	public static final byte	STATUS_INITIAL	= -1;
	public static final byte	STATUS_PLAYING	= 2;
	public static final byte	UN_INITIATED	= -1;
	public PlayerAI AI1;
	public PlayerAI AI2;
	public PlayerHuman human;
	/**
	 * Per-seat bid: -1 not yet bid, 0 passed (or an AI bid that did not top the others), 1 to 3 an
	 * accepted bid.
	 */
	private byte[] bid				= { -1, -1, -1 };
	/**
	 * Seat that won the last hand; newGame makes it the first bidder, so the very first hand
	 * starts from a random seat in [0, 3).
	 */
	private byte winnerID			= (byte)GameR.random.nextInt(3);
	/**
	 * Seat that won the bidding, -1 until bidDoneSetLandlord runs.
	 */
	private byte landLordID;
	/**
	 * The three cards left after dealing (cardArray slots 51 to 53), given to the landlord when
	 * bidding ends.
	 */
	private Card[] headCard			= { null, null, null };
	/**
	 * Per-seat pattern in the current round: null means the seat has not acted since its slot was
	 * cleared on the previous player's turn, a PEmpty means it passed.
	 */
	private Pattern[] cardOnTable	= { null, null, null };
	private int bPoints;						// *游戏本局基点
	private boolean unable			= false;	// *无法跟牌
	private boolean invalid			= false;	// *牌型无效
	private String TAG				= "Game";
	private GameData gData;				// *用于向屏幕传递数据
	private byte[] cardArray;			// the cards array which will be dealt to 3 players
	private byte maxOwnerID;			// *牌桌上最大牌的拥有者(要压过cardOnTable[maxOwnerID]的牌)
	private byte tokenOwnerID;			// *出牌权所有者
	private byte gameStatus;			// *当前游戏进行状态
	private int mBaseTimes;				// *游戏的基倍数
	/**
	 * Multiplier for this hand: reset to mBaseTimes by newGame and doubled for every bomb, e.g.
	 * base 2 with two bombs gives 8.
	 */
	private int mCurrentTimes;
	private byte firstBidderId;			// 第一个叫分人的ID
	
	/**
	 * Builds the three players with their carried-over scores and sizes the arrays for three seats
	 * and a 54-card deck; bid is all zeros and cardOnTable all null here, so newGame must run
	 * before bidding or play.
	 */
	public Game(int originLevel, int scoreForHuman, int scoreForAI1, int scoreForAI2, GameData gameData)
	{
		this.gData = gameData;
		mBaseTimes = originLevel;
		mCurrentTimes = mBaseTimes;
		this.invalid = false;
		this.unable = false;
		
		AI1 = new PlayerAI(HUMAN_ID, AI1_ID, scoreForAI1);
		AI2 = new PlayerAI(HUMAN_ID, AI2_ID, scoreForAI2);
		human = new PlayerHuman(AI1_ID, HUMAN_ID, scoreForHuman);
		
		int handCardTotal = 54;			
		int headCardTotal = 3;
		this.bid = new byte[headCardTotal];
		this.headCard = new Card[headCardTotal];
		this.cardOnTable = new Pattern[headCardTotal];
		this.cardArray = new byte[handCardTotal];
		
		this.loadInitialGD();
	}
	
	/**
	 * Changes the base multiplier, gives both AIs the score GameR assigns to that level, and
	 * mirrors level, AI scores and goodDeal into GameData; mCurrentTimes is reset too, so a call
	 * mid-hand drops any bomb doublings.
	 */
	public void setMBaseTimes(int level, int goodDeal)
	{
		mBaseTimes = level;
		mCurrentTimes = mBaseTimes;
		AI1.setScore(GameR.getAILevelScore(level));
		AI2.setScore(AI1.getScore());
		
		gData.mTimes = level;
		gData.AI1Score = AI1.getScore();
		gData.AI2Score = AI2.getScore();
		gData.goodDealTimes = goodDeal;
	}	
	
	/**
	 * Resets per-hand state, deals by dealType, then hands out cardArray slices: human from slot
	 * 0, AI1 from 17, AI2 from 34, keeping 51 to 53 as head cards. The cheat deals pin their
	 * chosen cards at the front of cardArray, so those cards land in the human's slice.
	 */
	public void newGame(byte dealType)
	{
		// The previous winner opens the bidding.
		this.firstBidderId = winnerID;
		this.gameStatus = STATUS_INITIAL;
		this.mCurrentTimes = this.mBaseTimes;
		this.bPoints = 0;
		
		this.maxOwnerID = UN_INITIATED;	
		this.landLordID = UN_INITIATED;
		this.tokenOwnerID = UN_INITIATED;	

		this.bid[2] = UN_INITIATED;
		this.bid[1] = UN_INITIATED;
		this.bid[0] = UN_INITIATED;
		
		this.cardOnTable[2] = null;
		this.cardOnTable[1] = null;
		this.cardOnTable[0] = null;
		
		switch(dealType)
		{
		case DEAL_TYPE_BOMB:
			this.cheatDealBomb();
			break;
		case DEAL_TYPE_GOOD:
			this.cheatDealGood();
			break;
		default:
			this.dealNormal();
		}
		
		this.human.clearRole();
		this.human.newGame(this.cardArray, 0, 16);
		this.AI1.clearRole();
		this.AI1.newGame(this.cardArray, 17, 33);
		this.AI2.clearRole();
		this.AI2.newGame(this.cardArray, 34, 50);
		
		this.headCard[0] = new Card(this.cardArray[51]);
		this.headCard[1] = new Card(this.cardArray[52]);
		this.headCard[2] = new Card(this.cardArray[53]);
		
		this.invalid = false;
		this.unable = false;

		// loadInitialGD must come first, because initialToDealingSetGD then overwrites the status
		// with DEALING.
		this.loadInitialGD();
		this.initialToDealingSetGD();
	}
	
	/**
	 * Swaps each slot in [a, b) with a random slot in the same range, leaving slots outside it
	 * untouched; with a equal to b the loop never runs, so nextInt is never called with 0.
	 */
	private void cardArrayShuffle(int a, int b)
	{
		byte rand, temp;
		int randRange = b - a;
		for(int i=a; i<b; i++) {
			rand = (byte)(GameR.random.nextInt(randRange)+a);	// [a, b)
			temp = cardArray[rand];
			cardArray[rand] = cardArray[i];
			cardArray[i] = temp;
		}
	}	
	
	/**
	 * Fills the deck with raw values 0 to 53 in order, then shuffles all of it.
	 */
	private void dealNormal()
	{
		for(byte i=0; i<54; i++) {
			this.cardArray[i] = i;
		}
		
		this.cardArrayShuffle(0, 54);
	}
	
	// 在scores[]确定的基础上配牌
	private void cheatDealFinal(byte[] scores, byte[] cardExist)
	{
		// scores is indexed by card value 3 to 17 and gives how many cards of each value to place;
		// cardExist flags which of the 54 raw values are still free and is cleared as cards are
		// taken.
		byte tempCard;
		int i = 0, j;
		
		// Placed cards fill cardArray from slot 0 in value order. The deals in this file ask for
		// at most 12 cards (three bombs, four triples, two triple runs) or 14 (two seven-card
		// straights), so all fit in the human's slice.
		for(byte counter = 3; counter < 18; counter++) {
			for(j=1; j<=scores[counter]; j++) {
				//按照分数生成相应的牌
				tempCard = Card.getRawValueRandomSuit(counter, cardExist);
				if(tempCard == -1) {
					Log.e("cheatDealError", "in cheatDealFinal");
					this.dealNormal();
				}else {
					this.cardArray[i++] = tempCard;
					cardExist[tempCard] = 0;
				}
			}
		}
		
		int cheatCount = i;	// 配好的牌数，之后的牌参与洗牌
		// Appends every raw value still flagged in cardExist in ascending order; a full deck ends
		// with i equal to 54.
		for(byte counter = 0; counter<54; counter++) {	// 补充所有不重复的牌
			if(cardExist[counter] != 0) {
				this.cardArray[i++] = counter;
			}
		}
		
		if(i != 54) {
			Log.e("cheatDealError", "in cheatDealFinal");
			this.dealNormal();
		}
		
		// Only the tail from cheatCount is shuffled, so the placed cards keep their front slots
		// and the head cards at 51 to 53 come from the shuffled remainder.
		this.cardArrayShuffle(cheatCount, 54);
	}
	
	/**
	 * Asks cheatDealFinal for two or three bombs: a drawn value in [3, 15] gets all four of its
	 * cards, while drawing 16 or 17 sets one card each of 16 and 17. The repeat check also rejects
	 * a later 16 or 17, since both slots are then non-zero; e.g. draws 5, 17, 9 give four 5s, one
	 * 16, one 17 and four 9s, 10 cards.
	 */
	private void cheatDealBomb()
	{		
		byte[] scores = new byte[18];
		byte[] cardExist = new byte[54];
		for(byte counter=0; counter<54; counter++) {
			cardExist[counter] = 1;
		}
		for(int counter=0; counter<scores.length; counter++) {
			scores[counter] = 0;
		}

		int bombCount = 2 + GameR.random.nextInt(2);	// 随机炸弹个数为2个或者3个
		byte randScore;
		for(int i=0; i<bombCount; i++) {
			do {
				randScore = (byte)(GameR.random.nextInt(15)+3);	// 生成[3, 17]的随机数
			}while(scores[randScore] != 0);					// 注意判断是否重复生成
			if(randScore>=16) {
				scores[17] = 1;
				scores[16] = 1;
			}else {
				scores[randScore] = 4;
			}
		}
		this.cheatDealFinal(scores, cardExist);
	}
	
	/**
	 * Picks one of three strong hand shapes at random, fills scores, and lets cheatDealFinal place
	 * them.
	 */
	private void cheatDealGood()
	{
		byte[] scores = new byte[18];
		byte[] cardExist = new byte[54];
		for(byte counter=0; counter<54; counter++) {
			cardExist[counter] = 1;
		}
		for(int counter=0; counter<scores.length; counter++) {
			scores[counter] = 0;
		}

		int goodCase = GameR.random.nextInt(3);	// [0, 3)
		switch(goodCase) {
			case 0:
				// 设置为有三个及以上相同牌的天胡
				int repeatThreeCount = 3 + GameR.random.nextInt(2);	// [3, 5)
				byte temp;
				for(int counter=0; counter < repeatThreeCount; counter++) {
					do {
						temp = (byte)(GameR.random.nextInt(13) + 3);
					} while (scores[temp] != 0);					// 保证生成的分数是都独一无二的
					scores[temp] = 3;
				}
				break;
			case 1:
				// 设置顺子天胡,AAA不构成顺子
				// 为了使设置简单，顺子的起始牌面随机生成
				int sequenceCount = 2;
				int startScore, sequenceLength;
				for(; sequenceCount>0; sequenceCount--) {
					// Length 5 to 7; startScore falls in [3, 15 - length], so a run ends at value
					// 14 or lower, e.g. length 7 starts in [3, 8] and a start of 8 covers 8 to 14.
					sequenceLength = GameR.random.nextInt(3) + 5;
					startScore = GameR.random.nextInt(14 - sequenceLength + 1 -3 + 1) + 3;
					while(sequenceLength-- > 0) {
						// Overlapping straights add up, so a shared value asks for two cards.
						scores[startScore++]++;
					}
				}
				break;
			case 2:
				// 设置连队天胡
				sequenceCount = 2;
				while(sequenceCount > 0) {
					// Start in [3, 13], so the values startScore and startScore + 1 stay within 3
					// to 14, each getting three cards.
					startScore = GameR.random.nextInt(11) + 3;
					int countTemp = 0;
					for(int zz=0; zz<2; zz++) {
						// A draw is kept only if both values still ask for at most one card; a
						// kept run sets 3, so the second run cannot overlap the first, though it
						// may sit next to it.
						if(scores[startScore + zz] <= 1) {
							countTemp++;
						}
					}
					if(countTemp < 2) {
						continue;
					}else {
						for(int zz=0; zz<2; zz++) {
							scores[startScore + zz] += 3;
						}
						sequenceCount--;
						continue;
					}
				}
				break;

			default:
				break;
		}
		this.cheatDealFinal(scores, cardExist);
	}
		
	/**
	 * Pushes the between-hands view: INITIAL status, base multiplier, zero base points, the three
	 * scores and no reversed selection range.
	 */
	private void loadInitialGD()
	{
		this.gData.gameStatus = STATUS_INITIAL;
		this.gData.mTimes = mBaseTimes;
		this.gData.bPoint = 0;
		this.gData.hScore = this.human.getScore();
		this.gData.AI1Score = this.AI1.getScore();
		this.gData.AI2Score = this.AI2.getScore();
		this.gData.reverseTo = this.gData.reverseFrom = UN_INITIATED;
	}
	
	// 发牌状态初始化数据载入GamaData
	private void initialToDealingSetGD()
	{
		// Runs right after the deal with every bid still -1, so the screen gets -1 for all bids
		// and table counts. All three hand counts copy the human's count, which assumes the dealt
		// hands are the same size.
		this.gData.gameStatus = STATUS_DEALING;
		this.gData.tokenOwnerID = this.firstBidderId;	
		this.gData.bid[1] = this.bid[1];
		this.gData.bid[2] = this.bid[2];
		this.gData.bid[0] = this.bid[0];
		this.gData.AI2TabCardC = this.gData.hTabCardC = this.gData.AI1TabCardC = UN_INITIATED;
		this.gData.headCard[0] = this.headCard[0].getRawValue();
		this.gData.headCard[1] = this.headCard[1].getRawValue();
		this.gData.headCard[2] = this.headCard[2].getRawValue();
		
		ArrayList<Card> hHandCard = this.human.getCardList();
		for(byte counter = 0; counter < hHandCard.size(); counter++) {
			this.gData.hHandCard[counter] = hHandCard.get(counter).getRawValue();
			this.gData.hHandCardStatus[counter] = false;
		}
		this.gData.AI2HandCardC = this.gData.hHandCardC = this.gData.AI1HandCardC = (byte)hHandCard.size();
		this.gData.dealingProgress = 0;
	}
	
	
	/**
	 * Animates dealing one card per call: while dealingProgress is below the human's hand count it
	 * advances and returns -1; then it returns the first bidder's seat, e.g. with 17 cards the
	 * 18th call returns firstBidderId, as does every later call.
	 */
	public byte dealCards()
	{
		if(this.gData.dealingProgress < this.gData.hHandCardC) {
			this.gData.dealingProgress++;
			return UN_INITIATED;
		}else {
			return this.firstBidderId;
		}
	}
	
	public void dealingToBiddingSetGD()
	{
		this.gData.gameStatus = STATUS_BIDDING;
		this.gameStatus = STATUS_BIDDING;
	}
	
	// first AI bid turn
	public Message bidAI1Turn()
	{
		// arg1 is 13 to hand the bid on to AI2, 11 when all three passed, 12 when a landlord has
		// been set.
		Message ret = new Message();
		ret.what = 10;
		ret.arg2 = AI1_ID;
		byte value = this.AI1.bid();
		// if max
		if(value>this.bid[0] && value>this.bid[2]) {
			// An AI bid stands only if it is strictly above both other seats' bids (-1 for seats
			// yet to bid); otherwise it is stored as 0, a pass.
			this.bid[1] = value;
		}else {
			this.bid[1] = 0;	// 0 means not bid
		}
		if(value!=3 && this.firstBidderId!=AI2_ID) {	// bidding goes on unless 3 was bid or AI1 is the last bidder
			ret.arg1 = 13;
		}else {	// bid finished
			// A redeal needs all three bids at 0. When bidding ends early on a 3, that 3 is
			// stored, so this check fails and a landlord is chosen.
			if(this.bid[0]==0 && this.bid[0]==this.bid[1] && this.bid[0]==this.bid[2])
			{	// no one bid
				ret.arg1 = 11;
			}else {
				// find out who is the landlord
				ret.arg1 = 12;
				bidDoneSetLandlord();
			}
		}
		return ret;
	}	
	
	// second AI bid turn
	public Message bidAI2Turn()
	{
		// Same rules as bidAI1Turn from AI2's seat; arg1 14 hands the bid to the human, and AI2
		// bids last when the human bid first.
		Message ret = new Message();
		ret.what = 10;
		ret.arg2 = AI2_ID;
		byte value = this.AI2.bid();
		// if max
		if(value>this.bid[0] && value>this.bid[1]) {
			this.bid[2] = value;
		}else {
			this.bid[2] = 0;	// 0 means not bid
		}
		if(value!=3 && this.firstBidderId!=HUMAN_ID) {	// bidding goes on unless 3 was bid or AI2 is the last bidder
			ret.arg1 = 14;
		}else {	// bid finished
			if(this.bid[0]==0 && this.bid[0]==this.bid[1] && this.bid[0]==this.bid[2])
			{	// no one bid
				ret.arg1 = 11;
			}else {
				// find out who is the landlord
				ret.arg1 = 12;
				bidDoneSetLandlord();
			}
		}
		return ret;
	}
	
	/**
	 * return the minimal number that human can bid
	 * @return [1, 4)
	 */
	public byte bidHumanTurnGetMinBidValue()
	{
		byte maxBid;	// AI1 AI2中最大的叫分值
		if(this.bid[1] > this.bid[2]) {
			maxBid = this.bid[1];
		}else {
			maxBid = this.bid[2];
		}
		// Bidding ends on any 3, so the human is asked only while the AI maximum is below 3;
		// otherwise the process exits.
		if(maxBid >= 3) {
			Log.e(TAG, "in bidHumanTurnGetMinBidValue minValue = " + (maxBid + 1));
			System.exit(-1);
		}
		// -1 (neither AI has bid) and 0 (both passed) both give 1; e.g. AI1 bid 2 gives a minimum
		// of 3.
		maxBid = (byte)( (maxBid!=UN_INITIATED) ? (maxBid + 1) : 1 );
		return maxBid;
	}
	
	// third human(player) bid turn
	public Message bidHumanTurn(byte value)
	{
		Message ret = new Message();
		ret.what = 10;
		ret.arg2 = HUMAN_ID;
		
		// The value is stored as given, without the strictly-greater check used for AI bids, so
		// callers must offer only 0 or values from bidHumanTurnGetMinBidValue up to 3. arg1 15
		// below hands the bid to AI1.
		this.bid[0] = value;
		if(value!=3 && this.firstBidderId!=AI1_ID) {	// bidding goes on unless 3 was bid or human is the last bidder
			ret.arg1 = 15;
		}else {	// bid finished
			if(this.bid[0]==0 && this.bid[0]==this.bid[1] && this.bid[0]==this.bid[2]) { // no one bid
				ret.arg1 = 11;
			}else {
				// find out who is the landlord
				ret.arg1 = 12;
				bidDoneSetLandlord();
			}
		}
		return ret;
	}
	
	// 叫牌结束后，设定地主，设定基点，设定角色属性
	private void bidDoneSetLandlord()
	{
		// Picks the seat with the highest bid; on equal values the later seat wins the comparison,
		// e.g. bids {2, 2, 0} give seat 1. Accepted bids rise strictly, so only passes and unset
		// bids tie.
		int landlordID;
		if(bid[0] > bid[1]) {
			if(bid[0] > bid[2]) {
				landlordID = 0;
			}else {
				landlordID = 2;
			}
		}else {
			if(bid[1] > bid[2]) {
				landlordID = 1;
			}else {
				landlordID = 2;
			}
		}
		
		// The landlord holds both the token and the lead, so its first play is an initiation;
		// bPoints is the winning bid, 1 to 3.
		this.gameStatus = STATUS_PLAYING;
		this.bPoints = bid[landlordID];
		this.landLordID = this.maxOwnerID = this.tokenOwnerID =(byte)landlordID;

		switch(landlordID)
		{
			// Only a human landlord gets a PEmpty in its table slot; AI landlords keep null.
			case HUMAN_ID:
				this.cardOnTable[HUMAN_ID] = new PEmpty();
				this.human.addLandlordCards(headCard);
				this.human.setLandlord();
				this.AI1.setPeasant();
				this.AI2.setPeasant();
				break;
			case AI1_ID:
				this.AI1.addLandlordCards(headCard);
				this.AI1.setLandlord();
				this.AI2.setPeasant();
				this.human.setPeasant();
				break;
			case AI2_ID:
				this.AI2.addLandlordCards(headCard);
				this.AI2.setLandlord();
				this.AI1.setPeasant();
				this.human.setPeasant();
				break;
		}
	}
	
	// data communication during bid turn
	public void bidTurnDoneSetGD(byte ID)
	{
		// ID must be 0 to 2; copies that seat's stored bid, so an AI bid that was not high enough
		// shows as 0.
		gData.bid[ID] = this.bid[ID];
	}
	
	// 叫牌结束状态，数据载入GameData
	// 此后为逻辑核心处理阶段
	public byte biddingToPlayingSetGD()
	{
		// Pushes the start of play. Hand counts are reread because the landlord now also holds the
		// three head cards.
		this.gData.landLordID = this.landLordID;
		this.gData.tokenOwnerID = this.tokenOwnerID;
		this.gData.bPoint = this.bPoints;
		this.gData.AI2TabCardC = this.gData.AI1TabCardC = this.gData.hTabCardC = UN_INITIATED;
		this.gData.unableToFollow = this.unable;	// *无法跟牌
		this.gData.cardInvalid = this.invalid;	// *牌型无效

		
		this.gData.AI1HandCardC = (byte)this.AI1.getCardList().size();
		this.gData.AI2HandCardC = (byte)this.AI2.getCardList().size();
		this.gData.hHandCardC = (byte)this.human.getCardList().size();

		if(this.gData.landLordID == Game.HUMAN_ID) {	// 庄家为玩家才载入手牌
			// A peasant human's hand is unchanged since the dealing push.
			ArrayList<Card> hHandCard = this.human.getCardList();
			for(byte counter = 0; counter < hHandCard.size(); counter++) {
				this.gData.hHandCard[counter] = hHandCard.get(counter).getRawValue();
				this.gData.hHandCardStatus[counter] = hHandCard.get(counter).isSelected();
			}
			this.gData.reverseFrom = this.gData.reverseTo = UN_INITIATED;
		}
		
		this.gData.gameStatus = this.gameStatus;
		return this.landLordID;
	}
	
	// 牌桌上需要显示其剩余手牌 data-to-gamedata-interface
	public Message playAI1Turn()
	{
		// Plays one AI1 turn; arg1 is 21 if AI1 emptied its hand and becomes winner, or 22 to pass
		// the turn to AI2.
		Message ret = new Message();
		ret.what = 20;
		ret.arg2 = AI1_ID;

		Pattern temp;
		// if max owner is itself, then it should initiate
		if(this.maxOwnerID == AI1_ID) {
			temp = this.AI1.AIInitiate(this.AI2, this.human);
		}else {
			// Following must beat the pattern of the seat holding the lead, not just the previous
			// player's pattern.
			temp = this.AI1.AIFollow(this.AI2, this.human, this.cardOnTable[this.maxOwnerID], this.maxOwnerID);
		}
		this.cardOnTable[AI1_ID] = temp;
		if(temp.bomb()) {
			this.mCurrentTimes *= 2;
		}
		// initSoundID learns whether AI1 was initiating before maxOwnerID is updated below; moving
		// that update up would make every play look like an initiation.
		if(this.maxOwnerID == AI1_ID) {
			temp.initSoundID(this.AI1.getRemainCount(), true);
		}else {
			temp.initSoundID(this.AI1.getRemainCount(), false);
		}
		// An empty pattern is a pass and leaves the lead where it was.
		if(temp.isEmptyPattern() == false) {
			this.maxOwnerID = AI1_ID;
		}
		if(this.AI1.isFinish()) {
			ret.arg1 = 21;
			this.winnerID = AI1_ID;
		}else {
			ret.arg1 = 22;
			this.tokenOwnerID = AI2_ID;
			// AI2's old pattern is cleared so its slot reads as not yet played this round.
			this.cardOnTable[AI2_ID] = null;
		}
		return ret;
	}
	
	// 牌桌上需要显示其剩余手牌
	public Message playAI2Turn()
	{
		// Mirror of playAI1Turn for AI2; arg1 23 hands the turn to the human and clears the
		// human's table slot.
		Message ret = new Message();
		ret.what = 20;
		ret.arg2 = AI2_ID;

		Pattern temp;
		// if max owner is itself, then it should initiate
		if(this.maxOwnerID == AI2_ID) {
			temp = this.AI2.AIInitiate(this.human, this.AI1);
		}else {
			temp = this.AI2.AIFollow(this.human, this.AI1, this.cardOnTable[this.maxOwnerID], this.maxOwnerID);
		}
		this.cardOnTable[AI2_ID] = temp;
		if(temp.bomb()) {
			this.mCurrentTimes *= 2;
		}
		if(this.maxOwnerID == AI2_ID) {
			temp.initSoundID(this.AI2.getRemainCount(), true);
		}else {
			temp.initSoundID(this.AI2.getRemainCount(), false);
		}
		if(temp.isEmptyPattern() == false) {
			this.maxOwnerID = AI2_ID;
		}
		if(this.AI2.isFinish()) {
			ret.arg1 = 21;
			this.winnerID = AI2_ID;
		}else {
			this.tokenOwnerID = HUMAN_ID;
			this.cardOnTable[HUMAN_ID] = null;
			ret.arg1 = 23;		// 通知游戏界面显示现在该玩家出牌
		}
		return ret;
	}
	
	// human play 尝试出牌 
	public Message playHumanAttempt(Boolean pass)
	{
		// Checks the human's selected cards; arg1 25 reports an invalid or too-small selection
		// without moving the turn, otherwise playHumanDone finishes the turn. pass is unboxed, so
		// null throws.
		Message ret = new Message();
		ret.what = 20;
		ret.arg2 = HUMAN_ID;

		Pattern temp;
		if(pass) {	// 选择不出牌
			this.human.unselectAllCard();
			return this.playHumanDone(true, new PEmpty(), ret);
		}
		
		// Following: the selection must form the lead's pattern type (via factory) and beat it, or
		// else be a four-of-a-kind that beats it.
		if(this.maxOwnerID != HUMAN_ID) {
			temp = this.cardOnTable[maxOwnerID].factory();
			if(temp.judgeSelected(this.human.getCardList()) && temp.isLarger(this.cardOnTable[this.maxOwnerID])) {
				return this.playHumanDone(false, temp, ret);
			}
			temp = new PFourOfAKind();
			if(temp.judgeSelected(this.human.getCardList()) && temp.isLarger(this.cardOnTable[this.maxOwnerID])) {
				return this.playHumanDone(false, temp, ret);
			}else {
				this.invalid = true;
				this.gData.cardInvalid = true;						// *牌型无效
				ret.arg1 = 25;
				return ret;
			}		
		}else {
			// Initiating: the first of single, pair, three, four or straight that matches the
			// selection is played; any other shape is invalid.
			temp = new PSingle();
			if(temp.judgeSelected(this.human.getCardList())) {
				return this.playHumanDone(false, temp, ret);
			}
			temp = new PPair();
			if(temp.judgeSelected(this.human.getCardList())) {
				return this.playHumanDone(false, temp, ret);
			}
			temp = new PThreeOfAKind();
			if(temp.judgeSelected(this.human.getCardList())) {
				return this.playHumanDone(false, temp, ret);
			}
			temp = new PFourOfAKind();
			if(temp.judgeSelected(this.human.getCardList())) {
				return this.playHumanDone(false, temp, ret);
			}
			temp = new PStraight();
			if(temp.judgeSelected(this.human.getCardList())) {
				return this.playHumanDone(false, temp, ret);
			}	
			else {
				this.invalid = true;
				ret.arg1 = 25;
				this.gData.cardInvalid = this.invalid;						// *牌型无效
				return ret;
			}		
		}
	}
	
	private Message playHumanDone(boolean pass, Pattern dest, Message msg)
	{
		// Completes a human play or pass: clears error flags and hints, records dest, doubles on a
		// bomb, and only a real play removes cards and takes the lead.
		this.invalid = false;
		this.unable = false;
		this.human.clearInitiateHint();
		if(this.cardOnTable[this.maxOwnerID] != null) {		// human maybe max owner, who is playing first card
			this.cardOnTable[this.maxOwnerID].clearHintTrace();
		}
			
		this.cardOnTable[HUMAN_ID] = dest;
		if(dest.bomb()) {
			this.mCurrentTimes *= 2;
		}
		if(this.maxOwnerID != HUMAN_ID) {
			// Cards are not yet removed here, so their count is subtracted, e.g. 10 cards left and
			// a pair played passes 8.
			dest.initSoundID(this.human.getRemainCount()-dest.getPatternCards().size(), false);
		}else {
			dest.initSoundID(this.human.getRemainCount()-dest.getPatternCards().size(), true);
		}
		if(pass==false) {
			// The selected cards are marked through the pattern, then removed from the hand.
			dest.markForDelete();
			this.human.clearDeletedCards();
			this.maxOwnerID = HUMAN_ID;
		}
		// arg1 21 means the human won; 24 hands the turn to AI1.
		if(this.human.isFinish()) {
			msg.arg1 = 21;
			this.winnerID = HUMAN_ID;
		}else {
			this.tokenOwnerID = AI1_ID;
			this.cardOnTable[AI1_ID] = null;
			msg.arg1 = 24;
		}
		return msg;
	}
	
	/**
	 * When initiating, the human player builds the hint itself and the result is true; when
	 * following, the lead pattern searches the hand, and false sets unable so the screen can show
	 * that nothing beats it. Either way the hand and its selection states are pushed to GameData.
	 */
	public boolean playHumanHint()
	{
		this.invalid = false;
		boolean avaliable;
		if(this.maxOwnerID == HUMAN_ID) {
			this.human.initiateHint();
			this.loadHumanHandCardToGD();
			avaliable = true;
		}else {
			avaliable = this.cardOnTable[this.maxOwnerID].hint(this.human.getCardList());
			if(avaliable == false) {
				this.unable = true;
			}
			this.loadHumanHandCardToGD();
		}
		return avaliable;
	}
	
	/**
	 * Drops all selections and error flags and refreshes the hand view.
	 */
	public void playHumanReChoose()
	{
		this.invalid = false;
		this.unable = false;
		this.human.unselectAllCard();
		this.loadHumanHandCardToGD();
	}
	
	// 点选手牌时反向选中本次选定的范围 判断是否全都没有选  return true if any card is selected
	public boolean humanReverseCard(byte from, byte to)
	{
		this.invalid = false;			// *牌型无效
		this.unable = false;			// *无法跟牌
		// Toggles the selection of the cards from index from to index to, then pushes the new
		// states.
		this.human.cardSelectStatusReverse(from, to);
		this.loadHumanHandCardToGD();
		return this.human.isAnyCardSelected();
	}
	
	// 手牌需要显示其剩余手牌 data-to-gamedata-interface
	private void loadHumanHandCardToGD()
	{
		// Only the first hHandCardC entries of the mirror arrays count; slots past the hand size
		// keep old values.
		this.gData.cardInvalid = this.invalid;	
		this.gData.unableToFollow = this.unable;	
		ArrayList<Card> hHandCard = this.human.getCardList();
		for(byte counter = 0; counter < hHandCard.size(); counter++) {
			this.gData.hHandCard[counter] = hHandCard.get(counter).getRawValue();
			this.gData.hHandCardStatus[counter] = hHandCard.get(counter).isSelected();
		}
		this.gData.hHandCardC = (byte)hHandCard.size();
	}
	
	public boolean isHumanInitiating()
	{
		// The human holds the lead after bidding as landlord or when both others passed since its
		// last play.
		return (this.maxOwnerID == Game.HUMAN_ID);
	}
	
	public boolean isHumanAnyCardSelected()
	{
		return this.human.isAnyCardSelected();
	}
	
	public int playTurnDoneSetGD(byte type)
	{
		// Mirrors the turn that seat just took: token, multiplier, the acting seat's hand or hand
		// count and table, plus the next seat's table, which was cleared to null and shows -1.
		// Returns the played pattern's sound ID; any other type mirrors only token and multiplier
		// and returns 0.
		this.gData.tokenOwnerID = this.tokenOwnerID;
		this.gData.mTimes = mCurrentTimes;
		switch(type)
		{
			case HUMAN_ID:
				// 	修改手牌和牌桌上的牌
				this.loadHumanHandCardToGD();
				this.loadHumanTabCardToGD();
				this.loadAI1TabCardToGD();
				return this.cardOnTable[HUMAN_ID].getSoundID();
			case AI1_ID:
				this.gData.AI1HandCardC = (byte)this.AI1.getRemainCount();
				this.loadAI1TabCardToGD();
				this.loadAI2TabCardToGD();
				return this.cardOnTable[AI1_ID].getSoundID();
			case AI2_ID:
				this.gData.AI2HandCardC = (byte)this.AI2.getRemainCount();
				this.loadAI2TabCardToGD();
				this.loadHumanTabCardToGD();
				return this.cardOnTable[AI2_ID].getSoundID();
			default:
				return 0;
		}
	}
	
	private void loadAI1TabCardToGD()
	{
		// Table count code: -1 for no play yet this round (null), 0 for a pass (empty pattern),
		// otherwise the card count with raw values copied.
		if(this.cardOnTable[AI1_ID] == null) {
			this.gData.AI1TabCardC = UN_INITIATED;
		}else {
			if(this.cardOnTable[AI1_ID].isEmptyPattern()) {
				this.gData.AI1TabCardC = 0;
			}else {
				ArrayList<Card> pcards = this.cardOnTable[AI1_ID].getPatternCards();
				this.gData.AI1TabCardC = (byte)pcards.size();
				for(byte counter = 0; counter < pcards.size(); counter++) {
					this.gData.AI1TabCard[counter] = pcards.get(counter).getRawValue();
				}
			}
		}
	}
	
	private void loadAI2TabCardToGD()
	{
		// Same encoding as loadAI1TabCardToGD, for AI2's slot.
		if(this.cardOnTable[AI2_ID] == null) {
			this.gData.AI2TabCardC = UN_INITIATED;
		}else {
			if(this.cardOnTable[AI2_ID].isEmptyPattern()) {
				this.gData.AI2TabCardC = 0;
			}else {
				ArrayList<Card> pcards = this.cardOnTable[AI2_ID].getPatternCards();
				this.gData.AI2TabCardC = (byte)pcards.size();
				for(byte counter = 0; counter < pcards.size(); counter++) {
					this.gData.AI2TabCard[counter] = pcards.get(counter).getRawValue();
				}
			}
		}
	}
	
	private void loadHumanTabCardToGD()
	{
		// Same encoding for the human's slot, also refreshing the error flags.
		this.gData.unableToFollow = this.unable;	
		this.gData.cardInvalid = this.invalid;	
		if(this.cardOnTable[HUMAN_ID] == null) {
			this.gData.hTabCardC = UN_INITIATED;
		}else {
			if(this.cardOnTable[HUMAN_ID].isEmptyPattern()) {
				this.gData.hTabCardC = 0;
			}else {
				ArrayList<Card> pcards = this.cardOnTable[HUMAN_ID].getPatternCards();
				this.gData.hTabCardC = (byte)pcards.size();
				for(byte counter = 0; counter < pcards.size(); counter++) {
					this.gData.hTabCard[counter] = pcards.get(counter).getRawValue();
				}
			}
		}	
	}
	
	public void playingToFinishedSetGD()
	{
		// Reveals what the AIs still hold by putting their remaining hands in their table slots
		// and zeroing their hand counts; a seat with no cards left shows -1. The human's table
		// slot is cleared.
		this.gameStatus = STATUS_FINISHED;
		
		this.gData.hTabCardC = UN_INITIATED;	
		this.gData.AI1HandCardC = 0;
		ArrayList<Card> AI1Cards = this.AI1.getCardList();
		if(AI1Cards.size() == 0) {
			this.gData.AI1TabCardC = UN_INITIATED;
		}else {
			this.gData.AI1TabCardC = (byte)AI1Cards.size();
			for(byte counter=0; counter < AI1Cards.size(); counter++) {
				this.gData.AI1TabCard[counter] = AI1Cards.get(counter).getRawValue();
			}
		}
		this.gData.AI2HandCardC = 0;
		ArrayList<Card> AI2Cards = this.AI2.getCardList();
		if(AI2Cards.size() == 0) {
			this.gData.AI2TabCardC = UN_INITIATED;
		}else {
			this.gData.AI2TabCardC = (byte)AI2Cards.size();
			for(byte counter=0; counter < AI2Cards.size(); counter++) {
				this.gData.AI2TabCard[counter] = AI2Cards.get(counter).getRawValue();
			}
		}
		this.gData.gameStatus = this.gameStatus;
	}
	
	// Game Over!! Settle Scores
	public GameResult finishedToSettle()
	{
		// Settles with base points times the final multiplier: the landlord wins or loses double
		// and each peasant single, so the sum is zero. E.g. multiplier 4 and bid 3: landlord +24
		// and peasants -12 each when the landlord wins, the reverse otherwise.
		GameResult ret = new GameResult();
		ret.landLordID = this.landLordID;
		ret.mTimes = mCurrentTimes;
		ret.bPoints = this.bPoints;
	
		int landlordS = mCurrentTimes*2*bPoints;
		int peasantS = mCurrentTimes*bPoints;
		if(this.winnerID == this.landLordID) {	// 地主赢了，所有输家都输[失分为负数]
			peasantS = -peasantS;
		}else {		// 地主输了，地主失分为负数
			landlordS = -landlordS;
		}
		
		switch(landLordID)
		{
			case Game.HUMAN_ID:
				this.AI1.updateScore(peasantS);
				this.AI2.updateScore(peasantS);
				this.human.updateScore(landlordS);
				ret.HumanSVector = landlordS;
				ret.AI2SVector = peasantS;
				ret.AI1SVector = peasantS;
				break;
			case Game.AI1_ID:
				this.AI1.updateScore(landlordS);
				this.AI2.updateScore(peasantS);
				this.human.updateScore(peasantS);
				ret.AI1SVector = landlordS;
				ret.HumanSVector = peasantS;
				ret.AI2SVector = peasantS;
				break;
			case Game.AI2_ID:
				this.AI1.updateScore(peasantS);
				this.AI2.updateScore(landlordS);
				this.human.updateScore(peasantS);
				ret.AI2SVector = landlordS;
				ret.HumanSVector = peasantS;
				ret.AI1SVector = peasantS;
				break;
		}
		ret.HumanNewScore = this.human.getScore();
		
		// Resets the mirror, bids and table slots; winnerID is kept so the winner bids first in
		// the next newGame.
		this.loadInitialGD();
		for(int i=0; i<3; i++) {
			this.bid[i] = UN_INITIATED;
			this.cardOnTable[i] = null;
		}

		return ret;
	}
	
	public byte getWinnerID()
	{
		return winnerID;
	}
	
	public int getHumanScore()
	{
		return human.getScore();
	}
	
	public int getMBaseTimes()
	{
		return this.mBaseTimes;
	}
}
