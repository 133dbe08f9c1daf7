/*
 * Runs the launch splash. It makes sure the application singleton is initialised, then either
 * jumps straight to ActivityPoker for one fixed package name or inflates a container and hands it
 * to MySplash, which calls back onJump or onShowProtocolDialog to leave the screen. Each lifecycle
 * and configuration event is forwarded to MySplash when it exists, and back and home keys are
 * consumed while the splash is up. checkAndRequestPermissions and onRequestPermissionsResult form
 * a READ_PHONE_STATE request path that leads to fetchSplashAd once the permission is held.
 */
package com.belvitor.game.llpoker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belvitor.game.llpoker.protocol.ProtocolActivity;
import com.garrino.game.base.MySplashListner;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.MyApplication;
import com.garrino.game.mypay.MySplash;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements MySplashListner {

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's own
     * permission request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Collects the permissions still missing so they can be requested together in one call.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * Stays null when the package-name branch skips the ad, which is why every lifecycle forwarder
     * checks it first.
     */
    private MySplash mySplash;
    private Prefs prefs = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Init may already have run from LaunchActivity's agree button; the flag keeps it from
        // running a second time.
        if(!MyApplication.getInstance().getHasInit()) {
            MyApplication.getInstance().init();
        }

        fetchSplashAd();
    }

    /**
     * 拉取开屏广告
     */
    private void fetchSplashAd() {
        String packageName = getPackageName();
        // On a match no layout is set, and control passes directly to onJump.
        if(packageName.equals("com.garrino.game.islandhero.mi")) {
            onJump();
        }else{
            // 常规流程
            setContentView(R.layout.activity_xiaomi_splash);
            FrameLayout frameLayout = this.findViewById(R.id.splash_container);
            // The activity serves as both the context and the MySplashListner that receives onJump
            // and onShowProtocolDialog.
            mySplash = new MySplash(this, this);
            mySplash.loadAd(frameLayout);
        }
    }


    /**
     * listner 跳转到别的界面
     */
    @Override
    public void onJump() {
        Debug.print( "listener 跳转到别的界面");
        // Finishing after the start removes the splash from the back stack, so backing out of the
        // game does not return here.
        startActivity(new Intent(SplashActivity.this, ActivityPoker.class));
        SplashActivity.this.finish();
    }


    /**
     * listner 弹出用户协议
     */
    @Override
    public void onShowProtocolDialog() {
        Debug.print( "listener 弹出用户协议");
        // Same hand-off as onJump, but the target is the protocol screen.
        startActivity(new Intent(SplashActivity.this, ProtocolActivity.class));
        SplashActivity.this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mySplash != null) {
            mySplash.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mySplash != null) {
            mySplash.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mySplash != null) {
            mySplash.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mySplash != null) {
            mySplash.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mySplash != null) {
            mySplash.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mySplash != null) {
            mySplash.onDestroy();
        }
    }

    /**
     * 开屏期间屏蔽返回键和HOME键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求READ_PHONE_STATE权限，已有权限时直接拉取广告
     */
    private void checkAndRequestPermissions() {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }


        // An empty list means READ_PHONE_STATE is already granted, so the ad is fetched without a
        // prompt.
        if (mNeedRequestPMSList.size() == 0) {
            //权限都已经有了，那么直接调用SDK
            fetchSplashAd();
        } else {
            // Copies the list into a presized array, the form requestPermissions takes.
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE: {

                // Re-checks the permission directly instead of reading grantResults, so the
                // decision reflects the current grant state.
                if (hasNecessaryPMSGranted()) {
                    fetchSplashAd();
                } else {
                    Debug.print( "应用缺少SDK运行必须的READ_PHONE_STATE权限");
                    Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE权限！"
                            + "请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // On denial, opens this app's system details page through a package: URI and
                    // closes the splash, leaving the user to grant the permission there.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
                // Only REQUEST_PERMISSIONS_CODE is handled; other request codes fall through
                // without action.
                return;
            }
        }
    }
    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
