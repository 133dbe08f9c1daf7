/*
 * Shows reward-video and interstitial ads, built from configured ids, for one activity. A finished
 * video is reported to the listener, and onDestroy releases whichever ads were created.
 */
package com.garrino.game.mypay;

import android.app.Activity;

import com.adsdk.AdListener;
import com.adsdk.InterstitialAd;
import com.adsdk.RewardVideoAd;
import com.garrino.game.base.MyVideoListener;

/**
 * 激励视频与插屏广告，视频看完后回调 onVideoReward
 */
public class MyMob {
    private Activity context;
    private MyVideoListener listener;
    private RewardVideoAd videoAd;
    private InterstitialAd instlAd;

    public MyMob(Activity context, MyVideoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showVideo() {
        // Each call builds a new ad and overwrites the field, so onDestroy releases only the most
        // recent one.
        videoAd = new RewardVideoAd(context, MyConfig.getMobVideoId(), new AdListener() {
            @Override
            public void onReward() {
                Debug.print("激励视频已看完，发放奖励");
                // Runs from the ad SDK's callback, so the listener must be non-null by then.
                listener.onVideoReward();
            }
        });
        videoAd.show();
    }

    public void loadInstl() {
        // The listener overrides nothing, so no interstitial event is acted on.
        instlAd = new InterstitialAd(context, MyConfig.getMobInstlId(), new AdListener() {
        });
        instlAd.show();
    }

    // 广告在前后台切换时无需处理
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (videoAd != null) {
            videoAd.destroy();
        }
        if (instlAd != null) {
            instlAd.destroy();
        }
    }
}
