/*
 * Preference activity built on a shared settings base class that serves three screens, picked by
 * the intent action named after a Screen value. initUI declares the screens, preference groups,
 * promoted apps and the keys whose summaries get refreshed. initScreen fills mPrefKeysArray and
 * its defaults for the screen being shown, and onPreferenceTreeClick later uses those arrays for
 * checkbox groups. The countdown date runs through showCustomDialog, then onDateSet, which stores
 * year, month and day as ints in mPrefs, then updateSummary for the countdown key.
 */
package com.norlano.lw.newyearscountdown;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlano.lw.newyearscountdown.ads.AdsHelper;
import com.norlano.lw.newyearscountdown.free.R;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer;
import com.norlano.ui.SettingsBasePreferenceActivity;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.preferences.AttributesHelper;
import com.norlano.ui.PromoAppsHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Settings extends SettingsBasePreferenceActivity implements DatePickerDialog.OnDateSetListener{

        /**
         * Each name is also used as an intent action: onPreferenceTreeClick starts this same
         * activity with Screen.name() to open a sub-screen.
         */
        public enum Screen {
                MAIN,
                CAMERA_SCENES,
                SCENE_COLORS,
        }

        /**
         * Passed by WelcomeActivity to open the main screen at one of the entries set up in
         * initUI.
         */
        public enum IntentExtra {
                INTENT_EXTRA_SHAPE,
                INTENT_EXTRA_COLORS,
                INTENT_EXTRA_COUNTDOWN,
        }
        /**
         * Index into the color keys array of the color that counts as selected when no color
         * preference has been stored.
         */
        public static final int PREF_DEFAULT_COLOR = 13;

        @Override
        protected AdsHelperInterface getAdsHelper() {
                return new AdsHelper(this, AdsHelperInterface.AdScreen.SETTINGS);
        }

        @Override
        protected FlavorConfigBase getFlavorConfig() {
                return new AppFlavorConfig(this);
        }

        static final int CONTRAST_COLORS_SIZES = 0;
        static final int HARMONIC_COLORS_SIZES = 11;
        static final int WARM_COLORS_SIZES = 20;
        static final int COOL_COLORS_SIZES = 27;

        /**
         * Offsets indexed like the color keys array, and added to a preference's order to get the
         * auto-scroll index. The array holds 26 entries, so the keys array must not be longer.
         */
        public static final int[] orderPrefColors = { WARM_COLORS_SIZES, COOL_COLORS_SIZES, COOL_COLORS_SIZES
                , COOL_COLORS_SIZES, COOL_COLORS_SIZES
                ,CONTRAST_COLORS_SIZES, WARM_COLORS_SIZES, CONTRAST_COLORS_SIZES, WARM_COLORS_SIZES, CONTRAST_COLORS_SIZES
                ,HARMONIC_COLORS_SIZES, CONTRAST_COLORS_SIZES, CONTRAST_COLORS_SIZES, CONTRAST_COLORS_SIZES, HARMONIC_COLORS_SIZES
                , WARM_COLORS_SIZES, COOL_COLORS_SIZES, HARMONIC_COLORS_SIZES, HARMONIC_COLORS_SIZES
                ,CONTRAST_COLORS_SIZES, HARMONIC_COLORS_SIZES , WARM_COLORS_SIZES, HARMONIC_COLORS_SIZES, CONTRAST_COLORS_SIZES,
                HARMONIC_COLORS_SIZES, CONTRAST_COLORS_SIZES}
                ;

        @Override
        public void initScreen(SettingAction action) {
                if (action.mPreferenceScreen == Screen.SCENE_COLORS) {
                        mPrefs.getString(mBasePrefKey, mBaseDefaultValue);
                        mPrefKeysArray = AttributesHelper.getArrayResourcesStringValues(this, R.array.resources_colors_keys);
                        // Picks the first key whose stored flag is true, where only index 13
                        // defaults to true. With nothing stored, index 13 wins, its offset is 0,
                        // and the scroll index is just that preference's order.
                        for (int i = 0; i < mPrefKeysArray.length; i++){
                                if(mPrefs.getBoolean(mPrefKeysArray[i], (i == PREF_DEFAULT_COLOR))){
                                        Preference pref = findPreference(mPrefKeysArray[i]);
                                        mAutoScrollIndex = orderPrefColors[i] + pref.getOrder();
                                        mAutoScroll = true;
                                        break;
                                }
                        }
                        mPrefKeysArray = AttributesHelper.getArrayResourcesStringValues(this,R.array.resources_colors_keys);
                }
                if (action.mPreferenceScreen == Screen.CAMERA_SCENES) {
                        FireworksRenderer.SceneType[] scenes = FireworksRenderer.SceneType.values();
                        // One key per scene type except the last value of the enum, named
                        // "key_pref_" plus the lowercased type name.
                        mPrefKeysArray = new String[scenes.length - 1];
                        mPrefKeysArrayDefaultValues = new boolean[mPrefKeysArray.length];
                        for (int i = 0; i < mPrefKeysArray.length; i++) {
                                mPrefKeysArray[i] = "key_pref_" + scenes[i].name().toLowerCase();
                                mPrefKeysArrayDefaultValues[i] = true;
                        }
                        // These indices assume the enum has at least six scene types before its
                        // last one.
                        if (mFreeVersion) {
                                // the free version leaves these scenes unselected by default
                                mPrefKeysArrayDefaultValues[1] = false;
                                mPrefKeysArrayDefaultValues[5] = false;
                        }
                }
        }

        @Override
        public void initUI() {
                mSettingActions = new SettingAction[]{
                        new SettingAction(Settings.Screen.MAIN, R.xml.preferences, new SettingIntentExtra[]{
                                new SettingIntentExtra(Settings.IntentExtra.INTENT_EXTRA_SHAPE, PREF_DEFAULT_COLOR ,-1),
                                new SettingIntentExtra(Settings.IntentExtra.INTENT_EXTRA_COLORS, 7 ,-1),
                                new SettingIntentExtra(Settings.IntentExtra.INTENT_EXTRA_COUNTDOWN, 17 ,-1)
                        }),
                        new SettingAction(Settings.Screen.CAMERA_SCENES, R.xml.pref_camera_scenes, new SettingIntentExtra[]{
                        }),
                        new SettingAction(Settings.Screen.SCENE_COLORS, R.xml.pref_scene_colors, new SettingIntentExtra[]{
                        })
                };
                // The promoted apps show only in the free version, and the premium item only there.
                mPreferenceGroupKeys = new PreferenceGroupKeys[]{
                        new PreferenceGroupKeys(Screen.MAIN, PreferenceGroupKeys.REMOVE_FROM_FULL_VERSION, null, getString(R.string.pref_cat_morelws), null),
                        new PreferenceGroupKeys(Screen.MAIN, PreferenceGroupKeys.REMOVE_FROM_FULL_VERSION, null, "pref_cat_about", new String[]{"pref_key_locked"})
                };
                mFeaturedFreeAppsFirstRow = new PromoAppsHelper.AppName[]{
                        PromoAppsHelper.AppName.NATURE_TREE, PromoAppsHelper.AppName.FIREWORKS, PromoAppsHelper.AppName.HEARTS};
                mFeaturedFreeAppsSecondRow = new PromoAppsHelper.AppName[]{
                        PromoAppsHelper.AppName.WEATHER_CLOCK, PromoAppsHelper.AppName.CHRISTMAS_COUNTDOWN, PromoAppsHelper.AppName.FLOWERS};
                // The order of this list matters: onDateSet refreshes the countdown summary with
                // get(1), which must stay "key_pref_countdown_date".
                mPreferenceKeysToUpdateArrayList = new ArrayList<PreferenceKey>() {
                        {
                                add(new PreferenceKey(Screen.MAIN, "pref_key_version", true, false));
                                add(new PreferenceKey(Screen.MAIN, "key_pref_countdown_date", true, false));
                                add(new PreferenceKey(Screen.MAIN, "pref_key_sceneswitchtime", true, false));
                                add(new PreferenceKey(Screen.MAIN, "pref_key_days_showing_message", true, false));
                                add(new PreferenceKey(Screen.MAIN, "key_pref_yearnumber", true, false));
                                add(new PreferenceKey(Screen.MAIN, "pref_key_color_random_time", true, true));
                                add(new PreferenceKey(Screen.MAIN, "pref_key_2016", true, true));
                        }
                };
        }

        /**
         * Opens a date picker preset to the stored countdown date, or to the same day next year if
         * that date has passed. Picks are limited to the range from now to one year and one day
         * ahead.
         */
        private void showCustomDialog( ) {
                final Calendar c = Calendar.getInstance();
                int maxYear = mPrefs.getInt("pref_key_countdown_year", 2016);
                // Despite its name this holds the stored month, zero-based as Calendar and
                // DatePicker both expect.
                int selYear = mPrefs.getInt("pref_key_countdown_month", 0);
                int selDay = mPrefs.getInt("pref_key_countdown_day", 1);

                final Calendar today = Calendar.getInstance();
                // Set to the stored date but keeping the current time of day, so a stored date
                // equal to today does not count as passed.
                final Calendar countdown = Calendar.getInstance();
                countdown.set(maxYear,selYear,selDay);

                // Calendar.compareTo returns 1 when today is later, so only a passed date moves
                // the year on, to the current year plus one.
                if (today.compareTo(countdown) >= 1) maxYear = today.get(Calendar.YEAR) + 1;


                DatePickerDialog datePickerDialog = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        datePickerDialog =  new DatePickerDialog(Settings.this,this, maxYear, selYear, selDay);
                } else {
                        datePickerDialog =  new DatePickerDialog(Settings.this,this, maxYear, selYear, selDay);
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        datePicker.setMinDate(c.getTimeInMillis());
                        // The minimum was already set from c, so c can now be moved on: one day
                        // forward, then one year forward, for the maximum.
                        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
                        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
                        datePicker.setMaxDate(c.getTimeInMillis());
                }
                datePickerDialog.show();
        }

        @Override
        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                final Calendar today = Calendar.getInstance();
                final Calendar countdown = Calendar.getInstance();
                countdown.set(y,m,d);

                int year = y;
                if (today.compareTo(countdown) >= 1) year = y + 1;

                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt("pref_key_countdown_year", year);
                editor.putInt("pref_key_countdown_month", m);
                editor.putInt("pref_key_countdown_day", d);
                // Written at once before the summary refresh, which reads these values back from
                // mPrefs.
                editor.commit();
                updateSummary(mPreferenceKeysToUpdateArrayList.get(1));
        }

        @Override
        public void onPreferenceTreeClick(String key) {
                if (key.equalsIgnoreCase("pref_screen_key_camerascenes")) {
                        Intent i = new Intent(this, Settings.class);
                        i.setAction(Settings.Screen.CAMERA_SCENES.name());
                        startActivity(i);
                } else  if (key.equalsIgnoreCase("pref_key_colors") && !(mFreeVersion)) {
                        Intent i = new Intent(this, Settings.class);
                        i.setAction(Settings.Screen.SCENE_COLORS.name());
                        startActivity(i);
                } else  if (key.equalsIgnoreCase("key_pref_manualcamera") || key.equalsIgnoreCase("key_pref_automaticcamera")) {
                        // Keeps the manual and automatic camera checkboxes as one group in the
                        // base class.
                        verifyCheckboxGroup(key, new String[]{"key_pref_manualcamera","key_pref_automaticcamera"}, true);
                } else if (key.contains("key_pref_colors_") && !(mFreeVersion)) {
                        refreshCheckGroupPreference(mPrefKeysArray, key, "pref_key_colors");
                } else if (key.contains("key_pref_scene_")) {
                        // Scene keys are checked against the per-scene defaults built in
                        // initScreen.
                        verifyAlmostOneCheckIsActive(key, mPrefKeysArray, mPrefKeysArrayDefaultValues);
                } else if (key.equalsIgnoreCase("key_pref_countdown_date")) {
                        showCustomDialog();
                }
        }


        @Override
        public void updateSummary(final PreferenceKey key) {
                super.updateSummary(key);


                String keyPref = key.mPreferenceKey;

                Preference pref = key.mPreference;

                try {

                        if (keyPref.equals("key_pref_yearnumber")) {
                                pref.setSummary(mPrefs.getString("key_pref_yearnumber", "2016"));
                        } else if (keyPref.equals("pref_key_days_showing_message")) {
                                pref.setSummary(mPrefs.getString("pref_key_days_showing_message", "15"));
                        } else if (keyPref.equals("pref_key_sceneswitchtime")) {
                                String summary = getResources().getString(R.string.after)
                                        + " " + mPrefs.getString("pref_key_sceneswitchtime", "30") +
                                        " " + getResources().getString(R.string.seconds);
                                pref.setSummary(summary);
                        } else if (keyPref.equals("pref_key_color_random_time")) {
                                String sFinal = "";
                                // Stored as a string of minutes: 1440 shows "1" with the day
                                // label, 720, 360 and 120 show 12, 6 and 2 hours, and any other
                                // value shows 30 minutes.
                                int timeValue = Integer.valueOf(mPrefs.getString("pref_key_color_random_time", "1440"));
                                String sTime = "";
                                String nTime = "";

                                if (timeValue == 1440) {
                                        sTime = getResources().getString(R.string.day);
                                        nTime = "1";
                                } else if (timeValue == 720) {
                                        sTime = getResources().getString(R.string.hours);
                                        nTime = "12";
                                } else if (timeValue == 360) {
                                        sTime = getResources().getString(R.string.hours);
                                        nTime = "6";
                                } else if (timeValue == 120) {
                                        sTime = getResources().getString(R.string.hours);
                                        nTime = "2";
                                } else {
                                        sTime = getResources().getString(R.string.minutes);
                                        nTime = "30";
                                }
                                sFinal = getResources().getString(R.string.after) + " " + nTime + " " + sTime;
                                pref.setSummary(sFinal);
                        } else if (keyPref.equals("pref_key_2016")) {
                                // Takes the preference's own row view and replaces its children
                                // with one 48 dp square image of the chosen shape.
                                LinearLayout layout = (LinearLayout) pref.getView(null, null);
                                ImageView view = new ImageView(getBaseContext());
                                layout.setVisibility(View.VISIBLE);
                                int side  = (int) dipToPixels(getBaseContext(),48);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(side, side);
                                view.setLayoutParams(params);
                                int childcount = layout.getChildCount();
                                if (childcount > 0) {
                                        layout.removeViews(0, childcount);
                                }
                                layout.addView(view);

                                layout.setMinimumWidth(0);

                                // The stored value defaults to "sphere". An unknown value sets
                                // neither summary nor image, so the icon is taken from an empty
                                // ImageView.
                                if( mPrefs.getString(keyPref, "sphere").equals("sphere")) {
                                        pref.setSummary(getResources().getString(R.string.sphere));
                                        view.setImageResource(R.drawable.shape_sphere);
                                }
                                else if( mPrefs.getString(keyPref, "sphere").equals("sprinkle"))  {
                                        pref.setSummary(getResources().getString(R.string.sprinkle));
                                        view.setImageResource(R.drawable.shape_sphere2);
                                } else if( mPrefs.getString(keyPref, "sphere").equals("radial"))  {
                                        pref.setSummary(getResources().getString(R.string.radial));
                                        view.setImageResource(R.drawable.shape_radial);
                                } else if( mPrefs.getString(keyPref, "sphere").equals("strech_radial"))  {
                                        pref.setSummary(getResources().getString(R.string.strech_radial));
                                        view.setImageResource(R.drawable.shape_radial2);
                                }
                                pref.setIcon(view.getDrawable());

                                // Tells the list adapter its data changed so the list redraws with
                                // the new icon.
                                ListView lv = (ListView) findViewById(android.R.id.list);
                                if (lv != null) {
                                        ListAdapter adapter = lv.getAdapter();
                                        if (adapter != null)
                                                ((BaseAdapter) adapter).notifyDataSetChanged();
                                }
                        } else if (keyPref.equals("key_pref_countdown_date")) {
                                final Calendar today = Calendar.getInstance();
                                final Calendar countdown = Calendar.getInstance();
                                countdown.set(mPrefs.getInt("pref_key_countdown_year", 2016)
                                        , mPrefs.getInt("pref_key_countdown_month", 0)
                                        , mPrefs.getInt("pref_key_countdown_day", 1));

                                // The same passed-date rule as the dialog, but only the year is
                                // changed, to the current year plus one. The date is then shown in
                                // the full style of the default locale.
                                if (today.compareTo(countdown) >= 1) countdown.set(Calendar.YEAR, today.get(Calendar.YEAR) + 1);
                                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                                Date date = new Date();
                                date.setTime(countdown.getTimeInMillis());
                                String formattedDate = dateFormat.format(date);
                                pref.setSummary(formattedDate);
                        }

                } catch (final Exception e) {
                        //Couldn't update summary
                }

        }
}
