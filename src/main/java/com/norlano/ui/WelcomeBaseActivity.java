/*
 * Runs the shared welcome screen of a live wallpaper app in free and paid flavors, with subclasses
 * supplying UI setup, flavor config, ad helper and settings screen. onCreate picks a layout, hides
 * views per flavor and starts ads. onResume then steps through a small flow: a loading dialog
 * until an interstitial is reported loaded or a background wait ends, then a one-time install
 * dialog, a rate dialog, or a scroll to the featured card. Open and settings taps may show an
 * interstitial first and store the deferred action in mInterstitialTrigerActions, which
 * onInterstitialClosed then runs. Opening the preview escalates across onActivityResult and
 * onResume from a direct intent to the chooser to a manual-instructions toast.
 */
package com.norlano.ui;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlano.analytics.AnalyticsLogger;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.StoreSettings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusOneButton;

/**
 * Subclasses implement initUI, getFlavorConfig, getAdsHelper and getSettingsClass; the dialog and
 * ad callbacks below feed the same state flags that onResume reads.
 */
abstract public class WelcomeBaseActivity extends AppCompatActivity implements DialogInstall.ActionsInterface, DialogRate.ActionsInterface, AdsActionsInterface {
    protected FlavorConfigBase mFlavorConfig;
    protected SharedPreferences mPrefs;

    DialogFragment mDialogFragment;
    AppCompatDialogFragment mDialogFragmentInstall;
    AppCompatDialogFragment mDialogFragmentLoading = null;
    AppCompatDialogFragment mDialogFragmentInterstitialLoading = null;
    /**
     * Request codes let onActivityResult tell a +1 result apart from a return from the wallpaper
     * preview.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 172;
    private static final int OPEN_PREVIEW_REQUEST_CODE = 173;

   // app specific vars
    private String PLUSONE_URL;
    PlusOneButton mPlusOneButton;

    /**
     * Read with a default of true, so the +1 layout is used only when this key has been stored as
     * false.
     */
    static final String PREF_KEY_REMOVE_GPLUS = "remove_gplus_features";

    boolean mRemoveGPlusFeatures = false;
    boolean mPlusOneIsCLicked = false;
    boolean mShowRateDialog = false;
    /**
     * Action deferred until the interstitial closes; onInterstitialClosed dispatches on it.
     */
    InterstitialTrigerActions mInterstitialTrigerActions = InterstitialTrigerActions.NOT_TRIGER;

    /**
     * These arrays are read in onCreate right after initUI, so a subclass must fill them there or
     * earlier.
     */
    public int[] mIdViewsToRemoveOnFree = new int[]{};
    public int[] mIdViewsToRemoveOnFull = new int[]{};
    public PromoAppsHelper.AppName[] mFeaturedFreeApps = new PromoAppsHelper.AppName[]{};
    public PromoAppsHelper.AppName[] mFeaturedFullApps = new PromoAppsHelper.AppName[]{};

    PromoAppsHelper mPromoAppsHelper;

    public AdsHelperInterface mAdsHelperInterface;
    public AnalyticsLogger mAnalytics;

    /**
     * Preview launch attempts: 0 means the direct component intent (API 16+), 1 the chooser, 2 the
     * manual-instructions toast.
     */
    int mOpenTries = 0;
    /**
     * Set in onActivityResult when the preview did not launch; onResume then retries through
     * doOpenClick.
     */
    boolean mTryOtherOpenMethod = false;
    /**
     * Set by onInterstitialLoaded or by the check task finishing, whichever comes first.
     */
    boolean mIsInterstitialLoaded = false;
    /**
     * True between onResume and onPause; the background check task shows the install dialog only
     * while this holds.
     */
    boolean mIsInFront = false;
    WelcomeBaseActivity.InterstitalCheckThread mInterstitalCheckThread;
    InterstitialState mInterstitialState = InterstitialState.WAITING;

