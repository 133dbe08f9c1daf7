// Stand-in for the ad SDK: the callbacks of an ad.
package com.adsdk;

public abstract class AdListener {
    /** the ad was dismissed or closed */
    public void onAdClose() {
    }

    /** a rewarded video was watched to the end */
    public void onReward() {
    }
}
