/*
 * Gate activity that decides, from a privacy-agreement flag stored in Prefs, whether to show the
 * agreement dialog before the rest of the app. On first run it builds the dialog body with the
 * application's name formatted into title and text, and registers itself for the dialog's confirm,
 * cancel and close callbacks. Confirming saves the flag and starts SplashActivity, so later
 * launches go straight there from onCreate; cancelling or closing just finishes this activity.
 */
package com.belvitor.game.llpoker.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.SplashActivity;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.util.PermissionUtil;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback, ICloseDlgListener {

	/**
	 * Created in onCreate before anything reads it; the agreement callback depends on it being
	 * set.
	 */
	private Prefs prefs=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = new Prefs(this);

		// A stored agreement skips the dialog entirely, so the flag decides every launch after the
		// first confirm.
		if(prefs.getHasAgreePrivacy()){
			enterSplash();
		}else{
			initProtocol();
		}

	}

	private void initProtocol(){
		Debug.print("initProtocol --- ");
		showProtocol();
	}

	private void showProtocol() {
		String appName = getApplicationName(this);
		View view = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
		TextView contentTV = (TextView) view.findViewById(R.id.center_content);
		// The app name fills two placeholders in the body text, and one more in the title below.
		contentTV.setText(this.getString(R.string.protocol_content, appName, appName));
		String title = this.getString(R.string.protocol_title, appName);
		ProtocolDialog protocolDialog = new ProtocolDialog(this, title, view);
		protocolDialog.setCallback(this);
		protocolDialog.setICloseDlgListener(this);
		// Touching outside cannot dismiss the dialog, so leaving it goes through one of the
		// registered callbacks.
		protocolDialog.setCanceledOnTouchOutside(false);
		protocolDialog.show();
	}

	public static String getApplicationName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// A zero labelRes means no label resource, so the raw nonLocalizedLabel is used; otherwise
		// the label resolves in the current locale.
		return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
	}



	private void enterSplash(){
		Debug.print("protocol enter splash ");
		Intent intent = new Intent(ProtocolActivity.this, SplashActivity.class);
		startActivity(intent);
		// finish takes this gate off the back stack, so Back from the splash does not return here.
		finish();
	}

	private void enterMain(){
		Debug.print("protocol enter main ");
		Intent intent = new Intent(ProtocolActivity.this, ActivityPoker.class);
		startActivity(intent);
		finish();
	}


	@Override
	public void okCallback(boolean ok) {
		// The flag is written before leaving so the next onCreate takes the skip path; the ok
		// argument is not consulted.
		prefs.setHasAgreePrivacy(true);
		enterSplash();
	}

	@Override
	public void cancelCallback() {
		// Declining stores nothing, so the dialog appears again on the next launch.
		finish();
	}

	@Override
	public void onCloseDlg() {
		finish();
	}

	private void handleRuntimePermission(){
		Debug.print("protocol handleRuntimePermission");
		if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
			enterMain();
		} else {
			String[] denyPermissions = PermissionUtil.getDenyPermissions(this, PermissionUtil.PERMISSIONS);
			if (denyPermissions != null && denyPermissions.length != 0) {
				PermissionUtil.requestPermissions(this, denyPermissions, 0);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any permission result, granted or not, ends this activity.
		finish();
	}
}