    /**
     * Decides at which user moments an interstitial may appear; subclasses change it with
     * setInterstitialTransitionPoint.
     */
    InterstitialTransitionPoint mInterstitialTransitionPoint = InterstitialTransitionPoint.BACK_FROM_PREVIEW;

    public enum InterstitialTransitionPoint
    {
        BACK_FROM_PREVIEW,
        TAP_OPEN_BUTTON,
        TAP_SETTINGS_BUTTON,
        TAP_OPEN_AND_SETTINGS_BUTTONS,
        TAP_SETTINGS_AND_BACK_FROM_PREVIEW_BUTTON,
    }

    enum InterstitialTrigerActions{
        NOT_TRIGER,
        SETTINGS,
        OPEN,
        SHARE
    }

    enum InterstitialState{
        WAITING,
        SHOWED_WITHOUT_BLOCK,
        SHOWED,
        CLOSED
    }

    /**
     * Uses the runtime subclass's package, not this base class's; appended to getWSPartialPath to
     * name the wallpaper service, so a subclass in a.b gives a.b.service.GLWS.
     */
    protected String getPackagePath()
    {
        return this.getClass().getPackage().getName();
    }

    public boolean isFreeVersion()
    {
        return mFlavorConfig.isFreeVersion();
    }

    public String getPremiumPackageName()
    {
        return mFlavorConfig.getPremiumPackageName();
    }

    public String getWSPartialPath()
    {
        return ".service.GLWS";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run first: isFreeVersion, the store and the rate flag all read mFlavorConfig.
        mFlavorConfig = getFlavorConfig();

        StoreSettings.CURRENT_STORE = mFlavorConfig.getStore();
        // Paid builds may offer rating from the start; free builds only after a successful preview
        // or an interstitial-triggered open.
        mShowRateDialog = !isFreeVersion();

        mPrefs = getSharedPreferences(getPackageName(), 0);
        mRemoveGPlusFeatures = mPrefs.getBoolean(PREF_KEY_REMOVE_GPLUS, true);
        if (!mRemoveGPlusFeatures) {
            // If inflating the +1 layout throws, the flag is stored as true so later launches go
            // straight to the plain layout.
            try{
                setContentView(R.layout.welcome);
            } catch (Exception ex) {
                mRemoveGPlusFeatures = true;
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean(PREF_KEY_REMOVE_GPLUS, true);
                editor.commit();
            }
        }
        if (mRemoveGPlusFeatures)
            setContentView(R.layout.welcome_withoutgplus);
        // initUI runs after a layout is set, so its views exist, and before the flavor branches
        // read the id arrays.
        initUI();

        mAdsHelperInterface = getAdsHelper();

        if (isFreeVersion()) {
            // Each id here must exist in the chosen layout, because these lookups are not wrapped
            // in try.
            for (int i=0; i< mIdViewsToRemoveOnFree.length; i++)
                findViewById(mIdViewsToRemoveOnFree[i]).setVisibility(View.GONE);
            mPromoAppsHelper = new PromoAppsHelper(this, mFeaturedFreeApps);
            LinearLayout lay = (LinearLayout) findViewById(R.id.mainAdLayout);
            mAdsHelperInterface.initAds(this, lay);
        } else {
            // Premium views may be absent from some layouts, hence the ignored exception.
            try {
                findViewById(R.id.actionPremium).setVisibility(View.GONE);
                findViewById(R.id.cardContainerPremium).setVisibility(View.GONE);
            }catch (Exception ex)
            {}
            findViewById(R.id.mainAdLayout).setVisibility(View.GONE);
            for (int i=0; i< mIdViewsToRemoveOnFull.length; i++)
                findViewById(mIdViewsToRemoveOnFull[i]).setVisibility(View.GONE);
            mPromoAppsHelper = new PromoAppsHelper(this, mFeaturedFullApps);
        }

        // intitializations
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex ) {
        }

