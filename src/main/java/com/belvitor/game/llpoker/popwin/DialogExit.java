/*
 * Asks the player to confirm leaving, either abandoning the current game or quitting the app,
 * chosen by the constructor flag. The flag picks the warning image, and the confirm handler later
 * tells the two cases apart by that image id. Cancel and the back key both close the dialog and,
 * when opened from a game, call checkIfShowLevelDialog. The context must be an ActivityPoker,
 * since the constructor casts it.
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
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogExit extends Dialog
{
	private ActivityPoker	ap;
	private int				imgID;
	private boolean			inGameLayout;

	private clickListener	clickHandler;

	public DialogExit(Context context, boolean isFromGaming)
	{
		// 指定窗口样式字符串
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;

		inGameLayout = isFromGaming;
		if (isFromGaming)
		{
			imgID = R.drawable.txt_warning_abandon;
		}
		else
		{
			imgID = R.drawable.txt_warning_quit;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 为对话框设置布局
		setContentView(R.layout.exit);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置dialog的宽度
		lp.width = GameR.smallPopWinW; // 宽度
		// 设置dialog的高度
		lp.height = GameR.smallPopWinH; // 高度

		getWindow().setAttributes(lp);

		initLayoutElements();
	}

	private void initLayoutElements()
	{
		// 初始化按钮
		clickHandler = new clickListener();
		ImageView view = (ImageView) findViewById(R.id.iv_exit_warning);
		// Centred horizontally and placed 1.5 times popWinSpanY from the top, truncated to whole
		// pixels.
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtExitWarningW, GameR.txtExitWarningH, (GameR.smallPopWinW - GameR.txtExitWarningW) / 2, (int) (GameR.popWinSpanY * 1.5f)));
		view.setImageResource(imgID);

		// 生成 取消 按钮
		ImageButton cancelBtn = (ImageButton) findViewById(R.id.btn_exit_cancel);
		// Cancel sits bottom-left and confirm bottom-right, each inset by popWinSpanX and
		// popWinSpanY.
		cancelBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.popWinSpanX, GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		cancelBtn.setBackgroundResource(R.drawable.btn_cancel);
		cancelBtn.setOnClickListener(clickHandler);

		// 生成 确认 按钮
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.btn_exit_confirm);
		confirmBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.smallPopWinW - GameR.gameBtnW - GameR.popWinSpanX, GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		confirmBtn.setBackgroundResource(R.drawable.btn_confirm);
		confirmBtn.setOnClickListener(clickHandler);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// quit the direct, same as cancel
			dismiss();
			// Mirrors the cancel button, so back never abandons the game or quits the app.
			if (inGameLayout)
			{
				ap.checkIfShowLevelDialog();
			}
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
			// Both buttons close the dialog before their action runs.
			DialogExit.this.dismiss();
			switch (v.getId())
			{
				case R.id.btn_exit_cancel:
				{
					if (inGameLayout)
					{
						ap.checkIfShowLevelDialog();
					}
				}; break;

				case R.id.btn_exit_confirm:
				{
					// Matching on the image id is the same as testing the constructor flag, since
					// imgID is set only there.
					if (imgID == R.drawable.txt_warning_abandon)
					{
						ap.returnToMainLayout();
					}
					else
					{
						// Quitting finishes the activity and ends the process instead of returning
						// to the menu.
						ap.finish();
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}; break;
			}
		}
	}
}
