/*
 * A popup that collects a gift code from a text field and hands it to ActivityPoker for checking.
 * onCreate loads the layout, fixes the window to GameR's small pop-window size and then wires the
 * views; the button's click runs verify, which reads the field at that moment. Empty input only
 * shows a toast and leaves the dialog open, while any other text goes to the activity's
 * verifyGiftCode and the dialog then closes. Back closes it without verifying.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DialogVerify extends Dialog {
	
	private ActivityPoker ap;
	private clickListener clickHandler; 
	
	/**
	 * Kept as a field because verify reads its text on each click, after initLayoutElements has
	 * looked it up.
	 */
	private EditText etGiftCode;
	
	

	public DialogVerify(Context context) {
		super(context, R.style.dialog);
		ap = (ActivityPoker)context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = GameR.smallPopWinW;
		lp.height = GameR.smallPopWinH;
		getWindow().setAttributes(lp);
		
		initLayoutElements();
	}

	private void initLayoutElements() {
		
		clickHandler = new clickListener();
		
		etGiftCode = (EditText)findViewById(R.id.giftcode);
		
		
		ImageButton ibtn = (ImageButton)findViewById(R.id.btn_verify);
		// The new params start as a copy of the button's existing layout params, then size and
		// margins are replaced.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ibtn.getLayoutParams());
		params.width = GameR.gameBtnW;
		params.height = GameR.gameBtnH;
		// The left margin centers the button, e.g. (400-120)/2=140; the top margin is half the
		// button height.
		params.setMargins((GameR.smallPopWinW - GameR.gameBtnW) / 2, GameR.gameBtnH / 2, 0, 0);
		ibtn.setLayoutParams(params);
    	ibtn.setBackgroundResource(R.drawable.btn_confirm);
    	ibtn.setOnClickListener(clickHandler);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {    	
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	dismiss();
			return true;
        }
    	
    	return super.onKeyDown(keyCode, event);
    }
    
    private void verify(){
    	
    	String giftCode = etGiftCode.getText().toString();
    	// Only an exactly empty string is rejected; whitespace-only text is passed on to the
    	// activity.
    	if(giftCode.equals("")){
    		toast(R.string.verify_err_giftcode_empty);
    		return;
    	}
    	
    	// The dialog closes only after verifyGiftCode returns, so every non-empty submission ends
    	// the popup.
    	ap.verifyGiftCode(giftCode);
    	
    	
    	dismiss();
	}
	
	private boolean isLegalName(String name) {
		
		if(name.contains("·") || name.contains("•")) {
			if(name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
				return true;
			}else {
				return false;
			}

		}else {
			if(name.matches("^[\\u4e00-\\u9fa5]+$")) {
				return true;
			}else {
				return false;
			}

		}
	}
	
	private boolean isLegalId(String id) {
		
		String upCase = id.toUpperCase();
		if(upCase.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
			return true;
		}else {
			return false;
		}
	}
	
	private boolean isTelPhoneNumber(String mobile) {
		if(mobile == null || mobile.length() != 11) {
			return false;
		}else {
			String regex = "^1[3|4|5|6|7|8][0-9]\\d{8}$"; 
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(mobile);
			return m.matches();
		}
	}
	
	/**
	 * The activity serves as both the Toast context and the source of the string, so text follows
	 * its resources.
	 */
	private void toast(int id){
		Toast.makeText(ap, ap.getString(id), Toast.LENGTH_SHORT).show();
	}
    
	class clickListener implements android.view.View.OnClickListener
	{
		public void onClick(View v)
		{			
			// The id check keeps any other view sharing this listener from triggering a submit.
			if(v.getId() == R.id.btn_verify)
			{	
				verify();
			}
		}	
	}
}
