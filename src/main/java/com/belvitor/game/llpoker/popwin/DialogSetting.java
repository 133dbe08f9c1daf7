/*
 * Settings popup holding a music on/off pair of checkboxes and three AI speed checkboxes, which
 * checkListener makes act as radio groups. It also has two image links, beian and unregister, that
 * hand off to PrivacyUtil. initLayoutElements loads the starting state from SharedPreferences keys
 * musicOn (default true) and speedAI (default 2) and attaches the change listeners only after
 * that, so loading triggers no toggling. Confirm sends the music flag and a speed code of 1, 2 or
 * 3 to ActivityPoker. Cancel only closes the popup.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;
import com.garrino.game.libextensions.PrivacyUtil;

/*
 * 设置弹框，设置声音开关，AI速度，隐私链接地址
 */

public final class DialogSetting extends Dialog {
	
	private ActivityPoker ap;
	private SharedPreferences sprefs;
	private SharedPreferences.Editor edt;
	
	private CheckBox cbMusicOn,cbMusicOff;
	private CheckBox cbAIfast,cbAImedium,cbAIslow;
	
	public DialogSetting(Context context) {
		super(context, R.style.dialog);
		ap = (ActivityPoker) context;	
		// This class only reads from this preferences file; the keys musicOn and speedAI must
		// match wherever the values are stored.
		sprefs=ap.getSharedPreferences("belviTorGamellpoker",Context.MODE_PRIVATE);
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = GameR.largePopWinW;
		params.height = GameR.largePopWinH;
		getWindow().setAttributes(params);

		initLayoutElements();		
	}
	
