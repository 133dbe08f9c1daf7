// Stand-in for the ad SDK: an interstitial ad, which opens and closes at once.
package com.adsdk;

import android.app.Activity;

public class InterstitialAd {
    private final String adId;
    private AdListener listener;

    public InterstitialAd(Activity activity, String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void show() {
        AdSdk.instlShown++;
        AdSdk.lastAdId = adId;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /** no callbacks after this */
    public void destroy() {
        listener = null;
    }
}
