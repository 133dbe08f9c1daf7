/*
 * Splits a hand into plays: five-or-more consecutive values (the straight stage), singles, pairs
 * or pair runs, triple runs and bombs, seeking the split that needs the fewest plays. It works as
 * a depth-first search over a per-value count table. calculateBestMoves fills calMap and then
 * calls searchFourOfAKind, which calls searchThreeOfAKind, then searchPair, then
 * searchStraightAndSingle. Each of the first three stages forces the groups that cannot sit inside
 * a five-long run and enumerates, by bit mask, every subset of those that can; all stages subtract
 * from and restore the shared calMap and the *Chosen fields. Each leaf scores its split, and
 * storeBestMoves keeps the strictly best split in bestMoves1 and the latest equal-scoring split in
 * bestMoves2. Because all working state lives in instance fields, calls on one instance must not
 * overlap.
 */
package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

import java.util.ArrayList;

public class AIBestMoves {
    // Bit masks that select every subset of up to 10 candidates
    private static final short[] initStatus  = {0, 0x01, 0x03, 0x07, 0x0f, 0x1f, 0x3f, 0x7f, 0xff, 0x1ff, 0x3ff};
    /**
     * Owner whose BM2 flag records whether bestMoves2 currently holds a split that ties the one in
     * bestMoves1.
     */
    private PlayerAI me;
    /**
     * Sentinel above any reachable play count; it stays 999 when every leaf is abandoned by an
     * early return in searchStraightAndSingle.
     */
    private int minSplits = 999;
    /**
     * Caller-owned result rows: [0] straights, [2] pairs and [3] triple runs hold a count followed
     * by (high, low) pairs; [1] singles and [4] bombs hold a count followed by values.
     */
    private byte[][] bestMoves1 = null;
    private byte[][] bestMoves2 = null;
    /**
     * Number of cards of each value, indexed 0..17; stages subtract the groups they take and add
     * them back before returning.
     */
    private byte[] calMap = new byte[18];
    /**
     * Scratch copy of calMap for the last stage, so that taking cards for straights leaves calMap
     * intact for sibling branches.
     */
    private byte[] calMapTmp = new byte[18];
    /**
     * Count in [0], then bomb values; the two jokers together appear as a single entry of 17.
     */
    private byte[] bombChosen = new byte[6];
    /**
     * Count in [0], then (high, low) value pairs, each describing a run of consecutive triples; a
     * lone triple is (v, v).
     */
    private byte[] threeChosen = new byte[13];
    /**
     * Same layout as threeChosen; a run of three or more consecutive pairs is one entry, and a
     * standalone pair is (v, v).
     */
    private byte[] pairChosen = new byte[21];
    /**
     * Same (high, low) layout, where each entry spans at least five values; its nine slots leave
     * room for four entries.
     */
    private byte[] straightChosen = new byte[9];
    /**
     * Indexed by value; 1 marks the value as a single play in the current leaf.
     */
    private byte[] singleChosen = new byte[18];

    public AIBestMoves(PlayerAI me) {
        this.me = me;
    }

    /**
     * The output arrays must be large enough for every row written by storeBestMoves. Returns the
     * fewest plays found, or 999 if no leaf completed.
     */
    public int calculateBestMoves(byte[][] bestMoves1, byte[][] bestMoves2, ArrayList<Card> cardList) {
        // storeBestMoves compares against minSplits, so without this reset a smaller count from an
        // earlier hand would block every new result.
        minSplits = 999;
        this.bestMoves1 = bestMoves1;
        this.bestMoves2 = bestMoves2;

        // The count table is reused across calls and must start from zero.
        for (byte i = 0; i <= 17; i++)
            this.calMap[i] = 0;

        // Card values index calMap directly, so each must lie in 0..17.
        for (Card card : cardList)
            this.calMap[card.getValue()]++;

        this.searchFourOfAKind();
        sortPattern(this.bestMoves1);
        // bestMoves2 is only sorted when the last store marked it as a tie; otherwise its contents
        // are stale.
        if (this.me.isBM2Valid())
            sortPattern(this.bestMoves2);

        return minSplits;
    }

    /**
     * Rows 1 and 4 are plain value lists; rows 0, 2 and 3 hold (high, low) pairs, which are
     * ordered by their high value.
     */
    public static void sortPattern(byte[][] pattern) {
        sortStepOne(pattern[1]);
        sortStepOne(pattern[4]);
        sortStepTwo(pattern[0]);
        sortStepTwo(pattern[2]);
        sortStepTwo(pattern[3]);
    }

