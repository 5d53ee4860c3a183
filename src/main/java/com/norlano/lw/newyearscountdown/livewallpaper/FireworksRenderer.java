package com.norlano.lw.newyearscountdown.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlano.engine.gl.BaseRenderer;
import com.norlano.engine.gl.RendererCallback;
import com.norlano.engine.gl.layer.Layer;
import com.norlano.engine.gl.surface.RenderSurface;
import com.norlano.lw.newyearscountdown.animation.AnimationController;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.fireworks.BokehEmitter;
import com.norlano.lw.newyearscountdown.fireworks.FadeQuad;
import com.norlano.lw.newyearscountdown.fireworks.FireworkBurst;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter2;
import com.norlano.lw.newyearscountdown.fireworks.FireworkTrail;
import com.norlano.lw.newyearscountdown.fireworks.FlareGroup;
import com.norlano.lw.newyearscountdown.fireworks.LoadingIndicator;
import com.norlano.lw.newyearscountdown.fireworks.FireworkCountdownRenderer;
import com.norlano.lw.newyearscountdown.fireworks.BackgroundRenderer;
import com.norlano.lw.newyearscountdown.fireworks.Geometry;
import com.norlano.lw.newyearscountdown.fireworks.CountdownTextLayer;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;
import java.util.ArrayList;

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

    public enum Quality {
        LOW,
        MEDIUM,
        HIGH
    }

    int loadingTexture;
    boolean initialized;
    float scrollPosition;
    float currentValue;
    int[] textureHandles;
    int[] bufferHandles;
    AnimationController cameraController;
    Palette currentPalette;

    BokehEmitter bokeh0, bokeh1, bokeh2, backgroundLayer;
    LoadingIndicator outroLayer;
    FireworkEmitter2 fireworkLayer;
    FireworkTrail fireworkTrails;
    SparkTrail explosionTrails;
    FireworkBurst countdown;
    Geometry geometry;
    FadeQuad glow;
    FireworkEmitter camera;
    Triangles glowFlareEmitter;
    BackgroundRenderer background;
    ColorScheme colorScheme;
    FireworkCountdownRenderer cyclicScene;
    FlareGroup flareGroup;
    CountdownTextLayer countdownText;

    boolean dirty = false;
    int screenWidth = 768;
    int screenHeight = 1280;
    boolean depthTest = true;

    float currentColor[] = {1.0f, 1.0f, 1.0f};
    float targetColor[] = {1.0f, 1.0f, 1.0f};
    /**
     * Each of these holds one 4x4 matrix as 16 floats.
     */
    private float modelMatrix[] = new float[16];

    private float rotationMatrix[] = new float [16];

    private float modelMatrix2[] = new float[16];

    private float inverseViewMatrix[] = new float[16];

    private float baseMatrix[] = new float[16];

    private float projectionMatrix[] = new float[16];

    private float mvpMatrixB[] = new float[16];

    private float mvpMatrixC[] = new float[16];

    private float orthoMatrix[] = new float[16];

    private float invertedMatrix[] = new float[16];

    private float normalMatrix[] = new float[16];

    private float lightMatrix[] = new float[16];

    private float mvpMatrixH[] = new float[16];

    private float tempMatrix[] = new float[16];

    private float resultMatrix[] = new float[16];


    float lightPosition[] = new float[4];

    float lightColor[] = new float[4];

    float tempVector[] = new float[4];

    int lastScene = -1;
    int lastTextLayerIndex = -1;

    boolean animating = true;
    boolean labelDirty = true;
    boolean finished = false;
    boolean needsUpdate = true;
    int sampleCount = 5;

    ArrayList<Layer> layersA = new ArrayList<>();
    ArrayList<Layer> layersB = new ArrayList<>();

    int currentYear = 2016;
    boolean dithering = false;

    Geometry.Shape shape = Geometry.Shape.SPHERE;

    Quality quality = Quality.HIGH;
    float cameraDistance = -1;

    float[] clipRange = new float[2];
    boolean dirty2 = false;
    float rotation = 0;
    boolean autoRotate = true;
    int rotation1 = 0, rotation2 = 0;
    float flingVelocity = 0;
    float zoomTarget = 0, zoom = 0, minDistance = -1;
    boolean introPlaying = true;
    float zoomFactor = 2.5f;
    boolean depthTest2 = true;
    float anglex2 = 0;
    boolean locked = false;
    boolean lockRotation = false;

    Context context;
    SharedPreferences preferences;
    RendererCallback callback;
    RenderSurface screen;

    public FireworksRenderer(RenderSurface screen, RendererCallback callback, Context context) {
        super(screen);
        this.context = context;
        // Settings are read from a private file named after the package.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.callback = callback;
        this.screen = screen;

        setupPalettesAndScenes();
        loadTextures();
    }

    // Same layout as Matrix.perspectiveM; 0.008726646259971648 is PI / 360, half the field of view in radians.
    public static void setPerspectiveMatrix(float[] mat, int offset, float fovy, float aspect, float zNear, float zFar) {
        // fovy is in degrees, so 90 gives tan(45°) = 1 and f = 1.
        float f = 1.0f / (float) Math.tan(fovy * 0.008726646259971648);
        // Negative whenever zNear < zFar; equal planes divide by zero and fill slots 10 and 14
        // with infinities rather than throwing.
        float rangeReciprocal = 1.0f / (zNear - zFar);

        // Column-major with a 16-float stride from offset, so mat needs at least offset + 16
        // entries.
        mat[offset + 0] = f / aspect;
        mat[offset + 1] = 0;
        mat[offset + 2] = 0;
        mat[offset + 3] = 0;
        mat[offset + 4] = 0;
        mat[offset + 5] = f;
        mat[offset + 6] = 0;
        mat[offset + 7] = 0;
        mat[offset + 8] = 0;
        mat[offset + 9] = 0;
        mat[offset + 10] = (zFar + zNear) * rangeReciprocal;
        // Copies -z into w so the later divide by w scales x and y by distance.
        mat[offset + 11] = -1;
        mat[offset + 12] = 0;
        mat[offset + 13] = 0;
        mat[offset + 14] = rangeReciprocal * (2.0f * zFar * zNear);
        mat[offset + 15] = 0;
    }

    private void updateColorFade() {
        for (int i = 0; i < currentColor.length; i++) {
            // Each call closes 1/20 of the remaining gap, so a channel going from 0 to 1 reads
            // 0.05, then 0.0975, then about 0.139.
            currentColor[i] = currentColor[i] + (targetColor[i] - currentColor[i])/20;
            // Without this snap the approach only nears the target and never equals it, so the
            // completion check below would never pass; it snaps once within 0.01.
            if (Math.abs(currentColor[i] - targetColor[i]) < 0.01f)
                currentColor[i] = targetColor[i];
        }

        int count = 0;
        for (int i = 0; i < currentColor.length; i++)
            if (currentColor[i] == targetColor[i])
                count++;

        // currentValue takes scrollPosition only on a call where every channel has reached its
        // target; while any channel is still moving it keeps its old value.
        if (count == currentColor.length)
            currentValue = scrollPosition;
    }

    // Linear mapping: 208 maps to -0.926, each unit below it adds 1.924 / 168.8.
    float mapCoordinate(float value) {
        // For example, 208 gives -0.926 and 39.2 gives 168.8 * 1.924 / 168.8 - 0.926 = 0.998;
        // larger inputs give smaller results.
        return (208.0f - value) * 1.924f / 168.8f - 0.926f;
    }
}
