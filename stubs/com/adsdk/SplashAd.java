// Stand-in for the ad SDK: a splash ad, dismissed as soon as it is shown.
package com.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
    private final String adId;
    private AdListener listener;

    public SplashAd(Activity activity, String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        AdSdk.splashShown++;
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