    /**
     * Insertion sort, ascending, of card[1..card[0]]; card[0] is the count. For example, {3, 14,
     * 15, 9} becomes {3, 9, 14, 15}.
     */
    public static void sortStepOne(byte[] card) {
        for (int i = 2; i <= card[0]; i++) {
            byte temp = card[i];
            int j = i - 1;
            while (j >= 1 && card[j] > temp) {
                card[j + 1] = card[j];
                j--;
            }
            card[j + 1] = temp;
        }
    }

    /**
     * Insertion sort of the (high, low) pairs stored after the count, keyed on high and moving
     * both bytes together. For example, {2, 9, 5, 7, 3} becomes {2, 7, 3, 9, 5}.
     */
    public static void sortStepTwo(byte[] card) {
        // Index of the first byte of the last pair; the loop starts at the second pair, at index
        // 3.
        int length = card[0] * 2 - 1;
        for (int i = 3; i <= length; i += 2) {
            byte temp1 = card[i];
            byte temp2 = card[i + 1];
            int j = i - 2;
            while (j >= 1 && card[j] > temp1) {
                card[j + 2] = card[j];
                card[j + 3] = card[j + 1];
                j -= 2;
            }
            card[j + 2] = temp1;
            card[j + 3] = temp2;
        }
    }

    /**
     * Top stage. It removes bombs that cannot be part of any run of five values, and enumerates
     * keeping or breaking each bomb that can, before passing each case on to the triple stage.
     */
    private void searchFourOfAKind() {
        byte[] fourOfAKind = new byte[6];
        fourOfAKind[0] = 0;

        this.bombChosen[0] = 0;
        // Check if Missile exists
        if (this.calMap[16] == 1 && this.calMap[17] == 1) {
            this.bombChosen[0]++;
            // Both jokers are recorded as one bomb entry with value 17, and both counts are
            // cleared.
            this.bombChosen[1] = 17;
            this.calMap[16] = 0;
            this.calMap[17] = 0;
        }
        // Check if four cards of value 15 exist
        if (this.calMap[15] == 4) {
            this.bombChosen[0]++;
            this.bombChosen[this.bombChosen[0]] = 15;
            this.calMap[15] = 0;
        }
        // tail holds the highest value of the current run of nonzero counts; haveFour serves as
        // the "inside a run" flag.
        byte tail = 0;
        boolean haveFour = false;
        for (byte i = 14; i >= 2; i--) {
            if (this.calMap[i] != 0) {
                if (!haveFour) {
                    tail = i;
                    haveFour = true;
                }
                if (this.calMap[i] == 4)
                    haveFour = true;
            } else if (haveFour == true) {
                haveFour = false;
                // The run spans tail down to i+1, so its length is tail - i. For example, counts
                // at 12..8 with 11 and 7 at zero gives 12 - 7 = 5, so the bombs in that run become
                // optional.
                if (tail - i >= 5) {
                    while (tail > i) {
                        if (this.calMap[tail] == 4) {
                            fourOfAKind[0]++;
                            fourOfAKind[fourOfAKind[0]] = tail;
                        }
                        tail--;
                    }
                } else {
                    // In a run shorter than five, a bomb cannot help a straight, so it is always
                    // taken and its count cleared.
                    while (tail > i) {
                        if (this.calMap[tail] == 4) {
                            this.bombChosen[0]++;
                            this.bombChosen[this.bombChosen[0]] = tail;
                            this.calMap[tail] = 0;
                        }
                        tail--;
                    }
                }
            }
        }
        byte bombLength = this.bombChosen[0];
        // The triple stage starts from 0, so bombs add nothing to the play count.
        if (fourOfAKind[0] == 0)
            this.searchThreeOfAKind(0);
        else {
            // The mask has one bit per optional bomb and counts down to 0. With 2 candidates,
            // seeds 3, 2, 1 and 0 cover all four keep/break choices.
            short seed = initStatus[fourOfAKind[0]];
            short prevSeed = 0;
            while (seed >= 0) {
                // Forced bombs stay in the list; only the optional part is rebuilt for each seed.
                this.bombChosen[0] = bombLength;
                short status = 1;
                for (byte i = 1; i <= fourOfAKind[0]; i++) {
                    // Bombs removed for the previous seed are put back before this seed's bombs
                    // are removed. The final seed, 0, removes nothing, so all optional bombs end
                    // at 4 again.
                    if ((prevSeed & status) != 0)
                        this.calMap[fourOfAKind[i]] = 4;
                    if ((seed & status) != 0) {
                        this.calMap[fourOfAKind[i]] = 0;
                        this.bombChosen[0]++;
                        this.bombChosen[this.bombChosen[0]] = fourOfAKind[i];
                    }
                    status = (short) (status << 1);
                }
                this.searchThreeOfAKind(0);
                prevSeed = seed;
                seed--;
            }
        }
    }