        // Store URL passed to the +1 button when it is initialised in onResume.
        PLUSONE_URL = "https://play.google.com/store/apps/details?id=" + getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        try {
            // Null if the layout has no such view; onResume touches it only when +1 features are
            // kept, inside a try.
            mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        } catch (Exception ignored) {
        }

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.welcomeVersion)).setText("( v" + version + " )");
        } catch (Exception ignored) {
        }


        // Created last, yet onResume and every action method depend on it.
        mAnalytics = new AnalyticsLogger(this);

    }

    abstract protected void initUI();
    abstract protected FlavorConfigBase getFlavorConfig();
    abstract protected AdsHelperInterface getAdsHelper();


  @Override
  protected void onResume() {
      super.onResume();
      // The event value is the transition point's constant name, for example BACK_FROM_PREVIEW.
      mAnalytics.logEvent(this.getClass().getSimpleName(), mInterstitialTransitionPoint.toString());

      boolean isLoadingDialogShowing = false;
      try {
          // A missing fragment or dialog counts as not showing.
          isLoadingDialogShowing = mDialogFragmentInterstitialLoading == null || mDialogFragmentInterstitialLoading.getDialog() == null ? false : mDialogFragmentInterstitialLoading.getDialog().isShowing();
      } catch (Exception ex) {}
      // Only the postDelayed call is conditional: if an interstitial was shown or its loading
      // dialog is still up when the user returns, it is dismissed two seconds later.
      if (mInterstitialState == InterstitialState.SHOWED || isLoadingDialogShowing)
      new Handler().postDelayed(new Runnable() {
          public void run() {
              try {
                  mDialogFragmentInterstitialLoading.dismiss();
              } catch (Exception ex) {}
          }
      }, 2000);
      mIsInFront = true;
      if (!mRemoveGPlusFeatures) {
          try {
              // The +1 button is wired only when Play services reports SUCCESS; its result comes
              // back under PLUS_ONE_REQUEST_CODE, and if starting it throws the click is counted
              // anyway so rating is offered.
              if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
                  mPlusOneButton.initialize(PLUSONE_URL, new PlusOneButton.OnPlusOneClickListener() {
                      @Override
                      public void onPlusOneClick(Intent intent)
                      {
                          try {
                              startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
                          } catch (Exception ex) {
                              mPlusOneIsCLicked = true;
                          }
                      }});
          } catch (Exception ignored) { }
      }

      // featured app
      ((ImageView)findViewById(R.id.imageViewFeatured)).setImageResource(mPromoAppsHelper.getCurrentAppIconResource());
      ((TextView)findViewById(R.id.textViewFeaturedTitle)).setText(mPromoAppsHelper.getCurrentAppName());
      ((TextView)findViewById(R.id.textViewFeaturedSummary)).setText(mPromoAppsHelper.getCurrentAppSummary());


      if (isFreeVersion())
          mAdsHelperInterface.resumeBanner();

      // Until loading is marked done, each resume goes through showLoadingDialog, which starts the
      // wait task at most once per activity instance.
      if (!mIsInterstitialLoaded)
          showLoadingDialog();
      else {
          // The flag is written false before the dialog shows, so the install dialog appears once
          // per install.
          if (mPrefs.getBoolean("launchinstalldialog", true)) {
              SharedPreferences.Editor editor = mPrefs.edit();
              editor.putBoolean("launchinstalldialog", false);
              editor.commit();
              showInstallDialog();
          } else {
              WallpaperManager wm = WallpaperManager.getInstance(this);
              WallpaperInfo wi = wm.getWallpaperInfo();
              // Precedence groups this as (our wallpaper is active) || (+1 clicked); only then is
              // rating considered.
              if (wi != null && wi.getPackageName().equals(getPackageName()) || mPlusOneIsCLicked) {
                  // Rating needs the user not to have chosen never-show, API 11+, and either the
                  // pending rate flag with DialogRate's wait time over or a fresh +1 click.
                  if (!mPrefs.getBoolean("nosomore", false) && Build.VERSION.SDK_INT >= 11)
                      if ((mShowRateDialog && DialogRate.waitTimeEnd()) || mPlusOneIsCLicked) {
                          mShowRateDialog = false;
                          mPlusOneIsCLicked = false;
                          showRateDialog();
                      }

                  // Cleared on both paths so a +1 click triggers at most one rate check.
                  mPlusOneIsCLicked = false;
              } else {
                  // Wallpaper not set yet: in the free version the pending rate flag is spent on
                  // collapsing the app bar and scrolling to the featured section instead.
                  if (isFreeVersion() && mShowRateDialog) {
                      mShowRateDialog = false;
                      ((AppBarLayout) findViewById(R.id.appbar)).setExpanded(false);
                      new Handler().postDelayed(new Runnable() {
                          public void run() {
                              ((NestedScrollView) findViewById(R.id.scrollView)).scrollTo(0,  findViewById(R.id.actionTitleFeatured).getTop());
                          }
                      }, 100);

                  }

              }
          }
      }

      // Retry scheduled by onActivityResult; actionOpen chooses the next method from mOpenTries.
      if (mTryOtherOpenMethod)
          doOpenClick();
  }

    @TargetApi(11)
    void showRateDialog() {
        if (Build.VERSION.SDK_INT >= 11) {
            // At most one rate dialog at a time; the dialog callbacks reset mDialogFragment to
            // null.
            if (mDialogFragment != null)
                return;

            mDialogFragment = DialogRate.newInstance(R.string.take_a_moment);
            mDialogFragment.show(getFragmentManager(), "ratedialog");
        }
    }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      // Example: request 172 with result -1 (RESULT_OK) logs "plus_one_ok"; request 173 logs
      // "open_preview"; anything else logs "undefined".
      mAnalytics.logCustomEvent("on_activity_result", requestCode == PLUS_ONE_REQUEST_CODE ? "plus_one" + (resultCode == -1 ?  "_ok" : "_cancel") : (requestCode == OPEN_PREVIEW_REQUEST_CODE ? "open_preview" : "undefined" ));
      if (requestCode == PLUS_ONE_REQUEST_CODE && resultCode == -1)
      {
          // mPlusOneIsCLicked is raised only on the first successful +1 ever, since the stored
          // flag stays true afterwards.
          if (!mPrefs.getBoolean("plusone_clicked", false))
              mPlusOneIsCLicked = true;
          SharedPreferences.Editor editor = mPrefs.edit();
          editor.putBoolean("plusone_clicked", true);
          editor.commit();
      }
      if (requestCode == OPEN_PREVIEW_REQUEST_CODE) {
          // actionOpen stores this as false before launching, so still false here means nothing
          // marked the preview as launched; two retries follow, e.g. tries 0→1 (chooser), then 1→2
          // (manual toast on the next actionOpen).
          if (!mPrefs.getBoolean("pref_previewislaunched", false))
          {
              if (mOpenTries < 2) {
                  ++mOpenTries;
                  mTryOtherOpenMethod = true;
              }
          } else
          {// ok
              // Success resets the counter so the next open starts again with the direct intent.
              mOpenTries = 0;

              // After a successful preview, free builds at these transition points show an
              // interstitial if the helper reports one ready; paid builds only enable rating. The
              // else pairs with the isFreeVersion check.
              if (mInterstitialTransitionPoint == InterstitialTransitionPoint.BACK_FROM_PREVIEW || mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_SETTINGS_AND_BACK_FROM_PREVIEW_BUTTON)
                  if (isFreeVersion()) {
                      if (mAdsHelperInterface.checkInterstitialState())
                      {
                          // No deferred action, so closing this interstitial runs nothing further.
                          mInterstitialTrigerActions = InterstitialTrigerActions.NOT_TRIGER;

                          mInterstitialState = InterstitialState.SHOWED_WITHOUT_BLOCK;

                          // Posted so the dialog is shown after this callback returns rather than
                          // inside it.
                          new Handler().post(new Runnable() {
                              public void run() {
                                  showInterstitialLoadingDialog();
                              }
                          });

                          mShowRateDialog = true;

                          mAnalytics.logCustomEvent("s_intrsal_oar", "on_activity_result");
                      }
                  } else
                      mShowRateDialog = true;
          }
      }
      super.onActivityResult(requestCode, resultCode, data);
  }

  void showLoadingDialog() {
      if (mDialogFragmentLoading != null)
          return;

      // Guarded by the null check above, so this dialog and its wait task are created once per
      // activity instance.
      mDialogFragmentLoading = DialogLoading.newInstance(R.string.app_name);
      mDialogFragmentLoading.show(getSupportFragmentManager(), "loadingdialog");
      mInterstitalCheckThread = new InterstitalCheckThread();
      mInterstitalCheckThread.execute(new Integer[]{null, null, null});
  }

  private class InterstitalCheckThread extends AsyncTask<Integer,Integer,Integer> {
      @Override
      protected Integer doInBackground(Integer... params) {

          // Polls once per second up to ten times: free builds stop when loaded or after about ten
          // seconds, paid builds after the first second.
          for (int i=0; i<10; i++)
          {
              if (!mIsInterstitialLoaded)
                  try {
                      Thread.sleep(1000);
                  } catch (Exception ex) { }

              if (mIsInterstitialLoaded || !isFreeVersion())
                  break;
          }
          return null;
      }

      protected void onProgressUpdate(Integer... values) {
      }

      protected void onPostExecute(Integer result) {
          // Marks loading done even on timeout, so later onResume calls take the loaded branch.
          mIsInterstitialLoaded = true;
          try {
              mDialogFragmentLoading.dismiss();
          } catch (Exception ex) {}
          // If the activity is in the background, the install flag stays true and onResume's
          // loaded branch shows the dialog on the next resume.
          if (mIsInFront)
          if (mPrefs.getBoolean("launchinstalldialog", true)) {
              SharedPreferences.Editor editor = mPrefs.edit();
              editor.putBoolean("launchinstalldialog", false);
              editor.commit();
              showInstallDialog();
          }

      }
  }


  void showInstallDialog() {
      mDialogFragmentInstall = DialogInstall.newInstance(R.string.app_name);
      mDialogFragmentInstall.show(getSupportFragmentManager(), "installdialog");
  }


  void showInterstitialLoadingDialog() {
      // Set before showing; onResume uses SHOWED to dismiss this dialog two seconds after the user
      // comes back.
      mInterstitialState = InterstitialState.SHOWED;
      try {
       // Any dialog still visible is dismissed first, so only one interstitial loading dialog is
       // tracked.
       if (mDialogFragmentInterstitialLoading != null && mDialogFragmentInterstitialLoading.getDialog() != null && mDialogFragmentInterstitialLoading.getDialog().isShowing()) {
           mDialogFragmentInterstitialLoading.dismiss();
       }
      } catch (Exception ex){}

      mDialogFragmentInterstitialLoading = DialogInterstitialLoading.newInstance(R.string.app_name);
      mDialogFragmentInterstitialLoading.show(getSupportFragmentManager(), "loadinginterstitialdialog");
  }


  @Override
  public void doNeverShowClick() {
      SharedPreferences.Editor editor = mPrefs.edit();
      editor.putBoolean("nosomore", true);
      editor.commit();
      mDialogFragment = null;
  }

  @Override
  public void doOpenClick() {
      actionOpen(null);
  }

  @Override
  public void doRateClick() {
      // Rating counts as never-show before the store opens.
      doNeverShowClick();
      StoreSettings.openStore(this, StoreSettings.CURRENT_STORE, getPackageName());
      mDialogFragment = null;
  }

  @Override
  public void doMaybeClick() {
      mDialogFragment = null;
  }

    @Override
    public void doInstructionsClick() {
    }

    @Override
    public void onInterstitialClosed() {
        // Runs the deferred action, then returns the state to WAITING; an OPEN action also
        // re-enables the rate dialog.
        mInterstitialState = InterstitialState.CLOSED;
        if (mInterstitialTrigerActions == InterstitialTrigerActions.OPEN)
        {
            mShowRateDialog = true;
            actionOpen(null);
        } else if (mInterstitialTrigerActions == InterstitialTrigerActions.SETTINGS) {
            actionSettings(null);
        }  else if (mInterstitialTrigerActions == InterstitialTrigerActions.SHARE) {
            actionShare(null);
        }

        try {
            mDialogFragmentInterstitialLoading.dismiss();
        } catch (Exception ex){}

        mInterstitialState = InterstitialState.WAITING;
    }

    @Override
    public void onInterstitialLoaded() {
        // Only raises the flag; the wait task and onResume read it.
        mIsInterstitialLoaded = true;
    }


    abstract protected Class getSettingsClass();

    public void startSettingsActivity()
    {
        startSettingsActivity(null);
    }

    public void startSettingsActivity(Enum setting)
    {
        // For settings-related transition points, a ready interstitial in the free build replaces
        // the navigation; after it closes, onInterstitialClosed calls actionSettings, which comes
        // back here.
        if (mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_OPEN_AND_SETTINGS_BUTTONS || mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_SETTINGS_BUTTON  || mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_SETTINGS_AND_BACK_FROM_PREVIEW_BUTTON)
        {
            mAdsHelperInterface.prepareInterstital();
            if (isFreeVersion())
                if (mAdsHelperInterface.checkInterstitialState()) {
                    showInterstitialLoadingDialog();

                    mInterstitialTrigerActions = InterstitialTrigerActions.SETTINGS;

                    mAnalytics.logCustomEvent("s_intrsal_os", "settings_button");

                    return;
                }
        }

        Intent i = new Intent(this, getSettingsClass());
        // Paid builds only: the extra key is the enum constant's name with value true, e.g. a
        // constant FOO gives extra FOO=true.
        if (setting != null && !isFreeVersion())
            i.putExtra(setting.name(), true);
        startActivity(i);
    }

    @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
      int id = item.getItemId();
      // The action_settings item opens support, not the settings screen.
      if (id == R.id.action_settings)
      {
          actionSupport(null);

      } else if (id == R.id.action_share) {
          actionShare(null);
      } else {
          return super.onOptionsItemSelected(item);
      }
      return true;
  }

  @Override
    protected void onDestroy() {

      // Banners exist only in the free build, so only it destroys and pauses them.
      if (isFreeVersion())
          mAdsHelperInterface.destroyBanner();

      super.onDestroy();
  }

  @Override
  protected void onPause()
  {
      super.onPause();
      
      // Cleared so the wait task will not open the install dialog while the activity is hidden.
      mIsInFront = false;

      if (isFreeVersion())
          mAdsHelperInterface.pauseBanner();
  }

  public void actionOpen(View v)
  {
    // A view's resource name such as "pkg:id/buttonOpen" is cut to "buttonOpen"; calls from code
    // log "from_code".
    String id = "from_code";
    if (v != null) {
        try {
            id = v.getResources().getResourceName(v.getId());
            if (id.indexOf("id/") != -1)
                id = id.substring(id.indexOf("id/") + 3);
        } catch (Exception ex) {}
    }
    mAnalytics.logCustomEvent("action_open_preview", id);

      // The interstitial is preloaded unless only the settings button can trigger it.
      if (mInterstitialTransitionPoint != InterstitialTransitionPoint.TAP_SETTINGS_BUTTON)
        mAdsHelperInterface.prepareInterstital();


    // For open-related transition points, a ready interstitial in the free build replaces the
    // launch and stores OPEN so onInterstitialClosed calls back into actionOpen; paid builds just
    // enable rating.
    if (mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_OPEN_AND_SETTINGS_BUTTONS || mInterstitialTransitionPoint == InterstitialTransitionPoint.TAP_OPEN_BUTTON)
        if (isFreeVersion())
        {
            if (mAdsHelperInterface.checkInterstitialState())
            {
                mInterstitialTrigerActions = InterstitialTrigerActions.OPEN;
                showInterstitialLoadingDialog();

                mAnalytics.logCustomEvent("s_intrsal_oop", "open_button");

                return;
            }
        } else
            mShowRateDialog = true;

    // Clears the retry request and resets the launched flag that onActivityResult checks on
    // return.
    mTryOtherOpenMethod = false;

    SharedPreferences.Editor e = mPrefs.edit();
    e.putBoolean("pref_previewislaunched", false);
    e.commit();
    if (mOpenTries < 2)
       try {
            Intent intent = new Intent();
            // First try on API 16+ names the wallpaper service directly; otherwise the chooser
            // opens with an instructional toast and a first try is counted as 1.
            if (Build.VERSION.SDK_INT >= 16 && mOpenTries == 0)
            {
                ComponentName cn = new ComponentName(getPackageName(), getPackagePath() + getWSPartialPath());
                intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", cn);
            } else {
                if (mOpenTries == 0)
                    mOpenTries = 1;
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                Toast.makeText(this, getString(R.string.please_choose_lw_1) + " " + getString(R.string.app_name) + " " + getString(R.string.please_choose_lw_2), Toast.LENGTH_LONG).show();
            }
            startActivityForResult(intent, OPEN_PREVIEW_REQUEST_CODE);
        } catch (Exception ex) {
           try {
               if (mOpenTries == 0) {
                   mOpenTries = 1;
                   Intent intent = new Intent();
                   intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                   Toast.makeText(this, getString(R.string.please_choose_lw_1) + " " + getString(R.string.app_name) + " " + getString(R.string.please_choose_lw_2), Toast.LENGTH_LONG).show();
                   startActivityForResult(intent, OPEN_PREVIEW_REQUEST_CODE);
               } else {
                   ShowManualOpenMsg();
               }
           } catch (Exception ex2) {}
       }
    else
        ShowManualOpenMsg();
    
  }

  public void ShowManualOpenMsg()
  {
      Toast.makeText(this, getString(R.string.manual_set_lw) + " " + getString(R.string.app_name) + " " + getString(R.string.please_choose_lw_2), Toast.LENGTH_LONG).show();
      // Resets the counter so the next tap starts again with the direct intent.
      mOpenTries = 0;
  }


  public void actionSettings(View v)
  {
      String id = "from_code";
      // v is null when called from onInterstitialClosed; the resulting exception is caught and
      // "from_code" is kept.
      try {
          id = v.getResources().getResourceName(v.getId());
          if (id.indexOf("id/") != -1)
              id = id.substring(id.indexOf("id/") + 3);
      } catch (Exception ex){}

      mAnalytics.logCustomEvent("action_settings", id);

      startSettingsActivity();
  }

    public void actionShare(View v)
    {
        mAnalytics.logShare("share");
        CommonActions.actionShare(this, R.string.app_name, StoreSettings.CURRENT_STORE);
    }

    public void actionSupport(View v)
    {
        CommonActions.actionSupport(this, R.string.app_name, StoreSettings.CURRENT_STORE);
    }

    public void actionVisitUs(View v)
    {
        try {
                Uri uri = Uri.parse("http://www.wallpaper-studio.example/apps");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public void actionFeatured(View v)
    {
        mAnalytics.logCustomEvent("action_featured", mPromoAppsHelper.getCurrentAppName());
        // The helper's featured app and the ad helper's tracking value are passed to the store
        // opener.
        StoreSettings.openStore(this, StoreSettings.CURRENT_STORE, mPromoAppsHelper, mAdsHelperInterface.getGooglePlayTrackTrail());
    }

    public void actionPremium(View v)
    {
        mAnalytics.logCustomEvent("action_premium", "premium");
        StoreSettings.openStore(this, StoreSettings.CURRENT_STORE, getPremiumPackageName(), mAdsHelperInterface.getGooglePlayTrackTrail());
    }

    public void setInterstitialTransitionPoint(InterstitialTransitionPoint interstitialTransitionPoint)
    {
        // Read by onResume for logging and by onActivityResult, startSettingsActivity and
        // actionOpen to decide where interstitials may appear.
        this.mInterstitialTransitionPoint = interstitialTransitionPoint;
    }
}
