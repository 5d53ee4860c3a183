package com.norlano.lw.newyearscountdown.livewallpaper;

import android.opengl.GLES20;
import com.norlano.engine.gl.GLRenderer;
import com.norlano.engine.gl.util.ScreenSize;
import com.norlano.lw.newyearscountdown.animation.AnimationController;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.fireworks.BackgroundRenderer;
import com.norlano.lw.newyearscountdown.fireworks.BokehEmitter;
import com.norlano.lw.newyearscountdown.fireworks.CountdownTextLayer;
import com.norlano.lw.newyearscountdown.fireworks.FadeQuad;
import com.norlano.lw.newyearscountdown.fireworks.FireworkBurst;
import com.norlano.lw.newyearscountdown.fireworks.FireworkCountdownRenderer;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter2;
import com.norlano.lw.newyearscountdown.fireworks.FlareGroup;
import com.norlano.lw.newyearscountdown.fireworks.Geometry;
import com.norlano.lw.newyearscountdown.fireworks.LoadingIndicator;
import com.norlano.lw.newyearscountdown.fireworks.OutroLayer;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;
import java.util.Calendar;

public class FireworksRenderer extends GLRenderer {

    public enum Quality {
        LOW, MEDIUM, HIGH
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

    boolean initialized = false;
    boolean blendEnabled = true;

    @Override
    public void renderFrame(float dt, float dateIndex) {
        final int scene = lastScene;
        final int currentDay = lastHeight;
        // Clamp the step to 0.1 s so a stall or resume after a pause doesn't make the animation
        // jump forward.
        dt = Math.min(dt, 0.1F);

        // Scene branch: the opaque background is drawn with depth testing, then the remaining
        // layers use additive blending (GL_ONE, GL_ONE) without depth.
        if (introPlaying && !depthTest) {
            GLES20.glViewport(0, 0, screen.getWidth(), screen.getHeight());
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(16384 | 256);
            GLES20.glEnable(5890);
            GLES20.glDisable(2884);
            GLES20.glEnable(2929);
            GLES20.glDisable(3042);

            if (!ditherEnabled)
                GLES20.glDisable(3024);
            else
                GLES20.glEnable(3024);

            GLES20.glEnable(3024);
            background.draw(mvpMatrixB, ambientColor);
            GLES20.glDisable(2929);
            GLES20.glEnable(3042);
            if (ditherEnabled) GLES20.glDisable(3024);
            GLES20.glBlendFunc(1, 1);

            backgroundLayer2.draw(mvpMatrixB, ambientColor);
            renderable.draw(mvpMatrixB);
            countdown.draw(mvpMatrixB);
            fireworkLayer.draw(mvpMatrixB);
            explosionTrails.drawTrails(mvpMatrixB, ambientColor);
            glowFlareEmitter.draw(mvpMatrixB);

            if (animating) {
                // True while today lies within windowDays after the configured date
                boolean IN_WINDOW = false;
                // When needsUpdate is false the check is skipped and IN_WINDOW stays false, so the
                // cyclic scene always plays.
                if (needsUpdate) {
                    Calendar gregorianCalendar = Calendar.getInstance();
                    Calendar cal = Calendar.getInstance();
                    Calendar cal2 = Calendar.getInstance();
                    // The month goes straight to Calendar.set, so it is zero-based (January is 0).
                    cal.set(gregorianCalendar.get(Calendar.YEAR), this.month, day, 0, 0, 0);
                    if(gregorianCalendar.compareTo(cal) == -1){
                        cal.add(Calendar.YEAR, -1);
                    }
                    cal2.setTime(cal.getTime());
                    cal2.add(Calendar.DATE, this.windowDays);
                    // Inclusive on both ends: with day Jan 1 and windowDays 5, this runs from Jan
                    // 1 00:00 through Jan 6 00:00. If today is before this year's date, the
                    // previous year's date is used instead.
                    IN_WINDOW = ((gregorianCalendar.compareTo(cal) >= 0) &&  (gregorianCalendar.compareTo(cal2) < 1));
                }

                if (!IN_WINDOW) {
                    cyclicScene.draw(mvpMatrixB);
                    flareEmitter.draw(mvpMatrixB);
                } else {
                    outroLayer.draw(mvpMatrixB);
                }
            }
            backgroundLayer.draw(mvpMatrixB);
            bokeh0.draw(mvpMatrixB);
            bokeh1.draw(mvpMatrixB);
            bokeh2.draw(mvpMatrixB);


            // During a camera transition, a full-screen quad is drawn over the scene with ordinary
            // alpha blending, weighted by the transition progress.
            if (blendEnabled && camera2.isTransitioning()) {
                setBlendFunc(770, 771);
                glow.drawFade(orthoMatrix, camera2.getBlendWeight());
            }

            // Leave GL_ARRAY_BUFFER unbound so whatever draws next doesn't pick up a buffer from
            // these layers.
            GLES20.glBindBuffer(34962, 0);

        } else if (depthTest) {
            GLES20.glViewport(0, 0, screen.getWidth(), screen.getHeight());
            GLES20.glDisable(2929);
            GLES20.glEnable(3042);

            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(16384 | 256);
            GLES20.glBlendFunc(770, 1);

            // Draw loading/intro screen
            GLES20.glBindTexture(3553, loadingTexture);
            loadingIndicator.draw(orthoMatrix);

            // After one second, fade the intro out once loading is done
            angle += dt;
            // The intro stays fully visible for at least one second. After that, alpha drops by 2
            // per second, so an alpha of 1 fades out in half a second.
            if (angle >= 1.0F && introPlaying) {
                loadingIndicator.alpha -= 2.0f * dt;
                if (loadingIndicator.alpha <= 0.0f) {
                    loadingIndicator.alpha = 0;
                    // Clearing depthTest sends the next frames to the scene branch while
                    // introPlaying stays true.
                    depthTest = false; // Intro finished
                }
            }
            GLES20.glBindBuffer(34962, 0);
        }
    }