	class clickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// dismiss runs first, so every click closes the popup. btn_setting_cancel has no case
			// below, so for cancel closing is the whole effect.
			dismiss();
			switch (v.getId()) {			
			
			case R.id.btn_setting_confirm:
				boolean musicOn=cbMusicOn.isChecked();
				// The code follows the same 1 fast, 2 medium, 3 slow scheme that
				// initLayoutElements reads from speedAI. If no box is checked, the value falls
				// through to 3.
				int delayAI;
				if(cbAIfast.isChecked()){
					delayAI=1;
				}else if(cbAImedium.isChecked()){
					delayAI=2;
				}else{
					delayAI=3;
				}
				
				ap.setMusicOnOff(musicOn);
				ap.setDelayAImillis(delayAI);
				break;
				
			case R.id.iv_setting_beian:
				PrivacyUtil.openBeian(ap);
				break;
				
			case R.id.iv_setting_unregister:
				PrivacyUtil.openAccount(ap);				
				break;
			}			
		}		
	}
	
	/**
	 * setChecked fires this listener only when the state actually changes. When one speed box is
	 * checked, it unchecks the others in code, and each of those callbacks would otherwise hit its
	 * else branch and re-check itself. Each flag is set to whether that box was checked, which is
	 * exactly when setChecked(false) will produce a callback. That callback then consumes the flag
	 * and returns.
	 */
	class checkListener implements CompoundButton.OnCheckedChangeListener{
		private boolean fastIgnoreOnce=false;
		private boolean mediumIgnoreOnce=false;
		private boolean slowIgnoreOnce=false;
		
		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {			
			switch (button.getId()) {
			case R.id.check_music_on:
				// The echo stops after one round. Turning music on unchecks off, and off's
				// callback then sets on to true again, which is unchanged and fires nothing.
				cbMusicOff.setChecked(!checked);
				break;
			case R.id.check_music_off:
				cbMusicOn.setChecked(!checked);
				break;
					
			case R.id.check_ai_fast:
				// Trace with medium checked and the user tapping fast: here checked is true,
				// mediumIgnoreOnce becomes true, and medium's callback consumes it and returns.
				// slowIgnoreOnce becomes false and slow's setChecked(false) changes nothing, so no
				// callback arrives.
				if(fastIgnoreOnce){
					fastIgnoreOnce=false;
					return;
				}
				if(checked){					
					mediumIgnoreOnce=cbAImedium.isChecked();
					cbAImedium.setChecked(false);

					slowIgnoreOnce=cbAIslow.isChecked();
					cbAIslow.setChecked(false);
				}else{
					// Tapping the already-checked box unchecks it, and re-checking it here keeps
					// one speed selected. The re-check fires again with checked true, but the
					// other boxes are already clear, so no flags are left set.
					cbAIfast.setChecked(true);
				}
				break;
				
			case R.id.check_ai_medium:
				if(mediumIgnoreOnce){
					mediumIgnoreOnce=false;
					return;
				}
				if(checked){
					fastIgnoreOnce=cbAIfast.isChecked();
					cbAIfast.setChecked(false);
					
					slowIgnoreOnce=cbAIslow.isChecked();
					cbAIslow.setChecked(false);
				}else{
					cbAImedium.setChecked(true);
				}
				break;
				
			case R.id.check_ai_slow:
				if(slowIgnoreOnce){
					slowIgnoreOnce=false;
					return;
				}
				if(checked){
					fastIgnoreOnce=cbAIfast.isChecked();
					cbAIfast.setChecked(false);
					
					mediumIgnoreOnce=cbAImedium.isChecked();
					cbAImedium.setChecked(false);
				}else{
					cbAIslow.setChecked(true);
				}
				break;
			}			
		}	
	}
	
	private void initLayoutElements(){
		ImageView iv=(ImageView)findViewById(R.id.iv_setting_itms);
		ImageView iv2=(ImageView)findViewById(R.id.iv_setting_itms_val);
		
		// The labels image is placed at the top-left margin, and the values image is right-aligned
		// to the same margin.
		iv.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtSettingItemsW, 
				GameR.txtSettingItemsH, 
				GameR.popWinSpanX,
				GameR.popWinSpanY));

		iv2.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtSettingItemsValueW,
				GameR.txtSettingItemsValueH, 
				GameR.largePopWinW-GameR.popWinSpanX-GameR.txtSettingItemsValueW, 
				GameR.popWinSpanY));
		
		iv.setImageResource(R.drawable.txt_setting_items);
		iv2.setImageResource(R.drawable.txt_setting_items_value);
		
		iv2=(ImageView)findViewById(R.id.iv_setting_beian);
		// The beian image is centred at the very bottom edge, and the unregister image sits
		// 2*popWinSpanY above that bottom edge.
		iv2.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtSettingBeianW, 
				GameR.txtSettingBeianH, 
				(GameR.largePopWinW-GameR.txtSettingBeianW)/2,
				GameR.largePopWinH-GameR.txtSettingBeianH));
				
		iv2.setImageResource(R.drawable.txt_beian);
		
		ImageView iv3=(ImageView)findViewById(R.id.iv_setting_unregister);
		iv3.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtSettingUnregisterW,
				GameR.txtSettingUnregisterH,
				(GameR.largePopWinW-GameR.txtSettingUnregisterW)/2, 
				GameR.largePopWinH-GameR.txtSettingUnregisterH-GameR.popWinSpanY*2));
		iv3.setImageResource(R.drawable.txt_setting_unregister);
		
		// One stateless handler serves the two link images and both bottom buttons.
		clickListener clickHandler=new clickListener();
		iv2.setOnClickListener(clickHandler);
		iv3.setOnClickListener(clickHandler);
		
		ImageButton opBtn=(ImageButton)findViewById(R.id.btn_setting_cancel);
		ImageButton opBtn2=(ImageButton)findViewById(R.id.btn_setting_confirm);
		// Cancel goes at the bottom-left and confirm at the bottom-right, both popWinSpanY above
		// the bottom edge.
		opBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,GameR.gameBtnH, 
				GameR.popWinSpanX,
				GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		opBtn2.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW,GameR.gameBtnH, 
				GameR.largePopWinW-GameR.gameBtnW-GameR.popWinSpanX,
				GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));

		opBtn.setBackgroundResource(R.drawable.btn_cancel);
		opBtn2.setBackgroundResource(R.drawable.btn_confirm);
		opBtn.setOnClickListener(clickHandler);
		opBtn2.setOnClickListener(clickHandler);		
				
		// x is the first checkbox column, chosen so the third column ends popWinSpanX from the
		// right. With width 900, margin 40, size 40 and gap 80, x is 660 and the columns are 660,
		// 740 and 820, so the last ends at 860.
		int x=GameR.largePopWinW-GameR.popWinSpanX-GameR.checkBoxSize-GameR.checkBoxGapX*2;
		int y=GameR.popWinSpanY;
		cbMusicOn=(CheckBox)findViewById(R.id.check_music_on);
		cbMusicOff=(CheckBox)findViewById(R.id.check_music_off);
		cbAIfast=(CheckBox)findViewById(R.id.check_ai_fast);
		cbAImedium=(CheckBox)findViewById(R.id.check_ai_medium);
		cbAIslow=(CheckBox)findViewById(R.id.check_ai_slow);

		
		// The music row at y uses two columns, and the speed row one checkBoxGapY lower uses
		// three.
		cbMusicOn.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize,GameR.checkBoxSize,
				x,y));
		
		cbMusicOff.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize,GameR.checkBoxSize,
				x+GameR.checkBoxGapX,y));		
		
		cbAIfast.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize,GameR.checkBoxSize,
				x,y+GameR.checkBoxGapY));
		
		cbAImedium.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize,GameR.checkBoxSize,
				x+GameR.checkBoxGapX,y+GameR.checkBoxGapY));
		
		cbAIslow.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.checkBoxSize,GameR.checkBoxSize,
				x+GameR.checkBoxGapX*2,y+GameR.checkBoxGapY));
		
		boolean musicOn=sprefs.getBoolean("musicOn", true);
		cbMusicOn.setChecked(musicOn);
		cbMusicOff.setChecked(!musicOn);
		
		// All three are cleared first so that exactly one is checked after the switch; no listener
		// is attached yet, so nothing reacts.
		cbAIfast.setChecked(false);
		cbAImedium.setChecked(false);			
		cbAIslow.setChecked(false);	
			
		// 1:快 2:中 3:慢
		switch (sprefs.getInt("speedAI", 2)) {
		case 1:	
			cbAIfast.setChecked(true);
			break;
		case 2:
			cbAImedium.setChecked(true);
			break;
		case 3:
			cbAIslow.setChecked(true);
			break;
		// Any stored value other than 1, 2 or 3 falls back to medium, the same as a missing key.
		default:
			cbAImedium.setChecked(true);
			break;
		}
		
		// The listeners are attached only now, after the initial checks, so loading saved state
		// does not run the radio logic.
		checkListener checkHandler=new checkListener();		
		cbMusicOn.setOnCheckedChangeListener(checkHandler);
		cbMusicOff.setOnCheckedChangeListener(checkHandler);
		
		cbAIfast.setOnCheckedChangeListener(checkHandler);
		cbAImedium.setOnCheckedChangeListener(checkHandler);			
		cbAIslow.setOnCheckedChangeListener(checkHandler);	

	}



	
}
