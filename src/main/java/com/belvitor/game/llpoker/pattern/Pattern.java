/*
 * Describes a played hand of cards as a type, a top value and a run length, and holds the shared
 * logic subclasses use to read a selection, compare it with the previous play and suggest replies.
 * judgeInitial fills judgeMap and patnCards from the selected cards before a subclass classifies
 * them. hint keeps its place across calls in hintStatus, hintMaxValue and hintMap, so repeated
 * calls step through larger plays of the same type, then bombs, then wrap round; clearHintTrace
 * restarts the cycle. The selection helpers assume the hand is ordered by value from highest to
 * lowest, with equal values adjacent.
 */
package com.belvitor.game.llpoker.pattern;

import java.util.ArrayList;

public abstract class Pattern
{
	/**
	 * Count tables are indexed directly by card value, so every value must lie in 0..17.
	 */
	public static final int	MAP_SIZE				= 18;

	public static final int	PATTERN_SINGLE			= 1;
	public static final int	PATTERN_PAIR			= 2;
	public static final int	PATTERN_THREEOFAKIND	= 3;
	public static final int	PATTERN_FOUROFAKIND		= 4;
	public static final int	PATTERN_STRAIGHT		= 0;
	public static final int	PATTERN_EMPTY			= -1;

	/**
	 * Count of selected cards per value; allocated on first use, then reused and zeroed by each
	 * judgeInitial call.
	 */
	protected int[]			judgeMap				= null;

	/**
	 * Selected cards from the last judgeInitial call; getPatternCards hands out this same list,
	 * and markForDelete marks its cards.
	 */
	protected ArrayList<Card>	patnCards				= new ArrayList<Card>();

	// pattern type 5种牌型，分别取0-4
	protected int			patternType;
	// 该牌型最大的 value
	protected int			maxValue				= 0;
	// 该牌型连续的点数个数
	protected int			length					= 0;
	protected int			soundID					= 0;

	// hint function's parameters 提示时的状态，0为初始状态
	protected int			hintStatus				= 0;
	// 当前提示牌型的最大点数
	protected int			hintMaxValue			= 0;
	protected int			hintIdx					= 0;
	// 手牌中每个点数的张数
	protected int[]			hintMap					= null;

	public int getPatternType()
	{
		return patternType;
	}

	public int getLength()
	{
		return length;
	}

	public int getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Zeroes the counts, then records each selected card. Example: a selected pair of 7s plus one
	 * 9 returns 3 and leaves judgeMap[7] = 2 and judgeMap[9] = 1.
	 */
	protected final int judgeInitial(ArrayList<Card> cards)
	{
		int cnt = 0;
		if (judgeMap == null)
		{
			judgeMap = new int[MAP_SIZE];
		}

		for (int i = 0, size = judgeMap.length; i < size; i++)
		{
			judgeMap[i] = 0;
		}

		patnCards.clear();

		for (Card c : cards)
		{
			if (c.isSelected())
			{
				cnt++;
				judgeMap[c.getValue()]++;
				patnCards.add(c);
			}
		}

		return cnt;
	}

