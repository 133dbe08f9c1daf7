/*
 * Lets the player pick a base stake from nine buttons in a three-by-three grid, enabling only the
 * stakes the given score unlocks. Base 5 is always available; each other base is enabled when
 * GameR.getMaxLevelMTimes(score) is at least that base. A choice closes the dialog and passes the
 * base to chooseLevelDone, while closing it by button or back key opens the in-game exit dialog
 * instead.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogLevel extends Dialog
{
	private ActivityPoker	ap;
	private int				score;

	private clickListener	clickHandler;

	/**
	 * Grid origin and the stride between button origins, computed in initLayoutElements before any
	 * button is placed.
	 */
	private int				gridX, gridY;
	private int				levelBtnSpanW, levelBtnSpanH;

	public DialogLevel(Context context, int score)
	{
		// 指定窗口样式字符串
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;
		this.score = score;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 为对话框设置布局
		setContentView(R.layout.level);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置dialog的宽度
		lp.width = GameR.largePopWinW; // 宽度
		// 设置dialog的高度
		lp.height = GameR.largePopWinH; // 高度

		getWindow().setAttributes(lp);

		initLayoutElements();
	}

	private void initLayoutElements()
	{
		clickHandler = new clickListener();

		// 初始化按钮
		gridX = gridY = GameR.btnCloseSpan;
		levelBtnSpanW = GameR.btnCloseSpan * 2;
		// Column stride is a button width plus half the width left after both margins and three
		// buttons; with a window 600 wide, margins of 20 and buttons 150 wide it is (600 - 40 -
		// 450) / 2 + 150 = 205, giving columns at 20, 225 and 430.
		levelBtnSpanW = (GameR.largePopWinW - levelBtnSpanW - (GameR.btnLevelW * 3)) / 2 + GameR.btnLevelW;
		levelBtnSpanH = GameR.btnCloseSpan * 2;
		// Row stride shares the free height among four rows with three gaps; with height 500,
		// margins of 20 and buttons 100 high it is (500 - 40 - 400) / 3 + 100 = 120. Level buttons
		// use rows 1 to 3, leaving row 0 empty.
		levelBtnSpanH = (GameR.largePopWinH - levelBtnSpanH - (GameR.btnLevelH * 4)) / 3 + GameR.btnLevelH;

		initLevelBtn(R.id.btn_level_base5, R.drawable.btn_base_5, true, 1, 0);

		// A lower score yields a smaller value here, leaving the higher stakes disabled.
		int unlockedBase = GameR.getMaxLevelMTimes(score);

		initLevelBtn(R.id.btn_level_base10, R.drawable.btn_base_10, (unlockedBase >= 10), 1, 1);
		initLevelBtn(R.id.btn_level_base20, R.drawable.btn_base_20, (unlockedBase >= 20), 1, 2);
		initLevelBtn(R.id.btn_level_base40, R.drawable.btn_base_40, (unlockedBase >= 40), 2, 0);
		initLevelBtn(R.id.btn_level_base80, R.drawable.btn_base_80, (unlockedBase >= 80), 2, 1);
		initLevelBtn(R.id.btn_level_base160, R.drawable.btn_base_160, (unlockedBase >= 160), 2, 2);
		initLevelBtn(R.id.btn_level_base320, R.drawable.btn_base_320, (unlockedBase >= 320), 3, 0);
		initLevelBtn(R.id.btn_level_base640, R.drawable.btn_base_640, (unlockedBase >= 640), 3, 1);
		initLevelBtn(R.id.btn_level_base1280, R.drawable.btn_base_1280, (unlockedBase >= 1280), 3, 2);

		ImageButton closeBtn = (ImageButton) findViewById(R.id.btn_level_close);
		closeBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.btnCloseW, GameR.btnCloseH, GameR.largePopWinW - GameR.btnCloseSpan - GameR.btnCloseW, GameR.btnCloseSpan));
		closeBtn.setBackgroundResource(R.drawable.btn_close);
		closeBtn.setOnClickListener(clickHandler);
	}

	private void initLevelBtn(int widgetID, int imgID, boolean available, int row, int col)
	{
		ImageButton levelBtn = (ImageButton) findViewById(widgetID);
		levelBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.btnLevelW, GameR.btnLevelH, gridX + col * levelBtnSpanW, gridY + row * levelBtnSpanH));
		levelBtn.setBackgroundResource(imgID);
		levelBtn.setOnClickListener(clickHandler);
		// A disabled button receives no clicks, so chooseLevelDone is not reached for a locked
		// base.
		levelBtn.setEnabled(available);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back behaves exactly like the close button: dismiss, then open the exit dialog.
			clickHandler.onClick(findViewById(R.id.btn_level_close));
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按钮点击事件处理类
	 * 
	 */
	class clickListener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			// Every button closes the dialog first; each level button then reports its base, for
			// example the 40 button calls chooseLevelDone(40).
			DialogLevel.this.dismiss();
			switch (v.getId())
			{
				case R.id.btn_level_base5:
				{
					ap.chooseLevelDone(5);
				}; break;
				case R.id.btn_level_base10:
				{
					ap.chooseLevelDone(10);
				}; break;
				case R.id.btn_level_base20:
				{
					ap.chooseLevelDone(20);
				}; break;
				case R.id.btn_level_base40:
				{
					ap.chooseLevelDone(40);
				}; break;
				case R.id.btn_level_base80:
				{
					ap.chooseLevelDone(80);
				}; break;
				case R.id.btn_level_base160:
				{
					ap.chooseLevelDone(160);
				}; break;
				case R.id.btn_level_base320:
				{
					ap.chooseLevelDone(320);
				}; break;
				case R.id.btn_level_base640:
				{
					ap.chooseLevelDone(640);
				}; break;
				case R.id.btn_level_base1280:
				{
					ap.chooseLevelDone(1280);
				}; break;
				case R.id.btn_level_close:
				{
					ap.showExitDialog(true);
				}; break;
			}
		}
	}
}
