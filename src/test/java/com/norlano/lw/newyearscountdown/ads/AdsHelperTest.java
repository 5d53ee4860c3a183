/*
 * Tests AdsHelper against a plain Activity, a LinearLayout as the ad container and Screen, which
 * counts the interstitial callbacks. The settings screen gets a banner that follows pause, resume
 * and destroy, and no interstitial. The welcome screen loads an interstitial only after initAds,
 * reports it closed a second after it is shown and can load another. Loading and closing both
 * arrive through the main looper, so the tests idle it before counting.
 */
package com.norlano.lw.newyearscountdown.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adnetwork.BannerView;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    /**
     * Counts each callback, so tests can tell one delivery from two.
     */
    static class Screen implements AdsActionsInterface {
        int loaded;
        int closed;

        @Override
        public void onInterstitialClosed() {
            closed++;
        }

        @Override
        public void onInterstitialLoaded() {
            loaded++;
        }
    }

    /**
     * JUnit builds a new test object for each test, so each test gets its own activity, layout and
     * counters.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout adLayout = new LinearLayout(activity);
    private final Screen screen = new Screen();

    @Test
    public void bannerGoesIntoTheAdLayoutAndFollowsTheScreen() {
        AdsHelper ads = new AdsHelper(screen, AdsHelperInterface.AdScreen.SETTINGS);
        ads.initAds(activity, adLayout);
        assertEquals(1, adLayout.getChildCount());
        BannerView banner = (BannerView) adLayout.getChildAt(0);
        assertTrue(banner.running);

        ads.pauseBanner();
        assertFalse(banner.running);
        ads.resumeBanner();
        assertTrue(banner.running);
        ads.destroyBanner();
        assertTrue(banner.destroyed);
        // Destroying also removes the banner from the container.
        assertEquals(0, adLayout.getChildCount());
        // The campaign parameter sits URL-encoded inside the trail, so its equals sign appears as
        // %3D.
        assertTrue(ads.getGooglePlayTrackTrail().contains("utm_campaign%3Dsettings"));
    }

    @Test
    public void settingsScreenHasNoInterstitial() {
        AdsHelper ads = new AdsHelper(screen, AdsHelperInterface.AdScreen.SETTINGS);
        ads.initAds(activity, adLayout);
        ads.prepareInterstital();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.checkInterstitialState());
        assertEquals(0, screen.loaded);
    }

    @Test
    public void interstitialIsLoadedShownOnceAndReportedClosedAfterwards() {
        AdsHelper ads = new AdsHelper(screen, AdsHelperInterface.AdScreen.WELCOME);
        ads.prepareInterstital();
        // Before initAds there is nothing to show.
        assertFalse(ads.checkInterstitialState());

        ads.initAds(activity, adLayout);
        // Still false right after initAds, because the load is delivered only when the looper
        // runs.
        assertFalse(ads.checkInterstitialState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.loaded);

        // The true result starts the showing; the close is reported only after a second of looper
        // time.
        assertTrue(ads.checkInterstitialState());
        assertEquals(0, screen.closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, screen.closed);
        // Once closed, the interstitial must be prepared again before it can show.
        assertFalse(ads.checkInterstitialState());

        ads.prepareInterstital();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.loaded);
        assertTrue(ads.checkInterstitialState());
    }
}
