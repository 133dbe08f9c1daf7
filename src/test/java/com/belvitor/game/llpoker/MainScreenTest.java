/*
 * Starts ActivityPoker as a new user would and checks what each main-screen button opens:
 * settings, help, exit, the privacy, agreement and anti-gambling links, and the age notice. The
 * daily and new-user gifts are checked through the dialogs shown and the stored good-deal count
 * and login date. Calling welcome twice in one test simulates a second start that shares the same
 * stored preferences, so a dialog count that stays at 1 proves the gift was not offered again. The
 * last two tests pin the date helpers the daily gift rests on: TimeUtil.daysBetween and
 * ShowTime.beforeNewYear.
 */
package com.belvitor.game.llpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belvitor.game.llpoker.extra.TimeUtil;
import com.belvitor.game.llpoker.popwin.DialogExit;
import com.belvitor.game.llpoker.popwin.DialogGift;
import com.belvitor.game.llpoker.popwin.DialogHelp;
import com.belvitor.game.llpoker.popwin.DialogNewUser;
import com.belvitor.game.llpoker.popwin.DialogSetting;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.ShowTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

/** The main screen's jobs, tried as a new user would, and the date rules the daily gift rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityPoker ap;
    /**
     * Reads and writes the same store the screens use, so tests can set up or inspect gift and
     * login state.
     */
    private Prefs prefs;

    @Before
    public void setUp() {
        AppTesting.defaultPlayer();
        prefs = new Prefs(RuntimeEnvironment.getApplication());
    }

    private void welcome() {
        // Each call starts a new ActivityPoker and runs it to the welcome screen; ap then points
        // at the newest one.
        ap = AppTesting.startToWelcome().get();
    }

    private void click(int id) {
        ap.findViewById(id).performClick();
    }

    private static Dialog latest(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The newest dialog must be of the given type and still on screen.
        assertTrue(type.isInstance(d) && d.isShowing());
        return d;
    }

    private static int shown(Class<? extends Dialog> type) {
        // Counts dialogs of the type shown since the test began, across all activities started in
        // it.
        return (int) ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    private static int image(View v) {
        // The drawable resource id the image was created from, used to tell which picture a view
        // shows.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static boolean checked(Dialog d, int id) {
        return ((CheckBox) d.findViewById(id)).isChecked();
    }

    @Test
    public void loadingScreenThenWelcomeWithItsButtons() {
        ap = Robolectric.buildActivity(ActivityPoker.class).setup().get();
        View start = ap.findViewById(R.id.btn_main_start);
        assertEquals(R.drawable.logo, image(ap.findViewById(R.id.iv_main_logo)));
        // While loading, the start button is hidden; it appears when loading ends and the logo
        // changes at the same moment.
        assertEquals(View.GONE, start.getVisibility());
        assertTrue(AppTesting.waitUntil(() -> start.getVisibility() == View.VISIBLE));
        assertEquals(R.drawable.landlord, image(ap.findViewById(R.id.iv_main_logo)));
        // After loading, every other main-screen control is visible too.
        for (int id : new int[] {R.id.btn_main_setting, R.id.btn_main_help, R.id.btn_main_exit, R.id.iv_main_watchvideo,
                R.id.iv_main_warning_age, R.id.iv_main_user_privacy, R.id.iv_main_user_agreement, R.id.iv_main_ban_gambling}) {
            assertEquals(View.VISIBLE, ap.findViewById(id).getVisibility());
        }
    }

    @Test
    public void dailyGiftAtMostOnceADay() {
        welcome();
        assertEquals(1, shown(DialogGift.class));
        Dialog gift = ShadowDialog.getShownDialogs().stream().filter(DialogGift.class::isInstance).findFirst().get();
        // Before the lunar new year the gift dialog shows a different description and grants 3
        // good deals instead of 1.
        boolean spring = ShowTime.beforeNewYear();
        assertEquals(spring ? R.drawable.txt_gift_desc_3 : R.drawable.txt_gift_desc, image(gift.findViewById(R.id.iv_gift_desc)));
        gift.findViewById(R.id.btn_get_gift).performClick();
        assertFalse(gift.isShowing());
        assertEquals(spring ? 3 : 1, prefs.getGoodDealTimes());
        welcome();
        // The second start on the same day must not offer the daily gift again.
        assertEquals(1, shown(DialogGift.class));
    }

    @Test
    public void newUserGiftOnce() {
        welcome();
        latest(DialogNewUser.class).findViewById(R.id.btn_get_gift).performClick();
        // The new-user gift grants 3 good deals and says so in a toast.
        assertEquals(3, prefs.getGoodDealTimes());
        assertEquals("恭喜你获得了3次好牌", ShadowToast.getTextOfLatestToast());
        welcome();
        assertEquals(1, shown(DialogNewUser.class));
    }

    @Test
    public void settingsSaveMusicAndSpeedUnderTheKeysTheDialogReads() {
        welcome();
        // The settings dialog reads and writes this preference file under the keys musicOn and
        // speedAI.
        SharedPreferences sp = ap.getSharedPreferences("belviTorGamellpoker", 0);
        click(R.id.btn_main_setting);
        Dialog d = latest(DialogSetting.class);
        d.findViewById(R.id.check_music_off).performClick();
        d.findViewById(R.id.check_ai_slow).performClick();
        // Cancel discards both clicks: the stored values stay music on and speedAI 2, which the
        // reopened dialog shows as medium.
        d.findViewById(R.id.btn_setting_cancel).performClick();
        assertTrue(sp.getBoolean("musicOn", false));
        assertEquals(2, sp.getInt("speedAI", 0));

        click(R.id.btn_main_setting);
        d = latest(DialogSetting.class);
        assertTrue(checked(d, R.id.check_music_on) && checked(d, R.id.check_ai_medium));
        d.findViewById(R.id.check_music_off).performClick();
        d.findViewById(R.id.check_ai_fast).performClick();
        // Clicking fast a second time must keep it selected, not clear it.
        d.findViewById(R.id.check_ai_fast).performClick();
        d.findViewById(R.id.btn_setting_confirm).performClick();
        assertFalse(sp.getBoolean("musicOn", true));
        // Confirm stores music off and speedAI 1, which the next opening shows as fast, with the
        // other choices cleared.
        assertEquals(1, sp.getInt("speedAI", 0));

        click(R.id.btn_main_setting);
        d = latest(DialogSetting.class);
        assertTrue(checked(d, R.id.check_music_off) && !checked(d, R.id.check_music_on));
        assertTrue(checked(d, R.id.check_ai_fast) && !checked(d, R.id.check_ai_medium) && !checked(d, R.id.check_ai_slow));
    }

    @Test
    public void helpOpens() {
        welcome();
        click(R.id.btn_main_help);
        Dialog d = latest(DialogHelp.class);
        assertEquals(R.drawable.txt_help, image(d.findViewById(R.id.iv_help_txt)));
        d.findViewById(R.id.btn_help_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void exitAsksThenQuits() {
        AppTesting.trapExit();
        welcome();
        click(R.id.btn_main_exit);
        Dialog d = latest(DialogExit.class);
        assertEquals(R.drawable.txt_warning_quit, image(d.findViewById(R.id.iv_exit_warning)));
        d.findViewById(R.id.btn_exit_cancel).performClick();
        // Cancel only closes the dialog; the activity keeps running.
        assertFalse(d.isShowing() || ap.isFinishing());
        click(R.id.btn_main_exit);
        View confirm = latest(DialogExit.class).findViewById(R.id.btn_exit_confirm);
        // Confirm reaches the exit call directly from the click, and the activity is finishing
        // afterwards.
        assertThrows(AppTesting.ExitCalled.class, confirm::performClick);
        assertTrue(ap.isFinishing());
    }

    @Test
    public void privacyAndAgreementOpenTheBrowser() {
        // a phone whose only browser is not the stock one, and starting what nothing handles fails
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        // The links pass only if their intents resolve to a plain https viewer, not to one
        // particular browser package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        welcome();
        // The agreement link inside the new-user dialog must open the browser too.
        latest(DialogNewUser.class).findViewById(R.id.iv_user_agreement).performClick();
        Intent gift = shadowOf(ap).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gift.getAction());
        assertEquals("https", gift.getData().getScheme());
        click(R.id.iv_main_user_privacy);
        Intent privacy = shadowOf(ap).getNextStartedActivity();
        click(R.id.iv_main_user_agreement);
        Intent user = shadowOf(ap).getNextStartedActivity();
        for (Intent i : new Intent[] {privacy, user}) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("https", i.getData().getScheme());
        }
        assertNotEquals(privacy.getData(), user.getData());
    }

    @Test
    public void banGamblingOpensItsNotice() {
        welcome();
        click(R.id.iv_main_ban_gambling);
        Intent i = shadowOf(ap).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), i.getComponent().getClassName());
        // The anti-gambling notice opens PrivacyActivity with type 3, which shows the ban_gambling
        // text.
        assertEquals(3, i.getIntExtra("type", 0));
        PrivacyActivity pa = Robolectric.buildActivity(PrivacyActivity.class, i).setup().get();
        assertFalse(pa.isFinishing());
        assertTrue(shadowOf((View) pa.findViewById(android.R.id.content)).innerText().contains(pa.getString(R.string.ban_gambling)));
    }

    @Test
    public void ageNoticeShowsItsTitleAndText() {
        welcome();
        click(R.id.iv_main_warning_age);
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(a.isShowing());
        // The age notice is a plain AlertDialog with a fixed title and the warnage_content
        // message.
        assertEquals("适龄提示", shadowOf(a).getTitle().toString());
        assertEquals(ap.getString(R.string.warnage_content), shadowOf(a).getMessage().toString());
    }

    /** A day after the stored date brings the gift and stores today; a stored date that does not parse brings none and stays. */
    @Test
    public void dailyGiftFollowsTheStoredDate() {
        prefs.setNewUserGift(false);
        // Yesterday in LocalDate's yyyy-MM-dd form; the new-user gift is turned off so only the
        // daily gift can appear.
        prefs.saveLoginTime(LocalDate.now().minusDays(1).toString());
        welcome();
        assertEquals(1, shown(DialogGift.class));
        assertEquals(LocalDate.now().toString(), prefs.getLoginTime());
        prefs.saveLoginTime("x");
        welcome();
        assertEquals(1, shown(DialogGift.class));
        assertEquals("x", prefs.getLoginTime());
    }

    /** Whole calendar days, also over a daylight-saving change, a leap day and a year end; negative backwards. */
    @Test
    public void daysBetweenCountsCalendarDays() throws Exception {
        TimeZone tz = TimeZone.getDefault();
        try {
            // The default zone is JVM-wide, hence the restore in finally; in this zone the first
            // pair spans the spring-forward day of 23 hours, so dividing elapsed milliseconds by a
            // full day would give 1 instead of 2.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals(2, TimeUtil.daysBetween("2026-03-07", "2026-03-09"));
            assertEquals(2, TimeUtil.daysBetween("2024-02-28", "2024-03-01"));
            // Across the year end the count is 1, and swapping the arguments gives -1.
            assertEquals(1, TimeUtil.daysBetween("2026-12-31", "2027-01-01"));
            assertEquals(-1, TimeUtil.daysBetween("2027-01-01", "2026-12-31"));
            assertThrows(ParseException.class, () -> TimeUtil.daysBetween("", "2026-01-01"));
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /** Today's answer agrees with the lunar calendar's first day of this year (the table covers 2020 to 2050). */
    @Test
    public void beforeNewYearMatchesTheLunarCalendar() {
        Calendar now = Calendar.getInstance();
        Calendar june = Calendar.getInstance();
        // June 1 falls after the festival, so the lunar year found from it is the one that began
        // in this Gregorian year.
        june.set(now.get(Calendar.YEAR), Calendar.JUNE, 1);
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(june.getTimeInMillis());
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cc.set(ChineseCalendar.MONTH, 0);
        // First day of the first non-leap month of that lunar year, converted back to a Gregorian
        // day of the year.
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
        Calendar festival = Calendar.getInstance();
        festival.setTimeInMillis(cc.getTimeInMillis());
        int today = now.get(Calendar.DAY_OF_YEAR), day = festival.get(Calendar.DAY_OF_YEAR);
        // ICU's new moons can fall a day off next to midnight (2027, 2030): on the days beside the festival it cannot judge
        if (Math.abs(today - day) > 1) {
            // Beyond 2050 the answer must be false, since that is where the table ends.
            assertEquals(now.get(Calendar.YEAR) <= 2050 && today < day, ShowTime.beforeNewYear());
        }
    }
}