    /**
     * startValue is the play count so far. The method adds triple runs, then passes on both that
     * count and the number of triples that can carry an attachment, and finally restores the
     * forced triples to calMap.
     */
    private void searchThreeOfAKind(int startValue) {
        byte[] threeOfAKind = new byte[7];
        threeOfAKind[0] = 0;
        this.threeChosen[0] = 0;
        int tripleCount = 0;
        // A triple of 15 is recorded as (15, 15), counted for carrying, and given back by the
        // restore loop at the end.
        if (this.calMap[15] == 3) {
            this.threeChosen[0]++;
            this.threeChosen[1] = 15;
            this.threeChosen[2] = 15;
            this.calMap[15] = 0;
            tripleCount++;
        }

        byte tail = 0;
        boolean haveThree = false;
        // For each run, these track whether any value has exactly one card and how many values
        // hold three or more.
        boolean noSingles = true;
        int threeCount = 0;
        for (byte i = 14; i >= 2; i--) {
            if (this.calMap[i] != 0) {
                if (!haveThree) {
                    tail = i;
                    haveThree = true;
                }
                if (this.calMap[i] == 1)
                    noSingles = false;
                if (this.calMap[i] >= 3)
                    threeCount++;
            } else if (haveThree == true) {
                haveThree = false;
                int gap = tail - i;
                // Triples become optional when the run has at least five values, or exactly four
                // values with no singles and only one triple. Counts 3,2,2,2 at 9..6 qualify;
                // 3,1,1,1 do not.
                if (gap > 3 && (gap != 4 || (noSingles && threeCount == 1))) {
                    while (tail > i) {
                        if (this.calMap[tail] >= 3) {
                            threeOfAKind[0]++;
                            threeOfAKind[threeOfAKind[0]] = tail;
                        }
                        tail--;
                    }
                } else {
                    boolean recordFlag = false;
                    byte recordTail = 0;
                    // Using >= takes in the zero count at i, which closes the last run of triples.
                    while (tail >= i) {
                        if (this.calMap[tail] >= 3) {
                            if (!recordFlag) {
                                recordTail = tail;
                                recordFlag = true;
                            }
                            this.calMap[tail] -= 3;
                            tripleCount++;
                        } else {
                            if (recordFlag) {
                                recordFlag = false;
                                this.threeChosen[0]++;
                                // Consecutive forced triples form one run entry; for example,
                                // counts of 3 at 9 and 8 become (9, 8).
                                this.threeChosen[this.threeChosen[0] * 2 - 1] = recordTail;
                                this.threeChosen[this.threeChosen[0] * 2] = (byte) (tail + 1);
                            }
                        }
                        tail--;
                    }
                }
                noSingles = true;
                threeCount = 0;
            }
        }
        byte threeLength = this.threeChosen[0];
        // Each run entry counts as one play, whatever its length.
        if (threeOfAKind[0] == 0)
            this.searchPair(startValue + threeLength, tripleCount);
        else {
            short seed = initStatus[threeOfAKind[0]];
            // Local per-value marks of the chosen optional triples; they shadow the field of the
            // same name.
            byte[] threeChosen = new byte[18];
            for (byte i = 0; i <= 17; i++)
                threeChosen[i] = 0;
            short prevSeed = 0;
            byte recordTail = 0;
            while (seed >= 0) {
                short status = 1;
                for (byte i = 1; i <= threeOfAKind[0]; i++) {
                    if ((prevSeed & status) != 0) {
                        this.calMap[threeOfAKind[i]] += 3;
                        threeChosen[threeOfAKind[i]] = 0;
                    }
                    if ((seed & status) != 0) {
                        this.calMap[threeOfAKind[i]] -= 3;
                        threeChosen[threeOfAKind[i]] = 1;
                    }
                    status = (short) (status << 1);
                }
                // Starts from the forced entries, then appends runs built from the marked values.
                this.threeChosen[0] = threeLength;
                int chosenThrees = 0;
                haveThree = false;
                for (byte i = 14; i >= 2; i--) {
                    if (threeChosen[i] != 0) {
                        if (!haveThree) {
                            recordTail = i;
                            haveThree = true;
                        }
                        chosenThrees++;
                    } else {
                        if (haveThree) {
                            haveThree = false;
                            this.threeChosen[0]++;
                            this.threeChosen[this.threeChosen[0] * 2 - 1] = recordTail;
                            this.threeChosen[this.threeChosen[0] * 2] = (byte) (i + 1);
                        }
                    }
                }
                // Passes the number of triples in play, each of which can carry one single or one
                // pair.
                this.searchPair(startValue + this.threeChosen[0], chosenThrees + tripleCount);
                prevSeed = seed;
                seed--;
            }
        }
        // By now only forced entries remain in the field, since the last seed chose nothing, so
        // only those are added back.
        for (byte i = 1; i <= this.threeChosen[0]; i++)
            for (byte j = this.threeChosen[i * 2 - 1]; j >= this.threeChosen[i * 2]; j--)
                calMap[j] += 3;
    }

