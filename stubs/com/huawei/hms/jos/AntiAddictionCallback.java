// Stand-in for the HMS SDK interface com.huawei.hms.jos.AntiAddictionCallback (never called here).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
