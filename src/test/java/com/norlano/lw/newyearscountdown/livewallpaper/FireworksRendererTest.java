/*
 * Tests FireworksRenderer on a 480 by 800 surface with the app's assets, driving it with update
 * and render frames and inspecting private state through read, which WelcomeActivityTest also
 * uses. The checks cover the layers built, the intro fade and the loading indicator's size. They
 * also cover where emitted sparks point, layer clocks and camera movement, the countdown digits,
 * and palette changes at once and with a fade. The last ones cover the spark variant picked by
 * shape and quality and the camera tracks switched by scene flags.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlano.game.framework.impl.AndroidAssetLoader;
import com.norlano.game.framework.impl.GLGraphics;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.Palette;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.ParticleType;
import com.norlano.lw.newyearscountdown.livewallpaper.FireworksRenderer.SceneType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FireworksRendererTest {
    private FireworksRenderer renderer;

    /** Reads a field, declared in the object's class or a superclass, that the test's package cannot see. */
    public static Object read(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    @Before
    public void buildScene() {
        Context context = RuntimeEnvironment.getApplication();
        GLGraphics graphics = new GLGraphics(480, 800);
        renderer = new FireworksRenderer(graphics, new AndroidAssetLoader(context.getAssets()), context);
        // Every test begins with the surface-size callback already delivered.
        renderer.onSurfaceChanged();
    }

    private void playIntro() {
        // Twenty frames of 0.1 s, two seconds in all, which introFadesThenTheSceneBranchStarts
        // shows is enough to end loading.
        for (int i = 0; i < 20; i++) {
            renderer.update(0.1f);
            renderer.render(0.1f, 0);
        }
    }

    private void frames(int count, float delta) {
        // Each frame updates, then renders with the same delta; the second render argument is
        // always 0 in these tests.
        for (int i = 0; i < count; i++) {
            renderer.update(delta);
            renderer.render(delta, 0);
        }
    }

    @Test
    public void sceneIsBuiltWithEveryLayer() {
        Object[] layers = {renderer.background, renderer.bokeh, renderer.bokeh0, renderer.bokeh1,
                renderer.bokeh2, renderer.fireworkHeads, renderer.fireworkTrails, renderer.explosion,
                renderer.explosionTrails, renderer.secondaryExplosion, renderer.sparks, renderer.sparkFlares,
                renderer.countdownNumbers, renderer.timeWords, renderer.happyNewYear, renderer.loadingIndicator,
                renderer.fade, renderer.cameraController, renderer.colorTable};
        for (Object layer : layers) assertNotNull(layer);
        // A texture id above zero shows the spark texture was loaded from the assets.
        assertTrue((Integer) read(renderer.sparks, "textureId") > 0);
        assertTrue(renderer.loadingTexture > 0);
        // The renderer starts in its loading intro.
        assertTrue(renderer.loading);
    }

    @Test
    public void introFadesThenTheSceneBranchStarts() {
        // A render before any update shows the loading indicator fully opaque.
        renderer.render(0.1f, 0);
        assertEquals(1f, renderer.loadingIndicator.alpha, 0f);
        playIntro();
        assertFalse(renderer.loading);
        assertEquals(0f, renderer.loadingIndicator.alpha, 0f);
    }

    @Test
    public void loadingIndicatorStaysSmallOnALargeLandscapeScreen() {
        renderer.loadingIndicator.resize(1920, 1080);
        float[] vertices = (float[]) read(renderer.loadingIndicator, "vertices");
        // One unit of the orthographic view is half the height, so the width in pixels is |x| * height.
        assertTrue(Math.abs(vertices[0]) * 1080 <= 196);
    }

    @Test
    public void sparksSpreadPastAPoleStayInItsHemisphere() throws Exception {
        // The spark cloud, aimed along z with a 60° spread.
        renderer.sparks.addVariant("ALONG_Z", com.norlano.lw.newyearscountdown.fireworks.Geometry.Shape.SPHERE,
                new float[]{0.8f, 1.0f, 10f}, 0.45f, 150, 0.15f, 0.15f, 4.85f, 2.78f, 60f, new float[]{0, 0, 1},
                0.039f, 0.026f, 0.039f);
        renderer.sparks.selectVariant("ALONG_Z");
        float[] vertices = (float[]) read(renderer.sparks, "vertices");
        int stride = (Integer) read(renderer.sparks, "stride");
        int particles = (Integer) read(renderer.sparks, "particleTotal");
        // Each particle takes 4 * stride floats, so offset 2 of its first vertex is read as its z;
        // every particle must lie on the positive z side.
        for (int j = 0; j < particles; j++) assertTrue(vertices[j * 4 * stride + 2] > 0);

        // A secondary spark whose source flies along z, with no parent speed added.
        java.lang.reflect.Method emitSpark = renderer.secondaryExplosion.getClass().getDeclaredMethod("emitSpark",
                int.class, float.class, float[].class, float.class, float[].class);
        emitSpark.setAccessible(true);
        vertices = (float[]) read(renderer.secondaryExplosion, "vertices");
        stride = (Integer) read(renderer.secondaryExplosion, "stride");
        for (int i = 0; i < 50; i++) {
            emitSpark.invoke(renderer.secondaryExplosion, 0, 0f, new float[3], 0f, new float[]{0, 0, 1});
            // Fifty calls, each with no parent speed and a source direction along +z; after every
            // one the float at index 8 must stay non-negative.
            assertTrue(vertices[8] >= 0);
        }

        // A burst trail segment whose path runs along z: its swirl stays on that side.
        java.lang.reflect.Method emitSegment = renderer.explosionTrails.getClass().getDeclaredMethod("emitSegment",
                float.class, int.class, float[].class, float.class, float[].class, float.class, float.class, float.class);
        emitSegment.setAccessible(true);
        vertices = (float[]) read(renderer.explosionTrails, "vertices");
        for (int i = 0; i < 50; i++) {
            emitSegment.invoke(renderer.explosionTrails, 0f, 0, new float[3], 1f, new float[]{0, 0, 1}, 1f, 0f, 0f);
            // Same pattern for the trail segment: after each of 50 calls the float at index 3 must
            // be positive.
            assertTrue(vertices[3] > 0);
        }
    }

    @Test
    public void framesAdvanceLayersAndCamera() {
        float bokehTime = (Float) read(renderer.bokeh0, "time");
        renderer.update(0.1f);
        // While loading, update does not advance the bokeh clock.
        assertEquals(bokehTime, (Float) read(renderer.bokeh0, "time"), 0f);

        playIntro();
        renderer.setAutoRotate(true);
        float[] cameraPosition = renderer.cameraPosition.clone();
        bokehTime = (Float) read(renderer.bokeh0, "time");
        // The default sequence holds the front view for 8 s, then flies the slow-motion track.
        frames(120, 0.1f);
        assertTrue((Float) read(renderer.bokeh0, "time") > bokehTime);
        assertTrue((Float) read(renderer.background, "time") > 0);
        // Twelve seconds (120 frames of 0.1 s) pass the eight-second front hold, so the camera
        // must have moved.
        assertFalse(java.util.Arrays.equals(cameraPosition, renderer.cameraPosition));

        // A burst's trail segment stays on screen after the frame in which it appears.
        List<?> trails = (List<?>) read(renderer.explosionTrails, "activeSegments");
        // Up to 600 frames of 0.05 s, 30 s of scene time, until the live list holds a segment; if
        // none appears, get(0) throws and the test fails.
        for (int i = 0; i < 600 && trails.isEmpty(); i++) frames(1, 0.05f);
        Object segment = trails.get(0);
        frames(1, 0.05f);
        // The list is the renderer's own, so this sees the state after the next frame.
        assertTrue(trails.contains(segment));
    }

    @Test
    public void countdownDigitsFollowSetDate() {
        // Set before the date so the day counts below do not shift with a daylight-saving change.
        renderer.setIgnoreDaylightSaving(true);
        playIntro();
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DATE, 10);
        // setDate takes a month and a day but no year; Calendar months start at 0 and are passed
        // on unchanged.
        renderer.setDate(target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        frames(1, 0.1f);
        // A target ten days ahead shows 9.
        assertEquals(9, read(renderer.countdownNumbers, "lastDays"));

        target.add(Calendar.DATE, 90);
        renderer.setDate(target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        frames(1, 0.1f);
        // A target 100 days ahead shows 99, whose two digits are both 9.
        assertEquals(99, read(renderer.countdownNumbers, "lastDays"));
        int[] digits = (int[]) read(renderer.countdownNumbers, "displayedDigits");
        assertEquals(9, digits[0]);
        assertEquals(9, digits[1]);
    }

    @Test
    public void selectPaletteAtOnceRecoloursTheLayers() {
        playIntro();
        // The second argument true applies the palette at once; one frame then carries it to the
        // layers.
        renderer.selectPalette(Palette.ORANGE_RED_PURPLE.ordinal(), true);
        frames(1, 0.05f);
        float[] expected = renderer.colorTable.getColor(Palette.ORANGE_RED_PURPLE, ParticleType.BACKGROUND);
        assertArrayEquals(expected, (float[]) read(renderer.background, "baseColor"), 1e-5f);
        assertArrayEquals(renderer.colorTable.getPrimaryColors(Palette.ORANGE_RED_PURPLE, ParticleType.BOKEH0),
                (float[]) read(renderer.bokeh0, "colorBase1"), 1e-5f);
    }

    @Test
    public void selectPaletteWithFadeBlendsIntoThePalette() {
        playIntro();
        renderer.selectPalette(Palette.YELLOW_RED.ordinal(), true);
        frames(1, 0.05f);
        renderer.selectPalette(Palette.BLUE_RED.ordinal(), false);
        // Ten frames of 0.1 s, one second, land halfway, so the fade takes two seconds as in
        // ColorSchemeTest; only red, green and blue are compared.
        frames(10, 0.1f);
        float[] from = renderer.colorTable.getColor(Palette.YELLOW_RED, ParticleType.BACKGROUND);
        float[] to = renderer.colorTable.getColor(Palette.BLUE_RED, ParticleType.BACKGROUND);
        float[] halfway = (float[]) read(renderer.background, "baseColor");
        for (int i = 0; i < 3; i++) assertEquals((from[i] + to[i]) / 2, halfway[i], 1e-4f);
        // Twelve more frames, 2.2 s in all, pass the end of the fade.
        frames(12, 0.1f);
        assertArrayEquals(to, (float[]) read(renderer.background, "baseColor"), 1e-5f);
    }

    @Test
    public void pickRandomPaletteColoursTheLayersWithIt() {
        playIntro();
        // The returned value indexes Palette.values().
        int index = renderer.pickRandomPalette();
        frames(1, 0.05f);
        Palette palette = Palette.values()[index];
        assertArrayEquals(renderer.colorTable.getColor(palette, ParticleType.BACKGROUND),
                (float[]) read(renderer.background, "baseColor"), 1e-5f);
    }

    @Test
    public void shapeAndQualitySelectTheSparkVariant() {
        playIntro();
        int highCount = (Integer) read(renderer.sparks, "particleTotal");
        // The default shape's physics before any change.
        assertArrayEquals(new float[]{0.8f, 1.0f, 10f}, (float[]) read(renderer.sparks, "physics"), 0f);

        renderer.setShapeByName("radial");
        frames(1, 0.1f);
        // The radial variant has its own physics, checked after a frame.
        assertArrayEquals(new float[]{0.5f, 2.0f, 20f}, (float[]) read(renderer.sparks, "physics"), 0f);

        renderer.setShapeByName("sphere");
        renderer.setQuality("low");
        frames(1, 0.1f);
        // Low quality draws fewer spark particles than the default.
        assertTrue((Integer) read(renderer.sparks, "particleTotal") < highCount);

        renderer.setShapeByName("unknown");
        // With sphere selected just before, an unknown name leaves the shape at SPHERE.
        assertEquals(com.norlano.lw.newyearscountdown.fireworks.Geometry.Shape.SPHERE, renderer.shape);
    }

    @Test
    public void setActiveScenesTurnsCameraTracksOffAndOn() {
        boolean[] flags = new boolean[SceneType.values().length];
        // Only the zoom-out scene is switched on.
        flags[SceneType.SCENE_ZOOM_OUT.ordinal()] = true;
        renderer.setActiveScenes(flags);
        List<?> tracks = (List<?>) read(renderer.cameraController, "tracks");
        int enabled = 0;
        for (Object track : tracks) {
            if ((Boolean) read(track, "enabled")) {
                enabled++;
                // Tracks are identified by SceneType ordinal, so the one enabled track must carry
                // zoom-out's.
                assertEquals(SceneType.SCENE_ZOOM_OUT.ordinal(), read(track, "id"));
            }
        }
        assertEquals(1, enabled);

        renderer.setAutoRotate(true);
        // Turning auto-rotate on starts the only enabled track.
        assertEquals(SceneType.SCENE_ZOOM_OUT.ordinal(), read(read(renderer.cameraController, "current"), "id"));

        // A sequence whose first scene is off starts an enabled one; FLY_NEAR was added after FLY_FAR.
        flags[SceneType.SCENE_ZOOM_OUT.ordinal()] = false;
        flags[SceneType.SCENE_CYCLIC_FLY_NEAR.ordinal()] = true;
        renderer.setActiveScenes(flags);
        renderer.cameraController.setSequence(new SceneType[]{SceneType.SCENE_STATIC_FRONT_NEAR, SceneType.SCENE_CYCLIC_SLOW_MOTION});
        assertEquals(SceneType.SCENE_CYCLIC_FLY_NEAR.ordinal(), read(read(renderer.cameraController, "current"), "id"));

        java.util.Arrays.fill(flags, true);
        renderer.setActiveScenes(flags);
        // tracks was read before these calls and still reflects them, so setActiveScenes must
        // change the tracks in place rather than replace the list.
        for (Object track : tracks) assertTrue((Boolean) read(track, "enabled"));
        // Guards against the loop above passing on an empty list.
        assertNotEquals(0, tracks.size());
    }
}
