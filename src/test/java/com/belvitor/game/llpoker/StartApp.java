package com.belvitor.game.llpoker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher would: not a test (surefire skips the name), run it with
 * {@code mvn -q test -Dtest=StartApp}. Agrees to the privacy prompt, follows the app into ActivityPoker
 * until the welcome screen shows, and prints the welcome screen's controls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        System.out.println("LaunchActivity: privacy prompt shown");
        launch.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("agreed; the app opens " + next.getComponent().getShortClassName());
        ActivityPoker poker = Robolectric.buildActivity(ActivityPoker.class, next).setup().get();
        View start = poker.findViewById(R.id.btn_main_start);
        AppTesting.waitUntil(() -> start.getVisibility() == View.VISIBLE);
        System.out.println("welcome screen controls:");
        print((ViewGroup) start.getParent());
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v.getId() != View.NO_ID && v.isClickable()) {
                System.out.println("  " + v.getResources().getResourceEntryName(v.getId()));
            }
        }
    }
}
