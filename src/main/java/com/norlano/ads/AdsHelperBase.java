/*
 * Builds one screen's ads from the codes given to setAdCodes, which must come first because
 * initAds reads them only once. The first banner code becomes a BannerView that is added to the
 * given layout and loaded. The first interstitial code becomes an Interstitial that is loaded
 * ahead, with this object as its listener. Banner lifecycle calls do nothing while no banner
 * exists. The interstitial is shown only after it has loaded, and its load and close callbacks go
 * to the screen's AdsActionsInterface.
 */
package com.norlano.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.norlano.ui.ads.AdCode;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;

import adnetwork.BannerView;
import adnetwork.Interstitial;

/**
 * The ads of one screen, from its ad codes: the banner goes into the screen's ad layout, and the
 * interstitial is loaded ahead and shown at a transition point. The screen hears of both through
 * its AdsActionsInterface.
 */
public class AdsHelperBase implements AdsHelperInterface, Interstitial.Listener {
    protected final AdsActionsInterface mAdsActions;
    protected final boolean mTestAds;
    /**
     * Empty until setReferrer is called; getGooglePlayTrackTrail returns it unchanged.
     */
    protected String mReferrer = "";
    /**
     * Empty by default, so initAds without a prior setAdCodes creates no ads at all.
     */
    protected AdCode[] mAdCodes = new AdCode[0];
    protected LinearLayout mAdLayout;
    protected BannerView mBanner;
    protected Interstitial mInterstitial;

    public AdsHelperBase(AdsActionsInterface adsActions, boolean testAds) {
        mAdsActions = adsActions;
        mTestAds = testAds;
    }

    public void setReferrer(String referrer) {
        mReferrer = referrer;
    }

    public void setAdCodes(AdCode[] adCodes) {
        mAdCodes = adCodes;
    }

    @Override
    public void initAds(Activity activity, LinearLayout adLayout) {
        mAdLayout = adLayout;
        for (AdCode code : mAdCodes) {
            // Only the first code of each kind is used, because a later one finds the field
            // already set; REWARDED codes match neither branch and are ignored.
            if (code.type == AdType.BANNER && mBanner == null) {
                mBanner = new BannerView(activity, code.adUnitId);
                adLayout.addView(mBanner);
                mBanner.loadAd();
            } else if (code.type == AdType.INTERSTITIAL && mInterstitial == null) {
                mInterstitial = new Interstitial(code.adUnitId, this);
                mInterstitial.load();
            }
        }
    }

    @Override
    public void resumeBanner() {
        if (mBanner != null) mBanner.resume();
    }

    @Override
    public void pauseBanner() {
        if (mBanner != null) mBanner.pause();
    }

    @Override
    public void destroyBanner() {
        if (mBanner != null) {
            mBanner.destroy();
            // Uses the layout kept by initAds, so this relies on initAds having run whenever a
            // banner exists.
            mAdLayout.removeView(mBanner);
            // Clearing the field lets a later initAds create and add a new banner.
            mBanner = null;
        }
    }

    @Override
    public void prepareInterstital() {
        if (mInterstitial != null) mInterstitial.load();
    }

    @Override
    public boolean checkInterstitialState() {
        // Returns false with no side effect when there was no interstitial code or the ad has not
        // finished loading, so the caller can go on without waiting.
        if (mInterstitial == null || !mInterstitial.isLoaded()) return false;
        mInterstitial.show();
        return true;
    }

    @Override
    public String getGooglePlayTrackTrail() {
        return mReferrer;
    }

    @Override
    public void onLoaded() {
        mAdsActions.onInterstitialLoaded();
    }

    @Override
    public void onClosed() {
        mAdsActions.onInterstitialClosed();
    }
}
