/*
 * Chooses the ad placements and campaign referrer for one screen and hands them to the base class.
 * The welcome screen gets the main banner plus an interstitial; every other screen gets only the
 * settings banner. The chosen placements are picked out of the shared AD_CODES table.
 */
package com.norlano.lw.newyearscountdown.ads;

import com.norlano.ui.ads.AdCode;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;

public class AdsHelper extends com.norlano.ads.AdsHelperBase {
    public enum AdPlacement {
        BANNER_MAIN,
        INTERSTITIAL_MAIN,
        BANNER_SETTINGS
    }

    /**
     * One entry per placement, each tagged with its ad type; the constructor selects from this
     * table by placement.
     */
    public static final AdCode[] AD_CODES = new AdCode[] {
            new AdCode(AdPlacement.BANNER_MAIN, "", "", AdsHelperInterface.AdType.BANNER),
            new AdCode(AdPlacement.INTERSTITIAL_MAIN, "", "", AdsHelperInterface.AdType.INTERSTITIAL),
            new AdCode(AdPlacement.BANNER_SETTINGS, "", "", AdsHelperInterface.AdType.BANNER)
    };

    public AdsHelper(final AdsActionsInterface adsActions, final AdsHelperInterface.AdScreen adScreen) {
        super(adsActions, false);

        AdPlacement bannerAd;
        AdPlacement interstitialAd;
        String referrer;

        if (adScreen == AdsHelperInterface.AdScreen.WELCOME) {
            interstitialAd = AdPlacement.INTERSTITIAL_MAIN;
            bannerAd = AdPlacement.BANNER_MAIN;
            // Percent-encoded referrer query fragment; the two branches differ only in their
            // medium and campaign values.
            referrer = "&referrer=utm_source%3Dexampledev%2520newyearcountdown%26utm_medium%3Dnative%26utm_campaign%3Dmain";
        } else {
            // No interstitial outside the welcome screen, so the placement array passed below
            // holds null in its second slot.
            interstitialAd = null;
            bannerAd = AdPlacement.BANNER_SETTINGS;
            referrer = "&referrer=utm_source%3Dexampledev%2520newyearcountdown%26utm_medium%3Dbanner%26utm_campaign%3Dsettings";
        }

        setReferrer(referrer);

        setAdCodes(AdCode.getAdCodesSubarrayFromArray(AD_CODES, new AdPlacement[] { bannerAd, interstitialAd }));
    }
}