	/**
	 * 根据出牌牌型判定是否比前一家大 True 不比前家大 False
	 * 
	 * @param former
	 *            所要比较的游戏牌型
	 * @return 是否比前一家大
	 */
	public boolean isLarger(final Pattern former)
	{
		// Different types are not ranked against each other, so callers must compare like with
		// like.
		if (patternType != former.patternType)
		{
			System.out.println("FATAL! try to compare different pattern ");
			return false;
		}

		// A win needs the same run length and a strictly higher top: a pair of 9s beats a pair of
		// 8s, but equal tops or different lengths do not.
		if (length == former.length && maxValue > former.maxValue)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public int markForDelete()
	{
		final int size = patnCards.size();
		for (Card c : patnCards)
		{
			c.markForDelete();
		}
		return size;
	}

	public ArrayList<Card> getPatternCards()
	{
		return patnCards;
	}

	public abstract boolean judgeSelected(ArrayList<Card> cards);

	public abstract Pattern factory();

	public boolean isEmptyPattern()
	{
		return (patternType == PATTERN_EMPTY);
	}

	public boolean hint(ArrayList<Card> roleCards)
	{
		// A pattern with no length has nothing to answer, so no hint is given.
		if (length <= 0)
		{
			return false;
		}

		// The hand is counted only when a cycle starts; later calls reuse hintMap and continue
		// above hintMaxValue.
		if (hintStatus == 0)
		{
			if (hintMap == null)
			{
				hintMap = new int[MAP_SIZE];
			}

			for (int i = 0, size = hintMap.length; i < size; i++)
			{
				hintMap[i] = 0;
			}

			for (Card c : roleCards)
			{
				hintMap[c.getValue()]++;
			}
		}

		if (!searchNextHint())
		{
			// Nothing found at the start means the hand holds no answer; nothing found mid-cycle
			// wraps back to the first suggestion by searching again from status 0, and true is
			// still returned.
			if (hintStatus == 0)
			{
				return false;
			}
			else
			{
				hintStatus = 0;
				searchNextHint();
			}
		}

		return true;
	}

	/**
	 * reset trace
	 */
	public void clearHintTrace()
	{
		hintStatus = 0;
	}

	protected abstract boolean searchNextHint();

	/**
	 * Clears all selections, then selects countSame consecutive values ending at hintMaxValue,
	 * countEach cards each. Scanning from the end of the hand meets values in rising order; at
	 * each match that card and the countEach - 1 cards before it are taken, so equal values must
	 * be adjacent.
	 */
	protected void selectHintCard(int countSame, int countEach, ArrayList<Card> roleCards)
	{
		// unselect first
		for (Card c : roleCards)
		{
			c.unSelect();
		}

		int startValue = 0;
		if (countSame == 1 && hintMaxValue == 17 && countEach == 4)
		{
			// both jokers, the first two cards
			roleCards.get(0).select();
			roleCards.get(1).select();
		}
		else
		{
			// Example: three pairs topped by 9 start at 9 - 3 + 1 = 7, selecting two 7s, two 8s
			// and two 9s.
			startValue = hintMaxValue - countSame + 1;
			for (int i = roleCards.size() - 1; i >= 0; i--)
			{
				if (roleCards.get(i).getValue() == startValue)
				{
					// select
					for (int j = 0; j < countEach; j++)
					{
						roleCards.get(i - j).select();
					}

					// move to next
					startValue++;
					if (startValue > hintMaxValue)
					{
						break;
					}
				}
			}
		}
	}

	/**
	 * Looks for countSame consecutive values above the current hint, up to largestValue, each
	 * holding between countEach and excludeLargest cards; in the limited mode a window also needs
	 * one value holding exactly excludeLargest. On success hintMaxValue becomes the new top, so
	 * the next call starts beyond it.
	 */
	protected boolean searchALargePattern(int countSame, int countEach, int largestValue, int excludeLargest)
	{
		boolean anyCount = false;
		if (excludeLargest == 0)
		{
			// 0 means any count up to 4 is accepted
			excludeLargest = 4;
			anyCount = true;
		}

		// Lowest value of the first window whose top is hintMaxValue + 1; for a straight of 5
		// topped by 9 that is 9 - 5 + 2 = 6, testing 6 to 10 first.
		int startValue = hintMaxValue - countSame + 2;
		int currentTimes = 0;
		int foundMax = 0;

		for (int i = startValue; i <= largestValue; i++)
		{
			if ((hintMap[i] >= countEach) && (hintMap[i] <= excludeLargest))
			{
				if (hintMap[i] == excludeLargest)
				{
					foundMax = 1;
				}

				currentTimes++;
				if (currentTimes == countSame)
				{
					if (foundMax == 1 || anyCount)
					{
						// found a straight
						hintMaxValue = i;
						return true;
					}
					else
					{
						// Keeps the window full but slides it up one value, so the next qualifying
						// value is tested as a new top.
						currentTimes--;
					}
				}
			}
			else
			{
				currentTimes = 0;
				foundMax = 0;
			}
		}

		// also bigger than 2..
		if ((hintMaxValue <= 15) && (countSame == 1) && (countEach == 4) && (largestValue == 17))
		{
			// we have both jokers
			if (hintMap[17] == 1 && hintMap[16] == 1)
			{
				hintMaxValue = 17;
				return true;
			}
		}

		return false;
	}

	/**
	 * Finds the highest run in the hand with this type and length that still beats this pattern,
	 * and sets hintMaxValue to its top. The scan runs downward, and the first value of any run
	 * must lie above maxValue or the search gives up, since every later run would be lower.
	 */
	protected boolean searchLargestPattern(ArrayList<Card> roleCards)
	{
		if (length <= 0 || patternType == PATTERN_FOUROFAKIND)
		{
			return false;
		}

		if (hintMap == null)
		{
			hintMap = new int[MAP_SIZE];
		}

		for (int i = 0, size = hintMap.length; i < size; i++)
		{
			hintMap[i] = 0;
		}

		for (Card c : roleCards)
		{
			hintMap[c.getValue()]++;
		}

		int countEach = 1;
		int startValue = 14;
		int currentTimes = 0;
		boolean begin = false;

		switch (patternType)
		{
			case PATTERN_SINGLE:
			{
				countEach = 1;
				startValue = 17;
			}; break;

			case PATTERN_PAIR:
			{
				countEach = 2;
				// 连续多组时最大到14，单组时可到15
				if (length > 1)
				{
					startValue = 14;
				}
				else
				{
					startValue = 15;
				}
			}; break;

			case PATTERN_THREEOFAKIND:
			{
				countEach = 3;
				if (length > 1)
				{
					startValue = 14;
				}
				else
				{
					startValue = 15;
				}
			}; break;

			case PATTERN_STRAIGHT:
			{
				countEach = 1;
				startValue = 14;
			}; break;

			case PATTERN_FOUROFAKIND:
			default:
			{
				return false;
			}
		}

		// Lowest value a winning run can reach, because its top must be at least maxValue + 1; for
		// a straight of 5 topped by 9 the scan covers 14 down to 6.
		int endValue = maxValue - length + 2;
		for (int i = startValue; i >= endValue; i--)
		{
			if (hintMap[i] >= countEach)
			{
				if (!begin)
				{
					if (i > maxValue)
					{
						begin = true;
						hintMaxValue = i;
						currentTimes++;
					}
					else
					{
						return false;
					}
				}
				else
				{
					currentTimes++;
				}

				if (currentTimes == length)
				{
					return true;
				}
			}
			else
			{
				begin = false;
				currentTimes = 0;
			}
		}

		return false;
	}

	/**
	 * 单张、对子、顺子的hint：found为Pattern.hint的结果。找到时选中length组、每组countEach张，
	 * 炸弹（hintStatus 2）选四张；没找到则全部取消选中
	 */
	protected boolean selectSameHint(boolean found, int countEach, ArrayList<Card> roleCards)
	{
		if (!found)
		{
			for (Card c : roleCards)
			{
				c.unSelect();
			}
			return false;
		}
		// Status 2 means searchSameNextHint last found a bomb, which is one value of four cards
		// whatever this pattern's length.
		if (hintStatus == 2)
		{
			selectHintCard(1, 4, roleCards);
		}
		else
		{
			selectHintCard(length, countEach, roleCards);
		}
		return true;
	}

	/**
	 * 单张、对子、顺子的searchNextHint：先找同类更大的牌（最大到largestValue），再从最小的炸弹找起
	 */
	protected boolean searchSameNextHint(int countEach, int largestValue)
	{
		if (hintStatus == 0)
		{
			// A fresh cycle searches above the played top; later calls continue above the previous
			// suggestion.
			hintMaxValue = maxValue;
		}
		if (hintStatus <= 1)
		{
			if (searchALargePattern(length, countEach, largestValue, 0))
			{
				hintStatus = 1;
				return true;
			}
			// Setting 2 makes the bomb search begin at value 2 - 1 + 2 = 3.
			hintMaxValue = 2;
		}
		//搜索炸弹
		if (searchALargePattern(1, 4, 17, 4))
		{
			hintStatus = 2;
			return true;
		}
		return false;
	}

	/**
	 * 单张、对子、顺子的hintMax：手中同类最大的一手，压不过则不出
	 */
	protected Pattern hintMaxSame(int countEach, ArrayList<Card> roleCards)
	{
		// The suggestion is rebuilt as a fresh pattern from the selected cards and returned only
		// if it classifies and beats this one; otherwise a new PEmpty is returned.
		if (searchLargestPattern(roleCards))
		{
			selectHintCard(length, countEach, roleCards);
			Pattern p = factory();
			if (p.judgeSelected(roleCards) && p.isLarger(this))
			{
				return p;
			}
		}
		return new PEmpty();
	}

	public int getSoundID()
	{
		return soundID;
	}

	public abstract void initSoundID(int cardsCountLeft, boolean ownLeading);

	public abstract Pattern hintMax(ArrayList<Card> roleCards);

	public String toString()
	{
		return "type = " + patternType + " maxValue = " + maxValue + "length = " + length;
	}

	public boolean bomb()
	{
		if (patternType != PATTERN_FOUROFAKIND)
		{
			return false;
		}

		// Every pattern of the four-of-a-kind type must be a PFourOfAKind, or this cast throws
		// ClassCastException.
		PFourOfAKind fourOfAKind = (PFourOfAKind) this;
		return fourOfAKind.isBomb();
	}
}
