/*
 * Models one playing card built from a raw index. Rank comes from rawValue % 13 and suit from
 * rawValue / 13, and ranks are remapped so A is 14, 2 is 15 and the two cards with suit 5 become
 * values 16 and 17 with suit 1. Static helpers convert raw indices to values and suits, and pick a
 * raw index for a value from a count map. Instances also carry selection and delete-mark flags.
 */
package com.belvitor.game.llpoker.pattern;

import com.belvitor.game.llpoker.data.GameR;

final public class Card {
	private byte value;
	private byte suit;
	private byte rawValue;

	private boolean selected = false;
	
	private boolean deleteMarked=false;
	
	public Card(byte rawValue) {
		this.rawValue = rawValue;
		// Examples: raw 0 gives value 1, then 14 with suit 1; raw 14 gives value 2, then 15 with
		// suit 2; raw 52 gives 1, then 14, and since suit is 5 it becomes 16 with suit 1.
		value=(byte)(rawValue % 13 + 1);
		suit=(byte)(rawValue / 13 + 1);
		//A显示成14，2显示成15
		if (value <= 2) {
			value += 13;
		}
		if(suit==5){
			value+=2;//大小王视为16和17
			suit=1;
		}
	}
	
	/**
	 * Sets value and suit directly; rawValue stays 0.
	 */
	public Card(byte value,byte suit,boolean selected){
		this.value=value;
		this.suit=suit;
		this.selected=selected;
	}

	public final byte getValue(){
		return value;
	}

	/**
	 * 获取rawValue对应的value
	 */
	public final static byte getValue(byte rawValue){
		// Same mapping as the constructor without the suit: raw 53 gives 2, then 15, then 17.
		byte retVal=(byte)(rawValue%13+1);
		if(retVal<=2){
			retVal+=13;
		}
		if( rawValue/13+1==5 ){
			retVal+=2;
		}
		return retVal;
	}

	/**
	 * 随机获取和value对应的rawValue
	 */
	public final static byte getRawValueRandomSuit(byte value, byte[] cardMap) {
		// Values 16 and 17 map to the fixed raw indices 52 and 53, and the result is -1 if that
		// entry of cardMap is 0.
		if(value>=16){
			byte retVal = (byte)(value - 16 + 52);
			if(cardMap[retVal]!=0) {
				return retVal;
			}else{
				return -1;
			}
		}
		// Maps the value back to a rank index 0..12, adds a random suit offset of 0, 13, 26 or 39,
		// then scans upward in steps of 13 and then downward from the same start. Example: value 5
		// with random 2 checks 30 and 43, then 30, 17 and 4.
		byte rangeStart=value>=14?(byte)(value-13):value;
		rangeStart--;
		byte retVal=(byte)(rangeStart + GameR.random.nextInt(4) * 13);
		byte origVal=retVal;
		
		while(retVal<=51){
			if (cardMap[retVal]!=0) {
				return retVal;
			}
			retVal+=13;
		}
		
		retVal=origVal;
		while(retVal>=0){
			if (cardMap[retVal]!=0) {
				return retVal;
			}
			retVal-=13;
		}
		
		return -1;
	}

	public final byte getSuit(){
		return suit;
	}

	/**
	 * 获取rawValue对应的suit
	 */
	public final static byte getSuit(byte rawValue){
		// For raw 52 and 53 this returns 5, whereas the instance getSuit reports 1 for those
		// cards.
		return (byte)(rawValue/13+1);
	}

	public final byte getRawValue(){
		return rawValue;
	}

	public final boolean isSelected(){
		return selected;
	}

	public final void select() {
		selected = true;
	}

	public final void unSelect() {
		selected = false;
	}

	public final void selectStatusReverse() {
		if (selected) {
			selected = false;
		} else {
			selected = true;
		}
	}
	
	public void markForDelete(){
		deleteMarked=true;
	}
	
	public boolean deleteMarked(){
		return deleteMarked;
	}

	public String toString() {
		// Values 16 and 17 are checked before the suit switch because those cards carry suit 1;
		// any suit outside 1..4 gives null.
		if(value==16){
			return "black joker";
		}
		if(value==17){
			return "red joker";
		}
		switch (suit) {
		case 1:
			return "SPADE" + value;
		case 2:
			return "HEART" + value;
		case 3:
			return "CLUB" + value;
		case 4:
			return "DIAMOND" + value;
		}
		return null;
	}
}
