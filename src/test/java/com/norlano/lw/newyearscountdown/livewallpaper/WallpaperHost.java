/*
 * Starts the wallpaper once, the way the system would, and prints what the scene holds instead of
 * asserting on it. It draws 200 frames 50 ms apart on a 1080 by 1920 surface. Then it reads fields
 * of the countdown, the camera controller and the colour table by name through
 * FireworksRendererTest.read and writes them to standard output.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import static com.norlano.lw.newyearscountdown.livewallpaper.FireworksRendererTest.read;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.Palette;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the wallpaper in its host here, Robolectric, as the system does: creates WS and an
 * engine, gives the engine a surface, draws frames and prints what the scene holds.
 * Run with: mvn -B -q test -Dtest=WallpaperHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
    @Test
    public void run() {
        WS service = Robolectric.buildService(WS.class).create().get();
        WS.CountdownEngine engine = (WS.CountdownEngine) service.onCreateEngine();
        // The GL arguments are null as in WSTest, and the flavour is left as the engine sets it.
        engine.renderer.onSurfaceCreated(null, null);
        engine.renderer.onSurfaceChanged(null, 1080, 1920);
        // 200 frames of 50 ms advance the looper by 10 seconds in all.
        for (int frame = 1; frame <= 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            engine.renderer.onDrawFrame(null);
        }
        FireworksRenderer scene = engine.renderer.scene;
        int digitCount = (Integer) read(scene.countdownNumbers, "digitCount");
        // Only the first digitCount entries of displayedDigits are printed.
        int[] digits = Arrays.copyOf((int[]) read(scene.countdownNumbers, "displayedDigits"), digitCount);
        // One is added because targetMonth counts from zero, so a stored 11 prints as 12.
        System.out.println("countdown target (month/day): " + ((Integer) read(scene.countdownNumbers, "targetMonth") + 1)
                + "/" + read(scene.countdownNumbers, "targetDay"));
        System.out.println("countdown: " + read(scene.countdownNumbers, "lastDays") + " days "
                + read(scene.countdownNumbers, "lastHours") + " h " + read(scene.countdownNumbers, "lastMinutes") + " min "
                + read(scene.countdownNumbers, "lastSeconds") + " s, digits " + Arrays.toString(digits));
        System.out.println("intro done: " + !scene.loading);
        // The current track's id is taken as a SceneType ordinal; only the first three entries of
        // the camera position are printed.
        System.out.println("camera scene: " + SceneType.values()[(Integer) read(read(scene.cameraController, "current"), "id")]
                + ", camera at " + Arrays.toString(Arrays.copyOf(scene.cameraPosition, 3)));
        System.out.println("palette: " + Palette.values()[(Integer) read(scene.colorTable, "next")]);
    }
}
