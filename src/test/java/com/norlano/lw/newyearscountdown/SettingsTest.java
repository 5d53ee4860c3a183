/*
 * Drives the Settings activity under Robolectric the way a user does. Each test seeds the shared
 * preferences, opens a screen through start, taps rows through click, and then reads back stored
 * values, summaries, dialogs and started intents. FullSettings reports a paid build so the
 * full-only behaviour can be checked. setUp resets the rate dialog's static counters, so no test
 * sees resumes from another, and the main looper is idled after steps that post work so their
 * effects can be asserted.
 */
package com.norlano.lw.newyearscountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;

import com.norlano.lw.newyearscountdown.free.R;
import com.norlano.lw.newyearscountdown.livewallpaper.WS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** The paid flavour, set by the tests alone. */
    public static class FullSettings extends Settings {
        @Override
        public boolean isFreeVersion() {
            // With false the screen drops the promoted apps and the locked row, and fills
            // summaries the free build leaves empty.
            return false;
        }
    }

    private Application app;
    /**
     * The preference file named after the package; tests seed it before start and read it after
     * taps.
     */
    private SharedPreferences prefs;
    /**
     * The controller of the last started activity, kept so a test can pause and resume it.
     */
    private ActivityController<? extends Settings> controller;

    /** The rate dialog's counters are static: each test starts as a new process would. */
    static void resetRateDialog() throws ReflectiveOperationException {
        // Uses reflection because the counters are package-private in another package; the values
        // set below match their initial ones, no resumes and -1 for never shown.
        Class<?> dialogRate = Class.forName("com.norlano.ui.DialogRate");
        java.lang.reflect.Field counter = dialogRate.getDeclaredField("sResumeCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        java.lang.reflect.Field lastShown = dialogRate.getDeclaredField("sLastShown");
        lastShown.setAccessible(true);
        lastShown.setLong(null, -1);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        resetRateDialog();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private <T extends Settings> T start(Class<T> type, Settings.Screen screen) {
        Intent intent = new Intent(app, type);
        // The screen's enum name becomes the intent action, the same action the colours test sees
        // the activity use when it opens a subscreen; a null screen leaves no action, which gives
        // the main screen.
        if (screen != null) intent.setAction(screen.name());
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // fully on screen.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        // Runs work posted during start-up before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return started.get();
    }

    /** Taps a row of the list as the user does. */
    static void click(Settings settings, String key) {
        // The root adapter holds the screen's flattened rows, so index i is the position the click
        // handler expects.
        ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                // Sends the row's adapter position to the screen's own item-click handler, so the
                // preference's click and toggle logic runs as it does for a tap.
                settings.getPreferenceScreen().onItemClick(null, null, i, i);
                return;
            }
        }
        // Failing when the key is absent stops a hidden or renamed row from letting a test pass
        // silently.
        throw new AssertionError("no row " + key);
    }

    private Intent nextStarted() {
        // Each call takes the oldest intent not yet read, so calls must follow the order in which
        // activities were started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensWithItsSummaries() {
        // Seeded before start, so the screen builds the summaries asserted below from these
        // values.
        prefs.edit().putString("pref_key_sceneswitchtime", "60").putString("pref_key_days_showing_message", "5")
                .putString("key_pref_yearnumber", "2017").putString("pref_key_color_random_time", "720")
                .putString("pref_key_2016", "radial").commit();
        Settings settings = start(Settings.class, null);
        assertEquals("( v1.0 )", settings.findPreference("pref_key_version").getSummary());
        assertEquals("after 60 seconds", settings.findPreference("pref_key_sceneswitchtime").getSummary());
        assertEquals("5", settings.findPreference("pref_key_days_showing_message").getSummary());
        assertEquals("2017", settings.findPreference("key_pref_yearnumber").getSummary());
        // The free build shows no summary for this row; the full build below shows one for the
        // same stored value.
        assertNull(settings.findPreference("pref_key_2016").getSummary());
        // The banner below the list leaves the list its room.
        assertTrue(settings.getListView().getHeight() > 0);

        Settings full = start(FullSettings.class, null);
        // The stored 720 shows as 12 hours, so this key is read in minutes (720 / 60 = 12), unlike
        // the switch time above, which is read in seconds.
        assertEquals("after 12 hours", full.findPreference("pref_key_color_random_time").getSummary());
        assertEquals("Radial", full.findPreference("pref_key_2016").getSummary());
        assertEquals(R.drawable.shape_radial, shadowOf(full.findPreference("pref_key_2016").getIcon()).getCreatedFromResId());
        // Changing the value while the activity runs swaps the icon, so the row follows preference
        // changes without a restart.
        prefs.edit().putString("pref_key_2016", "sprinkle").commit();
        assertEquals(R.drawable.shape_sphere2, shadowOf(full.findPreference("pref_key_2016").getIcon()).getCreatedFromResId());
        // The full build has neither the promoted-apps category nor the locked row.
        assertNull(full.findPreference(app.getString(R.string.pref_cat_morelws)));
        assertNull(full.findPreference("pref_key_locked"));
    }

    @Test
    public void countdownDatePickerStoresTheDateAndAPastDateCountsForNextYear() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The month is stored zero-based, as DatePicker reports it, so 5 is June and is compared
        // directly with getMonth below.
        prefs.edit().putInt("pref_key_countdown_year", nextYear).putInt("pref_key_countdown_month", 5)
                .putInt("pref_key_countdown_day", 10).commit();
        Settings settings = start(Settings.class, null);

        click(settings, "key_pref_countdown_date");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(nextYear, picker.getYear());
        assertEquals(5, picker.getMonth());
        assertEquals(10, picker.getDayOfMonth());

        // March 4 of next year is still in the future, so it is stored exactly as picked.
        picker.updateDate(nextYear, 2, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nextYear, prefs.getInt("pref_key_countdown_year", 0));
        assertEquals(2, prefs.getInt("pref_key_countdown_month", 0));
        assertEquals(4, prefs.getInt("pref_key_countdown_day", 0));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Calls the listener directly with yesterday's date, which is in the past, so the stored
        // year is one higher.
        settings.onDateSet(picker, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        assertEquals(yesterday.get(Calendar.YEAR) + 1, prefs.getInt("pref_key_countdown_year", 0));
        // The summary shows the moved date, yesterday one year on, in the full date format.
        yesterday.add(Calendar.YEAR, 1);
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(yesterday.getTime()),
                settings.findPreference("key_pref_countdown_date").getSummary());
    }

    @Test
    public void cameraScenesKeepOneSceneAndOneCameraMode() {
        Settings settings = start(Settings.class, Settings.Screen.CAMERA_SCENES);
        // Row 1 of this screen is the scene category, and the test expects it to hold 14 scene
        // checkboxes.
        PreferenceGroup scenes = (PreferenceGroup) settings.getPreferenceScreen().getPreference(1);
        assertEquals(14, scenes.getPreferenceCount());
        for (int i = 0; i < scenes.getPreferenceCount(); i++) {
            String key = scenes.getPreference(i).getKey();
            assertTrue(key.startsWith("key_pref_scene_"));
            // Tapping each checked scene tries to clear them all, yet the assertions below expect
            // exactly one still checked, the fireworks scene.
            if (((CheckBoxPreference) scenes.getPreference(i)).isChecked()) click(settings, key);
        }
        assertEquals(1, checkedCount(scenes));
        assertTrue(prefs.getBoolean("key_pref_scene_fireworks", false));

        click(settings, "key_pref_manualcamera");
        assertTrue(prefs.getBoolean("key_pref_manualcamera", false));
        assertFalse(prefs.getBoolean("key_pref_automaticcamera", true));
        // A second tap on the selected manual mode leaves it on; only tapping automatic turns
        // manual off, so one camera mode stays selected.
        click(settings, "key_pref_manualcamera");
        assertTrue(prefs.getBoolean("key_pref_manualcamera", false));
        click(settings, "key_pref_automaticcamera");
        assertFalse(prefs.getBoolean("key_pref_manualcamera", true));
    }

    private static int checkedCount(PreferenceGroup group) {
        int checked = 0;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            if (((CheckBoxPreference) group.getPreference(i)).isChecked()) checked++;
        }
        return checked;
    }

    @Test
    public void coloursScreenChecksOnePaletteAndStoresIt() {
        Settings main = start(FullSettings.class, null);
        click(main, "pref_key_colors");
        // The test only records the started intent and does not launch it, so it starts the
        // colours screen itself on the next line.
        assertEquals(Settings.Screen.SCENE_COLORS.name(), nextStarted().getAction());

        Settings colours = start(FullSettings.class, Settings.Screen.SCENE_COLORS);
        // orange_red_purple, the default, is the sixth of the contrast group, which starts at row 0.
        assertEquals(5, colours.mAutoScrollIndex);

        click(colours, "key_pref_colors_blue_red");
        assertEquals("key_pref_colors_blue_red", prefs.getString("pref_key_colors", null));
        int checked = 0;
        // mPrefKeysArray lists every palette row; after a tap exactly one of them may be checked.
        for (String key : colours.mPrefKeysArray) {
            if (((CheckBoxPreference) colours.findPreference(key)).isChecked()) checked++;
        }
        assertEquals(1, checked);
        assertTrue(((CheckBoxPreference) colours.findPreference("key_pref_colors_blue_red")).isChecked());

        Settings again = start(FullSettings.class, Settings.Screen.SCENE_COLORS);
        // Opening the screen again scrolls to the stored palette rather than the default.
        assertEquals(27 + 1, again.mAutoScrollIndex);
    }

    @Test
    public void freeVersionRotatesPromotedAppsAndOpensStoresAndSite() {
        Settings settings = start(Settings.class, null);
        // The promoted-apps category is found by the key from R.string and holds two apps in the
        // free build.
        PreferenceGroup more = (PreferenceGroup) settings.findPreference(app.getString(R.string.pref_cat_morelws));
        assertEquals(2, more.getPreferenceCount());
        String first = more.getPreference(0).getKey();

        // A pause and resume moves the promotion to the next app, so the first row's key changes.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        String second = more.getPreference(0).getKey();
        assertNotEquals(first, second);

        click(settings, second);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store defaults to Google Play, so promoted apps open as market links.
        assertTrue(store.getData().toString().startsWith("market://details?id=com.norlano.lw."));

        click(settings, "pref_key_locked");
        // The locked row opens the full version's market page with nothing appended.
        assertEquals("market://details?id=com.norlano.lw.newyearscountdown.full", nextStarted().getData().toString());
        click(settings, "visitus");
        assertTrue(nextStarted().getData().toString().startsWith("http"));
    }

    @Test
    public void menuActionsUpAndTheRateDialog() throws Exception {
        // Setting this wallpaper as the active one lets the resumes below count toward the rate
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WS.class));
        Settings settings = start(Settings.class, null);

        // Share opens a chooser that wraps ACTION_SEND; the settings item opens a chooser around
        // the ACTION_SENDTO support mail.
        settings.onMenuItemSelected(0, new RoboMenuItem(R.id.action_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        settings.onMenuItemSelected(0, new RoboMenuItem(R.id.action_settings));
        Intent support = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());

        // The resume counter lets the dialog show on the fourth resume.
        for (int i = 0; i < 3; i++) controller.pause().resume();
        // Idling lets the dialog asked for by the last resume actually show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The neutral answer leaves nosomore unset, so the dialog can be offered again.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("nosomore", false));

        // onCreateDialog reset the counter to zero, so three more resumes are needed before the
        // dialog is offered again.
        for (int i = 0; i < 3; i++) controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("nosomore", false));
        // Rating stores nosomore and opens this app's own market page.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getData().toString());

        // The home item finishes the activity.
        settings.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }
}
