/*
 * Shows a fixed-size pop-up holding one centred text image and a close button that dismisses it.
 * The public constructor shows the about text, while the protected one lets a subclass reuse the
 * same window and help layout with another image. Sizes come from GameR and are applied in
 * onCreate once the content view is set.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public class DialogAbout extends Dialog
{
	/**
	 * Drawable id of the text image, fixed at construction.
	 */
	private final int txtRes;

	public DialogAbout(Context context)
	{
		this(context, R.drawable.txt_about);
	}

	/** 显示给定文字图片的同款窗口（帮助窗口用） */
	protected DialogAbout(Context context, int txtRes)
	{
		// 指定窗口样式字符串
		super(context, R.style.dialog);
		this.txtRes = txtRes;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 为对话框设置布局
		setContentView(R.layout.help);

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
		ImageView view = (ImageView) findViewById(R.id.iv_help_txt);
		// Centred in the window: with a width of 600 and an image 500 wide, x is (600 - 500) / 2 =
		// 50.
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtHelpW, GameR.txtHelpH, (GameR.largePopWinW - GameR.txtHelpW) / 2, (GameR.largePopWinH - GameR.txtHelpH) / 2));
		view.setImageResource(txtRes);

		ImageButton closeBtn = (ImageButton) findViewById(R.id.btn_help_close);
		// Top-right corner, btnCloseSpan in from both the top and the right edge.
		closeBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.btnCloseW, GameR.btnCloseH, GameR.largePopWinW - GameR.btnCloseSpan - GameR.btnCloseW, GameR.btnCloseSpan));
		closeBtn.setBackgroundResource(R.drawable.btn_close);
		closeBtn.setOnClickListener(new clickListener());
	}

	/**
	 * 按钮点击事件处理类
	 * 
	 */
	class clickListener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{
			DialogAbout.this.dismiss();
		}
	}
}
