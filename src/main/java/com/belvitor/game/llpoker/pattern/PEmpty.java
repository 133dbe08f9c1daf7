/*
 * The pass pattern: it never matches a selection, never finds a next hint, answers hintMax with
 * itself, and picks a random pass sound.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

import java.util.ArrayList;

/**
 * 不出（过牌）
 */
final public class PEmpty extends Pattern {

	public PEmpty(){
		patternType=PATTERN_EMPTY;
	}

	public boolean judgeSelected(ArrayList<Card> cards) {
		return false;
	}

	public Pattern factory(){
		return new PEmpty();
	}

	protected boolean searchNextHint(){
		return false;
	}

	public Pattern hintMax(ArrayList<Card> cardsInHand) {
		return this;
	}

	public void initSoundID(int cardsCountLeft, boolean ownLeading) {
		// nextInt(4) yields 0..3, so passSound needs at least four entries.
		soundID=GameR.passSound[GameR.random.nextInt(4)];
	}
}
