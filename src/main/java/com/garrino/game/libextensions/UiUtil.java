/*
 * Lets the activity's window draw under a display cutout on the short screen edges by rewriting
 * its layout attributes.
 */
package com.garrino.game.libextensions;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 界面工具
 */
public class UiUtil {
    private Activity activity;

    public UiUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 内容延伸到刘海（非安全区域），需 Android 9 (P) 及以上
     */
    public void openFullScreenModel() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The change takes effect only when the modified attributes are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
