package com.belvitor.game.llpoker.protocol;

/**
 * Told when the protocol dialog is closed without a choice (back key).
 */
public interface ICloseDlgListener {
	void onCloseDlg();
}
