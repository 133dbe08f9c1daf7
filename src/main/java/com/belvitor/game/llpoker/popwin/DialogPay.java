/*
 * Builds the recharge popup by inflating the pay layout. It positions a close button and five
 * purchase buttons while the layout is still detached, then sets it as content and sizes the
 * window to the large popup dimensions. Buttons 2 and 3 form the upper row, and buttons 6, 7 and
 * 10 form the lower row. Each purchase button maps to a fixed index in consts.poker_ids and passes
 * that id to ActivityPoker.startPay. The close button and the back key only close the popup.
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
import com.belvitor.game.llpoker.data.GameResult;
import com.garrino.game.libextensions.consts;

/*
 * 充值弹框
 */


public final class DialogPay extends Dialog {	

	private ActivityPoker ap;
	private GameResult gResult;

	public DialogPay(Context context) {
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with no parent so its children can be positioned before
		// setContentView attaches it.
		AbsoluteLayout al = (AbsoluteLayout) getLayoutInflater().inflate(
				R.layout.pay, null);
		initLayoutElements(al);
		setContentView(al);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = GameR.largePopWinW;
		params.height = GameR.largePopWinH;
		getWindow().setAttributes(params);
	}

	private void initLayoutElements(AbsoluteLayout al) {

		ImageButton btnCancel = (ImageButton) al
				.findViewById(R.id.btn_pay_cancel);
		// The close button sits flush with the right edge (x = width minus button width), and its
		// top is 0.4 of btnCloseSpan down from the top.
		AbsoluteLayout.LayoutParams alp = new AbsoluteLayout.LayoutParams(
				GameR.btnCloseW,
				GameR.btnCloseH,
				GameR.largePopWinW - GameR.btnCloseW,
				(int) (GameR.btnCloseSpan * 0.4f));
		btnCancel.setLayoutParams(alp);
		btnCancel.setBackgroundResource(R.drawable.btn_close);
		btnCancel.setOnClickListener(new clickListener());

		
		// 支付按钮 2,3,6,7,10这五个
		int x = GameR.popWinSpanX + GameR.mainBtnUserW;
		// 上行
		int y = (GameR.largePopWinH - GameR.mainBtnUserH) / 2
				- GameR.mainBtnUserH * 12 / 10;
		// Coordinates use integer division. The upper row's y is the vertical centre minus 1.2
		// button heights. x2 is the centre minus a third of a button width, y2 sits 1.5 button
		// heights plus popWinSpanY above the bottom, and x3 sits 2.25 button widths plus
		// popWinSpanX from the right. For example, width 900 and button 150 give x2=375-50=325 and
		// x3=900-popWinSpanX-337.
		int x2 = (GameR.largePopWinW - GameR.mainBtnUserW) / 2 - GameR.mainBtnUserW / 3;// 中间位置的x
		int y2 = GameR.largePopWinH - GameR.popWinSpanY - GameR.mainBtnUserH
				* 3 / 2;// 下面的y
		int x3 = GameR.largePopWinW - GameR.popWinSpanX - GameR.mainBtnUserW
				* 9 / 4;// 下面的x3

		// Upper-left button at (x, y); x3 is used only by the lower-right button.
		ImageButton btn = (ImageButton) al.findViewById(R.id.btn_pay_2);
		alp = new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW,
				GameR.mainBtnUserH, x, y);
		btn.setLayoutParams(alp);
		btn.setBackgroundResource(R.drawable.btn_user_bg);
		btn.setImageBitmap(GameR.txtBtnPay);
		// Each button gets its own listener instance; the listener holds no state, so one shared
		// instance would behave the same.
		btn.setOnClickListener(new clickListener());

		btn = (ImageButton) al.findViewById(R.id.btn_pay_3);
		alp = new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW,
				GameR.mainBtnUserH, x2, y);
		btn.setLayoutParams(alp);
		btn.setBackgroundResource(R.drawable.btn_user_bg);
		btn.setImageBitmap(GameR.txtBtnPay);
		btn.setOnClickListener(new clickListener());
		

		btn = (ImageButton) al.findViewById(R.id.btn_pay_6);// 第三个
		alp = new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW,
				GameR.mainBtnUserH, x, y2);
		btn.setLayoutParams(alp);
		btn.setBackgroundResource(R.drawable.btn_user_bg);
		btn.setImageBitmap(GameR.txtBtnPay);
		btn.setOnClickListener(new clickListener());
				
		btn = (ImageButton) al.findViewById(R.id.btn_pay_7);// 第四个
		alp = new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW,
				GameR.mainBtnUserH, x2, y2);
		btn.setLayoutParams(alp);
		btn.setBackgroundResource(R.drawable.btn_user_bg);
		btn.setImageBitmap(GameR.txtBtnPay);
		btn.setOnClickListener(new clickListener());

		btn = (ImageButton) al.findViewById(R.id.btn_pay_10);// 第五个
		alp = new AbsoluteLayout.LayoutParams(GameR.mainBtnUserW,
				GameR.mainBtnUserH, x3, y2);
		btn.setLayoutParams(alp);
		btn.setBackgroundResource(R.drawable.btn_user_bg);
		btn.setImageBitmap(GameR.txtBtnPay);
		btn.setOnClickListener(new clickListener());

	}

	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dismissing before the switch means every click closes the popup. The close button's
			// id has no case below, so closing is all it does.
			dismiss();			
			switch (v.getId()) {
			case R.id.btn_pay_2:
				// The five buttons map in order to indexes 0 to 4, so poker_ids needs at least
				// five entries or the lookup throws ArrayIndexOutOfBoundsException.
				ap.startPay(consts.poker_ids[0]);					
				break;

			case R.id.btn_pay_3:
				ap.startPay(consts.poker_ids[1]);	
				break;

			case R.id.btn_pay_6:
				ap.startPay(consts.poker_ids[2]);	
				break;
					
			case R.id.btn_pay_7:
				ap.startPay(consts.poker_ids[3]);	
				break;

			case R.id.btn_pay_10:
				ap.startPay(consts.poker_ids[4]);	
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the popup without starting any payment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
