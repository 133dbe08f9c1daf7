/*
 * Drives the launch ad. If privacy consent is missing, it asks the listener to show the agreement
 * and loads nothing. Otherwise it shows a splash ad in the given container and calls onJump when
 * the ad closes. onDestroy releases the ad if one was made.
 */
package com.garrino.game.mypay;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.adsdk.AdListener;
import com.adsdk.SplashAd;
import com.garrino.game.base.MySplashListner;
import com.garrino.game.libextensions.Prefs;

/**
 * 开屏广告。未同意隐私协议时先请求弹出用户协议，否则展示开屏，结束后回调 onJump。
 */
public class MySplash {
    private Activity context;
    private MySplashListner listener;
    private SplashAd splashAd;

    public MySplash(Activity context, MySplashListner listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(FrameLayout container) {
        // Consent is read fresh on each call, so calling loadAd again after consent is stored
        // shows the ad.
        if (!new Prefs(context).getHasAgreePrivacy()) {
            listener.onShowProtocolDialog();
            // On this path onJump is not called; the listener receives only onShowProtocolDialog.
            return;
        }
        splashAd = new SplashAd(context, MyConfig.getMobSplashId(), new AdListener() {
            @Override
            public void onAdClose() {
                Debug.print("开屏广告结束");
                listener.onJump();
            }
        });
        splashAd.show(container);
    }

    // 开屏广告在以下生命周期无需处理
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
