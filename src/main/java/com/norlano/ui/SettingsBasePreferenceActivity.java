/*
 * Base settings activity that loads one of several preference XML screens, trims it for the free
 * or full build, and drives ads, promo apps, a rate dialog and preference summaries around it. In
 * onCreate, the intent action picks a SettingAction by its screen enum's name, falling back to the
 * first one. Boolean intent extras then set an auto-scroll position or click an item, and
 * PreferenceGroupKeys entries remove the separators, categories or items that do not belong in
 * this build. onResume shows the rate dialog when this package's live wallpaper is active, adds
 * promo preferences, registers for preference changes, applies the pending scroll and refreshes
 * summaries; onPause unregisters. Subclasses supply the ads helper, the flavor config and the
 * arrays read here, for example in initUI.
 */
package com.norlano.ui;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.UiModeManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.StoreSettings;

import java.util.ArrayList;

public abstract class SettingsBasePreferenceActivity extends AppCompatPreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
                DialogRate.ActionsInterface, AdsActionsInterface {

    /**
     * Preferences file named after the package, set at the start of onCreate; every later read and
     * write goes through it.
     */
    public SharedPreferences mPrefs;
    /**
     * Computed by isFreeVersion in onCreate; it gates ads, promo apps, group removal and the
     * premium redirect for locked keys.
     */
    public boolean mFreeVersion = true;
    /**
     * Set from a matching intent extra in onCreate and consumed once by the next onResume, which
     * clears it before scrolling to mAutoScrollIndex.
     */
    public boolean mAutoScroll = false;
    public int mAutoScrollIndex = 0;
    /**
     * Screen enum of the loaded XML, compared by identity (==) with the screen types in the key
     * and group tables.
     */
    public Enum mCurrentPreferenceScreen;
    /**
     * Index 0 is the default screen and the one the version key is attached to; the array must be
     * non-empty and assigned before onCreate loads preferences.
     */
    public SettingAction[] mSettingActions;
    /**
     * Read in onCreate after initScreen, so it must be assigned by then.
     */
    public PreferenceGroupKeys[] mPreferenceGroupKeys;

    public PromoAppsHelper mPromoAppsHelper;
    /**
     * Must be non-null before onCreate, which appends the version key to it and resolves each
     * entry's Preference for the current screen.
     */
    public ArrayList<PreferenceKey> mPreferenceKeysToUpdateArrayList;

    public AdsHelperInterface mAdsHelperInterface;

    /**
     * Non-null while the rate dialog is showing, so showRateDialog does not open a second one;
     * each dialog callback clears it.
     */
    DialogFragment mDialogFragment;

    /**
     * Empty by default, so the promo grid gets no apps unless a subclass fills these rows before
     * onCreate builds PromoAppsHelper.
     */
    public PromoAppsHelper.AppName[] mFeaturedFreeAppsFirstRow =
            new PromoAppsHelper.AppName[0];
    public PromoAppsHelper.AppName[] mFeaturedFreeAppsSecondRow =
            new PromoAppsHelper.AppName[0];

    /**
     * The keys of the check group on this screen, the defaults that stand for keys never stored,
     * and the preference whose value the group's choice is stored under.
     */
    public String[] mPrefKeysArray;
    public boolean[] mPrefKeysArrayDefaultValues;
    public String mBasePrefKey;
    public String mBaseDefaultValue;

    /**
     * Describes a group that onCreate removes when mFreeVersion differs from mVisibleOnFreeVersion
     * on the screen mScreenType.
     */
    public class PreferenceGroupKeys {

        /**
         * Passed as visibleOnFree: true keeps the group in the free build and removes it from the
         * full one; false does the reverse.
         */
        public static final boolean REMOVE_FROM_FULL_VERSION = true;
        public static final boolean REMOVE_FROM_FREE_VERSION = false;

        Enum mScreenType;
        boolean mVisibleOnFreeVersion;
        /**
         * Keys looked up with findPreference; a null separator or category skips that removal, and
         * a null mPreferences removes the whole category.
         */
        String mPreferenceSeparator;
        String mPreferenceCategory;
        String[] mPreferences;

        //Remove Preferences Category
        public PreferenceGroupKeys(Enum screenType,
                                   boolean visibleOnFree,
                                   String preferenceSeparator,
                                   String preferenceCategory,
                                   String[] preferences) {
            super();
            mScreenType = screenType;
            mVisibleOnFreeVersion = visibleOnFree;
            mPreferenceSeparator = preferenceSeparator;
            mPreferenceCategory = preferenceCategory;
            mPreferences = preferences;
        }

    }

    /**
     * A preference whose summary updateSummary refreshes; mPreference stays null unless the key's
     * screen is the one loaded in onCreate.
     */
    public class PreferenceKey  {

        public Enum mScreenType;
        public String mPreferenceKey;
        public Preference mPreference;
        /**
         * When true, onSharedPreferenceChanged and checkPreferenceInstanceOf refresh the summary
         * after a change to this key.
         */
        public boolean mUpdateOnChange;
        /**
         * When true, onResume refreshes the summary only in the full build.
         */
        public boolean mUpdateOnlyOnFullVersion;

        public PreferenceKey(Enum setting,
                             String key,
                             boolean updateOnChange,
                             boolean updateOnceOnFullVersion) {
            super();
            mScreenType = setting;
            mPreferenceKey = key;
            mUpdateOnChange = updateOnChange;
            mUpdateOnlyOnFullVersion = updateOnceOnFullVersion;
        }
    }

    /**
     * Maps an intent action (the screen enum's name) to the preference XML resource to load and
     * the extras that screen accepts.
     */
    public class SettingAction {

        public Enum mPreferenceScreen;
        public int mPrefXMLResource;
        public SettingIntentExtra[] mIntentExtras;

        public SettingAction(Enum screen, int xmlRes, SettingIntentExtra[] settings) {
            super();
            mPreferenceScreen = screen;
            mPrefXMLResource = xmlRes;
            mIntentExtras = settings;
        }

    }

    /**
     * A boolean extra named after mIntentExtra; when it is true, the list scrolls to
     * mAutoScrollIndex and, if mClickElement is zero or more, the item at that list position is
     * clicked.
     */
    public class SettingIntentExtra {
        public Enum mIntentExtra;
        public int mAutoScrollIndex;
        public int mClickElement;

        public SettingIntentExtra(Enum setting, int autoScrollIndex, int clickElement ){
            mIntentExtra = setting;
            mAutoScrollIndex = autoScrollIndex;
            mClickElement = clickElement;
        }

    }

    /**
     * Scales by the display density, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue,
                r.getDisplayMetrics());
    }

    /**
     * Hook run in onCreate before initAds and before mSettingActions or mPreferenceGroupKeys are
     * read.
     */
    public void initUI() {

    }

    /**
     * Must run before any banner call, since onPause, onResume and onDestroy use
     * mAdsHelperInterface in the free build.
     */
    public void initAds() {
        mAdsHelperInterface = getAdsHelper();
    }

    abstract protected AdsHelperInterface getAdsHelper();

    abstract protected FlavorConfigBase getFlavorConfig();

    /**
     * Keeps the check boxes of group exclusive: checking key unchecks the others. With keepOne,
     * unchecking key checks it again, so one box stays checked.
     */
    public void verifyCheckboxGroup(String key, String[] group, boolean keepOne) {
        // Every key in group, and key itself, must name a CheckBoxPreference on the loaded screen.
        CheckBoxPreference clicked = (CheckBoxPreference) findPreference(key);
        // Example: keepOne true and the user unchecks the checked box A of {A,B}: A is checked
        // again and B stays unchecked.
        if (keepOne && !clicked.isChecked()) {
            clicked.setChecked(true);
        }
        if (clicked.isChecked()) {
            for (String other : group) {
                if (!other.equals(key)) ((CheckBoxPreference) findPreference(other)).setChecked(false);
            }
        }
    }

    /**
     * Checks only clickedKey among keys, like a radio group, and stores clickedKey under
     * targetKey.
     */
    public void refreshCheckGroupPreference(String[] keys, String clickedKey, String targetKey) {
        // Unlike verifyCheckboxGroup, keys without a preference on this screen are skipped, but
        // clickedKey is still stored.
        for (String key : keys) {
            CheckBoxPreference box = (CheckBoxPreference) findPreference(key);
            if (box != null) box.setChecked(key.equals(clickedKey));
        }
        // commit writes synchronously; while the listener is registered, this also reaches
        // onSharedPreferenceChanged for targetKey.
        mPrefs.edit().putString(targetKey, clickedKey).commit();
    }

    /**
     * Checks key again when no key of keys is left checked; defaults stand for keys never stored.
     */
    public void verifyAlmostOneCheckIsActive(String key, String[] keys, boolean[] defaults) {
        for (int i = 0; i < keys.length; i++) {
            // Returns at the first stored true. Example: keys {a,b}, defaults {true,false}, with a
            // never stored: a reads true, so nothing is rechecked.
            if (mPrefs.getBoolean(keys[i], defaults[i])) return;
        }
        ((CheckBoxPreference) findPreference(key)).setChecked(true);
    }

    /**
     * Hook called once in onCreate with the SettingAction whose XML was just loaded.
     */
    public void initScreen(SettingAction setting) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aui_pref_main);
        // Naming the file after the package makes every screen of this activity share one
        // preferences file.
        getPreferenceManager().setSharedPreferencesName(getPackageName());
        mPrefs = getPreferenceManager().getSharedPreferences();
        mFreeVersion = isFreeVersion();

        //Load the UI
        initUI();
        initAds();

        // -1 means no SettingAction matched the intent action.
        int index=-1;

        if (getIntent() != null && getIntent().getAction() != null) {

            getIntent().getAction();
            //Pick the prefs xml matching the intent action
            for(int i=0;i<mSettingActions.length;i++) {
                // The action string must equal the enum constant's name() exactly; the first match
                // wins.
                if(getIntent().getAction().equals(mSettingActions[i].mPreferenceScreen.name())) {
                    addPreferencesFromResource(mSettingActions[i].mPrefXMLResource);
                    mCurrentPreferenceScreen = mSettingActions[i].mPreferenceScreen;
                    index = i;
                    break;
                }
            }
        }

        // No action or no match loads the first SettingAction's screen.
        if(index == -1) {
            addPreferencesFromResource(mSettingActions[0].mPrefXMLResource);
            mCurrentPreferenceScreen = mSettingActions[0].mPreferenceScreen;
            index = 0;
        }

        //Load settings screen
        initScreen(mSettingActions[index]);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                if(mSettingActions[index].mIntentExtras.length > 0) {
                    for(int i=0;i< mSettingActions[index].mIntentExtras.length;i++) {
                        // Each extra set to true overwrites the scroll index, so with several set
                        // the last one in the array wins.
                        if (bundle.getBoolean(mSettingActions[index].mIntentExtras[i].mIntentExtra.name(), false)) {
                            mAutoScrollIndex = mSettingActions[index].mIntentExtras[i].mAutoScrollIndex;
                            mAutoScroll = true;
                            // onItemClick takes a position in the screen's flattened list, so the
                            // click opens that item as if the user had tapped it.
                            if( mSettingActions[index].mIntentExtras[i].mClickElement >= 0)
                                getPreferenceScreen().onItemClick(null,null,mSettingActions[index].mIntentExtras[i].mClickElement,0);
                        }

                    }

                }
            }
        }

        setupActionBar();

        int x = 0;
        while (x < mPreferenceGroupKeys.length) {
            // Example: free build (true) and a group with visibleOnFree false gives a mismatch, so
            // the group is removed if it belongs to this screen.
            if (mFreeVersion != mPreferenceGroupKeys[x].mVisibleOnFreeVersion  && mCurrentPreferenceScreen == mPreferenceGroupKeys[x].mScreenType) {

                //Remove Separator
                if (mPreferenceGroupKeys[x].mPreferenceSeparator != null) {

                    // A separator key missing from this screen makes removal throw, and the
                    // exception is swallowed so the loop continues.
                    try {
                        getPreferenceScreen()
                                .removePreference(findPreference(mPreferenceGroupKeys[x].mPreferenceSeparator));
                    } catch (Exception e) {
                    }
                }

                //Remove Preference Category And Items
                if (mPreferenceGroupKeys[x].mPreferenceCategory != null) {

                    try {
                        PreferenceCategory tempPrefCat =
                                (PreferenceCategory) findPreference(mPreferenceGroupKeys[x].mPreferenceCategory);
                        // With a key list, only those items leave the category and the category
                        // heading stays.
                        if (mPreferenceGroupKeys[x].mPreferences != null) {
                            for (int i = 0; i < mPreferenceGroupKeys[x].mPreferences.length; i++) {
                                try {
                                    tempPrefCat.removePreference(findPreference(mPreferenceGroupKeys[x].mPreferences[i]));
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // With no key list, the category is emptied and then removed from the
                            // screen.
                            tempPrefCat.removeAll();
                            getPreferenceScreen().removePreference(tempPrefCat);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            x++;
        }

        //Promo Ad
        if(mFreeVersion) {

            //Featured Free Application Grid
            mPromoAppsHelper = new PromoAppsHelper(this,mFeaturedFreeAppsFirstRow,mFeaturedFreeAppsSecondRow);
            // Created only in the free build; onResume and onPreferenceTreeClick rely on it being
            // null in the full build.
            mPromoAppsHelper.getPreferences();

            LinearLayout mainAdLayout = (LinearLayout) findViewById(R.id.mainAdLayout);
            mAdsHelperInterface.initAds(this,mainAdLayout);
        }
        else {
            // In the full build the whole block holding the ad layout is hidden.
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            mainLayout.setVisibility(View.GONE);
        }

        //Read Version String
        mPreferenceKeysToUpdateArrayList.add(
                new PreferenceKey(mSettingActions[0].mPreferenceScreen, this.getString(R.string.pref_key_version), false, false));

        //Find The Keys From ArrayList
        for(int i=0;i<mPreferenceKeysToUpdateArrayList.size();i++) {
            // Entries for other screens keep a null mPreference.
            if(((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mScreenType == mCurrentPreferenceScreen) {
                ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mPreference = findPreference(((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mPreferenceKey);
            }
        }



    }

    /**
     * Set up the {@link android.app.ActionBar}.
     */
    private void setupActionBar() {

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean option = true;
        UiModeManager uiModeManager = (UiModeManager) this.getSystemService(Context.UI_MODE_SERVICE);
        // On a TV no settings menu is inflated and the result comes from the superclass.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            //On TV don't show any menus
            option =  super.onCreateOptionsMenu(menu);
        }
        else {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_settings, menu);
        }

        return option;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean option = true;
        int itemId = item.getItemId();
        // Up finishes the activity when the superclass does not handle it, and the event always
        // counts as handled.
        if (itemId == android.R.id.home) {
            // This ID represents the Home or Up button.
            if(!super.onMenuItemSelected(featureId, item)) {
                finish();
            }
            return true;
        } else if (itemId == R.id.action_settings) {
            actionSupport(null);
        } else if (itemId == R.id.action_share) {
            actionShare(null);
        } else {
            option = super.onMenuItemSelected(featureId, item);
        }
        return option;
    }

    public void onPreferenceTreeClick(String key) {

    }

    /** {@inheritDoc} */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {

        if( preference != null && preference.getKey() != null) {

            String key = preference.getKey();
            String itemPostfix = "";
            // The postfix runs from the last underscore, e.g. "theme_locked" gives "_locked" and
            // "theme_free" gives "_free"; a key with no underscore gives "".
            int indexOfPostFix = key.lastIndexOf("_");
            if(indexOfPostFix != -1) {
                itemPostfix = key.substring(indexOfPostFix);
            }

            // Only the free build redirects these keys to the premium store; in the full build
            // they fall through to the later branches.
            if((key.equalsIgnoreCase("pref_key_locked") || itemPostfix.contains("_free")  || itemPostfix.contains("_locked")) && mFreeVersion ) {
                actionPremium(null);
            }
            else if (key.equalsIgnoreCase("visitus")) {
                actionVisitUs(null);
            }
            else if (mPromoAppsHelper != null && mPromoAppsHelper.checkClick(key)) {
                // Keys that PromoAppsHelper recognizes open that app's page in the current store.
                StoreSettings.openStore(this,StoreSettings.CURRENT_STORE,mPromoAppsHelper.getPackage(StoreSettings.CURRENT_STORE,key));
            }
            else {

                // Every other key goes to the string hook, which does nothing unless overridden.
                onPreferenceTreeClick(key);

            }
        }

        // The superclass is called for every click, including those handled above.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass destroys the activity.
        if(mFreeVersion)
            mAdsHelperInterface.destroyBanner();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mFreeVersion)
            mAdsHelperInterface.pauseBanner();

        // Paired with the registration in onResume, so changes made while paused do not refresh
        // summaries.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mFreeVersion)
            mAdsHelperInterface.resumeBanner();

        boolean rated = true;
        //Check if invoked on LiveWallpaper screen
        WallpaperManager wm = WallpaperManager.getInstance(this);
        WallpaperInfo info = wm.getWallpaperInfo();
        // The rate dialog and counter apply only while this package's own live wallpaper is the
        // active one.
        if (info != null && info.getPackageName().equals(getPackageName()) && Build.VERSION.SDK_INT >= 11) {
            //Show Rate Dialog

            if (DialogRate.showDialogRate() && !mPrefs.getBoolean("nosomore", false)) {
                rated = false;
                showRateDialog();
            }
            // The resume counter counts only visits to the default screen.
            if(mCurrentPreferenceScreen == mSettingActions[0].mPreferenceScreen)
                DialogRate.incResumeCounter();
        }

        if(mFreeVersion) {
            // rated is false only when the rate dialog was just shown.
            mPromoAppsHelper.addPreferences(rated);
        }

        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        if(mAutoScroll) {
            mAutoScroll = false;
            // The scroll is posted on the main thread with a 100 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getListView().setSelection(mAutoScrollIndex);
                }
            },100);
        }

        // Refreshes summaries for the current screen; entries marked full-only are skipped in the
        // free build.
        for(int i=0;i<mPreferenceKeysToUpdateArrayList.size();i++) {
            if(((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mScreenType == mCurrentPreferenceScreen
            && (!((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mUpdateOnlyOnFullVersion
            || (((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mUpdateOnlyOnFullVersion
                && !mFreeVersion                 ))) {
                updateSummary((PreferenceKey) mPreferenceKeysToUpdateArrayList.get(i));
            }
        }

    }

    public boolean isFreeVersion() {

        // Tests the last dot-separated segment, e.g. "a.b.full" gives ".full", which contains
        // "full", so the result is false.
        return !getPackageName().substring(getPackageName().lastIndexOf(".")).contains("full");

    }

    public String getPremiumPackageName() {

        // Replaces the last segment, e.g. "a.b.free" gives "a.b.full".
        return getPackageName().substring(0,getPackageName().lastIndexOf(".")) + ".full";


    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // Only keys on the current screen marked update-on-change and already resolved to a
        // Preference get their summary refreshed.
        for(int i=0;i<mPreferenceKeysToUpdateArrayList.size();i++) {
            if(((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mScreenType == mCurrentPreferenceScreen
                    && ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mUpdateOnChange) {
                if(key.equals(((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mPreferenceKey)){
                    if( ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mPreference != null
                            && ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mPreferenceKey != null) {
                        updateSummary((PreferenceKey) mPreferenceKeysToUpdateArrayList.get(i));
                    }
                }
            }
        }

    }

    @Override
    public void onInterstitialClosed() {


    }

    /**
     * Handles only the version key and ignores others; versionName "1.2" gives "( v1.2 )", and a
     * failed package lookup leaves the summary unchanged.
     */
    public void updateSummary(PreferenceKey preferenceKey) {
        if (preferenceKey.mPreferenceKey.equals(this.getString(R.string.pref_key_version))) {
            String versionName;
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                preferenceKey.mPreference.setSummary("( v" + versionName + " )");
            } catch (Exception e) {
            }
        }
    }

    @TargetApi(11)
    void showRateDialog() {
        if (Build.VERSION.SDK_INT >= 11) {
            // The null check keeps repeated resumes from stacking dialogs while one is open.
            if (mDialogFragment == null) {
                mDialogFragment = DialogRate.newInstance(R.string.take_a_moment);
                mDialogFragment.show(getFragmentManager(), "ratedialog");
            }
        }
    }

    @Override
    public void doMaybeClick() {

        // "Maybe later" stores nothing, so the dialog can show again on a later resume.
        mDialogFragment = null;

    }

    @Override
    public void doNeverShowClick() {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Persisted with commit, so the flag onResume reads is already written when the callback
        // returns.
        editor.putBoolean("nosomore", true);
        editor.commit();
        mDialogFragment = null;
    }

    @Override
    public void doRateClick() {
        // Rating also stops the dialog from returning, then opens this package's store page.
        doNeverShowClick();
        StoreSettings.openStore(this,StoreSettings.CURRENT_STORE,getPackageName());
        mDialogFragment = null;
    }

    public void actionShare(View view)
    {
        CommonActions.actionShare(this, R.string.app_name, StoreSettings.CURRENT_STORE);
    }

    public void actionPremium(View view)
    {
        StoreSettings.openStore(this, StoreSettings.CURRENT_STORE, getPremiumPackageName());
    }

    public void actionSupport(View view)
    {
        CommonActions.actionSupport(this,R.string.app_name, StoreSettings.CURRENT_STORE);
    }

    public void actionVisitUs(View view)
    {

        try {
            // The page opens in whatever app handles ACTION_VIEW; if starting it throws, the
            // exception is swallowed and nothing happens.
            Uri uriUrl = Uri.parse("http://www.sample-vendor.example/apps");
            Intent launchBrowser2 = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser2);
        } catch(Exception e) {
        }

    }

    /**
     * Refreshes every update-on-change summary for the current screen, regardless of the full-only
     * flag.
     */
    public void checkPreferenceInstanceOf() {

        for(int i=0;i<mPreferenceKeysToUpdateArrayList.size();i++) {
            if(mCurrentPreferenceScreen == ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mScreenType
                    && ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i)).mUpdateOnChange) {
                updateSummary( ((PreferenceKey)mPreferenceKeysToUpdateArrayList.get(i))  );
            }
        }

    }
}
