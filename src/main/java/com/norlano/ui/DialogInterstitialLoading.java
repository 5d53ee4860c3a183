package com.norlano.ui;

import android.support.v7.app.AppCompatDialogFragment;

/**
 * Covers the screen while an interstitial ad shows; the activity dismisses it.
 */
public class DialogInterstitialLoading extends DialogLoading {
    public static AppCompatDialogFragment newInstance(int titleRes) {
        return withTitle(new DialogInterstitialLoading(), titleRes);
    }
}
