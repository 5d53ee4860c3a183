/*
 * Builds promotional entries for other apps from a fixed table of resource IDs and store package
 * names, and rotates which of them are shown. With the activity constructor, getPreferences looks
 * up the Icon preferences declared in XML and attaches them to the table entries. addPreferences
 * then swaps the current pick from each of two lists into a preference category, and getPackage or
 * checkClick match a clicked key against those picks. With the context constructor,
 * getCurrentAppLinkKey cycles through a single list while the getters read the current pick.
 * Rotation positions live in static counters, so they carry over between instances.
 */
package com.norlano.ui;

import android.content.Context;
import android.preference.PreferenceCategory;

import com.norlano.ui.promo.StoreSettings.Stores;
import com.norlano.ui.preferences.Icon;

import java.util.HashMap;

public class PromoAppsHelper {

    /**
     * Keys of appMap. The names ending in _FULL are entered with NO_PREFERENCE, so they never get
     * a preference Icon and getPreferences skips them.
     */
    public enum AppName {FIREWORKS, CHRISTMAS_COUNTDOWN, CHRISTMAS_SANTA, XMAS_3D_TREE,
        NEW_YEAR_COUNTDOWN, HEARTS, NEW_YEAR_COUNTDOWN_SNOW, NATURE_TREE,
        WEATHER_CLOCK, DEPTH_BEAM, SPARKS, FLOWERS,
        CHRISTMAS_COUNTDOWN_FULL, CHRISTMAS_SANTA_FULL, XMAS_3D_TREE_FULL,
        NEW_YEAR_COUNTDOWN_FULL, HEARTS_FULL, NEW_YEAR_COUNTDOWN_SNOW_FULL,
        NATURE_TREE_FULL
    }

    // Marks an app that has no preference entry.
    private static final int NO_PREFERENCE = -1;

    /**
     * Entries from appMap in the order of the AppName array given to a constructor; it is the only
     * list in the context constructor's mode.
     */
    AppData[] mFirstAppNameList;
    /**
     * Set only by the activity constructor and left null by the context constructor, so
     * getPackage, checkClick and addPreferences need the activity constructor.
     */
    AppData[] mSecondAppNameList;
    /**
     * Set only by the context constructor and read by the current-app name and summary getters.
     */
    Context mContext;
    AppCompatPreferenceActivity mAppCompatPreferenceActivity;
    /**
     * Indexes of the picks shown now in the two lists. The static counter is shared by all
     * instances and is the rotation position that addPreferences uses.
     */
    int mCurrentFirstAppIndex; int mCurrentSecondAppIndex; static int mPreferencesResumeCount = 0;
    /**
     * Filled by getPreferences with each Icon found for an entry that has a preference key.
     * addPreferences removes all of them before adding new picks, so earlier picks do not stay in
     * the category.
     */
    Icon[] mFeaturedAppsPreferences;
    /**
     * Shared rotation position for the single-list mode, advanced by getCurrentAppLinkKey.
     */
    static int mActivityResumeCount = 0;

    /**
     * appMap's initializer runs before this body, so every lookup finds a filled table. Both
     * indexes stay 0 until addPreferences sets them.
     */
    public PromoAppsHelper(AppCompatPreferenceActivity activity, AppName[] firstAppNameList, AppName[] secondAppNameList) {
        mAppCompatPreferenceActivity = activity;
        mFirstAppNameList = new AppData[firstAppNameList.length];
        for (int i = 0; i < firstAppNameList.length; i++) {
            mFirstAppNameList[i] = (AppData) appMap.get(firstAppNameList[i]);
        }
        mSecondAppNameList = new AppData[secondAppNameList.length];
        for (int i = 0; i < secondAppNameList.length; i++) {
            mSecondAppNameList[i] = (AppData) appMap.get(secondAppNameList[i]);
        }
    }

    public PromoAppsHelper(Context context, AppName[] appNameList) {
        mContext = context;
        // Starts from the shared counter, so a new helper continues the rotation. The list must
        // not be empty, because a zero divisor makes the remainder throw ArithmeticException.
        mCurrentFirstAppIndex = mActivityResumeCount % appNameList.length;
        mFirstAppNameList = new AppData[appNameList.length];
        for (int i = 0; i < appNameList.length; i++) {
            mFirstAppNameList[i] = (AppData) appMap.get(appNameList[i]);
        }
    }

