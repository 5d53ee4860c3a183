package com.norlano.lw.newyearscountdown.livewallpaper;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.graphics.engine.BaseRenderer;
import com.norlano.graphics.engine.display.Screen;
import com.norlano.math.vector.Vector3;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.fireworks.BokehEmitter;
import com.norlano.lw.newyearscountdown.fireworks.BackgroundRenderer;
import com.norlano.lw.newyearscountdown.fireworks.CountdownTextLayer;
import com.norlano.lw.newyearscountdown.fireworks.FadeQuad;
import com.norlano.lw.newyearscountdown.fireworks.FireworkBurst;
import com.norlano.lw.newyearscountdown.fireworks.FireworkCountdownRenderer;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter2;
import com.norlano.lw.newyearscountdown.fireworks.FireworkTrail;
import com.norlano.lw.newyearscountdown.fireworks.FlareGroup;
import com.norlano.lw.newyearscountdown.fireworks.Geometry;
import com.norlano.lw.newyearscountdown.fireworks.LoadingIndicator;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;
import java.util.ArrayList;

/**
 * Builds every particle and overlay layer of the scene in initialize(), each bound to its own GL
 * buffer, and links the firework layers into one chain.
 */
public class FireworksRenderer extends BaseRenderer {

    public enum SceneType {
        SCENE_STATIC_FRONT_NEAR,
        SCENE_STATIC_FRONT_FAR,
        SCENE_STATIC_LEFT,
        SCENE_STATIC_BOTTOM,
        SCENE_CYCLIC_FLY_NEAR,
        SCENE_CYCLIC_FLY_FAR,
        SCENE_CYCLIC_SLOW_MOTION,
        SCENE_YEAR_PASS,
        SCENE_FLY_FAR,
        SCENE_ZOOM_IN,
        SCENE_ZOOM_OUT,
        SCENE_ZOOM_IN_RIGHT,
        SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
        SCENE_FIREWORKS,
        SCENE_MANUAL
    }

    /**
     * Constant names are appended to the spark preset keys, so renaming one changes the keys
     * cyclicScene stores.
     */
    public enum Quality {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * Selects which color set ColorScheme returns; each layer below asks with its own constant.
     */
    public enum ParticleType {
        SPARKS,
        SPARK_FLARE,
        NUMBERS,
        FIREWORK_HEAD,
        FIREWORK_TRAILS,
        FIREWORK_EXPLOSION,
        FIREWORK_EXPLOSION_TRAILS,
        FIREWORK_SECONDARY_EXPLOSION,
        BOKEH,
        BOKEH0,
        BOKEH1,
        BOKEH2,
        BACKGROUND
    }

    /**
     * Each layer owns one slot: 0 loading indicator, 1 background, 2 to 5 bokeh layers, 6 head
     * trails, 7 burst, 8 explosion trails, 9 secondary emitter, 10 spark scene, 11 flare group, 12
     * text layer, 13 triangles, 14 fade quad, 15 head emitter, 16 geometry. A new layer needs a
     * new index and a longer array.
     */
    int[] bufferIds;
    /**
     * Second buffers for the layers that take two: 0 background, 1 explosion trails, 2 spark
     * scene, 3 triangles.
     */
    int[] auxBufferIds;
    Screen screen;
    Context context;
    BackgroundRenderer background;
    BokehEmitter backgroundLayer;
    BokehEmitter bokeh0;
    BokehEmitter bokeh1;
    BokehEmitter bokeh2;
    FireworkEmitter camera;
    FireworkTrail fireworkTrails;
    FireworkBurst countdown;
    SparkTrail explosionTrails;
    FireworkEmitter2 fireworkLayer;
    FireworkCountdownRenderer cyclicScene;
    Triangles glowFlareEmitter;
    CountdownTextLayer flareEmitter;
    FlareGroup renderable;
    Geometry backgroundLayer2;
    LoadingIndicator outroLayer;
    FadeQuad glow;
    ColorScheme colorTable;
    Palette currentPalette;

