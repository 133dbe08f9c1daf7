/*
 * Shows the new-user popup at GameR's small popup size and places two link images and a claim
 * button at absolute positions worked out from that size. The claim button calls
 * ActivityPoker.newUserGift and then closes the popup. Each link image opens its address in a
 * browser and then closes the popup. The back key closes the popup without granting the gift. The
 * constructor casts its context to ActivityPoker, so this dialog must be created from that
 * activity.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/*
 * 新用户弹框,领取新手礼包,并提供用户协议与隐私说明链接
 */

public final class DialogNewUser extends Dialog {

	private String user_agreement = "https://privacy.example/game-privacy/user-agreement";
	private String user_privacy = "https://privacy.example/game-privacy/privacy-policy";

	private ActivityPoker ap;
	private int imgId;
	private clickListener clickHandler;
	
	public DialogNewUser(Context context) {
		super(context,R.style.dialog);
		// A ClassCastException is thrown here if the context is not an ActivityPoker; the click
		// handlers and openUrl rely on this reference.
		ap=(ActivityPoker)context;	
		
		imgId=R.drawable.txt_gift_desc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.newuser);

		// The window is sized after setContentView, and every coordinate in initLayoutElements is
		// measured against these same smallPopWin dimensions.
		WindowManager.LayoutParams params=getWindow().getAttributes();
		params.width=GameR.smallPopWinW;
		params.height=GameR.smallPopWinH;
		getWindow().setAttributes(params);		
		initLayoutElements();
	}

	private void initLayoutElements(){	
		clickHandler=new clickListener();	
		ImageView iv=(ImageView)findViewById(R.id.iv_user_agreement);		
		// The agreement image starts 0.4 of its own width left of centre and sits 0.6 of its
		// height below the vertical middle; e.g. popup 600x400 and image 200x50 give x=300-80=220
		// and y=200+30=230.
		AbsoluteLayout.LayoutParams alp=new AbsoluteLayout.LayoutParams(
				GameR.txtUserAgreementW, 
				GameR.txtUserAgreementH, 
				(int)(GameR.smallPopWinW*0.5f-GameR.txtUserAgreementW*0.4f),
				(int)(GameR.smallPopWinH*0.5f+GameR.txtUserAgreementH*0.6f));
		iv.setLayoutParams(alp);
		iv.setImageResource(R.drawable.user_agreement);
		iv.setOnClickListener(clickHandler);
		
		ImageView iv2=(ImageView)findViewById(R.id.iv_user_privacy);
		// The privacy image starts half its own width right of centre; its y reuses the agreement
		// height so that both images share one row.
		alp=new AbsoluteLayout.LayoutParams(
				GameR.txtUserPrivacyW, 
				GameR.txtUserPrivacyH, 
				(int)(GameR.smallPopWinW*0.5+GameR.txtUserPrivacyW*0.5f),
				(int)(GameR.smallPopWinH*0.5f+GameR.txtUserAgreementH*0.6f));
		iv2.setLayoutParams(alp);
		iv2.setImageResource(R.drawable.user_privacy);
		iv2.setOnClickListener(clickHandler);

			
				
		ImageButton opBtn=(ImageButton)findViewById(R.id.btn_get_gift);
		// The button is centred horizontally, and its top sits half a button height plus
		// popWinSpanY above the bottom edge.
		alp=new AbsoluteLayout.LayoutParams(GameR.gameBtnW,GameR.gameBtnH, 
				(GameR.smallPopWinW-GameR.gameBtnW)/2,
				(int)(GameR.smallPopWinH-GameR.gameBtnH*0.5-GameR.popWinSpanY));
		opBtn.setLayoutParams(alp);
		opBtn.setBackgroundResource(R.drawable.btn_confirm);
		opBtn.setOnClickListener(clickHandler);

	}
	
	class clickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_get_gift:
					ap.newUserGift();
					dismiss();
					break;
				case R.id.iv_user_agreement:
					openUrl(user_agreement);
					dismiss();
					break;
						
				case R.id.iv_user_privacy:
					openUrl(user_privacy);
					dismiss();
					break;					
			}			
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void openUrl(String url){
		Uri u=Uri.parse(url);   
		Intent it = new Intent("android.intent.action.VIEW", u);   
		// This pins the intent to the stock browser component.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");   
		// 没有系统自带浏览器时交给系统选择浏览器
		if (ap.getPackageManager().resolveActivity(it, 0) == null) {
			it.setComponent(null);
		}
		ap.startActivity(it);
	}

}
