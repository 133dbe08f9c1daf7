// Stand-in for the HMS SDK class com.huawei.hms.jos.games.BuoyClient: the buoy shows nothing.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