    /**
     * Uses the same scheme as the triple stage. Runs of three or more consecutive pairs count as
     * one play and cannot be carried; each standalone pair counts as one play and is added to
     * pairCount.
     */
    private void searchPair(int startValue, int tripleCount) {
        byte[] pairs = new byte[11];
        pairs[0] = 0;

        this.pairChosen[0] = 0;
        int pairCount = 0;
        // A pair of 15 is always a standalone pair.
        if (this.calMap[15] == 2) {
            this.pairChosen[0]++;
            this.pairChosen[1] = 15;
            this.pairChosen[2] = 15;
            this.calMap[15] = 0;
            pairCount++;
        }

        byte tail = 0;
        boolean havePairs = false;
        for (byte i = 14; i >= 2; i--)
            if (this.calMap[i] != 0) {
                if (!havePairs) {
                    tail = i;
                    havePairs = true;
                }
                if (this.calMap[i] >= 2)
                    havePairs = true;
            } else if (havePairs == true) {
                havePairs = false;
                // In a run of five or more values, each pair is optional, since its cards might
                // instead fill straights.
                if (tail - i > 4)
                    while (tail > i) {
                        if (this.calMap[tail] >= 2) {
                            pairs[0]++;
                            pairs[pairs[0]] = tail;
                        }
                        tail--;
                    }
                else {
                    boolean recordFlag = false;
                    byte recordTail = 0;
                    while (tail >= i) {
                        if (this.calMap[tail] >= 2) {
                            if (!recordFlag) {
                                recordTail = tail;
                                recordFlag = true;
                            }
                            this.calMap[tail] -= 2;
                        } else {
                            // Remember this run of pairs
                            if (recordFlag) {
                                recordFlag = false;
                                // gap is the number of consecutive pairs just ended. For example,
                                // pairs at 9 and 8 ending at tail 7 give gap 2, which is recorded
                                // as two standalone pairs, (9, 9) and (8, 8).
                                int gap = recordTail - tail;
                                if (gap >= 3) {
                                    this.pairChosen[0]++;
                                    this.pairChosen[this.pairChosen[0] * 2 - 1] = recordTail;
                                    this.pairChosen[this.pairChosen[0] * 2] = (byte) (tail + 1);
                                } else {
                                    this.pairChosen[0]++;
                                    this.pairChosen[this.pairChosen[0] * 2 - 1] = recordTail;
                                    this.pairChosen[this.pairChosen[0] * 2] = recordTail;
                                    pairCount++;
                                    if (gap == 2) {
                                        this.pairChosen[0]++;
                                        this.pairChosen[this.pairChosen[0] * 2 - 1] = (byte) (recordTail - 1);
                                        this.pairChosen[this.pairChosen[0] * 2] = (byte) (recordTail - 1);
                                        pairCount++;
                                    }
                                }
                            }
                        }
                        tail--;
                    }
                }
            }
        byte pairLength = this.pairChosen[0];
        if (pairs[0] == 0)
            this.searchStraightAndSingle(startValue + pairLength, tripleCount, pairCount);
        else {
            // Enumerates subsets of at most 10 optional pairs, matching the largest mask in
            // initStatus.
            short seed = initStatus[pairs[0]];
            byte[] pairChosen = new byte[18];
            for (byte i = 0; i <= 17; i++)
                pairChosen[i] = 0;
            short prevSeed = 0;
            byte recordTail = 0;
            while (seed >= 0) {
                short status = 1;

                for (byte i = 1; i <= pairs[0]; i++) {
                    if ((prevSeed & status) != 0) {
                        this.calMap[pairs[i]] += 2;
                        pairChosen[pairs[i]] = 0;
                    }
                    if ((seed & status) != 0) {
                        this.calMap[pairs[i]] -= 2;
                        pairChosen[pairs[i]] = 1;
                    }
                    status = (short) (status << 1);
                }
                havePairs = false;

                this.pairChosen[0] = pairLength;
                int chosenPairs = 0;
                for (byte i = 14; i >= 2; i--) {
                    if (pairChosen[i] != 0) {
                        if (!havePairs) {
                            recordTail = i;
                            havePairs = true;
                        }
                    } else if (havePairs) {
                        havePairs = false;
                        int gap = recordTail - i;
                        if (gap >= 3) {
                            this.pairChosen[0]++;
                            this.pairChosen[this.pairChosen[0] * 2 - 1] = recordTail;
                            this.pairChosen[this.pairChosen[0] * 2] = (byte) (i + 1);
                        } else {
                            this.pairChosen[0]++;
                            this.pairChosen[this.pairChosen[0] * 2 - 1] = recordTail;
                            this.pairChosen[this.pairChosen[0] * 2] = recordTail;
                            chosenPairs++;
                            // When gap is 2, the second standalone pair is at i+1, which is
                            // recordTail-1.
                            if (gap != 1) {
                                this.pairChosen[0]++;
                                this.pairChosen[this.pairChosen[0] * 2 - 1] = (byte) (i + 1);
                                this.pairChosen[this.pairChosen[0] * 2] = (byte) (i + 1);
                                chosenPairs++;
                            }
                        }
                    }
                }
                // startValue now includes every pair entry; the weight argument counts the
                // standalone pairs that triples may absorb.
                this.searchStraightAndSingle(startValue + this.pairChosen[0], tripleCount, chosenPairs + pairCount);
                prevSeed = seed;
                seed--;
            }
        }
        // Only forced pairs remain listed, so only these are added back to calMap.
        for (byte i = 1; i <= this.pairChosen[0]; i++)
            for (byte j = this.pairChosen[i * 2 - 1]; j >= this.pairChosen[i * 2]; j--)
                calMap[j] += 2;
    }

