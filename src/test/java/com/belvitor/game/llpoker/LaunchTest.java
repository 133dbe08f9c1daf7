/*
 * Drives the app's launch activities under Robolectric, from the launcher intent up to
 * ActivityPoker, and reads the outcome from started intents, finishing flags and the stored
 * consent flag. A first launch shows a consent screen in LaunchActivity itself; once consent is
 * stored, launching goes through SplashActivity, which shows the splash ad and then opens the
 * game. SplashActivity without consent hands over to ProtocolActivity, whose dialog is the only
 * way on to the splash. The AdSdk counters and the consent flag persist between activities, so
 * every test starts from the state setUp builds.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdk.AdSdk;
import com.belvitor.game.llpoker.protocol.ProtocolActivity;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.mypay.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start of the app: privacy consent, the splash ad and the protocol prompt, up to the game's main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Built on the application context, so it reads the same consent flag the activities write.
     */
    private Prefs prefs;

    @Before
    public void setUp() {
        // AdSdk keeps its state in static fields, so without this reset one test's init or splash
        // count would carry into the next.
        AdSdk.inited = false;
        AdSdk.splashShown = 0;
        prefs = new Prefs(RuntimeEnvironment.getApplication());
        // Makes an exit call surface as AppTesting.ExitCalled, which the refuse test catches
        // instead of losing the process.
        AppTesting.trapExit();
    }

    @Test
    public void firstLaunchAsksConsentRefuseEndsAppAgreeOpensGame() {
        LaunchActivity a = launch();
        // No consent yet: the launch activity stays on its own screen and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.findViewById(R.id.btn_agree).isShown());
        a.findViewById(R.id.title_privacy).performClick();
        // Each link click queues one started intent; getNextStartedActivity takes them off in
        // click order.
        Intent privacy = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.title_protocal).performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        for (Intent i : new Intent[] {privacy, user}) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https", i.getData().getScheme());
        }
        // Privacy policy and user agreement must be two different pages.
        assertNotEquals(privacy.getData(), user.getData());
        try {
            a.findViewById(R.id.btn_refuse).performClick();
            fail("refuse did not end the app");
        } catch (RuntimeException e) {
            // The exit from the click handler arrives wrapped twice, so the check looks at the
            // cause's cause.
            assertTrue(e.getCause().getCause() instanceof AppTesting.ExitCalled);
        }
        assertTrue(a.isFinishing());
        // Refusing stores no consent and leaves the application uninitialised, which is why the
        // next launch asks again.
        assertFalse(prefs.getHasAgreePrivacy());
        assertFalse(MyApplication.getInstance().getHasInit());

        LaunchActivity b = launch();  // asked again on the next start
        assertNull(shadowOf(b).getNextStartedActivity());
        b.findViewById(R.id.btn_agree).performClick();
        assertTrue(prefs.getHasAgreePrivacy());
        // Agreeing initialises the application and the ad SDK, then goes straight to the game
        // without a splash.
        assertTrue(MyApplication.getInstance().getHasInit());
        assertTrue(AdSdk.inited);
        assertTrue(b.isFinishing());
        assertNext(b, ActivityPoker.class);
    }

    @Test
    public void laterLaunchShowsSplashAdThenGame() {
        // Consent stored in advance, so the launcher skips the prompt and routes through the
        // splash.
        prefs.setHasAgreePrivacy(true);
        LaunchActivity a = launch();
        assertTrue(a.isFinishing());
        SplashActivity s = follow(a, SplashActivity.class);
        assertTrue(MyApplication.getInstance().getHasInit());
        // Exactly one splash ad per launch.
        assertEquals(1, AdSdk.splashShown);
        assertTrue(s.isFinishing());
        assertNext(s, ActivityPoker.class);
    }

    @Test
    public void splashWithoutConsentPromptsUntilAgreed() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without consent no ad is shown; the splash finishes and sends the user to the protocol
        // prompt.
        assertEquals(0, AdSdk.splashShown);
        assertTrue(s.isFinishing());
        Intent toProtocol = assertNext(s, ProtocolActivity.class);
        String app = s.getString(R.string.app_name);
        // Run 0 refuses, run 1 presses back, run 2 agrees, each on a fresh ProtocolActivity built
        // from the same intent; only the agreeing run stores consent and moves on.
        for (int run = 0; run < 3; run++) {
            ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, toProtocol).setup().get();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // The title carries the app name and is found by its exact text.
            assertNotNull(find(d.getWindow().getDecorView(), p.getString(R.string.protocol_title, app)));
            assertTrue(((TextView) d.findViewById(R.id.center_content)).getText().toString().contains(app));
            if (run == 0) {
                find(d.getWindow().getDecorView(), p.getString(R.string.launch_refuse)).performClick();
            } else if (run == 1) {
                // A full back press, down then up, must dismiss the dialog and finish the activity
                // like refusing does.
                d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                find(d.getWindow().getDecorView(), p.getString(R.string.launch_agree)).performClick();
            }
            assertFalse(d.isShowing());
            assertTrue(p.isFinishing());
            assertEquals(run == 2, prefs.getHasAgreePrivacy());
            if (run < 2) {
                assertNull(shadowOf(p).getNextStartedActivity());
            } else {
                assertNext(p, SplashActivity.class);
            }
        }
    }

    @Test
    public void protocolPromptIgnoresOutsideTapsAndIsSkippedOnceAgreed() {
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        // A touch outside the window must neither dismiss the prompt nor end the activity.
        d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertTrue(d.isShowing());
        assertFalse(p.isFinishing());

        prefs.setHasAgreePrivacy(true);
        ProtocolActivity q = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // The latest dialog is still the first one, so the second activity showed none before
        // finishing.
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(q.isFinishing());
        assertNext(q, SplashActivity.class);
    }

    private static LaunchActivity launch() {
        // The same intent the home screen sends when the app icon is tapped.
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
    }

    /** The activity's next start is cls (an explicit intent); returns that intent. */
    private static Intent assertNext(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares the explicit component's class name, so an implicit intent would not pass.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the activity the given one opened, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, assertNext(from, cls)).setup().get();
    }

    private static View find(View v, String text) {
        // Depth-first search for a TextView whose whole text equals the given string; the first
        // match wins and null means none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
