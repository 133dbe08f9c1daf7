package com.belvitor.game.llpoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.util.Log;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.PFourOfAKind;
import com.belvitor.game.llpoker.pattern.PPair;
import com.belvitor.game.llpoker.pattern.PSingle;
import com.belvitor.game.llpoker.pattern.PStraight;
import com.belvitor.game.llpoker.pattern.PThreeOfAKind;
import com.belvitor.game.llpoker.pattern.Pattern;
import com.belvitor.game.llpoker.util.Player;
import com.belvitor.game.llpoker.util.PlayerAI;
import com.belvitor.game.llpoker.util.PlayerHuman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.TreeSet;

/**
 * Drives Game in the order ActivityPoker's handler, AITask and DelayTask call it: newGame, dealCards until
 * it names the first bidder, the bid turns, biddingToPlayingSetGD, the play turns each followed by
 * playTurnDoneSetGD, then playingToFinishedSetGD and finishedToSettle. Every play is read back from
 * GameData, as the screen sees it, and judged against the table.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private GameData d;
	private Game g;
	private Random r;
	private int humanBid = -1;		// -1: a random allowed bid
	private boolean probe;			// before each human move, try a play that must be refused
	private int refusedLead, refusedFollow;
	private byte first;
	private int bombs;
	private final ArrayList<Byte> played = new ArrayList<>();

	private void start(long seed) {
		seed *= 0x9E3779B97F4A7C15L;	// spread: Random's first draws follow small seeds closely
		GameR.random = new Random(seed);
		r = new Random(~seed);
		d = new GameData();
		g = new Game(0, 10000, 1500, 1500, d);
		g.setMBaseTimes(5, 0);
	}

	private Player seat(int id) {
		return id == 0 ? g.human : id == 1 ? g.AI1 : g.AI2;
	}

	/** Deals and bids; the landlord, or -1 when all passed. */
	private byte deal(byte type) {
		g.newGame(type);
		int[] cnt = new int[18];
		for (Card c : g.human.getCardList()) cnt[c.getValue()]++;
		int quads = cnt[16] & cnt[17], triples = 0, run = 0, longest = 0;
		for (int v = 3; v < 16; v++) {
			quads += cnt[v] / 4;
			triples += cnt[v] / 3;
			run = v < 15 && cnt[v] > 0 ? run + 1 : 0;
			longest = Math.max(longest, run);
		}
		if (type == Game.DEAL_TYPE_BOMB) assertTrue("bomb deal", quads >= 2);
		if (type == Game.DEAL_TYPE_GOOD) assertTrue("good deal", triples >= 3 || longest >= 5);
		byte turn;
		for (int i = 0; (turn = g.dealCards()) == Game.UN_INITIATED; i++) assertTrue(i < 17);
		assertEquals(17, d.dealingProgress);
		first = turn;
		g.dealingToBiddingSetGD();
		for (;;) {
			Message m;
			if (turn == 0) {
				int min = g.bidHumanTurnGetMinBidValue();
				m = g.bidHumanTurn((byte) (humanBid >= 0 ? humanBid : r.nextBoolean() ? 0 : min + r.nextInt(4 - min)));
			} else {
				m = turn == 1 ? g.bidAI1Turn() : g.bidAI2Turn();
			}
			assertEquals(turn, m.arg2);
			g.bidTurnDoneSetGD(turn);
			if (m.arg1 == 11) return -1;
			if (m.arg1 == 12) return g.biddingToPlayingSetGD();
			assertTrue("a 3 ends the bidding", d.bid[turn] < 3);
			assertEquals(new int[] {15, 13, 14}[turn], m.arg1);
			turn = (byte) ((turn + 1) % 3);
			assertNotEquals("each seat bids once", first, turn);
		}
	}

	/** Plays one round from the deal to the settlement. */
	private GameResult round(byte type) {
		byte lord;
		while ((lord = deal(type)) < 0) { }
		int bp = d.bPoint;
		for (int i = 0; i < 3; i++) assertTrue("the highest bid wins", i == lord ? d.bid[i] == bp : d.bid[i] < bp);
		assertEquals(20, seat(lord).getRemainCount());
		int[] before = {g.human.getScore(), g.AI1.getScore(), g.AI2.getScore()};
		played.clear();
		bombs = 0;
		Pattern top = null;
		byte owner = lord, turn = lord;
		for (int step = 0; step < 200; step++) {
			Player p = seat(turn);
			int n0 = p.getRemainCount();
			Message m = turn == 0 ? human(owner == 0, top) : turn == 1 ? g.playAI1Turn() : g.playAI2Turn();
			assertEquals(turn, m.arg2);
			g.playTurnDoneSetGD(turn);
			int n = turn == 0 ? d.hTabCardC : turn == 1 ? d.AI1TabCardC : d.AI2TabCardC;
			assertEquals(n0 - n, p.getRemainCount());
			Pattern q = check(turn == 0 ? d.hTabCard : turn == 1 ? d.AI1TabCard : d.AI2TabCard, n, owner == turn ? null : top);
			if (q != null) {
				top = q;
				owner = turn;
				if (q.bomb()) bombs++;
			}
			if (m.arg1 == 21) return settle(lord, turn, bp, before);
			assertEquals(turn == 0 ? 24 : 21 + turn, m.arg1);
			turn = (byte) ((turn + 1) % 3);
		}
		throw new AssertionError("the round does not end");
	}

	/**
	 * The play's pattern; null for a pass. A lead must be a pattern; a follow must be a bomb over a
	 * non-bomb or a lower bomb, else the table's kind with as many cards and a higher top.
	 */
	private Pattern check(byte[] tab, int n, Pattern top) {
		assertTrue(n >= 0);
		ArrayList<Card> cs = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			Card c = new Card(tab[i]);
			c.select();
			cs.add(c);
			played.add(tab[i]);
		}
		if (n == 0) {
			assertNotNull("a lead may not pass", top);
			return null;
		}
		Pattern p = null;
		for (Pattern t : new Pattern[] {new PSingle(), new PPair(), new PThreeOfAKind(), new PFourOfAKind(), new PStraight()})
			if (p == null && t.judgeSelected(cs)) p = t;
		assertNotNull(cs + " is no pattern", p);
		assertTrue(cs + " does not beat " + top, top == null || (p.bomb()
				? !top.bomb() || p.getMaxValue() > top.getMaxValue()
				: p.getClass() == top.getClass() && n == top.getPatternCards().size()
						&& p.getLength() == top.getLength() && p.getMaxValue() > top.getMaxValue()));
		return p;
	}

	private Message human(boolean lead, Pattern top) {
		assertEquals(lead, g.isHumanInitiating());
		int n = g.human.getRemainCount();
		ArrayList<Card> h = g.human.getCardList();
		int lo = h.get(n - 1).getValue(), hi = h.get(0).getValue();
		// on a lead the highest and lowest card (no pair, not the joker pair); on a follow the lowest
		// card, unless it is a single that beats the table's single
		if (probe && (lead ? lo != hi && lo + hi != 33 : !(top instanceof PSingle && top.getMaxValue() < lo))) {
			if (lead) g.humanReverseCard((byte) 0, (byte) 0);
			g.humanReverseCard((byte) (n - 1), (byte) (n - 1));
			assertEquals(25, g.playHumanAttempt(false).arg1);
			assertTrue(d.cardInvalid);
			assertEquals(n, g.human.getRemainCount());
			if (lead) refusedLead++;
			else if (top instanceof PSingle) refusedFollow++;
			g.playHumanReChoose();
			assertFalse(d.cardInvalid || g.isHumanAnyCardSelected());
		}
		boolean ok = true;
		for (int i = 1 + r.nextInt(3); i > 0 && ok; i--) ok = g.playHumanHint();
		assertTrue("a lead always has a hint", ok || !lead);
		assertEquals(!ok, d.unableToFollow);
		if (!ok || !lead && r.nextInt(4) == 0) return g.playHumanAttempt(true);
		Message m = g.playHumanAttempt(false);
		assertNotEquals("the hinted cards are refused", 25, m.arg1);
		return m;
	}

	private GameResult settle(byte lord, byte winner, int bp, int[] before) {
		assertEquals(winner, g.getWinnerID());
		assertEquals(0, seat(winner).getRemainCount());
		g.playingToFinishedSetGD();
		GameResult res = g.finishedToSettle();
		assertEquals(lord, res.landLordID);
		assertEquals(bp, res.bPoints);
		assertEquals("each bomb doubles", 5 << bombs, res.mTimes);
		int s = 2 * res.mTimes * bp * (winner == lord ? 1 : -1);
		int[] v = {res.HumanSVector, res.AI1SVector, res.AI2SVector};
		for (int i = 0; i < 3; i++) {
			assertEquals(i == lord ? s : -s / 2, v[i]);
			assertEquals(before[i] + v[i], seat(i).getScore());
		}
		assertEquals(g.human.getScore(), res.HumanNewScore);
		HashSet<Byte> all = new HashSet<>(played);
		int count = played.size();
		for (int i = 0; i < 3; i++)
			for (Card c : seat(i).getCardList()) {
				all.add(c.getRawValue());
				count++;
			}
		assertEquals("each of the 54 cards once", 54, all.size());
		assertEquals(54, count);
		return res;
	}

	@Test
	public void roundOfEachDealTypeSettlesZeroSum() {
		start(1);
		for (byte type = 0; type < 3; type++) {
			byte last = g.getWinnerID();
			round(type);
			assertEquals("the last winner bids first", last, first);
		}
	}

	@Test
	public void allPassAsksForRedeal() {
		humanBid = 0;
		// the computer seats seldom both pass (about one deal in a thousand); each seat must end
		// such a bidding as the last bidder once
		boolean[] seen = new boolean[3];
		for (long seed = 0; seed < 20000 && !(seen[0] && seen[1] && seen[2]); seed++) {
			start(seed);
			if (deal(Game.DEAL_TYPE_NORMAL) < 0) {
				assertArrayEquals(new byte[3], d.bid);
				seen[first] = true;
				byte f = first;
				deal(Game.DEAL_TYPE_NORMAL);
				assertEquals("the redeal keeps the first bidder", f, first);
			}
		}
		assertArrayEquals(new boolean[] {true, true, true}, seen);
	}

	@Test
	public void humanInvalidOrTooSmallPlayIsRefused() {
		probe = true;
		for (long seed = 0; seed < 50 && (refusedLead == 0 || refusedFollow == 0); seed++) {
			start(seed);
			round(Game.DEAL_TYPE_NORMAL);
		}
		assertTrue(refusedLead > 0 && refusedFollow > 0);
	}

	@Test
	public void humanLeadHintCyclesThroughValues() {
		humanBid = 3;
		long seed = 0;
		do start(seed++); while (deal(Game.DEAL_TYPE_NORMAL) != Game.HUMAN_ID && seed < 100);
		assertEquals(20, d.hHandCardC);
		TreeSet<Integer> values = new TreeSet<>();
		for (Card c : g.human.getCardList()) values.add((int) c.getValue());
		ArrayList<Integer> order = new ArrayList<>(values);
		order.add(order.get(0));
		for (int v : order) {
			assertTrue(g.playHumanHint());
			for (int i = 0; i < d.hHandCardC; i++) assertEquals(Card.getValue(d.hHandCard[i]) == v, d.hHandCardStatus[i]);
		}
	}

	/** Raw cards of the given values, a value's first card in suit 0, the next in suit 1 and so on. */
	private static byte[] cards(int... values) {
		int[] used = new int[18];
		byte[] raw = new byte[values.length];
		for (int i = 0; i < values.length; i++) raw[i] = (byte) ((values[i] - 1) % 13 + 13 * used[values[i]]++);
		return raw;
	}

	/** What computer seat 1, a peasant holding the given values, plays on a single 10 that the landlord (the human seat, lordCards left) led. */
	private static Pattern peasantFollowsLandlord(int lordCards, int... values) {
		PlayerAI me = new PlayerAI(Game.HUMAN_ID, Game.AI1_ID, 0), ally = new PlayerAI(Game.HUMAN_ID, Game.AI2_ID, 0);
		PlayerHuman lord = new PlayerHuman(Game.AI1_ID, Game.HUMAN_ID, 0);
		byte[] hand = cards(values);
		me.newGame(hand, 0, hand.length - 1);
		ally.newGame(cards(3, 5, 7, 9, 11), 0, 4);
		lord.newGame(cards(14, 14), 0, lordCards - 1);
		me.setPeasant();
		ally.setPeasant();
		lord.setLandlord();
		ArrayList<Card> ten = new ArrayList<>();
		ten.add(new Card(cards(10)[0]));
		ten.get(0).select();
		Pattern target = new PSingle();
		assertTrue(target.judgeSelected(ten));
		return me.AIFollow(ally, lord, target, Game.HUMAN_ID);
	}

	@Test
	public void peasantBombsLandlordNearOutOnlyWhenThreesCarryTheLooseCards() {
		// one landlord card: both threes (not only the first) carry singles, one single may stay loose
		assertTrue(peasantFollowsLandlord(1, 9, 9, 9, 9, 3, 3, 3, 7, 7, 7, 5, 11, 13).bomb());
		// two landlord cards: the pair run after the lone pair counts as loose too
		assertFalse(peasantFollowsLandlord(2, 9, 9, 9, 9, 4, 4, 6, 6, 7, 7, 8, 8, 12, 12, 12, 3, 13).bomb());
	}

	@Test
	public void seededRoundsNeverUnderplayTheTable() {
		for (long seed = 0; seed < 150; seed++) {
			start(seed);
			ShadowLog.clear();
			round((byte) (seed % 3));
			// the computer seats log an error when a pattern class refuses the cards they chose
			for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("AIStrategy"))
				assertTrue("seed " + seed + ": " + l.msg, l.type < Log.ERROR);
		}
	}
}
