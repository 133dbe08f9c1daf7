/*
 * Shows a landscape privacy-consent screen and routes the user onward. If consent is already
 * stored it goes straight to SplashActivity. Otherwise button clicks open the policy pages, record
 * consent, initialise the application singleton and jump to ActivityPoker, or quit the process.
 */
package com.belvitor.game.llpoker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.PrivacyUtil;
import com.garrino.game.mypay.MyApplication;

public class LaunchActivity extends AppCompatActivity {
    private Prefs prefs = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The layout is inflated before the consent check, so a returning user also builds this
        // screen briefly before the splash starts.
        setContentView(R.layout.activity_launch_landscape);

        prefs = new Prefs(this);
        if (prefs.getHasAgreePrivacy()) {
            toSplash();
        }
    }

    private void toSplash(){
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
    private void toMain(){
        startActivity(new Intent(this, ActivityPoker.class));
        finish();
    }

    /**
     * Dispatches by view id; ids not listed fall to the default branch and are ignored.
     */
    public void onBtnClick(View view) {
        switch (view.getId()){
            case R.id.title_privacy:
                PrivacyUtil.openPrivacy(this);
                break;
            case R.id.title_protocal:
                PrivacyUtil.openUser(this);
                break;
            case R.id.btn_agree:
                // Consent is saved before init and navigation, so the next launch takes the
                // toSplash path in onCreate.
                prefs.setHasAgreePrivacy(true);
                MyApplication.getInstance().init();
                toMain();
                break;
            case R.id.btn_refuse:
                finish();
                // finish alone only closes this activity; System.exit also ends the process.
                System.exit(0);
                break;
            default:
                break;
        }
    }

}
