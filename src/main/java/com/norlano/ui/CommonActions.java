package com.norlano.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norlano.ui.promo.StoreSettings;

/**
 * Actions that the welcome and the settings screens share.
 */
public class CommonActions {
    /**
     * Lets the user send the app's name and its store page through any app that shares text.
     */
    public static void actionShare(Activity activity, int appNameRes, StoreSettings.Stores store) {
        String appName = activity.getString(appNameRes);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + " " + StoreSettings.webLink(store, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * Opens an e-mail to support about this app, naming its store and package.
     */
    public static void actionSupport(Activity activity, int appNameRes, StoreSettings.Stores store) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(appNameRes) + " (" + store + ", "
                + activity.getPackageName() + ")");
        activity.startActivity(Intent.createChooser(intent, activity.getString(appNameRes)));
    }
}
