/*
 * End-of-game settlement popup. It inflates the settle layout, passes the GameResult to its
 * ViewSettle, lays out exit, continue and share buttons along the bottom, and sizes the window to
 * the large popup dimensions. Every button calls ActivityPoker.closeAd and closes the popup. Exit
 * then returns to the main layout, continue starts new-game preparation, and share passes
 * HumanNewScore to shareGame before also preparing a new game. The back key acts like continue.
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

/*
 * 结算弹框
 */


public final class DialogSettle extends Dialog {
	
	private ViewSettle vs;
	private ActivityPoker ap;
	private GameResult gResult;
	String TAG="DialogSettle";
	/**
	 * The share button reads gr.HumanNewScore, so gr must not be null for that path.
	 */
	public DialogSettle(Context context,GameResult gr) {
		super(context, R.style.dialog);
		gResult=gr;
		ap = (ActivityPoker) context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbsoluteLayout al = (AbsoluteLayout) getLayoutInflater().inflate(
				R.layout.settle, null);
		initLayoutElements(al);
		setContentView(al);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = GameR.largePopWinW;
		params.height = GameR.largePopWinH;
		getWindow().setAttributes(params);		
	}


	private void initLayoutElements(AbsoluteLayout al){			
		
		// The settle layout must hold a ViewSettle with this id; the cast fails otherwise.
		vs=(ViewSettle)al.findViewById(R.id.view_settle);
		vs.setGameResult(gResult);
		
		ImageButton opBtn=(ImageButton)al.findViewById(R.id.btn_settle_exit);
		ImageButton opBtn2=(ImageButton)al.findViewById(R.id.btn_settle_continue);
		ImageButton opBtn3=(ImageButton)al.findViewById(R.id.btn_settle_share);
		// All three buttons share one y. Exit is at the left margin, continue at the right margin,
		// and share is centred between them.
		opBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,GameR.gameBtnH, 
				GameR.popWinSpanX,
				GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		opBtn2.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,GameR.gameBtnH, 
				GameR.largePopWinW-GameR.gameBtnW-GameR.popWinSpanX,
				GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		opBtn3.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,GameR.gameBtnH, 
				(GameR.largePopWinW-GameR.gameBtnW)/2,
				GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		
		// Share is made visible here whatever visibility the layout gives it.
		opBtn3.setVisibility(View.VISIBLE);

		opBtn.setBackgroundResource(R.drawable.btn_red_bg);
		opBtn2.setBackgroundResource(R.drawable.btn_blue_bg);
		opBtn3.setBackgroundResource(R.drawable.btn_blue_bg);

		opBtn.setImageBitmap(GameR.txtBtnExit);
		opBtn2.setImageBitmap(GameR.txtBtnContinue);
		opBtn3.setImageBitmap(GameR.txtBtnShare);

		clickListener clickHandler = new clickListener();
		opBtn.setOnClickListener(clickHandler);
		opBtn2.setOnClickListener(clickHandler);	
		opBtn3.setOnClickListener(clickHandler);	
	
	}
	
	class clickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// On a click the ad is closed before dismiss; the back-key path does these in the
			// reverse order.
			ap.closeAd();
			dismiss();
			if (v.getId() == R.id.btn_settle_exit) {
				ap.returnToMainLayout();				
			} else if(v.getId() == R.id.btn_settle_continue) {
				ap.newGamePrepare();				
			}else if(v.getId() == R.id.btn_settle_share){
				ap.shareGame(gResult.HumanNewScore);
				// Sharing also moves straight on to a new game, just as continue does.
				ap.newGamePrepare();
			}	
		}			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back leads to a new game rather than returning to the main layout as exit does.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dismiss();
			ap.closeAd();
			ap.newGamePrepare();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
