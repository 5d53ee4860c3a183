package com.norlano.ui.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlano.ui.PromoAppsHelper;

/**
 * The app store this build is sold in, and how to open an app's page there.
 */
public class StoreSettings {
    public enum Stores {
        GOOGLE_PLAY,
        AMAZON
    }

    /**
     * Set by the welcome screen from the flavour; Google Play until then, e.g. when the settings
     * are opened straight from the wallpaper picker.
     */
    public static Stores CURRENT_STORE = Stores.GOOGLE_PLAY;

    public static void openStore(Context context, Stores store, String packageOrUrl) {
        openStore(context, store, packageOrUrl, "");
    }

    /**
     * Opens the featured app of the helper, which then moves on to the next one.
     */
    public static void openStore(Context context, Stores store, PromoAppsHelper promoAppsHelper, String trackTrail) {
        openStore(context, store, promoAppsHelper.getCurrentAppLinkKey(store), trackTrail);
    }

    /**
     * Opens the store's page of the package, with the referrer trail appended on Google Play. A
     * web address opens in the browser. Without the store's app, its web page opens instead.
     */
    public static void openStore(Context context, Stores store, String packageOrUrl, String trackTrail) {
        if (packageOrUrl.startsWith("http")) {
            view(context, packageOrUrl);
            return;
        }
        if (store == Stores.AMAZON) trackTrail = "";
        String app = store == Stores.AMAZON ? "amzn://apps/android?p=" + packageOrUrl
                : "market://details?id=" + packageOrUrl + trackTrail;
        try {
            view(context, app);
        } catch (ActivityNotFoundException e) {
            view(context, webLink(store, packageOrUrl) + trackTrail);
        }
    }

    static void view(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The address of the package's page on the store's web site.
     */
    public static String webLink(Stores store, String packageName) {
        return store == Stores.AMAZON
                ? "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                : "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
