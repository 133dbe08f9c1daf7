/*
 * Drives the poker game through ActivityPoker under Robolectric, as a player would. Each test
 * reaches the welcome screen, seeds GameR.random, starts, picks a stake and deals, then clicks
 * buttons and sends touch events. Progress is read from the activity's private GameData and waited
 * on with AppTesting.waitUntil, because dealing, bidding and AI turns advance on the worker thread
 * and the looper clock. The seeds fix the deals, so the expected bids, hands and scores hold only
 * for those seeds.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.popwin.DialogLevel;
import com.belvitor.game.llpoker.popwin.DialogPay;
import com.belvitor.game.llpoker.popwin.ViewSettle;
import com.garrino.game.base.abandon.AbandonBaseDialog;
import com.garrino.game.libextensions.Prefs;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** The game screen's jobs, through ActivityPoker as a player meets them (fixed seeds). */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Opens the same preferences file the game uses, so values written in setup reach the game and
     * its saved score can be asserted.
     */
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
    private ActivityPoker a;
    private GameData g;

    @Before
    public void setUp() {
        AppTesting.defaultPlayer();
        // The fastest AI speed keeps AI turns short enough to fit within waitUntil's limit.
        prefs.setSpeedAi(1);
    }

    // ---- steps a player takes ----

    private View v(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        assertTrue(v(id).performClick());
    }

    /** Welcome screen, seed, start: returns the stake dialog that start opens. */
    private Dialog start(long seed) {
        a = AppTesting.startToWelcome().get();
        // Seeded after the welcome screen is up and before start, so the shuffles that follow draw
        // from this generator.
        GameR.random = new Random(seed);
        click(R.id.btn_main_start);
        // Read right after the click, so the test holds the object that start left in gData.
        g = ReflectionHelpers.getField(a, "gData");
        return ShadowDialog.getLatestDialog();
    }

    /** Start, take stake 5 and deal; waits for the human's first bid or play turn. */
    private void dealt(long seed) {
        start(seed).findViewById(R.id.btn_level_base5).performClick();
        click(R.id.btn_game_deal);
        // The bid-3 button appearing marks the human's first turn, whether that turn is a bid or a
        // play.
        assertTrue(AppTesting.waitUntil(() -> v(R.id.btn_game3).isShown()));
    }

    private boolean myPlayTurn() {
        // All three must hold: the status is play, the token belongs to the human, and the hint
        // button is visible.
        return g.gameStatus == Game.STATUS_PLAYING && g.tokenOwnerID == 0 && v(R.id.btn_game2).isShown();
    }

    private boolean settled() {
        return v(R.id.view_settle) != null;
    }

    /** x of card i in the hand, laid out as ActivityPoker.gestureOngoing reads it. */
    private float cardX(int i) {
        // Worked example with card width 100, gap 50 and hand width 900: 20 cards need 50*19+100 =
        // 1050 > 900, so the gap shrinks to 800/19, about 42.1, from the left edge. Card 0 is hit
        // at x0 + 21 and card 19 at about x0 + 850. Overlapped cards show only a strip one gap
        // wide, so they are hit at gap/2; the last card is fully visible, so it is hit at cw/2.
        int n = g.hHandCardC, cw = GameR.cardFrontL.getWidth();
        int areaW = (int) (GameR.humanHandCardXGape * (n - 1) + cw);
        boolean squeezed = areaW > GameR.humanHandCardW;
        float gap = squeezed ? (GameR.humanHandCardW - cw) / (float) (n - 1) : GameR.humanHandCardXGape;
        // When the hand is not squeezed, the cards are centred, so x0 moves right by half the
        // spare width.
        float x0 = squeezed ? GameR.humanHandCardX : GameR.humanHandCardX + (GameR.humanHandCardW - areaW) / 2;
        return x0 + i * gap + (i == n - 1 ? cw : gap) / 2;
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The same time is used as down time and event time, and the event is recycled after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float handY() {
        // The vertical middle of a front card in the hand row, which lies inside the hand area for
        // every card.
        return GameR.humanHandCardY + GameR.cardFrontL.getHeight() / 2f;
    }

    private void press(int from, int to) {
        touch(MotionEvent.ACTION_DOWN, cardX(from), handY());
        // A move is sent only when the drag spans more than one card, so press(i, i) is a tap with
        // no release.
        if (to != from) {
            touch(MotionEvent.ACTION_MOVE, cardX(to), handY());
        }
    }

    /** A finger dragged over the hand from card `from` to card `to`. */
    private void drag(int from, int to) {
        press(from, to);
        // The up event on the end card ends the drag, and the selection is applied on up.
        touch(MotionEvent.ACTION_UP, cardX(to), handY());
    }

    private int selected() {
        int n = 0;
        for (int i = 0; i < g.hHandCardC; i++) {
            n += g.hHandCardStatus[i] ? 1 : 0;
        }
        return n;
    }

    /** Plays to the settle panel: leads the smallest card by dragging, follows by hint. */
    private void playRound() {
        // Loops until the settle panel shows. Each pass waits for either the panel or the human's
        // play turn, and fails the test if neither comes within waitUntil's limit.
        while (true) {
            assertTrue(AppTesting.waitUntil(() -> settled() || myPlayTurn()));
            if (settled()) {
                return;
            }
            // The pass button is hidden when the human leads. The hand is sorted high to low, so
            // the last card is the smallest.
            if (!v(R.id.btn_game0).isShown()) {
                drag(g.hHandCardC - 1, g.hHandCardC - 1);
                click(R.id.btn_game3);
            } else {
                click(R.id.btn_game2);
                // Play appears only when the hint selected something; otherwise the game passes by
                // itself and the loop waits again.
                if (v(R.id.btn_game3).isShown()) {
                    click(R.id.btn_game3);
                }
            }
        }
    }

    // ---- jobs ----

    @Test
    public void startOpensGameScreenAndStakeDialogWithLockedStakes() {
        Dialog d = start(5);
        assertNotNull(v(R.id.view_game));
        assertTrue(d instanceof DialogLevel && d.isShowing());
        // score 1500 unlocks bases 5 and 10 only
        assertTrue(d.findViewById(R.id.btn_level_base5).isEnabled());
        assertTrue(d.findViewById(R.id.btn_level_base10).isEnabled());
        // Only three of the higher stakes are sampled here.
        for (int id : new int[] {R.id.btn_level_base20, R.id.btn_level_base40, R.id.btn_level_base1280}) {
            assertFalse(d.findViewById(id).isEnabled());
        }
        d.findViewById(R.id.btn_level_base10).performClick();
        assertFalse(d.isShowing());
        assertEquals(10, g.mTimes);
        // The AI's score is derived from the chosen stake by GameR, not read from Prefs.
        assertEquals(GameR.getAILevelScore(10), g.AI1Score);
        assertTrue(v(R.id.btn_game_deal).isShown());
    }

    @Test
    public void startWhileSignedOutStaysOnWelcome() {
        HuaweiIdAuthService.setSignedIn(false);
        start(5);
        // When signed out, the game view is never added, and a dialog of the abandon type is shown
        // instead.
        assertNull(v(R.id.view_game));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AbandonBaseDialog);
    }

    @Test
    public void dealThenBiddingGoesRoundWithLegalBidsAndLandlordGetsHeadCards() {
        start(5).findViewById(R.id.btn_level_base5).performClick();
        click(R.id.btn_game_deal);
        assertFalse(v(R.id.btn_game_deal).isShown());
        assertEquals(Game.STATUS_DEALING, g.gameStatus);
        // Dealing advances in steps: caught midway, the progress is between 1 and 16, and it
        // reaches 17 once bidding begins.
        assertTrue(AppTesting.waitUntil(() -> g.dealingProgress > 0));
        assertTrue(g.dealingProgress < 17);
        // seed 5: AI2 bids first (1), then the human may pass or bid 2 or 3, not 1
        assertTrue(AppTesting.waitUntil(() -> v(R.id.btn_game3).isShown()));
        assertEquals(17, g.dealingProgress);
        assertEquals(Game.STATUS_BIDDING, g.gameStatus);
        assertEquals(1, g.bid[2]);
        assertTrue(v(R.id.btn_game0).isEnabled());
        // A bid must exceed AI2's 1, so only pass, 2 and 3 are enabled.
        assertFalse(v(R.id.btn_game1).isEnabled());
        assertTrue(v(R.id.btn_game2).isEnabled() && v(R.id.btn_game3).isEnabled());
        click(R.id.btn_game3);
        assertFalse(v(R.id.btn_game3).isShown());
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        assertEquals(0, g.landLordID);
        assertEquals(3, g.bPoint);
        // The landlord takes the three head cards, 17 + 3 = 20, while AI1 keeps 17.
        assertEquals(20, g.hHandCardC);
        assertEquals(17, g.AI1HandCardC);
        for (byte head : g.headCard) {
            boolean inHand = false;
            for (int i = 0; i < 20; i++) {
                inHand |= g.hHandCard[i] == head;
            }
            assertTrue(inHand);
        }
        assertFalse(v(R.id.btn_game0).isShown()); // the landlord leads: no pass
    }

    @Test
    public void allPassingRedeals() {
        dealt(1694); // seed 1694: the human bids first, both AIs then pass
        click(R.id.btn_game0);
        // When everyone passes, the game goes back to dealing and a fresh 17-card hand instead of
        // moving on to play.
        assertTrue(AppTesting.waitUntil(() -> g.gameStatus == Game.STATUS_DEALING));
        assertEquals(-1, g.bid[0]);
        assertTrue(AppTesting.waitUntil(() -> v(R.id.btn_game3).isShown()));
        assertEquals(Game.STATUS_BIDDING, g.gameStatus);
        assertEquals(17, g.hHandCardC);
    }

    @Test
    public void goodDealUsesOne() {
        prefs.addGoodDealTimes(1);
        start(5).findViewById(R.id.btn_level_base5).performClick();
        click(R.id.btn_game_good_deal);
        // The click spends one credit, and both Prefs and the game data show the new count.
        assertEquals(0, prefs.getGoodDealTimes());
        assertEquals(0, g.goodDealTimes);
        assertEquals(Game.STATUS_DEALING, g.gameStatus);
        assertFalse(v(R.id.btn_game_good_deal).isShown());
        assertTrue(AppTesting.waitUntil(() -> g.gameStatus == Game.STATUS_BIDDING));
    }

    @Test
    public void goodDealWithNoneLeftOpensShop() {
        start(5).findViewById(R.id.btn_level_base5).performClick();
        click(R.id.btn_game_good_deal);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPay);
        // With no credits left, no deal starts; the shop opens and the deal button stays visible.
        assertEquals(Game.STATUS_INITIAL, g.gameStatus);
        assertTrue(v(R.id.btn_game_deal).isShown());
    }

    @Test
    public void dragFlipsSelectionAndRechooseClears() {
        dealt(5);
        click(R.id.btn_game3); // bid 3: the human leads
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        // With nothing selected, play is disabled.
        assertFalse(v(R.id.btn_game3).isEnabled());
        press(0, 2);
        // Until the finger lifts, the drag's span is held in reverseFrom and reverseTo. On up,
        // reverseFrom resets to -1 and every card in the span flips.
        assertEquals(0, g.reverseFrom);
        assertEquals(2, g.reverseTo);
        touch(MotionEvent.ACTION_UP, cardX(2), handY());
        assertEquals(-1, g.reverseFrom);
        assertTrue(g.hHandCardStatus[0] && g.hHandCardStatus[1] && g.hHandCardStatus[2]);
        assertEquals(3, selected());
        assertTrue(v(R.id.btn_game3).isEnabled() && v(R.id.btn_game1).isEnabled());
        drag(2, 1); // right to left flips cards 1 and 2 back
        assertEquals(1, selected());
        assertTrue(g.hHandCardStatus[0]);
        // a touch above the hand selects nothing
        touch(MotionEvent.ACTION_DOWN, cardX(5), GameR.humanHandCardSY - 1);
        touch(MotionEvent.ACTION_UP, cardX(5), GameR.humanHandCardSY - 1);
        assertEquals(1, selected());
        click(R.id.btn_game1);
        assertEquals(0, selected());
        // Rechoose clears the selection, which disables both play and rechoose.
        assertFalse(v(R.id.btn_game3).isEnabled() || v(R.id.btn_game1).isEnabled());
    }

    @Test
    public void followPlaysLegalSelectionFlagsIllegalAndAIsAnswerInTurn() {
        dealt(5);
        click(R.id.btn_game3);
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        // seed 5 hand: 17 16 15 15 13 13 12 11 9 8 8 8 7 6 5 5 4 3 3 3
        assertEquals(12, Card.getValue(g.hHandCard[6]));
        assertEquals(11, Card.getValue(g.hHandCard[7]));
        // Cards 6 and 7 (values 12 and 11) are not a legal lead, so play sets cardInvalid and all
        // 20 cards stay in the hand.
        drag(6, 7);
        click(R.id.btn_game3);
        assertTrue(g.cardInvalid);
        assertEquals(20, g.hHandCardC);
        assertTrue(myPlayTurn());
        // Repeating the drag flips cards 6 and 7 back off. Cards 17 to 19 are the three 3s, which
        // form a legal trio.
        drag(6, 7);
        drag(17, 19);
        assertFalse(g.cardInvalid);
        click(R.id.btn_game3);
        assertEquals(17, g.hHandCardC);
        assertEquals(3, g.hTabCardC);
        assertEquals(3, Card.getValue(g.hTabCard[0]));
        assertFalse(v(R.id.btn_game3).isShown());
        // The token reaching 2 means AI1 has answered; AI2's table count stays -1 until it acts.
        assertTrue(AppTesting.waitUntil(() -> g.tokenOwnerID == 2));
        assertTrue(g.AI1TabCardC >= 0);
        assertEquals(-1, g.AI2TabCardC);
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        assertTrue(g.AI2TabCardC >= 0);
    }

    @Test
    public void hintSelectsAnswerPassPassesAndNoAnswerPassesByItself() {
        dealt(2); // seed 2: AI2 is landlord and leads; the human follows
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        assertTrue(v(R.id.btn_game0).isShown());
        click(R.id.btn_game2);
        // The hint selects an answer and enables both play and rechoose.
        assertTrue(selected() > 0);
        assertTrue(v(R.id.btn_game3).isEnabled() && v(R.id.btn_game1).isEnabled());
        click(R.id.btn_game0);
        assertEquals(0, g.hTabCardC);
        assertEquals(0, selected());
        // A pass moves the token to AI1, the next seat.
        assertEquals(1, g.tokenOwnerID);
        assertTrue(AppTesting.waitUntil(this::myPlayTurn));
        int hand = g.hHandCardC;
        click(R.id.btn_game2); // seed 2: nothing answers this one
        // When nothing in the hand beats the table, the hint sets unableToFollow and hides pass,
        // and the turn moves on without any card leaving the hand.
        assertTrue(g.unableToFollow);
        assertFalse(v(R.id.btn_game0).isShown());
        assertTrue(AppTesting.waitUntil(() -> g.tokenOwnerID != 0));
        assertEquals(0, g.hTabCardC);
        assertEquals(hand, g.hHandCardC);
    }

    @Test
    public void viewGameAndViewSettleDrawEveryStatus() {
        start(5).findViewById(R.id.btn_level_base5).performClick();
        ViewGame vg = (ViewGame) v(R.id.view_game);
        // Draws onto an off-screen bitmap the size of the game screen; the test only checks that
        // drawing does not throw.
        Canvas c = new Canvas(Bitmap.createBitmap(GameR.screenWidth, GameR.screenHeight, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // For i = 2..19, i*7 % 52 gives distinct faces, such as 14, 21 and 28, because 7 and
            // 52 share no factor.
            byte raw = (byte) (i < 2 ? 52 + i : i * 7 % 52); // both jokers and all four suits
            g.hHandCard[i] = g.hTabCard[i] = g.AI1TabCard[i] = g.AI2TabCard[i] = raw;
            g.hHandCardStatus[i] = i % 2 == 0;
        }
        g.headCard = new byte[] {52, 0, 40};
        g.bid = new byte[] {-1, 0, 3};
        g.hHandCardC = 20;
        g.AI1HandCardC = 17;
        g.AI2HandCardC = 9;
        g.dealingProgress = 5;
        g.reverseFrom = 2;
        g.reverseTo = 5;
        // Each status is drawn three times: plain, with the invalid flag, and with the
        // cannot-follow flag plus negative table counts for the human and AI1.
        for (byte status = Game.STATUS_INITIAL; status <= Game.STATUS_FINISHED; status++) {
            g.gameStatus = status;
            g.hTabCardC = 5;
            g.AI1TabCardC = 20;
            g.AI2TabCardC = 0;
            vg.draw(c);
            g.cardInvalid = true;
            vg.draw(c);
            g.cardInvalid = false;
            g.unableToFollow = true;
            g.hTabCardC = g.AI1TabCardC = -1;
            g.AI2TabCardC = 3;
            vg.draw(c);
            g.unableToFollow = false;
        }
        // Edge hands: one card left for the human and none for AI1.
        g.hHandCardC = 1;
        g.AI1HandCardC = 0;
        vg.draw(c);
        ViewSettle vs = new ViewSettle(a, null);
        // Covers each pairing of landlord 0 or 1 with a win or a loss: the human's ±30 against ∓15
        // for each AI, so the changes sum to zero.
        for (byte landlord = 0; landlord < 2; landlord++) {
            for (int sign = -1; sign <= 1; sign += 2) {
                GameResult gr = new GameResult();
                gr.landLordID = landlord;
                gr.HumanSVector = sign * 30;
                gr.AI1SVector = gr.AI2SVector = -sign * 15;
                gr.HumanNewScore = 1500 + gr.HumanSVector;
                vs.setGameResult(gr);
                vs.draw(c);
            }
        }
    }

    @Test
    public void wholeRoundByTapsAndDragsEndsInSettleSavesScoreAndContinueDealsAgain() {
        dealt(5);
        click(R.id.btn_game3);
        playRound();
        // seed 5: the human, landlord on 3 points at stake 5, wins 30
        assertEquals(1530, prefs.getHumanScores());
        assertEquals(1530, g.hScore);
        ViewSettle vs = (ViewSettle) v(R.id.view_settle);
        GameResult gr = ReflectionHelpers.getField(vs, "gr");
        assertEquals(30, gr.HumanSVector);
        assertEquals(-15, gr.AI1SVector);
        vs.draw(new Canvas(Bitmap.createBitmap(GameR.largePopWinW, GameR.largePopWinH, Bitmap.Config.ARGB_8888)));
        click(R.id.btn_game_shop); // the table's buttons are dead under the panel
        // The shop click opened no payment dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogPay);
        // Continue removes the panel and returns the table to its pre-deal state, with the deal
        // button shown.
        click(R.id.btn_settle_continue);
        assertFalse(settled());
        assertTrue(v(R.id.btn_game_deal).isShown());
        assertEquals(Game.STATUS_INITIAL, g.gameStatus);
    }

    @Test
    public void settleExitReturnsToWelcomeAndNextStartReadsScore() {
        dealt(1);
        click(R.id.btn_game3);
        playRound();
        int score = prefs.getHumanScores();
        assertEquals(1440, score); // seed 1: the human, landlord on 3 points at stake 5, loses 60
        // Exit removes the game view and shows the welcome screen's start button again.
        click(R.id.btn_settle_exit);
        assertNull(v(R.id.view_game));
        assertTrue(v(R.id.btn_main_start).isShown());
        // A new start, whatever its seed, reads the saved 1440 back as the human's score.
        start(3);
        assertEquals(score, g.hScore);
    }
}
