package com.norlano.lw.newyearscountdown.livewallpaper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import com.norlano.library.gl.BaseRenderer;
import com.norlano.library.gl.display.Screen;
import com.norlano.math.vector.Vector3;
import com.norlano.lw.newyearscountdown.engine.CameraController;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.engine.TextureLoader;
import com.norlano.lw.newyearscountdown.fireworks.BackgroundRenderer;
import com.norlano.lw.newyearscountdown.fireworks.BokehEmitter;
import com.norlano.lw.newyearscountdown.fireworks.CountdownTextLayer;
import com.norlano.lw.newyearscountdown.fireworks.FadeQuad;
import com.norlano.lw.newyearscountdown.fireworks.FireworkBurst;
import com.norlano.lw.newyearscountdown.fireworks.FireworkCountdownRenderer;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter2;
import com.norlano.lw.newyearscountdown.fireworks.FireworkTrail;
import com.norlano.lw.newyearscountdown.fireworks.FlareGroup;
import com.norlano.lw.newyearscountdown.fireworks.Geometry;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;

import java.nio.IntBuffer;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class FireworksRenderer extends BaseRenderer {
    float currentValue;
    ColorScheme colorTable;
    BokehEmitter backgroundLayer;
    BokehEmitter bokeh0;
    BokehEmitter bokeh1;
    BokehEmitter bokeh2;
    FireworkEmitter camera;
    FireworkTrail fireworkTrails;
    FireworkBurst countdown;
    SparkTrail explosionTrails;
    FireworkEmitter2 fireworkLayer;
    Geometry backgroundLayer2;
    FlareGroup renderable;
    FireworkCountdownRenderer cyclicScene;
    CountdownTextLayer flareEmitter;
    Triangles glowFlareEmitter;
    CameraController camera2;
    BackgroundRenderer background;
    FadeQuad glow;
    Context context;
    Screen screen;
    Quality quality = Quality.HIGH;
    Geometry.Shape shape = Geometry.Shape.SPHERE;
    boolean initialized;
    int loadingTexture;
    /**
     * Radians, advanced in update and turned into degrees in updateMatrices.
     */
    float rotation = 0.0f;
    boolean autoRotate = true;
    boolean started = false;
    int screenWidth = 768;
    int screenHeight = 1280;
    boolean blendEnabled = true;
    /**
     * Seconds left until the next spark is spawned.
     */
    float cameraDistance2 = 2.5f;
    boolean depthTest = true;
    private float[] modelMatrix = new float[16];
    private float[] rotationMatrix = new float[16];
    private float[] baseMatrix = new float[16];
    private float[] inverseViewMatrix = new float[16];
    private float[] staticViewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] mvpMatrixB = new float[16];
    private float[] mvpMatrixC = new float[16];
    private float[] orthoMatrix = new float[16];
    private float[] rotatedMvpMatrix = new float[16];
    private float[] lightMatrix = new float[16];
    private float[] mvpMatrixH = new float[16];
    private float[] inverseRotation = new float[16];
    private float[] cameraMatrix = new float[16];
    boolean animating = true;
    boolean labelDirty = true;
    /**
     * A negative start value guarantees the first comparison in update differs.
     */
    float cameraDistance = -1.0f;
    float[] clipRange = new float[2];
    float[] lightPosition = new float[4];
    float[] lightColor = new float[4];
    float[] ambientColor = new float[4];
    float scrollPosition;
    /**
     * Decides which of layersA or layersB is shown next when pendingReset is handled.
     */
    int currentYear = 2016;
    boolean pendingReset = false;
    ArrayList<Vector3> layersA = new ArrayList<>();
    ArrayList<Vector3> layersB = new ArrayList<>();

    void setBlendFunc(int src, int dst) {
        if (isSeparateBlendSupported()) {
            // The color channels blend with src/dst, while (GL_ZERO, GL_ONE) keeps the framebuffer
            // alpha unchanged.
            GLES20.glBlendFuncSeparate(src, dst, GLES20.GL_ZERO, GLES20.GL_ONE);
        } else {
            GLES20.glBlendFunc(src, dst);
        }
    }

    public void setQuality(String quality) {
        // Matching ignores case. A name that matches no Quality leaves the quality as it is and
        // does not mark the label dirty.
        for (Quality q : Quality.values()) {
            if (q.name().equalsIgnoreCase(quality)) {
                this.quality = q;
                labelDirty = true;
                break;
            }
        }
    }

    public void setAutoRotate(boolean autoRotate) {
        camera2.setRunning(autoRotate);
    }

    public void updateViewMatrix() {
        Matrix.setLookAtM(baseMatrix, 0, 0, 0, 0, 0f, 0f, -1.0f, 0f, 1f, 0f);
        camera2.evaluate(baseMatrix, clipRange);

        for (int i = 0; i < 16; i++) {
        }

        // Negated transpose of the view rotation
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // The upper 3×3 of the view matrix is transposed and negated. Applied to the view
                // translation below, this gives -Rᵀt, the camera position in world space. The
                // other entries are never written here and stay zero.
                inverseViewMatrix[i + 4 * j] = -baseMatrix[j + 4 * i];
            }
        }
        // With w = 0, only the 3×3 part acts, so column 3 of inverseViewMatrix does not matter.
        Matrix.multiplyMV(ambientColor, 0, inverseViewMatrix, 0, new float[]{baseMatrix[12], baseMatrix[13], baseMatrix[14], 0}, 0);
    }

    public void setSpeed(float speed) {
        camera2.setDuration(speed);
    }

    public void setRunning(boolean running) {
        blendEnabled = running;
    }

    public void updateMatrices() {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(rotationMatrix, 0);
        // rotation is in radians and rotateM takes degrees. At rotation 0 the model starts turned
        // by -90° about Y.
        Matrix.rotateM(rotationMatrix, 0, -90 - (float) Math.toDegrees(rotation), 0, 1, 0);

        // This must run before the products below, because they read baseMatrix.
        updateViewMatrix();

        Matrix.multiplyMM(lightMatrix, 0, baseMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrixH, 0, baseMatrix, 0, rotationMatrix, 0);

        // Invierte la matriz
        Matrix.invertM(inverseRotation, 0, rotationMatrix, 0);

        // Transforma la posición de la luz
        float[] invertedMatrix = new float[16];
        // The translation column of the inverted view is the camera position in world space.
        Matrix.invertM(invertedMatrix, 0, baseMatrix, 0);

        float[] lightInViewSpace = new float[]{invertedMatrix[12], invertedMatrix[13], invertedMatrix[14], 1};
        // The camera position is brought into the rotating model's frame, so it follows the spin.
        Matrix.multiplyMV(lightPosition, 0, inverseRotation, 0, lightInViewSpace, 0);

        // For a pure rotation, the transpose of the inverse is the rotation itself.
        Matrix.transposeM(cameraMatrix, 0, inverseRotation, 0);


        // Transform the view of the light
        float[] newViewDir = new float[]{0, 3, -1, 0};
        // w = 0, so this fixed direction is only rotated, never translated.
        Matrix.multiplyMV(lightColor, 0, inverseRotation, 0, newViewDir, 0);


        if (autoRotate) {
            autoRotate = false;
        }

        Matrix.multiplyMM(mvpMatrixC, 0, staticViewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrixC, 0, projectionMatrix, 0, mvpMatrixC, 0);


        Matrix.multiplyMM(mvpMatrixB, 0, projectionMatrix, 0, lightMatrix, 0);
        Matrix.multiplyMM(rotatedMvpMatrix, 0, projectionMatrix, 0, mvpMatrixH, 0);
    }

    @Override
    public void update(float frameDuration) {
        float elapsedSeconds = frameDuration * 1.0f;

        // A resize requested through requestResize is applied at the start of the next update.
        // onSurfaceChanged clears the flag, so it runs once per request.
        if (initialized) {
            onSurfaceChanged();
        }

        // The scene advances only once depthTest is false. loadTextures clears it when the loading
        // texture id is 0.
        if (!depthTest) {
            // Avoid big time increments
            if (elapsedSeconds > .1f) elapsedSeconds = .1f;
            rotation += elapsedSeconds * 0.1f;

            if (pendingReset) {
                // Swap the year point lists
                ArrayList<Vector3> points;
                // currentYear flips between its two values. layersA goes with the first and
                // layersB with the second, and both point consumers get the same list.
                if (currentYear == 2016) {
                    currentYear = 2017;
                    points = layersB;
                } else {
                    currentYear = 2016;
                    points = layersA;
                }
                renderable.setPoints(points);
                backgroundLayer2.setPoints(points);
                // Forces setShape to be called again on this frame, further below.
                labelDirty = true;
                pendingReset = false;
            }

            if (currentValue != scrollPosition) updateColorFade();

            camera2.update(elapsedSeconds);

            // Colors are pushed to every layer only on frames where advance returns true. reset
            // comes after all layers have read the current values.
            if (colorTable.advance(elapsedSeconds)) {
                background.setColor(colorTable.getValue(ParticleType.BACKGROUND));
                backgroundLayer.setColors(colorTable.getColorA(ParticleType.BOKEH), colorTable.getColorB(ParticleType.BOKEH), colorTable.getColorC(ParticleType.BOKEH));
                bokeh0.setColors(colorTable.getColorA(ParticleType.BOKEH0), colorTable.getColorB(ParticleType.BOKEH0), colorTable.getColorC(ParticleType.BOKEH0));
                bokeh1.setColors(colorTable.getColorA(ParticleType.BOKEH1), colorTable.getColorB(ParticleType.BOKEH1), colorTable.getColorC(ParticleType.BOKEH1));
                bokeh2.setColors(colorTable.getColorA(ParticleType.BOKEH2), colorTable.getColorB(ParticleType.BOKEH2), colorTable.getColorC(ParticleType.BOKEH2));

                backgroundLayer2.setColors(colorTable.getColorA(ParticleType.SPARKS), colorTable.getColorB(ParticleType.SPARKS), colorTable.getColorC(ParticleType.SPARKS));
                renderable.setColors(colorTable.getColorA(ParticleType.SPARK_FLARE), colorTable.getColorB(ParticleType.SPARK_FLARE));
                cyclicScene.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));
                flareEmitter.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));
                glowFlareEmitter.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));

                camera.setColors(colorTable.getColorA(ParticleType.FIREWORK_HEAD), colorTable.getColorB(ParticleType.FIREWORK_HEAD), colorTable.getColorC(ParticleType.FIREWORK_HEAD));
                fireworkTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_TRAILS), colorTable.getColorC(ParticleType.FIREWORK_TRAILS));
                countdown.setColorsAndMatrix(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION));
                explosionTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION_TRAILS));
                fireworkLayer.setColors(colorTable.getColorA(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_SECONDARY_EXPLOSION));

                colorTable.reset();
            }

            updateMatrices();

            // Half of the 60° passed to setPerspectiveMatrix in onSurfaceChanged. Change both
            // together, or the particle scale no longer matches the projection.
            float physicalFOV = (float) (.5 * Math.toRadians(60.0));
            IntBuffer intBuffer = IntBuffer.allocate(4);
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, intBuffer);
            // Distance at which a 60° vertical field of view spans the viewport height in pixels:
            // height / (2·tan 30°). With the viewport set to (0, 0, w, h), a height of 1280 gives
            // 1280 / 1.1547 ≈ 1108.5.
            float newDistance = (float) (((float) Math.abs(intBuffer.get(3) - intBuffer.get(1)) / (2.0 * Math.tan(physicalFOV))));

            // cameraDistance starts at -1 and newDistance is never negative, so the first frame
            // always sets the scales. After that, scales are only reset when the viewport height
            // changes.
            if (cameraDistance != newDistance) {
                cameraDistance = newDistance;
                renderable.setScale(newDistance);
                camera.setScale(newDistance);

                cyclicScene.setScale(newDistance);
                countdown.setScale(newDistance);
                fireworkLayer.setScale(newDistance);
                explosionTrails.setScale(newDistance);
                backgroundLayer.setScale(newDistance);
                bokeh0.setScale(newDistance);
                bokeh1.setScale(newDistance);
                bokeh2.setScale(newDistance);
            }

            // Rotation and camera2 have already advanced on unscaled time. Only the layers below
            // use the time scaled by the track weight.
            elapsedSeconds *= camera2.getTrackWeight();
            if (labelDirty) {
                // The key is the two enum names joined, e.g. "SPHEREHIGH".
                backgroundLayer2.setShape(shape.name() + quality.name());
                labelDirty = false;
            }

            backgroundLayer2.advance(elapsedSeconds);
            renderable.advance(elapsedSeconds);
            if (animating) {
                cyclicScene.advance(elapsedSeconds);
                flareEmitter.advance(elapsedSeconds);
                glowFlareEmitter.advance(elapsedSeconds);
            }

            countdown.advance(elapsedSeconds);
            fireworkLayer.advance(elapsedSeconds);
            explosionTrails.advance(elapsedSeconds);

            // Countdown in scaled seconds to the next spark. It starts at 2.5 and is refilled with
            // a value in [1.5, 2.5), so the spawn rate follows the track weight.
            cameraDistance2 -= elapsedSeconds;
            if (cameraDistance2 <= 0f) {
                float idx = camera.spawnSpark();
                // The value returned by spawnSpark is passed on to the background pulse.
                background.setPulse(idx);
                cameraDistance2 = (1.5f + (float) Math.random());
            }

            camera.advance(elapsedSeconds);
            backgroundLayer.advance(elapsedSeconds);
            bokeh0.advance(elapsedSeconds);
            bokeh1.advance(elapsedSeconds);
            bokeh2.advance(elapsedSeconds);
            background.advance(elapsedSeconds);
        }
    }

    public void setShowNumbers(boolean showNumbers) {
        animating = showNumbers;
    }

    @SuppressWarnings("SameParameterValue")
    public void loadTextures() {
        int texture = TextureLoader.load(context, "spark256_mip_0.pkm", 0, 9);
        backgroundLayer2.setTexture(texture);
        explosionTrails.setTexture(texture);

        int flareTexture = TextureLoader.load(context, "particleflare256_mip_0.pkm", 0, 9);
        renderable.setTexture(flareTexture);

        int luz = TextureLoader.load(context, "luzr512_0_mip_0.pkm", 0, 10);
        cyclicScene.setTexture(luz);
        camera.setTexture(luz);
        fireworkTrails.setTexture(luz);
        countdown.setTexture(luz);
        fireworkLayer.setTexture(luz);

        int boke = TextureLoader.load(context, "boke1_mip_0.pkm", 0, 9);
        backgroundLayer.setTexture(boke);
        boke = TextureLoader.load(context, "boke0_mip_0.pkm", 0, 9);
        bokeh0.setTexture(boke);
        boke = TextureLoader.load(context, "boke2_mip_0.pkm", 0, 9);
        bokeh1.setTexture(boke);
        bokeh2.setTexture(boke);

        // Builds a suffix for the localized texture names, e.g. "time_words_es_mip_0.pkm".
        // Japanese maps to "_jp". Any language not listed uses the unsuffixed file.
        String lang = "";
        try {
            lang = context.getResources().getConfiguration().locale.getLanguage();
            if (lang != null && ("es".equalsIgnoreCase(lang) || lang.toLowerCase().startsWith("es_"))) lang = "_es";
            else if (lang != null && ("pt".equalsIgnoreCase(lang) || lang.toLowerCase().startsWith("pt_"))) lang = "_pt";
            else if (lang != null && ("de".equalsIgnoreCase(lang) || lang.toLowerCase().startsWith("de_"))) lang = "_de";
            else if (lang != null && ("ru".equalsIgnoreCase(lang) || lang.toLowerCase().startsWith("ru_"))) lang = "_ru";
            else if (lang != null && ("ja".equalsIgnoreCase(lang) || lang.toLowerCase().startsWith("ja_"))) lang = "_jp";
            else
                lang = "";
        } catch (Exception ignored) {
        }
        // Both localized textures must exist for every suffix produced above.
        int loadTexture = TextureLoader.load(context, "time_words" + lang + "_mip_0.pkm", 0, 8);
        flareEmitter.setTexture(loadTexture);
        int load2 = TextureLoader.load(context, "happynewyear" + lang + "_mip_0.pkm", 0, 9);
        glowFlareEmitter.setTexture(load2);

        int createTexture = TextureLoader.load(context.getAssets(), "texturafondov4.png");
        background.setTexture(createTexture);

        loadingTexture = TextureLoader.load(context.getAssets(), "loading.png");
        // Without a loading texture the scene starts right away
        if (loadingTexture == 0) depthTest = false;
    }

    public void setTextLayersEnabled(boolean visible) {
        cyclicScene.setShowTime(visible);
        flareEmitter.setVisible(visible);
    }

    public void resetCamera() {
        camera2.startIdle();
    }

    public void setNumbersEnabled(boolean show) {
        cyclicScene.setIgnoreDaylightSaving(show);
    }

    public int pickRandomPalette() {
        Palette[] palettes = Palette.values();
        // Math.random() is below 1, so index lies in [0, length-1]. The returned index equals the
        // palette's ordinal.
        int index = (int) (Math.random() * Palette.values().length);
        Palette palette = palettes[index];
        colorTable.setPalette(palette);
        return index;
    }

    @Override
    public void onPause() {
    }

    public void requestResize() {
        initialized = true;
    }

    @Override
    public void onSurfaceChanged() {
        initialized = false;
        int width = screen.getWidth();
        int height = screen.getHeight();
        screenWidth = width;
        screenHeight = height;
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glViewport(0, 0, width, height);

        // A zero height gives an infinite or NaN ratio here and in updateProjection.
        float ratio = (float) width / height;
        float left = -ratio;

        // 60° vertical field of view, near plane 0.1, far plane 1000.
        setPerspectiveMatrix(projectionMatrix, 0, 60f, ratio, 0.1f, 1000f);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DITHER);
        updateMatrices();
        // glow may still be null when this runs.
        if (glow != null) glow.updateAspect(width, height);
        updateProjection();
    }

    void updateProjection() {
        float ratio = (float) screen.getWidth() / screen.getHeight();
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] model = new float[16];
        // x spans ±ratio and y spans ±1, so one unit is the same length on screen in both axes.
        // The view sits at the origin looking down -z.
        Matrix.orthoM(projection, 0, -ratio, ratio, -1f, 1f, -1f, 2f);
        Matrix.setLookAtM(view, 0, 0f, 0f, 0f, 0f, 0f, -5, 0f, 1f, 0f);
        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(orthoMatrix, 0, view, 0, model, 0);
        Matrix.multiplyMM(orthoMatrix, 0, projection, 0, orthoMatrix, 0);
    }

    @Override
    public void onResume() {
    }

    public boolean isSeparateBlendSupported() {
        return true;
    }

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

    public enum Quality {
        LOW,
        MEDIUM,
        HIGH
    }

    public enum ParticleType {
        SPARKS(),
        SPARK_FLARE(),

        NUMBERS(),

        FIREWORK_HEAD(),
        FIREWORK_TRAILS(),
        FIREWORK_EXPLOSION(),
        FIREWORK_EXPLOSION_TRAILS(),
        FIREWORK_SECONDARY_EXPLOSION(),
        BOKEH(),
        BOKEH0(),
        BOKEH1(),
        BOKEH2(),

        BACKGROUND()
    }

    public enum Palette {
        YELLOW_RED,
        INDIGO_TRIADA,
        BLUE_RED,
        PURPLE_GREEN,
        GREEN_BLUE,
        PINK_BLUE,
        RED_GREEN,
        AMBER_PURPLE_INDIGO,
        DEEP_ORANGE_BLUE_GREEN,
        RED_LIME_BLUE,
        ORANGE_DEEPORANGE_ORANGE,
        ORANGE_PURPLE_GREEN,
        ORANGE_BLUE_BLUE,
        ORANGE_RED_PURPLE,
        RED_PINK_YELLOW,
        RED_REDYELLOW_GREEN,
        BLUE_DEEPPURPLE_DEEPPURPLE,
        BLUE_BLUE_RED,
        GREEN_GREEN_BLUE,
        GREEN_LIGHTGREEN_RED,
        PURPLE_PURPLE_RED,
        PURPLE_PINK_ORANGE,
        CYAN_CYAN_GREEN,
        CYAN_INDIGO_DEEP_ORANGE,
        YELLOW_AMBER_INDIGO,
        YELLOW_ORANGE_RED
    }
}
