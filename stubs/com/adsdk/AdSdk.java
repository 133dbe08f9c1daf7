// Stand-in for the ad SDK behind MyMob and MySplash: no network and no views; every ad finishes at once.
// The static fields are test hooks.
package com.adsdk;

import android.content.Context;

public class AdSdk {
    /** init was called */
    public static boolean inited;
    /** ads shown so far, by kind */
    public static int splashShown, videoShown, instlShown;
    /** ad id of the last ad shown */
    public static String lastAdId;
    /** false: the next rewarded videos are closed before the end and give no reward */
    public static boolean videoWatched = true;

    public static void init(Context context) {
        inited = true;
    }
}
