/*
 * Robolectric tests that launch the welcome screen in its free flavour and in a paid one made by
 * overriding the flavour config. They check the layout, the banner's lifecycle, the chain of ways
 * to open the wallpaper, the shortcuts into settings, the menu intents and the rate dialog. Every
 * test starts the screen through launch, which waits until loading is over, and the controller
 * field keeps the screen launched last for backFromPreview and the lifecycle steps. setUp clears
 * the rate-dialog and featured-app rotation state first, and the tests read the flags the screen
 * writes from the preferences file named after the package.
 */
package com.norlano.lw.newyearscountdown;

import static com.norlano.lw.newyearscountdown.livewallpaper.FireworksRendererTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.lw.newyearscountdown.free.R;
import com.norlano.lw.newyearscountdown.livewallpaper.WS;
import com.norlano.ui.flavor.FlavorConfigBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /** The paid flavour, set by the tests alone. */
    public static class FullWelcome extends WelcomeActivity {
        @Override
        protected FlavorConfigBase getFlavorConfig() {
            return new AppFlavorConfig(this) {
                {
                    // Runs in the anonymous subclass's instance initializer, which Java executes
                    // after the AppFlavorConfig constructor returns, so this value overrides
                    // whatever that constructor stored.
                    mFreeVersion = false;
                }
            };
        }
    }

    private Application app;
    private SharedPreferences prefs;
    /**
     * Set by launch to the controller of the screen launched most recently; a second launch in the
     * same test replaces it, so later pause, resume and destroy calls reach only the newer screen.
     */
    private ActivityController<? extends WelcomeActivity> controller;

    @Before
    public void setUp() throws ReflectiveOperationException {
        SettingsTest.resetRateDialog();
        // As in a new process, the featured app rotation starts at its first app.
        java.lang.reflect.Field rotation = com.norlano.ui.PromoAppsHelper.class.getDeclaredField("mActivityResumeCount");
        rotation.setAccessible(true);
        // The null target works because the field is static; an instance field would make setInt
        // throw.
        rotation.setInt(null, 0);
        app = RuntimeEnvironment.getApplication();
        // Most reads from this file use a default opposite to the value expected, so those
        // assertions pass only if the screen wrote the key.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Polls for up to five seconds: each round runs the queued main-looper work, then sleeps 20 ms
     * so background threads such as an AsyncTask can progress. The condition is checked once more
     * after the loop, so the test fails only if it is still false at the deadline.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the screen as the launcher does and waits for the loading dialog to finish. */
    private <T extends WelcomeActivity> T launch(Class<T> type) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, type);
        // setup() takes the screen through create, start, resume and visible in one call.
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controller = started;
        T activity = started.get();
        // The screen counts as loaded once mInterstitalCheckThread exists and has finished and no
        // fragment tagged loadingdialog is left; read searches superclasses too, so this also
        // works for FullWelcome, which does not declare the field itself.
        waitFor(() -> {
            android.os.AsyncTask<?, ?, ?> check = (android.os.AsyncTask<?, ?, ?>) read(activity, "mInterstitalCheckThread");
            return check != null && check.getStatus() == android.os.AsyncTask.Status.FINISHED
                    && activity.getSupportFragmentManager().findFragmentByTag("loadingdialog") == null;
        });
        return activity;
    }

    private ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Returns null when nothing was started for a result, which the last check of the open
        // test relies on.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Mimics coming back from the wallpaper screen: pause, deliver RESULT_CANCELED for the given
     * request, then resume, the order Android uses since results arrive before onResume. Idling
     * afterwards runs whatever the screen posted in response.
     */
    private void backFromPreview(Activity activity, Intent request) {
        controller.pause();
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOpensLoadsThenOffersTheInstallDialogWhoseOpenOpensTheWallpaper() throws Exception {
        WelcomeActivity activity = launch(WelcomeActivity.class);
        // The featured app shown is the first in the rotation because setUp reset its counter.
        assertEquals("( v1.0 )", ((TextView) activity.findViewById(R.id.welcomeVersion)).getText().toString());
        assertEquals(R.drawable.ic_app_nature_tree_free,
                shadowOf(((ImageView) activity.findViewById(R.id.imageViewFeatured)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.app_name_nature_tree_free),
                ((TextView) activity.findViewById(R.id.textViewFeaturedTitle)).getText().toString());
        assertEquals(app.getString(R.string.app_summary_nature_tree_free),
                ((TextView) activity.findViewById(R.id.textViewFeaturedSummary)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cardContainerColors).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cardContainerShape).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardContainerPremium).getVisibility());
        // In the free flavour the ad container holds exactly one child, the banner.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.mainAdLayout)).getChildCount());
        // The default is true, so false here shows the screen wrote the flag during launch.
        assertFalse(prefs.getBoolean("launchinstalldialog", true));

        DialogFragment install = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("installdialog");
        ((android.support.v7.app.AlertDialog) install.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the live wallpaper preview for a result rather than with a
        // plain start.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", nextForResult(activity).intent.getAction());

        // A second launch in the same test; the free screen stays alive and controller now points
        // at the paid one.
        WelcomeActivity full = launch(FullWelcome.class);
        assertEquals(View.GONE, full.findViewById(R.id.cardContainerPremium).getVisibility());
        // In the paid flavour the ad container itself is hidden, not just left empty.
        assertEquals(View.GONE, full.findViewById(R.id.mainAdLayout).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.cardContainerColors).getVisibility());
        assertEquals(app.getString(R.string.app_name_nature_tree_full),
                ((TextView) full.findViewById(R.id.textViewFeaturedTitle)).getText().toString());
    }

    @Test
    public void bannerFollowsTheScreen() throws Exception {
        WelcomeActivity activity = launch(WelcomeActivity.class);
        // The first child of the ad container is the test banner, whose running and destroyed
        // fields the checks read.
        adnetwork.BannerView banner = (adnetwork.BannerView)
                ((android.view.ViewGroup) activity.findViewById(R.id.mainAdLayout)).getChildAt(0);
        controller.pause();
        assertFalse(banner.running);
        controller.resume();
        assertTrue(banner.running);
        // Destroy comes only after pause and stop, the order Android uses.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void openTriesThePreviewThenTheChooserThenTheManualMessage() throws Exception {
        WelcomeActivity activity = launch(WelcomeActivity.class);
        activity.findViewById(R.id.buttonOpen).performClick();
        Intent preview = nextForResult(activity).intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        // The preview request names this app's wallpaper service WS as the component to show.
        assertEquals(new ComponentName(app, WS.class),
                preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // Written false before the preview starts; the default is true, so false proves the write.
        assertFalse(prefs.getBoolean("pref_previewislaunched", true));

        // Cancelling the preview makes the screen fall back to the chooser, with a toast that
        // names the app.
        backFromPreview(activity, preview);
        Intent chooser = nextForResult(activity).intent;
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.getAction());
        assertEquals(app.getString(R.string.please_choose_lw_1) + " " + app.getString(R.string.app_name) + " "
                + app.getString(R.string.please_choose_lw_2), ShadowToast.getTextOfLatestToast());

        // Cancelling the chooser as well leaves only a toast on setting the wallpaper by hand;
        // nothing further is started.
        backFromPreview(activity, chooser);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.manual_set_lw)));
        assertNull(nextForResult(activity));
    }

    @Test
    public void settingsOpensAfterTheInterstitialAndShortcutsScrollTheFullSettings() throws Exception {
        WelcomeActivity activity = launch(WelcomeActivity.class);
        activity.findViewById(R.id.buttonSettings).performClick();
        // Nothing is started at once, because the interstitial comes first.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // One second of looper time lets the interstitial close, as AdsHelperTest also expects,
        // after which Settings starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        WelcomeActivity full = launch(FullWelcome.class);
        int[] buttons = {R.id.actionColors, R.id.actionShape, R.id.actionCountdown};
        // The row each shortcut asks settings to scroll to, in the same order as buttons.
        int[] rows = {7, 13, 17};
        for (int i = 0; i < buttons.length; i++) {
            full.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Retargets the same intent, extras included, at the paid settings subclass; the
            // scroll index it reaches must equal rows[i].
            intent.setClass(app, SettingsTest.FullSettings.class);
            Settings settings = Robolectric.buildActivity(SettingsTest.FullSettings.class, intent).setup().get();
            assertEquals(rows[i], settings.mAutoScrollIndex);
        }
    }

    @Test
    public void menuAndButtonsStartTheirIntents() throws Exception {
        WelcomeActivity activity = launch(WelcomeActivity.class);
        // Share and support are wrapped in chooser intents, and the wrapped intent sits in
        // EXTRA_INTENT, so that is where the action is checked.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The action_settings item starts a support mail intent (ACTION_SENDTO), not the settings
        // screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent support = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) support.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.findViewById(R.id.actionVisitUs).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("http"));
        activity.findViewById(R.id.actionFeatured).performClick();
        // Store links carry a referrer parameter, so only the prefix is compared.
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString()
                .startsWith("market://details?id=com.norlano.lw.naturemagictree.free&referrer="));
        activity.findViewById(R.id.actionPremium).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString()
                .startsWith("market://details?id=com.norlano.lw.newyearscountdown.full&referrer="));
    }

    private void setThisWallpaperActive() throws Exception {
        // setWallpaperComponent requires this permission; granting it lets the test make WS the
        // active live wallpaper, which both rate tests do before launching.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WS.class));
    }

    private AlertDialog rateDialog(Activity activity) {
        // The rate dialog lives in the framework fragment manager, not the support one, so it is
        // looked up with android.app types; the showing check fails the test early if it is
        // hidden.
        android.app.DialogFragment rate = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("ratedialog");
        assertTrue(rate.getDialog().isShowing());
        return (AlertDialog) rate.getDialog();
    }

    private void answer(Activity activity, int button) {
        // Idling after the click runs the work the answer posts, such as starting the store.
        rateDialog(activity).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backFromAStartedPreviewTheRateDialogAnswersMaybeAndNever() throws Exception {
        setThisWallpaperActive();
        WelcomeActivity activity = launch(WelcomeActivity.class);
        activity.findViewById(R.id.buttonOpen).performClick();
        Intent preview = nextForResult(activity).intent;
        // Set after the click because the screen writes false before launching the preview; true
        // stands for a preview that actually started.
        prefs.edit().putBoolean("pref_previewislaunched", true).commit();
        backFromPreview(activity, preview);
        // The interstitial closes a moment later and takes its loading dialog with it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("loadinginterstitialdialog") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loadinginterstitialdialog"));
        // The neutral answer leaves nosomore unset, so the dialog can come back later in this
        // test.
        answer(activity, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean("nosomore", false));

        // Asked again once a day has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));

        activity.findViewById(R.id.buttonOpen).performClick();
        // Idles so the click's work finishes before the flag is set to true again.
        shadowOf(Looper.getMainLooper()).idle();
        prefs.edit().putBoolean("pref_previewislaunched", true).commit();
        backFromPreview(activity, nextForResult(activity).intent);
        // Clears the started preview so the final check sees only what the negative answer starts.
        shadowOf(app).clearNextStartedActivities();
        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        // The negative answer sets nosomore and starts nothing.
        assertTrue(prefs.getBoolean("nosomore", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fullVersionOffersTheRateDialogAtOnceAndRateOpensTheStore() throws Exception {
        setThisWallpaperActive();
        WelcomeActivity activity = launch(FullWelcome.class);
        // One pause and resume, with no preview round trip, is enough for the paid flavour to show
        // the rate dialog.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("nosomore", false));
        // The positive answer opens the store page of this very package.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getData().toString());
    }
}