    public void initialize() {
        final int halfWidth = this.screen.getWidth() / 2;
        final int halfHeight = this.screen.getHeight() / 2;
        // Ids are generated before any layer is built because each constructor takes its buffer
        // id. bufferIds must hold at least 17 entries (indices 0 to 16) and auxBufferIds at least
        // 4 (indices 0 to 3), or the lookups below throw ArrayIndexOutOfBoundsException.
        // glGenBuffers needs a current GL context, so this method must run on the GL thread.
        GLES20.glGenBuffers(bufferIds.length, bufferIds, 0);
        GLES20.glGenBuffers(auxBufferIds.length, auxBufferIds, 0);

        this.outroLayer = new LoadingIndicator(context,
                bufferIds[0+0]);
        this.outroLayer.setScreenSize(screen.getWidth(),
                screen.getHeight());
        updateProjection();
        screen.getWidth();
        screen.getHeight();
        // Every colorTable lookup in this method is keyed by currentPalette and the layer's
        // ParticleType, so colorTable and currentPalette must be set before initialize runs.
        this.background = new BackgroundRenderer(context,
                bufferIds[1+0],
                auxBufferIds[0+0],
                colorTable.getBackgroundColors(currentPalette, ParticleType.BACKGROUND));
        this.backgroundLayer = new BokehEmitter(context, bufferIds[2+0],
                new float[]{0.0f, 0.0f, 0.0f},
                50, 4.0f, 2.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.BOKEH),
                colorTable.getSecondaryColors(currentPalette, ParticleType.BOKEH),
                colorTable.getTertiaryColors(currentPalette, ParticleType.BOKEH), new float[]{0.0f, 0.25f, 0.75f, 1.0f}, 2f, 1f,
                new float[]{0.48f, 0.98f, 0.9f, 0.9f, 0.9f},
                new float[]{0.38f, 1.0f, 1.0f}, BokehEmitter.ShapeType.SPHERE,
                30.0f, 0f, new float[]{1f, 0f, 0f},
                0f, 100);
        // bokeh0 and bokeh1 differ only in buffer, ParticleType colors and the last three values
        // of the five-value array, 0.82 against 0.75.
        this.bokeh0 = new BokehEmitter(context, bufferIds[3+0],
                new float[]{0.0f, 0.0f, 0.0f},
                5, 10.0f, 5.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.BOKEH0),
                colorTable.getSecondaryColors(currentPalette, ParticleType.BOKEH0),
                colorTable.getTertiaryColors(currentPalette, ParticleType.BOKEH0), new float[]{0.0f, 0.25f, 0.75f, 1.0f}, 10f, 5f,
                new float[]{0.63f, 1.0f, 0.82f, 0.82f, 0.82f},
                new float[]{0.40f, 1.0f, 1.0f},
                BokehEmitter.ShapeType.SPHERE,
                30.0f, 0f, new float[]{1f, 0f, 0f},
                0f, 100);
        this.bokeh1 = new BokehEmitter(context, bufferIds[4+0],
                new float[]{0.0f, 0.0f, 0.0f},
                5, 10.0f, 5.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.BOKEH1),
                colorTable.getSecondaryColors(currentPalette, ParticleType.BOKEH1),
                colorTable.getTertiaryColors(currentPalette, ParticleType.BOKEH1), new float[]{0.0f, 0.25f, 0.75f, 1.0f}, 10f, 5f,
                new float[]{0.63f, 1.0f, 0.75f, 0.75f, 0.75f},
                new float[]{0.40f, 1.0f, 1.0f},
                BokehEmitter.ShapeType.SPHERE,
                30.0f, 0f, new float[]{1f, 0f, 0f},
                0f, 100);
        // Unlike the other bokeh layers, this one is offset to (-1.5, 0.5, 0) and uses ELLIPSE
        // with 2.7 and 0.9 where the spheres pass 30 and 0.
        this.bokeh2 = new BokehEmitter(context, bufferIds[5+0],
                new float[]{-1.5f, 0.5f, 0.0f},
                8, 4.0f, 2.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.BOKEH2),
                colorTable.getSecondaryColors(currentPalette, ParticleType.BOKEH2),
                colorTable.getTertiaryColors(currentPalette, ParticleType.BOKEH2), new float[]{0.0f, 0.25f, 0.75f, 1.0f}, 0.5f, 0.25f,
                new float[]{0.48f, 0.98f, 0.9f, 0.9f, 0.9f},
                new float[]{0.38f, 1.0f, 1.0f},
                BokehEmitter.ShapeType.ELLIPSE,
                2.7f, 0.9f, new float[]{1f, 0f, 0f},
                0f, 100);
        // Built ahead of fireworkTrails even though its slot is 15, because the trail constructor
        // reads camera.getSize(); moving it below that call would dereference null.
        this.camera = new FireworkEmitter(context, bufferIds[15+0],
                new float[]{0.0f, -10.0f, 0.0f}, 10.0f,
                10.0f,
                3.3f,
                2.9f,
                new float[]{1f, 1f, 0.4f, 0.4f, 0.2f},
                new float[]{0.8f, 0.85f, 1f},
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_HEAD),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_HEAD),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_HEAD),
                new float[]{0.00f, 0.25f, 0.75f, 1.00f}, 3.2f,
                2.9f, 1.01f,
                new float[]{0.00f, 1.00f, 0.00f},
                10f);
        this.fireworkTrails = new FireworkTrail(context, bufferIds[6+0],
                camera.getSize(),
                200,
                0.1f, 0.1f,
                2.5f, 1.5f,
                new float[]{1f, 1f, 0.0f, 0.00f, 0.00f},
                new float[]{0.2f, 1f, 1f},
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_TRAILS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_TRAILS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_TRAILS),
                new float[]{0.00f, 0.10f, 0.60f, 1.00f}, 0.2f, 0.08f,
                0.01f, 90f);
        // Must exist before explosionTrails and fireworkLayer, which both receive it in their
        // constructors.
        this.countdown = new FireworkBurst(context, bufferIds[7+0],
                50,
                3.0f,
                2.5f,
                4.0f,
                3.5f,
                new float[]{1f, 1f, 0.2f, 0f, 0f},
                new float[]{0.82f, 1f, 1f},
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION),
                new float[]{0.00f, 0.24f, 0.60f, 1.00f},
                1.6f,
                1.6f, 0.01f);
        this.explosionTrails = new SparkTrail(context, bufferIds[8+0],
                auxBufferIds[1+0],
                countdown,
                0.12f,
                2,
                3.0f, 2.0f,
                1.01f, 1.01f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                new float[]{0.00f, 0.24f, 0.80f, 1.00f},
                0.08f, 0.01f, 0.1f, 0.01f, 45f);
        this.fireworkLayer = new FireworkEmitter2(context, bufferIds[9+0],
                countdown,
                0.5f,
                4,
                1.5f, 1.5f,
                5f, 3f,
                new float[]{1f, 0f, 0.0f, 0.00f, 0.00f},
                new float[]{1f, 1f, 1f},
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_SECONDARY_EXPLOSION),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_SECONDARY_EXPLOSION),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_SECONDARY_EXPLOSION),
                new float[]{0.00f, 0.24f, 0.60f, 1.00f}, 0.75f,
                0.5f, 0.01f, 90f);
        // Forty-two points in runs of 12, 11, 6 and 13; the last 13 are exactly the points added
        // to layersA below. The same list object is passed to both cyclicScene and the FlareGroup.
        ArrayList<Vector3> foreground = new ArrayList<>();
        foreground.add(new Vector3(-2.467f, 0.565f, 0));
        foreground.add(new Vector3(-2.317f, 0.835f, 0));
        foreground.add(new Vector3(-2.026f, 0.854f, 0));
        foreground.add(new Vector3(-1.778f, 0.544f, 0));
        foreground.add(new Vector3(-1.829f, 0.148f, 0));
        foreground.add(new Vector3(-2.078f, -0.185f, 0));
        foreground.add(new Vector3(-2.337f, -0.457f, 0));
        foreground.add(new Vector3(-2.704f, -0.633f, 0));
        foreground.add(new Vector3(-3.085f, -0.733f, 0));
        foreground.add(new Vector3(-2.534f, -0.848f, 0));
        foreground.add(new Vector3(-2.111f, -0.847f, 0));
        foreground.add(new Vector3(-1.777f, -0.9220001f, 0));
        foreground.add(new Vector3(-0.781f, 0.327f, 0));
        foreground.add(new Vector3(-0.471f, 0.377f, 0));
        foreground.add(new Vector3(-0.176f, 0.282f, 0));
        foreground.add(new Vector3(0.041f, 0.006999999f, 0));
        foreground.add(new Vector3(0.098f, -0.331f, 0));
        foreground.add(new Vector3(-0.004f, -0.645f, 0));
        foreground.add(new Vector3(-0.252f, -0.886f, 0));
        foreground.add(new Vector3(-0.644f, -0.913f, 0));
        foreground.add(new Vector3(-0.944f, -0.744f, 0));
        foreground.add(new Vector3(-1.100f, -0.389f, 0));
        foreground.add(new Vector3(-1.060f, 0.012f, 0));
        foreground.add(new Vector3(1.186f, 0.928f, 0));
        foreground.add(new Vector3(1.134f, 0.602f, 0));
        foreground.add(new Vector3(1.062f, 0.233f, 0));
        foreground.add(new Vector3(1.003f, -0.136f, 0));
        foreground.add(new Vector3(0.984f, -0.484f, 0));
        foreground.add(new Vector3(0.944f, -0.846f, 0));
        foreground.add(new Vector3(3.032f, 0.998f, 0));
        foreground.add(new Vector3(2.657f, 0.977f, 0));
        foreground.add(new Vector3(2.322f, 0.744f, 0));
        foreground.add(new Vector3(2.063f, 0.432f, 0));
        foreground.add(new Vector3(1.904f, 0.046f, 0));
        foreground.add(new Vector3(1.823f, -0.321f, 0));
        foreground.add(new Vector3(1.929f, -0.712f, 0));
        foreground.add(new Vector3(2.267f, -0.926f, 0));
        foreground.add(new Vector3(2.683f, -0.889f, 0));
        foreground.add(new Vector3(3.028f, -0.656f, 0));
        foreground.add(new Vector3(3.065f, -0.271f, 0));
        foreground.add(new Vector3(2.779f, 0.037f, 0));
        foreground.add(new Vector3(2.332f, 0.103f, 0));
        // layersA and layersB are fields created at declaration and are not cleared in this
        // method, so each further call of initialize appends another 13 points to each.
        this.layersA.add(new Vector3(3.032f, 0.998f, 0));
        this.layersA.add(new Vector3(2.657f, 0.977f, 0));
        this.layersA.add(new Vector3(2.322f, 0.744f, 0));
        this.layersA.add(new Vector3(2.063f, 0.432f, 0));
        this.layersA.add(new Vector3(1.904f, 0.046f, 0));
        this.layersA.add(new Vector3(1.823f, -0.321f, 0));
        this.layersA.add(new Vector3(1.929f, -0.712f, 0));
        this.layersA.add(new Vector3(2.267f, -0.926f, 0));
        this.layersA.add(new Vector3(2.683f, -0.889f, 0));
        this.layersA.add(new Vector3(3.028f, -0.656f, 0));
        this.layersA.add(new Vector3(3.065f, -0.271f, 0));
        this.layersA.add(new Vector3(2.779f, 0.037f, 0));
        this.layersA.add(new Vector3(2.332f, 0.103f, 0));
        // Points given in image coordinates, converted to scene space
        this.layersB.add(new Vector3(toSceneX(388.2f), toSceneY(63.5f), 0));
        this.layersB.add(new Vector3(toSceneX(398.0f), toSceneY(44.8f), 0));
        this.layersB.add(new Vector3(toSceneX(422.8f), toSceneY(40.5f), 0));
        this.layersB.add(new Vector3(toSceneX(446.8f), toSceneY(43.28f), 0));
        this.layersB.add(new Vector3(toSceneX(469.8f), toSceneY(45.5f), 0));
        this.layersB.add(new Vector3(toSceneX(495.8f), toSceneY(39.2f), 0));
        this.layersB.add(new Vector3(toSceneX(481.5f), toSceneY(61.8f), 0));
        this.layersB.add(new Vector3(toSceneX(468.0f), toSceneY(82.2f), 0));
        this.layersB.add(new Vector3(toSceneX(451.8f), toSceneY(107.0f), 0));
        this.layersB.add(new Vector3(toSceneX(439.2f), toSceneY(131.5f), 0));
        this.layersB.add(new Vector3(toSceneX(430.5f), toSceneY(157.5f), 0));
        this.layersB.add(new Vector3(toSceneX(428.0f), toSceneY(184.0f), 0));
        this.layersB.add(new Vector3(toSceneX(434.5f), toSceneY(208.0f), 0));

        // Uses the same origin, {0, 1.46, 0}, and the same foreground list as the FlareGroup built
        // below.
        this.cyclicScene = new FireworkCountdownRenderer(context,
                bufferIds[10+0],
                auxBufferIds[2+0],
                new float[]{0, 1.46f, 0},
                foreground,
                colorTable.getPrimaryColors(currentPalette, ParticleType.SPARKS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.SPARKS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.SPARKS),
                new float[]{0.00f, 0.60f, 0.88f, 1.00f});
        // Spark presets for every shape and quality level
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPHERE.name() + Quality.HIGH.name(),
                FireworkCountdownRenderer.SparkShape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 300, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        // Keys are the shape name followed by the quality name, so this one is "SPHEREMEDIUM".
        // Within a shape only the count changes with quality, in the ratio 4:3:2 for HIGH, MEDIUM
        // and LOW, e.g. 300, 225, 150 here and 60, 45, 30 for RADIAL.
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPHERE.name() + Quality.MEDIUM.name(),
                FireworkCountdownRenderer.SparkShape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 225, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPHERE.name() + Quality.LOW.name(),
                FireworkCountdownRenderer.SparkShape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 150, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPRINKLE.name() + Quality.HIGH.name(),
                FireworkCountdownRenderer.SparkShape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 100, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPRINKLE.name() + Quality.MEDIUM.name(),
                FireworkCountdownRenderer.SparkShape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 75, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        SPRINKLE.name() + Quality.LOW.name(),
                FireworkCountdownRenderer.SparkShape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 50, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        RADIAL.name() + Quality.HIGH.name(),
                FireworkCountdownRenderer.SparkShape.RADIAL, new float[]{0.5f, 2.0f, 20.000f},
                3.0f, 60, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        RADIAL.name() + Quality.MEDIUM.name(),
                FireworkCountdownRenderer.SparkShape.RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 45, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        RADIAL.name() + Quality.LOW.name(),
                FireworkCountdownRenderer.SparkShape.RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 30, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        // Matches the RADIAL presets in every value except one, 5f where RADIAL passes 30f.
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        STRECH_RADIAL.name() + Quality.HIGH.name(),
                FireworkCountdownRenderer.SparkShape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 60, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        STRECH_RADIAL.name() + Quality.MEDIUM.name(),
                FireworkCountdownRenderer.SparkShape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 45, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        cyclicScene.addPreset(FireworkCountdownRenderer.SparkShape.
                        STRECH_RADIAL.name() + Quality.LOW.name(),
                FireworkCountdownRenderer.SparkShape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 30, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        // Called once, after all twelve presets (four shapes times three qualities) have been
        // added.
        this.cyclicScene.buildPresets();
        // Takes only primary and secondary SPARK_FLARE colors, while the other palette-driven
        // layers also take tertiary colors.
        this.renderable = new
                FlareGroup(context, bufferIds[11+0],
                new float[]{0, 1.46f,0},
                foreground,
                colorTable.getPrimaryColors(currentPalette, ParticleType.SPARK_FLARE),
                colorTable.getSecondaryColors(currentPalette, ParticleType.SPARK_FLARE),
                1.2f
        );
        // Sits at {0, -1.8, 0} with 1.2, the same origin and value the Triangles layer below
        // receives.
        this.flareEmitter = new CountdownTextLayer(context,
                bufferIds[12+0],
                new float[]{0,-1.8f,0},
                1.2f,
                5.0f,
                3.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.NUMBERS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.NUMBERS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.NUMBERS),
                new float[]{0.0f, 0.60f, 0.88f, 1.0f},
                0.36f,
                0.27f
        );
        // Its color is a fixed orange resolved from resources at full alpha, not taken from the
        // palette.
        this.glowFlareEmitter = new Triangles(context,
                bufferIds[13+0],
                auxBufferIds[3+0],
                new float[]{0,-1.8f,0},
                1.2f,
                ColorScheme.resolveColor(context, com.norlano.ui.R.color.md_orange_500, 1.0f));
        // Gets the same full-screen width and height as the loading indicator.
        this.glow = new FadeQuad(context, bufferIds[14+0]);
        this.glow.updateAspect(screen.getWidth(),
                screen.getHeight());
        // Placed at y = -1.3, between the spark origin at 1.46 and the text layer at -1.8, with
        // the same fixed orange as the Triangles layer.
        this.backgroundLayer2 = new
                Geometry(context, bufferIds[16+0],
                new float[]{0,-1.3f,0},
                1.2f,
                ColorScheme.resolveColor(context, com.norlano.ui.R.color.md_orange_500, 1.0f));

        // Wiring happens only after every layer exists, since the setters take fields that are
        // null until constructed above. The chain runs from camera to countdown as its burst
        // listener, then to fireworkLayer as the burst's listener.
        this.countdown.setTrailSystem(this.explosionTrails);
        this.countdown.setListener(this.fireworkLayer);

        this.camera.setTrail(this.fireworkTrails);
        this.camera.setBurstListener(this.countdown);
        // Runs last so the first spark already has its trail and burst listener attached.
        camera.spawnSpark();
        // Leaves GL_ARRAY_BUFFER unbound so later drawing does not pick up whichever buffer a
        // constructor left bound.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    boolean dirty2 = false;
    ArrayList<Vector3> layersA = new ArrayList<>();
    ArrayList<Vector3> layersB = new ArrayList<>();
}
