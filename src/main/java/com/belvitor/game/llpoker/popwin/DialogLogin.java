/*
 * Offers two login choices as icons side by side in a small pop-up. Tapping either icon closes the
 * dialog and calls login with 0 for the left icon or 1 for the right one. The context must be an
 * ActivityPoker because the constructor casts it, and the sizes come from GameR, applied in
 * onCreate before the icons are placed.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogLogin extends Dialog
{
	private ActivityPoker	ap;
	private int				imgID;
	private boolean			inGameLayout;

	private clickListener	clickHandler;

	public DialogLogin(Context context)
	{
		// 指定窗口样式字符串
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 为对话框设置布局
		setContentView(R.layout.login);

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
		ImageView weixinV = (ImageView) findViewById(R.id.iv_login_weixin);
		// Left icon, inset twice popWinSpanX from the left edge and centred vertically.
		weixinV.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainWeixinIconW, GameR.mainWeixinIconH, GameR.popWinSpanX * 2, (GameR.smallPopWinH - GameR.mainWeixinIconH) / 2));
		weixinV.setImageBitmap(GameR.txtBtnWeixin);
		weixinV.setOnClickListener(clickHandler);

		ImageView qqV = (ImageView) findViewById(R.id.iv_login_qq);
		// Right icon mirrors the left one, inset twice popWinSpanX from the right edge at the same
		// height.
		qqV.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainWeixinIconW, GameR.mainWeixinIconH, GameR.smallPopWinW - GameR.popWinSpanX * 2 - GameR.mainWeixinIconW, (GameR.smallPopWinH - GameR.mainWeixinIconH) / 2));
		qqV.setImageBitmap(GameR.txtBtnQQ);
		qqV.setOnClickListener(clickHandler);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// quit the direct, same as cancel
			dismiss();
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
			// The dialog closes before the chosen login starts.
			DialogLogin.this.dismiss();
			switch (v.getId())
			{
				case R.id.iv_login_weixin:
				{
					// 0 is the left icon's login; the right icon passes 1.
					ap.login(0);
				}; break;
				case R.id.iv_login_qq:
				{
					ap.login(1);
				}; break;
				case R.id.btn_exit_cancel:
				{
					if (inGameLayout)
					{
						ap.checkIfShowLevelDialog();
					}
				}; break;

				case R.id.btn_exit_confirm:
				{
					if (imgID == R.drawable.txt_warning_abandon)
					{
						ap.returnToMainLayout();
					}
					else
					{
						ap.finish();
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}; break;
			}
		}
	}
}
