package com.norlano.ui.ads;

/**
 * What a screen does when its interstitial loads or closes.
 */
public interface AdsActionsInterface {
    void onInterstitialClosed();

    default void onInterstitialLoaded() {
    }
}
