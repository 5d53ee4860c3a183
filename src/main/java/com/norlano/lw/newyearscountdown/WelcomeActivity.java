/*
 * Welcome screen that plugs app-specific parts into a shared base activity: an ad helper for the
 * welcome screen, the flavor config, views to drop per version, featured apps for free and full
 * builds, and when interstitials show. The three action methods take a View and open the Settings
 * activity with one of its intent extras. initUI fills only fields that the base class reads;
 * getSettingsClass tells it which activity to start.
 */
package com.norlano.lw.newyearscountdown;

import android.view.View;

import com.norlano.lw.newyearscountdown.ads.AdsHelper;
import com.norlano.lw.newyearscountdown.free.R;
import com.norlano.ui.WelcomeBaseActivity;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.PromoAppsHelper;

public class WelcomeActivity extends WelcomeBaseActivity {

    @Override
    protected AdsHelperInterface getAdsHelper() {
        return new AdsHelper(this, AdsHelperInterface.AdScreen.WELCOME);
    }

    @Override
    protected FlavorConfigBase getFlavorConfig() {
        return new AppFlavorConfig(this);
    }

    @Override
    public String getWSPartialPath() {
        // Returned as a fixed path suffix for the base class to use as given.
        return ".livewallpaper.WS";
    }

    @Override
    public void initUI() {
        // In the free version the color and shape actions and their cards are removed; the full
        // version removes nothing.
        mIdViewsToRemoveOnFree = new int[]{ R.id.actionColors, R.id.cardContainerColors, R.id.actionShape, R.id.cardContainerShape};
        mIdViewsToRemoveOnFull = new int[]{  };

        mFeaturedFreeApps = new PromoAppsHelper.AppName[]{ PromoAppsHelper.AppName.NATURE_TREE, PromoAppsHelper.AppName.FIREWORKS,
                PromoAppsHelper.AppName.CHRISTMAS_COUNTDOWN, PromoAppsHelper.AppName.HEARTS };

        mFeaturedFullApps = new PromoAppsHelper.AppName[]{ PromoAppsHelper.AppName.NATURE_TREE_FULL,
                PromoAppsHelper.AppName.WEATHER_CLOCK, PromoAppsHelper.AppName.HEARTS_FULL };

        // Interstitials tie to tapping settings and coming back from the preview button.
        setInterstitialTransitionPoint(InterstitialTransitionPoint.TAP_SETTINGS_AND_BACK_FROM_PREVIEW_BUTTON);
    }

    @Override
    public Class getSettingsClass() {
        return Settings.class;
    }

    /**
     * Each handler maps to one Settings.IntentExtra, which picks a matching entry on the settings
     * main screen.
     */
    public void actionSettingsColors(View v){
        startSettingsActivity(Settings.IntentExtra.INTENT_EXTRA_COLORS);
    }

    public void actionSettingsYearShape(View v){
        startSettingsActivity(Settings.IntentExtra.INTENT_EXTRA_SHAPE);
    }

    public void actionSettingsCountdown(View v){
        startSettingsActivity(Settings.IntentExtra.INTENT_EXTRA_COUNTDOWN);
    }

}
