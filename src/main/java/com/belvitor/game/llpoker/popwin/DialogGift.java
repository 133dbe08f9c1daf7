/*
 * Presents a gift description and one confirm button; the constructor flag chooses between two
 * description images. Confirming closes the dialog and calls getGift, while the back key only
 * closes it, so no gift is claimed that way. The context must be an ActivityPoker because the
 * constructor casts it.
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

public final class DialogGift extends Dialog
{
	private ActivityPoker	ap;
	private int				imgId;

	private clickListener	clickHandler;

	public DialogGift(Context context, boolean sendLargeGift)
	{
		// 指定窗口样式字符串
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;

		if (sendLargeGift)
		{
			imgId = R.drawable.txt_gift_desc_3;
		}
		else
		{
			imgId = R.drawable.txt_gift_desc;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 为对话框设置布局
		setContentView(R.layout.gift);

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
		ImageView view = (ImageView) findViewById(R.id.iv_gift_desc);
		// Centred horizontally and 1.5 times popWinSpanY from the top, truncated to whole pixels.
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtGiftDescW, GameR.txtGiftDescH, (GameR.smallPopWinW - GameR.txtGiftDescW) / 2, (int) (GameR.popWinSpanY * 1.5f)));
		view.setImageResource(imgId);

		// 生成 confirm 按钮
		ImageButton confirmBtn = (ImageButton) findViewById(R.id.btn_get_gift);
		// The single button is centred horizontally, popWinSpanY above the bottom edge.
		confirmBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, (GameR.smallPopWinW - GameR.gameBtnW) / 2, GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY));
		confirmBtn.setBackgroundResource(R.drawable.btn_confirm);
		confirmBtn.setOnClickListener(clickHandler);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 退出对话框，同取消
			dismiss();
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
			DialogGift.this.dismiss();

			// Only the confirm button is given this handler, so the one case covers every click it
			// receives.
			switch (v.getId())
			{
				case R.id.btn_get_gift:
				{
					ap.getGift();
				}; break;
			}
		}
	}
}