    /**
     * The leaf stage. It turns the remaining cards into straights and singles, or returns without
     * storing a result when leftover cards cannot be placed.
     */
    private void searchStraightAndSingle(int startValue, int tripleCount, int weight) {
        this.straightChosen[0] = 0;
        for (byte i = 0; i <= 17; i++) {
            this.calMapTmp[i] = calMap[i];
            this.singleChosen[i] = 0;
        }
        // Values 15 to 17 cannot be in a straight. Their leftover counts are copied, and they
        // count as singles only when the count is exactly 1.
        this.singleChosen[17] = this.calMapTmp[17];
        this.singleChosen[16] = this.calMapTmp[16];
        this.singleChosen[15] = this.calMapTmp[15];

        byte tail = 0;
        boolean haveCards = false;

        // Takes one card from each value of a run as the base of a possible straight.
        for (byte i = 14; i >= 2; i--) {
            if (this.calMapTmp[i] != 0) {
                if (!haveCards) {
                    tail = i;
                    haveCards = true;
                }
                this.calMapTmp[i]--;
            } else if (haveCards) {
                haveCards = false;
                // A run of five or more values becomes a straight, and its leftover cards are then
                // taken layer by layer.
                if (tail - i > 4) {
                    this.straightChosen[0]++;
                    this.straightChosen[this.straightChosen[0] * 2 - 1] = tail;
                    this.straightChosen[this.straightChosen[0] * 2] = (byte) (i + 1);

                    boolean haveMore = true;
                    while (haveMore) {
                        haveMore = false;
                        boolean haveFlag = false;
                        byte recordV = 0;
                        for (byte j = tail; j >= i; j--) {
                            if (this.calMapTmp[j] != 0) {
                                if (!haveFlag) {
                                    haveFlag = true;
                                    recordV = j;
                                }
                                this.calMapTmp[j]--;
                                if (this.calMapTmp[j] != 0)
                                    haveMore = true;
                            } else {
                                if (haveFlag) {
                                    haveFlag = false;
                                    // A leftover sub-run shorter than five values tries to split
                                    // an earlier straight so that both halves reach five values.
                                    if (recordV - j < 5) {
                                        // Try to split an existing straight so the leftover cards extend it
                                        int k;
                                        // Example: straight (12, 5) with leftover 9..8 (recordV 9,
                                        // j 7): 9-5+1 = 5 and 12-7 = 5, so it becomes (12, 8) plus
                                        // a new (9, 5).
                                        for (k = this.straightChosen[0] * 2 - 1; k >= 1; k -= 2)
                                            if ((recordV - this.straightChosen[k + 1] + 1 >= 5) && (this.straightChosen[k] - j >= 5)) {
                                                this.straightChosen[0]++;
                                                this.straightChosen[this.straightChosen[0] * 2 - 1] = recordV;
                                                this.straightChosen[this.straightChosen[0] * 2] = this.straightChosen[k + 1];
                                                this.straightChosen[k + 1] = (byte) (j + 1);
                                                break;
                                            }
                                        // No split fits, so the leftovers become singles; a value
                                        // that is already a single would need a pair, so the whole
                                        // leaf is dropped.
                                        if (k < 1) {
                                            while (recordV > j) {
                                                if (this.singleChosen[recordV] != 0)
                                                    return;
                                                this.singleChosen[recordV] = 1;
                                                recordV--;
                                            }
                                        }
                                    } else {
                                        // A leftover sub-run of five or more values forms a
                                        // straight of its own.
                                        this.straightChosen[0]++;
                                        this.straightChosen[this.straightChosen[0] * 2 - 1] = recordV;
                                        this.straightChosen[this.straightChosen[0] * 2] = (byte) (j + 1);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In a short run, every value becomes a single; any value with a card still
                    // left (it had two or more) drops the leaf.
                    while (tail > i) {
                        if (this.calMapTmp[tail] != 0)
                            return;
                        this.singleChosen[tail] = 1;
                        tail--;
                    }
                }
            }
        }
        // Counts singles from value 3 upward, including the high values copied above.
        int singleCount = 0;
        for (byte i = 3; i <= 17; i++)
            if (this.singleChosen[i] == 1)
                singleCount++;

        // Each three can carry one single or one pair
        int weightCount = singleCount + weight;
        // Each triple can carry one single or one standalone pair, but no more attachments than
        // tripleCount. Example: startValue 4, 2 straights, 3 singles, weight 1, tripleCount 2 gives
        // 4 + 2 + 3 - min(4, 2) = 7.
        int splits = (startValue + (this.straightChosen[0] + singleCount)) - (weightCount <= tripleCount ? weightCount : tripleCount);
        // Ties are stored too, so that an equal alternative reaches bestMoves2.
        if (splits <= this.minSplits)
            this.storeBestMoves(splits);
    }

    /**
     * Copies the current leaf into the chosen output rows; singles are written in ascending value
     * order.
     */
    private void storeBestMoves(int splits) {
        byte[][] newBestMoves;
        if (splits < this.minSplits) {
            newBestMoves = this.bestMoves1;
            // A strictly better count makes any earlier tie in bestMoves2 obsolete.
            this.me.setBM2Invalid();
            this.minSplits = splits;
        } else {
            // An equal count overwrites bestMoves2, so it holds the latest tie with the current
            // minimum.
            newBestMoves = this.bestMoves2;
            this.me.setBM2Valid();
        }

        for (int i = 0; i <= this.straightChosen[0] * 2; i++)
            newBestMoves[0][i] = this.straightChosen[i];
        newBestMoves[1][0] = 0;
        for (byte i = 3; i <= 17; i++)
            if (this.singleChosen[i] == 1) {
                newBestMoves[1][0]++;
                newBestMoves[1][newBestMoves[1][0]] = i;
            }
        for (int i = 0; i <= this.pairChosen[0] * 2; i++)
            newBestMoves[2][i] = this.pairChosen[i];
        for (int i = 0; i <= this.threeChosen[0] * 2; i++)
            newBestMoves[3][i] = this.threeChosen[i];
        // Bombs keep their discovery order here (17, 15, then from high to low), which sortPattern
        // later puts in ascending order.
        for (int i = 0; i <= this.bombChosen[0]; i++)
            newBestMoves[4][i] = this.bombChosen[i];
    }
}
