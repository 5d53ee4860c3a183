/*
 * Checks, under Robolectric, that the wallpaper service builds its fireworks scene from shared
 * preferences and keeps the running scene in step with later changes and with touch input. Each
 * test gets a fresh service, and startEngine creates an engine and drives the renderer's surface
 * callbacks by hand. drawFrames moves the main looper's clock forward before each onDrawFrame, so
 * timed work posted there runs. Scene fields that have no accessors are read by name through
 * FireworksRendererTest.read, so renaming those fields breaks these tests. Each assert right after
 * a commit relies on the scene having been updated by then.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import static com.norlano.lw.newyearscountdown.livewallpaper.FireworksRendererTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.Palette;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.Quality;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.SceneType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WSTest {
    /**
     * Rebuilt before every test, so no engine or scene state carries over between tests.
     */
    private WS service;
    /**
     * The preferences file named after the package, which the scene reacts to in these tests.
     */
    private SharedPreferences preferences;

    @Before
    public void createService() {
        // create() runs the service's onCreate, which has to happen before onCreateEngine is
        // called.
        service = Robolectric.buildService(WS.class).create().get();
        preferences = service.getSharedPreferences(service.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Creates an engine as the system does and gives it a surface; full sets the paid flavour. */
    private WS.CountdownEngine startEngine(boolean full) {
        WS.CountdownEngine engine = (WS.CountdownEngine) service.onCreateEngine();
        // Set before the surface exists, so the settings the scene reads from then on see the
        // chosen flavour.
        engine.isFreeVersion = !full;
        // The GL arguments are null, so this works only while the renderer leaves them unused; 480
        // by 800 gives a portrait surface.
        engine.renderer.onSurfaceCreated(null, null);
        engine.renderer.onSurfaceChanged(null, 480, 800);
        return engine;
    }

    private void drawFrames(WS.CountdownEngine engine, int count, long millis) {
        for (int i = 0; i < count; i++) {
            // idleFor advances the clock and runs anything due, so each frame sees millis of
            // elapsed time; for example, 30 frames of 100 ms cover 3 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            engine.renderer.onDrawFrame(null);
        }
    }

    /**
     * Matches a track whose id equals the scene type's ordinal; if no track matches, it throws an
     * AssertionError naming the type rather than returning false.
     */
    private boolean trackEnabled(FireworksRenderer scene, SceneType type) {
        for (Object track : (List<?>) read(scene.cameraController, "tracks")) {
            if ((Integer) read(track, "id") == type.ordinal()) return (Boolean) read(track, "enabled");
        }
        throw new AssertionError(type);
    }

    /**
     * The colour table's next field holds a Palette ordinal.
     */
    private int selectedPalette(FireworksRenderer scene) {
        return (Integer) read(scene.colorTable, "next");
    }

    @Test
    public void newEngineWritesDefaultsBuildsTheSceneAndDraws() {
        // Written before the engine exists, so they are read at startup; WallpaperHost prints
        // targetMonth plus one, so 11 here is month 12.
        preferences.edit().putInt("pref_key_countdown_month", 11).putInt("pref_key_countdown_day", 31).commit();
        WS.CountdownEngine engine = startEngine(false);

        // Defaults written on first start: the orange-red-purple colours, the fireworks scene
        // switched off, and a positive preference version.
        assertEquals("key_pref_colors_orange_red_purple", preferences.getString("pref_key_colors", null));
        assertFalse(preferences.getBoolean("key_pref_scene_fireworks", true));
        assertTrue(preferences.getInt("pref_version", -1) > 0);

        FireworksRenderer scene = engine.renderer.scene;
        assertNotNull(scene);
        assertEquals(Palette.ORANGE_RED_PURPLE.ordinal(), selectedPalette(scene));
        assertFalse(trackEnabled(scene, SceneType.SCENE_FIREWORKS));
        assertTrue(trackEnabled(scene, SceneType.SCENE_ZOOM_IN));
        assertEquals(11, read(scene.countdownNumbers, "targetMonth"));
        assertEquals(31, read(scene.countdownNumbers, "targetDay"));

        // The intro is still loading before any frame; 30 frames of 100 ms finish it.
        assertTrue(scene.loading);
        drawFrames(engine, 30, 100);
        assertFalse(scene.loading);
        assertTrue((Integer) read(scene.countdownNumbers, "digitCount") > 0);
    }

    @Test
    public void engineDestroyedBeforeItHadASurfaceIsReleased() {
        // No surface was ever created, yet onDestroy still clears the renderer.
        WS.CountdownEngine engine = (WS.CountdownEngine) service.onCreateEngine();
        engine.onDestroy();
        assertNull(engine.renderer);
    }

    @Test
    public void changedPreferencesReachTheRunningScene() {
        WS.CountdownEngine engine = startEngine(false);
        FireworksRenderer scene = engine.renderer.scene;

        // Each commit is checked against the same running scene, not a rebuilt one.
        preferences.edit().putBoolean("key_pref_scene_zoom_in", false).commit();
        assertFalse(trackEnabled(scene, SceneType.SCENE_ZOOM_IN));
        // The string "60" becomes the camera controller's float duration of 60.
        preferences.edit().putString("pref_key_sceneswitchtime", "60").commit();
        assertEquals(60f, (Float) read(scene.cameraController, "duration"), 0f);
        preferences.edit().putBoolean("key_pref_enable_fade", false).commit();
        assertFalse(scene.blendEnabled);
        // A new year number does not apply at once; it only marks the scene for a reset.
        preferences.edit().putString("key_pref_yearnumber", "2018").commit();
        assertTrue(scene.pendingReset);
        preferences.edit().putInt("pref_key_countdown_month", 2).putInt("pref_key_countdown_day", 14).commit();
        assertEquals(2, read(scene.countdownNumbers, "targetMonth"));
        assertEquals(14, read(scene.countdownNumbers, "targetDay"));
        // Both keys go in one commit; "3" becomes a window of 3 days.
        preferences.edit().putBoolean("key_pref_countdown_message", false).putString("pref_key_days_showing_message", "3").commit();
        assertFalse(scene.messageEnabled);
        assertEquals(3, scene.windowDays);
        preferences.edit().putBoolean("key_pref_enable_countdown", false).commit();
        assertFalse(scene.countdownEnabled);
        // The sense is inverted: hours hidden means daysOnly is true.
        preferences.edit().putBoolean("key_pref_countdown_show_hours", false).commit();
        assertTrue((Boolean) read(scene.countdownNumbers, "daysOnly"));
        // Here the sense is kept: false gives ignoreDaylightSaving false.
        preferences.edit().putBoolean("key_pref_countdown_daylight", false).commit();
        assertFalse((Boolean) read(scene.countdownNumbers, "ignoreDaylightSaving"));
        // "30" becomes a frame interval of 1/30 s, about 0.0333.
        preferences.edit().putString("pref_key_graphicsperformance", "30").commit();
        assertEquals(1f / 30, engine.renderer.frameIntervalSeconds, 1e-6f);
        preferences.edit().putString("pref_key_detaillevel", "low").commit();
        assertEquals(Quality.LOW, scene.quality);

        // The free flavour keeps its colour scheme and shape.
        preferences.edit().putString("pref_key_colors", "key_pref_colors_blue_red").commit();
        // Both writes are ignored in the free flavour, so the palette and the SPHERE shape stay as
        // they were.
        preferences.edit().putString("pref_key_2016", "radial").commit();
        assertEquals(Palette.ORANGE_RED_PURPLE.ordinal(), selectedPalette(scene));
        assertEquals("SPHERE", scene.shape.name());
    }

    @Test
    public void fullFlavourPreferencesReachTheScene() {
        WS.CountdownEngine engine = startEngine(true);
        FireworksRenderer scene = engine.renderer.scene;

        preferences.edit().putString("pref_key_colors", "key_pref_colors_blue_red").commit();
        assertEquals(Palette.BLUE_RED.ordinal(), selectedPalette(scene));
        preferences.edit().putString("pref_key_2016", "radial").commit();
        assertEquals("RADIAL", scene.shape.name());
        preferences.edit().putBoolean("key_pref_color_interactive", false).commit();
        assertFalse(engine.renderer.interactive);
        preferences.edit().putBoolean("key_pref_color_random", true).commit();
        assertTrue(engine.renderer.randomColorEnabled);
    }

    private void touch(WS.CountdownEngine engine, long time, int action, float x, float y) {
        // downTime and eventTime are both set to time, with no meta state; the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        engine.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void scrollResetsTheCameraAndDoubleTapPicksAnotherPalette() {
        // Automatic camera is turned off before the engine starts.
        preferences.edit().putBoolean("key_pref_automaticcamera", false).commit();
        WS.CountdownEngine engine = startEngine(true);
        FireworksRenderer scene = engine.renderer.scene;

        long now = SystemClock.uptimeMillis();
        // A 300 px vertical drag over 60 ms counts as a scroll and leaves the camera controller
        // idling.
        touch(engine, now, MotionEvent.ACTION_DOWN, 100, 100);
        touch(engine, now + 50, MotionEvent.ACTION_MOVE, 100, 400);
        touch(engine, now + 60, MotionEvent.ACTION_UP, 100, 400);
        assertTrue((Boolean) read(scene.cameraController, "idling"));

        // "none" is a marker, so a later write by the engine can be told apart from it.
        preferences.edit().putString("pref_key_colors", "none").commit();
        now += 1000;
        touch(engine, now, MotionEvent.ACTION_DOWN, 200, 200);
        touch(engine, now + 50, MotionEvent.ACTION_UP, 200, 200);
        // The second down, 150 ms after the first, completes the double tap, so the new palette is
        // chosen.
        touch(engine, now + 150, MotionEvent.ACTION_DOWN, 200, 200);
        String stored = preferences.getString("pref_key_colors", null);
        assertEquals(engine.renderer.colorKeys[selectedPalette(scene)], stored);
        // Besides the colour key, a boolean preference named after that key is set to true.
        assertTrue(preferences.getBoolean(stored, false));
    }

    @Test
    public void randomColourChangesThePaletteWhenTheIntervalRunsOut() {
        WS.CountdownEngine engine = startEngine(true);
        FireworksRenderer scene = engine.renderer.scene;
        // An interval of "1" shows up below as a timer of 60, so the value is taken as minutes
        // counted in seconds.
        preferences.edit().putBoolean("key_pref_color_random", true).putString("pref_key_color_random_time", "1").commit();
        preferences.edit().putString("pref_key_colors", "none").commit();

        // After one 100 ms frame, the current palette's key is stored and the timer reads 60.
        drawFrames(engine, 1, 100);
        String stored = preferences.getString("pref_key_colors", null);
        assertEquals(engine.renderer.colorKeys[selectedPalette(scene)], stored);
        assertEquals(60f, engine.renderer.colorChangeTimer, 0f);

        preferences.edit().putString("pref_key_colors", "none").commit();
        // After 30 s the timer has not run out, so the marker is untouched; after another 30 s it
        // has, and a new key is written.
        drawFrames(engine, 1, 30000);
        assertEquals("none", preferences.getString("pref_key_colors", null));
        drawFrames(engine, 1, 30000);
        assertEquals(engine.renderer.colorKeys[selectedPalette(scene)], preferences.getString("pref_key_colors", null));
    }
}
