/*
 * Draws the card table from a GameData snapshot using GameR bitmaps and layout constants, reading
 * only the reference handed in by setGD and drawing nothing until it is set. onDraw paints the
 * bottom cards, base point and multiplier, and the three role icons; past the initial status it
 * adds the AI hand counts, the three table slots and the human's hand fanned across the hand area.
 * drawNumber and roleIcon are public statics that ViewSettle also uses. Touches are not consumed
 * here.
 */
package com.belvitor.game.llpoker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.garrino.game.libextensions.consts;

/**
 * 牌桌视图: draws the table from GameData with GameR's bitmaps and coordinates. Touches are left
 * to ActivityPoker.onTouchEvent.
 */
public final class ViewGame extends View
{
	private GameData gd;

	public ViewGame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setGD(GameData gd)
	{
		this.gd = gd;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false leaves the event unconsumed, so it carries on to the activity.
		return false;
	}

	/**
	 * Draws a number from a digit strip: '0'..'9' are frames 0..9, '+' frame 10 and '-' frame 11.
	 */
	public static void drawNumber(Canvas c, Bitmap[] digits, String s, float x, float y)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			// Each character advances x by frame 0's width, so every frame must share that width;
			// e.g. "-12" draws frames 11, 1, 2 at x, x+w, x+2w. The string may hold only digits,
			// '+' and '-'.
			c.drawBitmap(digits[ch == '+' ? 10 : ch == '-' ? 11 : ch - '0'], x + i * digits[0].getWidth(), y, null);
		}
	}

	/**
	 * player_icon frames: 0 no role yet, 1 human landlord, 2 human peasant, 3 AI landlord, 4 AI
	 * peasant.
	 */
	public static Bitmap roleIcon(int id, int landLordID)
	{
		// The human adds 1 and an AI adds 3, plus 1 for a peasant; e.g. an AI peasant gives 3+1 =
		// frame 4.
		return GameR.playerIcon[(id == Game.HUMAN_ID ? 1 : 3) + (id == landLordID ? 0 : 1)];
	}

	// size 0 小牌, 1 中牌, 2 大牌; raw is Card's rawValue (0..51 suit*13+rank with A first, 52/53 jokers)
	private static void drawCard(Canvas c, byte raw, int size, float x, float y)
	{
		// Raw 52 and 53 are the jokers. The small size reuses the plain small front with a joker
		// value image, while the medium and large sizes have whole-card joker bitmaps.
		if (raw >= 52)
		{
			if (size == 0)
			{
				c.drawBitmap(GameR.cardFrontS, x, y, null);
				c.drawBitmap(raw == 52 ? GameR.cardValueJokerB : GameR.cardValueJokerR,
						x + GameR.cardSValueOffsetX, y + GameR.cardSValueOffsetY, null);
			}
			else if (size == 1)
			{
				c.drawBitmap(raw == 52 ? GameR.cardJokerBM : GameR.cardJokerRM, x, y, null);
			}
			else
			{
				c.drawBitmap(raw == 52 ? GameR.cardJokerBL : GameR.cardJokerRL, x, y, null);
			}
			return;
		}
		// E.g. raw 27 gives suit 2 and rank index 27 % 13 = 1.
		int suit = raw / 13;	// 0 黑桃 1 红桃 2 梅花 3 方块
		// Suits 1 and 3 are odd and take the red value images; suits 0 and 2 take black.
		boolean red = (suit & 1) == 1;
		Bitmap front;
		Bitmap value;
		Bitmap s;
		int ox;
		int oy;
		if (size == 0)
		{
			front = GameR.cardFrontS;
			value = (red ? GameR.cardValueRS : GameR.cardValueBS)[raw % 13];
			s = GameR.suitS[suit];
			ox = GameR.cardSValueOffsetX;
			oy = GameR.cardSValueOffsetY;
		}
		else if (size == 1)
		{
			front = GameR.cardFrontM;
			value = (red ? GameR.cardValueRM : GameR.cardValueBM)[raw % 13];
			s = GameR.suitM[suit];
			ox = GameR.cardMValueOffsetX;
			oy = GameR.cardMValueOffsetY;
		}
		else
		{
			front = GameR.cardFrontL;
			value = (red ? GameR.cardValueRL : GameR.cardValueBL)[raw % 13];
			s = GameR.suitL[suit];
			ox = GameR.cardLValueOffsetX;
			oy = GameR.cardLValueOffsetY;
		}
		// The front must be drawn first because the value and suit are painted on top of it.
		c.drawBitmap(front, x, y, null);
		c.drawBitmap(value, x + ox, y + oy, null);
		// 花色画在点数下方
		c.drawBitmap(s, x + ox + (value.getWidth() - s.getWidth()) / 2, y + oy + value.getHeight(), null);
	}

	private static float rowW(int n)
	{
		// Width of n medium cards overlapped by tabCardXGape; for n = 1 it is just one card's
		// width.
		return GameR.tabCardXGape * (n - 1) + GameR.cardFrontM.getWidth();
	}

	// 一排中牌: cards[from..to-1], left edge x
	private static void drawRow(Canvas c, byte[] cards, int from, int to, float x, int y)
	{
		for (int i = from; i < to; i++)
		{
			drawCard(c, cards[i], 1, x + (i - from) * GameR.tabCardXGape, y);
		}
	}

	// Left edge of something w wide in a table slot: the human's is centred, AI1's (right) ends
	// at AI1TabCardX, AI2's (left) starts at AI2TabCardX.
	private static float slotX(int id, float w)
	{
		if (id == Game.HUMAN_ID)
		{
			// The human's slot centres the item inside humanTabCardW, whatever its width.
			return GameR.humanTabCardX + (GameR.humanTabCardW - w) / 2;
		}
		return id == Game.AI1_ID ? GameR.AI1TabCardX - w : GameR.AI2TabCardX;
	}

	// 牌桌上的一格: count -1 nothing, 0 pass, else cards
	private void drawSlot(Canvas c, int id, byte count, byte[] cards)
	{
		// Text takes precedence over cards. While bidding, a seat's bid is drawn from txtTableBid
		// with the bid as index, and a negative bid means nothing is shown yet.
		byte status = gd.gameStatus;
		Bitmap txt = null;
		if (status == Game.STATUS_BIDDING)
		{
			if (gd.bid[id] >= 0)
			{
				txt = GameR.txtTableBid[gd.bid[id]];
			}
		}
		else if (status >= Game.STATUS_PLAYING && count == 0)
		{
			txt = GameR.txtTablePass;
		}
		// On the human's own slot during play, an invalid selection or an inability to follow
		// overrides both the pass text and the cards.
		if (id == Game.HUMAN_ID && status == Game.STATUS_PLAYING)
		{
			if (gd.cardInvalid)
			{
				txt = GameR.txtTableInvalid;
			}
			else if (gd.unableToFollow)
			{
				txt = GameR.txtTableUnable;
			}
		}
		if (txt != null)
		{
			int y = GameR.AITabCardSL2Y;
			if (id == Game.HUMAN_ID)
			{
				// The human's text row is moved down by the distance between the human card row
				// and the AI single-row y.
				y += GameR.humanTabCardY - GameR.AITabCardSLY;
			}
			c.drawBitmap(txt, slotX(id, txt.getWidth()), y, null);
			return;
		}
		// Nothing is drawn before play, and nothing when count is -1; a 0 count was already drawn
		// as pass text.
		if (status < Game.STATUS_PLAYING || count <= 0)
		{
			return;
		}
		if (id == Game.HUMAN_ID)
		{
			drawRow(c, cards, 0, count, slotX(id, rowW(count)), GameR.humanTabCardY);
			return;
		}
		// AI的牌一行放不下时分两行
		int firstRowCount = count > GameR.AITabCardSLC ? GameR.AITabCardSLC : count;
		drawRow(c, cards, 0, firstRowCount, slotX(id, rowW(firstRowCount)), count > firstRowCount ? GameR.AITabCardDL1Y : GameR.AITabCardSLY);
		if (count > firstRowCount)
		{
			drawRow(c, cards, firstRowCount, count, slotX(id, rowW(count - firstRowCount)), GameR.AITabCardDL2Y);
		}
	}

	// 底分/倍数: label then digits, the group ending at gameInfoX
	private static void drawInfo(Canvas c, Bitmap label, int v, int y)
	{
		String s = String.valueOf(v);
		Bitmap d = GameR.numberGInfo[0];
		// The label, gap and digits are laid out right to left, so the group's right edge sits at
		// gameInfoX whatever the digit count.
		int x = GameR.gameInfoX - s.length() * d.getWidth() - GameR.txtIconGape - label.getWidth();
		c.drawBitmap(label, x, y, null);
		drawNumber(c, GameR.numberGInfo, s, x + label.getWidth() + GameR.txtIconGape, y + (label.getHeight() - d.getHeight()) / 2);
	}

	// AI手牌: a card back with the count on it
	private static void drawAICount(Canvas c, int n, int x, int sx, int dx)
	{
		if (n <= 0)
		{
			return;
		}
		c.drawBitmap(GameR.cardBackS, x, GameR.AIHandCardY, null);
		// One-digit counts go at sx and counts of two digits go at dx.
		drawNumber(c, GameR.numberCCount, String.valueOf(n), n < 10 ? sx : dx, GameR.AIHandCardCY);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		if (gd == null)
		{
			return;
		}
		byte status = gd.gameStatus;
		// While dealing, the AI counts are capped by dealingProgress and the human's hand shows
		// dealingProgress cards, so the hands grow as the deal advances.
		boolean dealing = status == Game.STATUS_DEALING;

		// 底牌: face down until play starts
		for (int i = 0; i < 3; i++)
		{
			int x = GameR.headCardX + i * GameR.headCardXGape;
			// The bottom cards turn face up once the status reaches playing.
			if (status >= Game.STATUS_PLAYING)
			{
				drawCard(c, gd.headCard[i], 0, x, GameR.headCardY);
			}
			else
			{
				c.drawBitmap(GameR.cardBackS, x, GameR.headCardY, null);
			}
		}
		drawInfo(c, GameR.txtGameInfoBP, gd.bPoint, GameR.gameBPointY);
		drawInfo(c, GameR.txtGameInfoMT, gd.mTimes, GameR.gameMTimesY);

		// 玩家头像与角色
		boolean roles = status >= Game.STATUS_PLAYING;
		c.drawBitmap(roles ? roleIcon(Game.HUMAN_ID, gd.landLordID) : GameR.playerIcon[0], GameR.humanIconX, GameR.humanIconY, null);
		c.drawBitmap(roles ? roleIcon(Game.AI1_ID, gd.landLordID) : GameR.playerIcon[0], GameR.AI1IconX, GameR.AI1IconY, null);
		c.drawBitmap(roles ? roleIcon(Game.AI2_ID, gd.landLordID) : GameR.playerIcon[0], GameR.AI2IconX, GameR.AI2IconY, null);

		// In the initial status, only the bottom cards, the info and the neutral icons are drawn,
		// plus the good-deal count when in-app purchase is on.
		if (status == Game.STATUS_INITIAL)
		{
			// 好牌次数, beside the good-deal button while it shows
			if (consts.useInApp)
			{
				drawNumber(c, GameR.numberGInfo, String.valueOf(gd.goodDealTimes), GameR.goodDealTimesX,
						GameR.humanIconY + (GameR.gameBtnDealH - GameR.numberGInfo[0].getHeight()) / 2);
			}
			return;
		}

		drawAICount(c, dealing ? Math.min(gd.dealingProgress, gd.AI1HandCardC) : gd.AI1HandCardC,
				GameR.AI1HandCardX, GameR.AI1HandCardCSX, GameR.AI1HandCardCDX);
		drawAICount(c, dealing ? Math.min(gd.dealingProgress, gd.AI2HandCardC) : gd.AI2HandCardC,
				GameR.AI2HandCardX, GameR.AI2HandCardCSX, GameR.AI2HandCardCDX);

		drawSlot(c, Game.AI2_ID, gd.AI2TabCardC, gd.AI2TabCard);
		drawSlot(c, Game.AI1_ID, gd.AI1TabCardC, gd.AI1TabCard);
		drawSlot(c, Game.HUMAN_ID, gd.hTabCardC, gd.hTabCard);

		// 玩家手牌, laid out as in ActivityPoker.gestureOngoing
		int n = dealing ? gd.dealingProgress : gd.hHandCardC;
		if (n <= 0)
		{
			return;
		}
		int cw = GameR.cardFrontL.getWidth();
		// The hand has natural width gape*(n-1)+cw. If that exceeds humanHandCardW, the gap
		// shrinks to (W-cw)/(n-1) so the last card ends exactly at the area's right edge;
		// otherwise the row is centred with the normal gap.
		int areaW = (int) (GameR.humanHandCardXGape * (n - 1) + cw);
		int startX;
		float xGap;
		if (areaW > GameR.humanHandCardW)
		{
			startX = GameR.humanHandCardX;
			xGap = (GameR.humanHandCardW - cw) / (float) (n - 1);
		}
		else
		{
			startX = GameR.humanHandCardX + (GameR.humanHandCardW - areaW) / 2;
			xGap = GameR.humanHandCardXGape;
		}
		for (int i = 0; i < n; i++)
		{
			float x = startX + i * xGap;
			// Selected cards are drawn raised at humanHandCardSY.
			int y = gd.hHandCardStatus[i] ? GameR.humanHandCardSY : GameR.humanHandCardY;
			drawCard(c, gd.hHandCard[i], 2, x, y);
			// The mask marks the swiped index range. reverseFrom of -1 means there is no swipe.
			if (gd.reverseFrom >= 0 && i >= gd.reverseFrom && i <= gd.reverseTo)
			{
				c.drawBitmap(GameR.cardFrontLMask, x, y, null);
			}
		}
	}
}
