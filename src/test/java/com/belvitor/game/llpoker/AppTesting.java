package com.belvitor.game.llpoker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrino.game.mypay.MyApplication;

import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: the app's own start, waiting on its worker thread, and trapping System.exit. */
public final class AppTesting {
    private AppTesting() {
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static final class ExitCalled extends SecurityException {
        public ExitCalled() {
            super("System.exit");
        }
    }

    /** Turns the app's System.exit calls into ExitCalled for the rest of the run. */
    @SuppressWarnings("removal")
    public static void trapExit() {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                /** Only the app's own calls: the test runner's exit at the end of the run goes through. */
                @Override
                public void checkExit(int status) {
                    if (StackWalker.getInstance().walk(s -> s.map(StackWalker.StackFrame::getClassName).anyMatch(
                            c -> c.matches("com\\.(belvitor|garrino)\\..*") && !c.startsWith(AppTesting.class.getName())))) {
                        throw new ExitCalled();
                    }
                }
            });
        }
    }

    /** Lets the worker thread run and the main looper's clock move on until cond holds (40 s of app time at most: a slow worker thread leaves the clock far ahead). */
    public static boolean waitUntil(BooleanSupplier cond) {
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return cond.getAsBoolean();
    }

    /** Runs the main looper's clock on by the given time. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts the HMS stand-in's player back as it is by default: signed in, real-name verified, adult. */
    public static void defaultPlayer() {
        HuaweiIdAuthService.setSignedIn(true);
        PlayersClient.setRealName(true);
        PlayersClient.setAdult(true);
    }

    /** Starts ActivityPoker as LaunchActivity hands on to it (after MyApplication.init) and waits for the welcome screen. */
    public static ActivityController<ActivityPoker> startToWelcome() {
        if (!MyApplication.getInstance().getHasInit()) {
            MyApplication.getInstance().init();
        }
        ActivityController<ActivityPoker> c = Robolectric.buildActivity(ActivityPoker.class,
                new Intent().setClassName("com.belvitor.game.llpoker", ActivityPoker.class.getName())).setup();
        View start = c.get().findViewById(R.id.btn_main_start);
        if (!waitUntil(() -> start.getVisibility() == View.VISIBLE)) {
            throw new AssertionError("welcome screen did not show");
        }
        return c;
    }
}
