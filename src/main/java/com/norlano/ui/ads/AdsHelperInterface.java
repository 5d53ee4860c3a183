package com.norlano.ui.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The ads of one screen: a banner in the screen's ad layout and an interstitial shown at its
 * transition points.
 */
public interface AdsHelperInterface {
    enum AdScreen {
        WELCOME,
        SETTINGS
    }

    enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDED
    }

    /**
     * Puts the banner into adLayout and starts loading the interstitial.
     */
    void initAds(Activity activity, LinearLayout adLayout);

    void resumeBanner();

    void pauseBanner();

    void destroyBanner();

    /**
     * Loads the interstitial when none is loaded or loading.
     */
    void prepareInterstital();

    /**
     * Shows the interstitial when it is ready and returns true; onInterstitialClosed follows when
     * it closes. Returns false when none is ready.
     */
    boolean checkInterstitialState();

    /**
     * The referrer appended to this app's store links.
     */
    String getGooglePlayTrackTrail();
}
