package com.belvitor.game.llpoker.popwin;

import android.content.Context;

import com.belvitor.game.llpoker.R;

/**
 * Help window: the about window's frame showing the help text image.
 */
public final class DialogHelp extends DialogAbout
{
	public DialogHelp(Context context)
	{
		super(context, R.drawable.txt_help);
	}
}
