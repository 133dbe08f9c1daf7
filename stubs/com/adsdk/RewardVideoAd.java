// Stand-in for the ad SDK: a rewarded video, watched to the end (unless AdSdk.videoWatched is false) and closed.
package com.adsdk;

import android.app.Activity;

public class RewardVideoAd {
    private final String adId;
    private AdListener listener;

    public RewardVideoAd(Activity activity, String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void show() {
        AdSdk.videoShown++;
        AdSdk.lastAdId = adId;
        if (listener != null) {
            if (AdSdk.videoWatched) {
                listener.onReward();
            }
            listener.onAdClose();
        }
    }

    /** no callbacks after this */
    public void destroy() {
        listener = null;
    }
}
