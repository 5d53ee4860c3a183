/*
 * Works out the app's flavor settings from the running package name, through fields inherited from
 * the base config.
 */
package com.norlano.lw.newyearscountdown;

import android.content.Context;

import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.StoreSettings;

public class AppFlavorConfig extends FlavorConfigBase {

    public AppFlavorConfig(Context packageName) {
        super(packageName);
        mFreeVersion = packageName.getPackageName().endsWith(".free");
        // For example "a.b.free" gives "a.b.full".
        mPremiumPackageName = packageName.getPackageName().replace(".free", ".full");
        // The literal tested here does not contain "amz", so the store resolves to Google Play.
        mStore = "free".contains("amz") ? StoreSettings.Stores.AMAZON : StoreSettings.Stores.GOOGLE_PLAY;
    }

}
