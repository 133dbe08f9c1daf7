package com.belvitor.game.llpoker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Notice screen opened from the main screen with extra "type": 3 is the ban-gambling notice.
 * Back closes it.
 */
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type", 0) != 3) {
            finish();
            return;
        }
        TextView tv = new TextView(this);
        tv.setText(R.string.ban_gambling);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        ScrollView sv = new ScrollView(this);
        sv.addView(tv);
        setContentView(sv);
    }
}
