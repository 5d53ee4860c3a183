/*
 * Sets up the shared ad helper with a fixed table of ad codes: an interstitial for the welcome
 * screen and a rewarded ad for settings.
 */
package com.norlano.lw.newyearscountdown.ads;

import com.norlano.ads.AdsHelper;
import com.norlano.ui.ads.AdCode;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;

public class AdsManager extends AdsHelper
{
	/**
	 * Each entry pairs a screen with two identifier strings and an ad type, and the constructor
	 * passes this same static array to the superclass.
	 */
	public static final AdCode[] AD_CODES = new AdCode[] {
			new AdCode(AdsHelperInterface.AdScreen.WELCOME, "YOUR_APP_ID/WELCOME_PLACEMENT_ID", "WELCOME_AD_UNIT_ID", AdsHelperInterface.AdType.INTERSTITIAL),
			new AdCode(AdsHelperInterface.AdScreen.SETTINGS, "YOUR_APP_ID/SETTINGS_PLACEMENT_ID", "SETTINGS_AD_UNIT_ID", AdsHelperInterface.AdType.REWARDED)
	};

	public AdsManager(AdsActionsInterface actionsInterface, AdsHelperInterface.AdScreen startingScreen)
	{
		super(actionsInterface, 1, startingScreen, AD_CODES, false);
	}
}