    // Maps each AppName to its resources and store packages.
    public HashMap appMap = new HashMap() {
        {
            // Each entry holds the preference-key resource (or NO_PREFERENCE), then the name,
            // summary and icon resources, then the value for the default store and the value used
            // for Amazon. Several entries repeat one package for both stores.
            put(AppName.FIREWORKS, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_fireworks, R.string.app_name_fireworks, R.string.app_summary_fireworks,
                    R.drawable.ic_app_fireworks, "com.norlano.lw.newyears.lite", "com.norlano.lw.newyears.lite.amz"));
            put(AppName.CHRISTMAS_COUNTDOWN, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_christmas_countdown, R.string.app_name_christmas_countdown, R.string.app_summary_christmas_countdown,
                    R.drawable.ic_app_christmas_countdown, "com.norlano.lw.clockdown.lite.gle", "com.norlano.lw.clockdown.lite.gle"));
            put(AppName.CHRISTMAS_SANTA, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_christmas_santa, R.string.app_name_christmas_santa, R.string.app_summary_christmas_santa,
                    R.drawable.ic_app_christmas_santa, "com.norlano.lw.santami.lite.gle", "com.norlano.lw.santami.lite.amz"));
            put(AppName.XMAS_3D_TREE, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_xmas_3d_tree, R.string.app_name_xmas_3d_tree, R.string.app_summary_xmas_3d_tree,
                    R.drawable.ic_app_xmas_3d_tree, "com.norlano.lw.xmastree.lite", "com.norlano.lw.xmastree.lite"));
            put(AppName.NEW_YEAR_COUNTDOWN, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_new_year_countdown, R.string.app_name_new_year_countdown, R.string.app_summary_new_year_countdown,
                    R.drawable.ic_app_new_year_countdown, "com.norlano.lw.newyearscountdown.free", "com.norlano.lw.newyearscountdown.free"));
            put(AppName.HEARTS, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_hearts, R.string.app_name_hearts, R.string.app_summary_hearts,
                    R.drawable.ic_app_hearts, "com.norlano.lw.valentines.gle.lite", "com.norlano.lw.valentines.amz.lite"));
            put(AppName.NEW_YEAR_COUNTDOWN_SNOW, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_new_year_countdown_snow, R.string.app_name_new_year_countdown_snow, R.string.app_summary_new_year_countdown_snow,
                    R.drawable.ic_app_new_year_countdown_snow_free, "com.norlano.lw.clockdown.lite.gle", "com.norlano.lw.clockdown.lite.gle"));
            put(AppName.FLOWERS, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_flowers, R.string.app_name_flowers, R.string.app_summary_flowers,
                    R.drawable.ic_app_flowers, "com.norlano.lw.flowers", "http://www.lwapps.example/apps/Flowers"));

            put(AppName.CHRISTMAS_COUNTDOWN_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_christmas_countdown_full, R.string.app_summary_christmas_countdown_full,
                    R.drawable.ic_app_christmas_countdown_full, "com.norlano.lw.christmascountdown.gle", "com.norlano.lw.christmascountdown.gle"));
            put(AppName.CHRISTMAS_SANTA_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_christmas_santa_full, R.string.app_summary_christmas_santa_full,
                    R.drawable.ic_app_christmas_santa, "com.norlano.lw.santami.hd.gle", "com.norlano.lw.santami.hd.amz"));
            put(AppName.XMAS_3D_TREE_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_xmas_3d_tree_full, R.string.app_summary_xmas_3d_tree_full,
                    R.drawable.ic_app_xmas_3d_tree, "com.norlano.lw.xmastree", "com.norlano.lw.xmastree"));
            put(AppName.NEW_YEAR_COUNTDOWN_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_new_year_countdown_full, R.string.app_summary_new_year_countdown_full,
                    R.drawable.ic_app_new_year_countdown, "com.norlano.lw.newyearscountdown.full", "com.norlano.lw.newyearscountdown.full"));
            put(AppName.HEARTS_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_hearts_full, R.string.app_summary_hearts_full,
                    R.drawable.ic_app_hearts, "com.norlano.lw.valentines.gle", "com.norlano.lw.valentines.amz"));
            put(AppName.NEW_YEAR_COUNTDOWN_SNOW_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_new_year_countdown_snow_full, R.string.app_summary_new_year_countdown_snow_full,
                    R.drawable.ic_app_new_year_countdown_snow_full, "com.norlano.lw.christmascountdown.gle", "com.norlano.lw.christmascountdown.gle"));

            put(AppName.WEATHER_CLOCK, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_weather, R.string.app_name_weather, R.string.app_summary_weather,
                    R.drawable.ic_app_weather, "com.norlano.lw.clockdown.gle", "com.norlano.lw.clockdown.amz"));
            put(AppName.DEPTH_BEAM, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_depthbeam, R.string.app_name_depthbeam, R.string.app_summary_depthbeam,
                    R.drawable.ic_app_depthbeam, "com.norlano.lw.depthbeam", "com.norlano.lw.depthbeam.amz"));
            put(AppName.SPARKS, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_sparks, R.string.app_name_sparks, R.string.app_summary_sparks,
                    R.drawable.ic_app_sparks, "com.norlano.lw.nexus4dots", "http://www.lwapps.example/apps/Sparks"));
            put(AppName.NATURE_TREE_FULL, new AppData(PromoAppsHelper.this,
                    NO_PREFERENCE, R.string.app_name_nature_tree_full, R.string.app_summary_nature_tree_full,
                    R.drawable.ic_app_nature_tree_full, "com.norlano.lw.naturemagictree.full", "com.norlano.lw.naturemagictree.full"));
            put(AppName.NATURE_TREE, new AppData(PromoAppsHelper.this,
                    R.string.pref_appkey_nature, R.string.app_name_nature_tree_free, R.string.app_summary_nature_tree_free,
                    R.drawable.ic_app_nature_tree_free, "com.norlano.lw.naturemagictree.free", "com.norlano.lw.naturemagictree.free"));
        }
    };

    /**
     * Returns the package of whichever current pick has a preference key equal to preferenceKey,
     * checking the first list before the second. It returns an empty string when neither matches,
     * and stores other than AMAZON get packageName.
     */
    public String getPackage(Stores store, String preferenceKey) {
        String appPackage = "";
        if (preferenceKey.equals(
                mAppCompatPreferenceActivity.getResources().getString(
                        mFirstAppNameList[mCurrentFirstAppIndex].resourcePrefKey))) {
            if (store == Stores.AMAZON) {
                appPackage = mFirstAppNameList[mCurrentFirstAppIndex].packageAmazonName;
            }
            else {
                appPackage = mFirstAppNameList[mCurrentFirstAppIndex].packageName;
            }
        } else if (preferenceKey.equals(
                mAppCompatPreferenceActivity.getResources().getString(
                        mSecondAppNameList[mCurrentSecondAppIndex].resourcePrefKey))) {
            if (store == Stores.AMAZON) {
                appPackage = mSecondAppNameList[mCurrentSecondAppIndex].packageAmazonName;
            }
            else {
                appPackage = mSecondAppNameList[mCurrentSecondAppIndex].packageName;
            }
        }
        return appPackage;
    }

    /**
     * Uses the same comparisons as getPackage, so true here means getPackage will find a matching
     * pick for this key.
     */
    public boolean checkClick(String preferenceKey) {
        return (preferenceKey.equals(
                mAppCompatPreferenceActivity.getResources().getString(
                mFirstAppNameList[mCurrentFirstAppIndex].resourcePrefKey))) ||
                preferenceKey.equals(
                        mAppCompatPreferenceActivity.getResources().getString(
                                mSecondAppNameList[mCurrentSecondAppIndex].resourcePrefKey));
    }

    /**
     * Must follow getPreferences, which fills mFeaturedAppsPreferences and each entry's
     * preferenceIcon. When xml is false the counter is stepped back before use and forward again
     * at the end, so the same pair as the last call is shown again; when xml is true the next pair
     * is shown. With the counter at 3, xml false uses position 2 and leaves the counter at 3,
     * while xml true uses 3 and leaves 4.
     */
    public void addPreferences(boolean xml) {
        // Has the side effect of increasing the index for the next fetch.
        if (!xml) {
            mPreferencesResumeCount--;
            if (mPreferencesResumeCount < 0) {
                // Clamps at zero because a negative counter would give a negative Java remainder
                // and an invalid array index below.
                mPreferencesResumeCount = 0;
            }
        }
        final String category = mAppCompatPreferenceActivity.getResources().getString(
                R.string.pref_cat_morelws);
        // Finds the category by its key string; the cast needs that key to be declared as a
        // PreferenceCategory.
        PreferenceCategory morePreferenceCategory = (PreferenceCategory) mAppCompatPreferenceActivity.findPreference(category);

        // Clears every featured Icon from the category. Exceptions are ignored, so one failed
        // removal does not stop the rest.
        for (int j = 0; j < mFeaturedAppsPreferences.length; j++) {
            try {
                morePreferenceCategory.removePreference(mFeaturedAppsPreferences[j]);
            } catch (Exception e) {
            }
        }

        // The two lists share one counter, but each takes its own remainder. With lengths 3 and 4
        // and the counter at 5, the picks are index 2 and index 1.
        mCurrentFirstAppIndex = mPreferencesResumeCount % mFirstAppNameList.length;
        try {
            // Exceptions here are ignored, so a pick that cannot be added just leaves the category
            // without it.
            morePreferenceCategory.addPreference(mFirstAppNameList[mCurrentFirstAppIndex].preferenceIcon);
        } catch (Exception e) {
        }

        mCurrentSecondAppIndex = mPreferencesResumeCount % mSecondAppNameList.length;
        try {
            morePreferenceCategory.addPreference(mSecondAppNameList[mCurrentSecondAppIndex].preferenceIcon);
        } catch (Exception e) {
        }

        mPreferencesResumeCount++;
    }

    /**
     * Both text getters need the context constructor, since they read mContext.
     */
    public String getCurrentAppName() {
        return mContext.getResources().getString(mFirstAppNameList[mCurrentFirstAppIndex].resourceName);
    }

    public String getCurrentAppSummary() {
        return mContext.getResources().getString(mFirstAppNameList[mCurrentFirstAppIndex].resourceDescription);
    }

    /**
     * Returns the drawable resource ID, not a loaded drawable.
     */
    public int getCurrentAppIconResource() {
        return mFirstAppNameList[mCurrentFirstAppIndex].resourceIcon;
    }

    /**
     * With 3 entries, the counter at 4 and the index at 1, this returns entry 1's value, moves the
     * counter to 5 and the index to 5 % 3 = 2. Helpers created later start from the advanced
     * counter.
     */
    public String getCurrentAppLinkKey(Stores store) {
        // Note: This returns the current app's link and advances the index for the next call.
        int linkIndex = mCurrentFirstAppIndex;
        mActivityResumeCount++;
        mCurrentFirstAppIndex = mActivityResumeCount % mFirstAppNameList.length;
        if (store == Stores.AMAZON) {
            return
                    mFirstAppNameList[linkIndex].packageAmazonName;
        }
        else {
            return mFirstAppNameList[linkIndex].packageName;
        }
    }

    // Obtains the preferences from xml declarations through calls to findPreference.
    public void getPreferences() {

        // For a list of preferences, get the view elements.
        // These are removed and re-added in addPreferences.
        Object[] objects = appMap.values().toArray();
        // The first pass counts the entries with preference keys so the array fits exactly; in the
        // current table that is 12 of 19 entries.
        int count = 0;
        for (int i = 0; i < objects.length; i++) {
            if (((PromoAppsHelper.AppData) objects[i]).resourcePrefKey != NO_PREFERENCE) {
                count++;
            }
        }
        mFeaturedAppsPreferences = new Icon[count];
        AppName.values();

        int index = 0;
        // HashMap values come in no fixed order, so the array does not follow AppName order.
        // addPreferences only removes these entries, so order does not matter there.
        for (int i = 0; i < objects.length; i++) {
            // If a lookup or cast throws, index is not advanced, so the array ends with null slots
            // and that entry keeps no preferenceIcon.
            try {
                AppData appData = (PromoAppsHelper.AppData) objects[i];
                if (appData.resourcePrefKey != NO_PREFERENCE) {
                    // Looks up the preference by the string of its key resource; the cast needs
                    // the XML preference to be an Icon.
                    mFeaturedAppsPreferences[index] = (Icon)
                            mAppCompatPreferenceActivity.findPreference(
                                    mAppCompatPreferenceActivity.getResources().getString(appData.resourcePrefKey));
                    // Stores the Icon on the same AppData object the lists hold, which is how
                    // addPreferences reaches it.
                    appData.preferenceIcon = mFeaturedAppsPreferences[index];
                    index++;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holds one promoted app's resources and packages. preferenceIcon stays null until
     * getPreferences finds it.
     */
    public static class AppData {
        int resourcePrefKey; int resourceName; int resourceDescription; int resourceIcon;
        String packageName; String packageAmazonName; Icon preferenceIcon;
        /**
         * The helper whose appMap created this entry.
         */
        final PromoAppsHelper promoAppsHelper;
        public AppData(PromoAppsHelper promoAppsHelper,
                int resourcePrefKey,
                int resourceName, int resourceDescription,
                int resourceIcon, String packageName, String packageAmazonName) {
            this.promoAppsHelper = promoAppsHelper;
            this.resourcePrefKey = resourcePrefKey;
            this.resourceName = resourceName;
            this.resourceDescription = resourceDescription;
            this.resourceIcon = resourceIcon;
            this.packageName = packageName;
            this.packageAmazonName = packageAmazonName;
        }
    }
}