    public void onYearChanged(int newYear) {
        if (newYear != currentYear) {
            // Only sets a flag; currentYear is not updated here.
            pendingReset = true;
        }
    }

    public void setDate(int month, int day) {
        this.day = day;
        this.month = month;
        cyclicScene.setTargetDate(month, day);
    }

    public void setEffect(int position, boolean isChecked) {
        Palette[] effects = Palette.values();
        // position indexes Palette.values() in declaration order; an out-of-range value throws.
        if (isChecked)
            colorTable.enablePalette(effects[position]);
        else
            colorTable.disablePalette(effects[position]);
    }

    public void setShapeByName(String shapeName) {
        Geometry.Shape[] shapes = Geometry.Shape.values();
        for (int i = 0; i < shapes.length; i++) {
            // The match ignores case. An unknown or null name leaves the shape unchanged.
            if (shapes[i].name().equalsIgnoreCase(shapeName)) {
                shape = shapes[i];
                labelDirty = true;
                break;
            }
        }
    }

    public void setDither(boolean dimThresh) {
        ditherEnabled = dimThresh;
    }

    public void setDateWindow(boolean flag, int date) {
        needsUpdate = flag;
        windowDays = date;
    }

    public void setEffects(boolean[] fallbackNumbers) {
        SceneType[] scenes = SceneType.values();
        for (int i = 0; i < scenes.length; i++) {
            // The array needs one flag per SceneType, in declaration order (15 entries); a shorter
            // array throws.
            camera2.setTrackActive(scenes[i], fallbackNumbers[i]);
        }

        camera2.reset();
    }

    float mapZoom(float zoomHeightPixels) {
        float scaled = zoomHeightPixels - 388.2F;
        // Linear mapping: 388.2 px gives 1.823 and 503.8 px gives 3.065.
        return scaled * 1.2420001F / 115.599976F + 1.823F;
    }

    private float[] mvpMatrixB = new float[16];
    private float[] orthoMatrix = new float[16];
    float angle;
    float[] ambientColor = new float[4];

    ScreenSize screen;
    ColorScheme colorTable;
    Geometry backgroundLayer2;
    CountdownTextLayer flareEmitter;
    BokehEmitter bokeh0;
    BokehEmitter bokeh1;
    BokehEmitter bokeh2;
    Triangles glowFlareEmitter;
    OutroLayer outroLayer;
    LoadingIndicator loadingIndicator;
    BokehEmitter backgroundLayer;
    FireworkBurst countdown;
    FireworkEmitter2 fireworkLayer;
    FlareGroup renderable;
    FireworkCountdownRenderer cyclicScene;
    BackgroundRenderer background;
    SparkTrail explosionTrails;
    FadeQuad glow;
    AnimationController camera2;
    int loadingTexture;
    int lastScene = -1;
    int lastHeight = -1;
    boolean animating = true;
    boolean labelDirty = true;

    boolean ditherEnabled;

    boolean needsUpdate = true;
    int windowDays = 5;
    int currentYear = 2016; // Current year tracked by renderer for year change detection
    boolean pendingReset;

    Geometry.Shape shape = Geometry.Shape.SPHERE;

    int day;
    int month;
    boolean introPlaying = true;
    boolean depthTest = true;
}
