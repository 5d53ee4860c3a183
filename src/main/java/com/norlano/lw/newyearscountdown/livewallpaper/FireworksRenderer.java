/*
 * Draws an animated fireworks wallpaper with OpenGL ES 2.0. The constructor fills a colour table
 * of 26 palettes by 13 particle types, builds every camera track, creates each particle layer
 * through initialize and then attaches textures. Each frame, update advances the camera, the
 * palette transition, the matrices and the layers on time clamped to 0.1 s, and render draws from
 * the mvpMatrix and cameraPosition that update leaves behind. The loading flag gates both methods:
 * while it is set only the loading indicator is drawn, and update serves nothing but a pending
 * resize. Some setters act at once on a layer, while onYearChanged, setShapeByName, setQuality and
 * requestResize only raise a flag that the next update applies, and whenever colorTable.tick
 * reports a change update copies the table's current colours into every layer.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norlano.engine.gl.BaseRenderer;
import com.norlano.game.framework.AssetLoader;
import com.norlano.game.framework.impl.GLGraphics;
import com.norlano.math.vector.Vector3;
import com.norlano.lw.newyearscountdown.animation.AnimationController;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.animation.TextureLoader;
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
import com.norlano.lw.newyearscountdown.fireworks.LoadingIndicator;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;
import com.norlano.ui.R;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Calendar;

/*
 * Renderer of the fireworks live wallpaper: colour palettes, particle colours
 * and camera sequences.
 */
public class FireworksRenderer extends BaseRenderer {
    /**
     * Texture id loaded from loading.png in loadTextures and bound in render just before the
     * loading indicator is drawn; when loading returns 0 the loading screen is skipped entirely.
     */
    int loadingTexture;
    /**
     * Compared with currentValue in update: while the two differ, updateColorFade runs every
     * frame, and once the colour has fully arrived it copies this value into currentValue, which
     * stops those calls.
     */
    float scrollPosition;
    float currentValue;


    /**
     * Placeholder size until onSurfaceChanged copies in the real surface size; viewports, aspect
     * ratios and the loading indicator read screen.getWidth and screen.getHeight directly rather
     * than these fields.
     */
    int screenWidth = 768;
    int screenHeight = 1280;
    /**
     * Starts true so the first frames show the loading indicator; render clears it once the
     * indicator's alpha reaches 0, and until then update advances nothing but a pending resize.
     */
    boolean loading = true;

    /**
     * Both triples start as white; updateColorFade moves currentColor toward targetColor one
     * fraction of the gap per call.
     */
    float currentColor[] = {1.0f, 1.0f, 1.0f};
    float targetColor[] = {1.0f, 1.0f, 1.0f};
    /**
     * Reset to identity at the start of every updateMatrices, so modelViewMatrix ends up equal to
     * viewMatrix.
     */
    private float modelMatrix[] = new float[16];

    /**
     * Rotation about the y axis by -90 degrees minus the accumulated rotation, rebuilt in
     * updateMatrices; it feeds mvpMatrixH and inverseRotation, and through inverseRotation
     * lightPosition, lightColor and cameraMatrix.
     */
    private float rotationMatrix[] = new float [16];

    /**
     * Only the upper 3x3 block is ever written, with the negated transpose of the view rotation;
     * every other entry keeps the 0 it was allocated with, so the vector it produces in
     * updateViewMatrix always has w = 0.
     */
    private float inverseViewMatrix[] = new float[16];

    /**
     * Rebuilt each frame as a look-at from the origin toward -z with y up, then handed to
     * cameraController.evaluate together with clipRange.
     */
    private float viewMatrix[] = new float[16];

    /**
     * Perspective projection written by onSurfaceChanged through setPerspectiveMatrix with a 60
     * degree vertical field of view, near 0.1 and far 1000.
     */
    private float projectionMatrix[] = new float[16];

    /**
     * Projection times view times the identity model; this is the only matrix render hands to the
     * 3D layers.
     */
    private float mvpMatrix[] = new float[16];

    private float mvpMatrixC[] = new float[16];

    /**
     * Orthographic matrix from updateProjection, used by render for the loading indicator and the
     * fade quad; its x range follows the aspect ratio so shapes keep their proportions on any
     * screen.
     */
    private float orthoMatrix[] = new float[16];

    private float modelViewMatrix[] = new float[16];

    private float mvpMatrixH[] = new float[16];

    private float tempMatrix[] = new float[16];

    /**
     * Written in updateMatrices as the camera's world position, taken from the inverted view,
     * carried into the frame of rotationMatrix by inverseRotation.
     */
    float lightPosition[] = new float[4];

    /**
     * Holds the direction (0, 3, -1) with w = 0 after inverseRotation is applied in
     * updateMatrices, not a colour value.
     */
    float lightColor[] = new float[4];

    /**
     * Set by setShowNumbers; when false, render draws neither the countdown layers nor
     * happyNewYear, and update stops advancing countdownNumbers, timeWords and happyNewYear.
     */
    boolean countdownEnabled = true;
    /**
     * Raised by setShapeByName, setQuality and the year swap; update then selects the sparks
     * variant keyed by shape name plus quality name and clears it. It starts true, so the first
     * update after loading selects SPHEREHIGH.
     */
    boolean variantDirty = true;
    /**
     * Set with windowDays through setDateWindow; while true, render compares today with the
     * configured date to choose between the countdown layers and happyNewYear.
     */
    boolean messageEnabled = true;


    /**
     * Only ever toggles between 2016 and 2017 inside update, picking sevenPoints for 2017 and
     * sixPoints for 2016; onYearChanged compares against it to decide whether a swap is pending.
     */
    int currentYear = 2016;

    /**
     * Shape half of the sparks variant key; replaced only when setShapeByName finds a
     * case-insensitive name match.
     */
    Geometry.Shape shape = Geometry.Shape.SPHERE;

    /**
     * Quality half of the variant key: SPHERE with HIGH gives SPHEREHIGH, one of the twelve keys
     * registered on sparks in initialize.
     */
    Quality quality = Quality.HIGH;
    /**
     * Last height pushed to the layers through setNearPlaneHeight, computed in update as the
     * viewport height over 2 tan 30 degrees; a 1280 pixel viewport gives 1280 / 1.1547, about
     * 1108.5.
     */
    float nearPlaneHeight = -1;

    float[] clipRange = new float[2];
    /**
     * Angle in radians, advanced by 0.1 per second of clamped frame time, so the y rotation in
     * updateMatrices turns about 5.73 degrees per second and completes a turn in roughly 62.8 s.
     */
    float rotation = 0;
    boolean autoRotate = true;
    /**
     * Must be true for render's scene branch, and the loading branch only fades the indicator
     * while it is true; when it and loading are both false, render draws nothing.
     */
    boolean introPlaying = true;

    /**
     * Private preferences file named after the application package, opened once in the
     * constructor.
     */
    SharedPreferences preferences;
    AssetLoader callback;
    private float[] staticViewMatrix = new float[16];
    private float[] rotatedMvpMatrix = new float[16];
    private float[] inverseRotation = new float[16];
    private float[] cameraMatrix = new float[16];
    /**
     * Seconds of track-weighted time until the next firework head is launched; the 2.5 s start
     * counts from the head spawned at the end of initialize.
     */
    float nextSparkDelay = 2.5f;
    /**
     * Set by setFadeEnabled; render draws the fade quad only when this is true and the camera
     * controller reports a transition.
     */
    boolean blendEnabled = true;
    /**
     * Seconds of frame time spent in render's loading branch; the indicator begins to fade only
     * after it reaches 1.
     */
    float introTime;
    /**
     * Camera position recovered from the view matrix by updateViewMatrix, with w left at 0; render
     * passes it to background, sparks and explosionTrails.
     */
    float[] cameraPosition = new float[4];
    LoadingIndicator loadingIndicator;
    /**
     * Quad drawn over the whole scene during camera transitions, using the controller's blend
     * weight; it is null until initialize builds it, which is why onSurfaceChanged checks it.
     */
    FadeQuad fade;
    /**
     * When true, dithering is on only while the background is drawn; render switches it off again
     * before the additive layers.
     */
    boolean ditherEnabled;
    /**
     * Number of days after the configured date during which render shows happyNewYear instead of
     * the countdown; 5 until setDateWindow replaces it.
     */
    int windowDays = 5;
    /**
     * Set by onYearChanged and consumed by the next update that runs after loading; several calls
     * before then collapse into a single swap.
     */
    boolean pendingReset;
    /**
     * Day of month and zero-based Calendar month stored by setDate and read by render's
     * date-window check.
     */
    int day;
    int month;
    /**
     * Two alternative point lists for sparks and sparkFlares, filled in initialize; the year swap
     * in update hands one of them to both layers.
     */
    ArrayList<Vector3> sixPoints = new ArrayList<>();
    ArrayList<Vector3> sevenPoints = new ArrayList<>();


	/* attributes */
	boolean resizeRequested;
	/**
	 * Seventeen GL buffer names generated in initialize: slot 0 the loading indicator, 1 the
	 * background, 2 to 5 the four bokeh emitters, 6 to 9 the firework trails, burst, spark trails
	 * and second emitter, 10 and 11 sparks and flares, 12 and 13 the countdown and words, 14 the
	 * fade quad, 15 the heads and 16 happyNewYear.
	 */
	int[] bufferIds;
	/**
	 * Four extra buffer names for the layers that take two buffers: background, explosionTrails,
	 * sparks and timeWords, in slots 0 to 3.
	 */
	int[] auxBufferIds;
	/**
	 * Sized Palette count by ParticleType count, 26 by 13; adding a constant to either enum grows
	 * the table, but a new pair is only filled if setupPalettesAndScenes sets it explicitly.
	 */
	ColorScheme colorTable;
	/**
	 * Palette whose colours initialize gives each layer at construction; setupPalettesAndScenes
	 * leaves it at YELLOW_ORANGE_RED before calling initialize.
	 */
	Palette currentPalette;
	/**
	 * Four bokeh emitters, each coloured from its own ParticleType entry and built in initialize
	 * with different counts, origins and shapes.
	 */
	BokehEmitter bokeh;
	BokehEmitter bokeh0;
	BokehEmitter bokeh1;
	BokehEmitter bokeh2;
	/**
	 * Launches the firework heads. At the end of initialize it is linked to fireworkTrails through
	 * setTrail and to explosion through setBurstListener, and explosion is in turn linked to
	 * explosionTrails and secondaryExplosion.
	 */
	FireworkEmitter fireworkHeads;
	FireworkTrail fireworkTrails;
	FireworkBurst explosion;
	SparkTrail explosionTrails;
	FireworkEmitter2 secondaryExplosion;
	/**
	 * Particle geometry laid out on a point list, with twelve presets selected by shape and
	 * quality; it is also one of the two targets of the year swap.
	 */
	Geometry sparks;
	FlareGroup sparkFlares;
	/**
	 * Receives the target date from setDate and the daylight-saving flag from
	 * setIgnoreDaylightSaving, besides its colours and texture.
	 */
	FireworkCountdownRenderer countdownNumbers;
	CountdownTextLayer timeWords;
	Triangles happyNewYear;
	Context context;
	/**
	 * Surface whose width and height are read for the viewports, the aspect ratios and the loading
	 * indicator's size.
	 */
	GLGraphics screen;

	/* animation */
	public static enum SceneType {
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
		SCENE_MANUAL,
	};
	/**
	 * Holds every camera track; update advances it on clamped but unweighted time,
	 * updateViewMatrix reads the pose from it, and render asks it whether a transition is in
	 * progress and for the blend weight.
	 */
	AnimationController cameraController;

	/**
	 * Second axis of the colour table: each constant is one colour slot per palette, and which
	 * layer it feeds is decided by the setColors calls in setupPalettesAndScenes and update.
	 */
	public static enum ParticleType {
		SPARKS,
		SPARK_FLARE,
		/**
		 * Shared by countdownNumbers, timeWords and happyNewYear.
		 */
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
	
	/* quality presets */
	public static enum Quality {
		LOW, MEDIUM, HIGH
	}

	/* background */
	BackgroundRenderer background;

	/*
	 * Fills the colour table for every palette, builds the camera tracks and
	 * applies the default palette to the emitters.
	 */
	public void setupPalettesAndScenes() {
		// Must complete before initialize, because every layer constructor there reads its
		// starting colours from this table; the camera tracks below must also exist before
		// updateMatrices runs, since updateViewMatrix calls cameraController.evaluate.
		colorTable = new ColorScheme(Palette.values().length, ParticleType.values().length);

		/* colors */
		// yellow_red
		float yellow_red_intensity = 4.0f;
		// Every palette below fills all thirteen particle types. The sixteen-value arrays repeat
		// per particle type across palettes, so changing one type everywhere means editing each
		// palette's copy. SPARK_FLARE and BACKGROUND take no array, because their layers accept
		// only two colours and one colour respectively.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.SPARKS, ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// 0.55 * 4.0 gives 2.2 as the loadColor scale for both flare colours, and FIREWORK_HEAD
		// below uses 0.4 * 4.0 = 1.6. Each palette declares its own local factor of 4, so changing
		// one palette's factor leaves the others alone.
		colorTable.setParticleColors(Palette.YELLOW_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_200,
						0.55f * yellow_red_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_400,
						0.55f * yellow_red_intensity));
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_orange_50, 0.4f * yellow_red_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_200, 0.4f * yellow_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		// FIREWORK_TRAILS and FIREWORK_EXPLOSION are scaled by a literal 4.0, not by the local
		// factor, so they keep that value if the factor changes; in every palette NUMBERS uses
		// 1.3, and SPARKS and FIREWORK_EXPLOSION_TRAILS use 1.1363636.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_amber_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		// The BACKGROUND scale varies by palette, from 1.2 up to 1.9 for BLUE_BLUE_RED; here it is
		// 1.5.
		colorTable.setParticleColor(Palette.YELLOW_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_deep_orange_500, 1.5f));
		// The bokeh scales in the first six palettes are written as literals that equal 0.65 times
		// the ratios spelled out later: 0.65 * 1 and 0.65 * 0.3 = 0.195 for BOKEH and BOKEH2, and
		// 0.65 * 0.5 = 0.325 and 0.65 * 0.15 = 0.0975 for BOKEH0 and BOKEH1. All four share one
		// array.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// indigo_triada
		float indigo_triada_intensity = 4.f;
		// INDIGO_TRIADA keeps indigo tones for sparks, flares and numbers, then switches to deep
		// orange for heads, trails and explosion trails, green for the burst, the background and
		// all bokeh, and deep purple for the secondary burst.
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_indigo_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_indigo_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.INDIGO_TRIADA, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_indigo_200,
						0.55f * indigo_triada_intensity),
				ColorScheme.loadColor(context, R.color.md_indigo_400,
						0.55f * indigo_triada_intensity));
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_indigo_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_indigo_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 0.4f * indigo_triada_intensity),
				ColorScheme.loadColor(context, R.color.md_deep_orange_200, 0.4f * indigo_triada_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_purple_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.INDIGO_TRIADA, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_green_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.INDIGO_TRIADA, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// blue_red
		currentPalette = Palette.BLUE_RED;
		// BLUE_RED uses red sparks, flares, numbers and secondary burst, purple heads and burst,
		// orange trails and explosion trails, a blue_800 background and blue bokeh.
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		// This palette's factor is declared after its SPARKS call, which uses literal scales and
		// does not need it.
		float blue_red_intensity = 4.f;
		colorTable.setParticleColors(Palette.BLUE_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_200,
						0.55f * blue_red_intensity),
				ColorScheme.loadColor(context, R.color.md_red_400,
						0.55f * blue_red_intensity));
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_red_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_purple_50, 0.4f * blue_red_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_200, 0.4f * blue_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_purple_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.BLUE_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_blue_800, 1.5f));
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_blue_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_blue_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_blue_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_blue_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_blue_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_blue_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_blue_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_blue_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// purple_green
		currentPalette = Palette.PURPLE_GREEN;


		float purple_green_intensity = 4.f;
		// PURPLE_GREEN uses purple sparks, flares and numbers, green heads and a green_400 to
		// green_500 burst, amber trails, lime explosion trails, a light green secondary burst, a
		// purple_800 background and purple bokeh.
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.PURPLE_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_purple_200,
						0.55f * purple_green_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_400,
						0.55f * purple_green_intensity));
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_green_50, 0.4f * purple_green_intensity),
				ColorScheme.loadColor(context, R.color.md_green_200, 0.4f * purple_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_amber_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_lime_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_light_green_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_light_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.PURPLE_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_purple_800, 1.5f));
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_purple_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_purple_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_purple_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_purple_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_purple_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_purple_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_purple_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_purple_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// green_blue
		currentPalette = Palette.GREEN_BLUE;
		// GREEN_BLUE uses green sparks, flares and numbers, blue heads and burst, purple trails
		// and explosion trails (the latter ending at purple_300 rather than 500), a light blue
		// secondary burst, a green_800 background and green bokeh.
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_green_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_green_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		float green_blue_intensity = 4.f;
		colorTable.setParticleColors(Palette.GREEN_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_green_200,
						0.55f * green_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_green_400,
						0.55f * green_blue_intensity));
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_green_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_green_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_blue_50, 0.4f * green_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_blue_200, 0.4f * green_blue_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_purple_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_light_blue_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_light_blue_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.GREEN_BLUE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_green_800, 1.5f));
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_BLUE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_green_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_green_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// pink and blue
		currentPalette = Palette.PINK_BLUE;


		float pink_blue_intensity = 4.f;
		// PINK_BLUE pairs pink sparks and flares (sparks ending at pink_300) with amber numbers,
		// trails and explosion trails, indigo heads, a blue_A200 to blue_A700 burst, a blue
		// secondary burst, a purple_A700 background and pink bokeh; it is the last palette with
		// literal bokeh scales.
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_pink_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_pink_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.PINK_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_pink_200,
						0.55f * pink_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_pink_400,
						0.55f * pink_blue_intensity));
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_amber_400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_indigo_50, 0.4f * pink_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_indigo_200, 0.4f * pink_blue_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_amber_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_amber_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.PINK_BLUE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_purple_A700, 1.5f));
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_pink_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_pink_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_pink_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_pink_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_pink_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_pink_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_pink_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_pink_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// red_green
		currentPalette = Palette.RED_GREEN;


		float red_green_intensity = 4.f;
		// RED_GREEN is the first palette to write its bokeh scales as products with 0.7: 1 * 0.7 =
		// 0.7 and 0.3 * 0.7 = 0.21 for BOKEH, 0.5 * 0.7 = 0.35 and 0.15 * 0.7 = 0.105 for BOKEH0
		// and BOKEH1. BOKEH2 writes 0.7 * 0.3, which is the same 0.21.
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.RED_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_A100,
						0.55f * red_green_intensity),
				ColorScheme.loadColor(context, R.color.md_red_A400,
						0.55f * red_green_intensity));
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		// Green heads and burst, lime trails and explosion trails, a deep purple secondary burst,
		// an orange_A700 background and red bokeh complete RED_GREEN.
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_green_50, 0.4f * red_green_intensity),
				ColorScheme.loadColor(context, R.color.md_green_A200, 0.4f * red_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_lime_A400, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_purple_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.RED_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_orange_A700, 1.5f));
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.3f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.7f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// amber_purple_indigo
		currentPalette = Palette.AMBER_PURPLE_INDIGO;

		float amber_purple_indigo_intensity = 4.f;
		// AMBER_PURPLE_INDIGO uses amber sparks, flares and bokeh, blue_100 to indigo_A400 for
		// numbers and trails, purple heads and burst, an indigo secondary burst and a red_A700
		// background, and keeps the 0.7 bokeh factor.
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_amber_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.AMBER_PURPLE_INDIGO, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_amber_A100,
						0.55f * amber_purple_indigo_intensity),
				ColorScheme.loadColor(context, R.color.md_amber_A400,
						0.55f * amber_purple_indigo_intensity));
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_blue_100, 1.3f),
				ColorScheme.loadColor(context, R.color.md_indigo_A400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_purple_100, 0.4f * amber_purple_indigo_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_200, 0.4f * amber_purple_indigo_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_blue_100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_indigo_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_purple_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_blue_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_indigo_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_indigo_A400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_indigo_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.AMBER_PURPLE_INDIGO, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_red_A700, 1.5f));
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.3f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.AMBER_PURPLE_INDIGO, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.7f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// deep_orange_blue_green
		currentPalette = Palette.DEEP_ORANGE_BLUE_GREEN;


		float deep_orange_blue_green_intensity = 4.f;
		// DEEP_ORANGE_BLUE_GREEN uses deep orange sparks, flares, numbers and bokeh, light green
		// heads, lime trails and explosion trails, a green burst, a purple secondary burst and a
		// yellow_A700 background at the lower scale of 1.2.
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A100,
						0.55f * deep_orange_blue_green_intensity),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400,
						0.55f * deep_orange_blue_green_intensity));
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_light_green_50, 0.4f * deep_orange_blue_green_intensity),
				ColorScheme.loadColor(context, R.color.md_light_green_200, 0.4f * deep_orange_blue_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_lime_A400, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_purple_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_yellow_A700, 1.2f));
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.3f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.DEEP_ORANGE_BLUE_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.7f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// red_lime_blue
		currentPalette = Palette.RED_LIME_BLUE;
		// RED_LIME_BLUE uses red sparks, flares and bokeh, red_200 to red_400 numbers, light green
		// heads, orange trails, explosion trails and secondary burst, a lime burst and a blue_800
		// background at 1.2; it is the last palette with the 0.7 bokeh factor.
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});


		float red_lime_blue_intensity = 4.f;
		colorTable.setParticleColors(Palette.RED_LIME_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_A100,
						0.55f * red_lime_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_red_A400,
						0.55f * red_lime_blue_intensity));
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_red_200, 1.3f),
				ColorScheme.loadColor(context, R.color.md_red_400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_light_green_50, 0.4f * red_lime_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_light_green_200, 0.4f * red_lime_blue_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_lime_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_400, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_orange_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.RED_LIME_BLUE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_blue_800, 1.2f));
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.3f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.7f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_LIME_BLUE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.7f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// orange_deeporange_orange
		currentPalette = Palette.ORANGE_DEEPORANGE_ORANGE;
		// From ORANGE_DEEPORANGE_ORANGE onward the bokeh factor is 0.8, giving 0.8 and 0.24 for
		// BOKEH and BOKEH2 and 0.4 and 0.12 for BOKEH0 and BOKEH1. This palette uses orange
		// throughout except for deep orange heads, a yellow_300 to orange_400 burst, a red
		// secondary burst and a deep_orange_700 background.
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		float orange_deep_orange_orange_intensity = 4.f;
		colorTable.setParticleColors(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_A100,
						0.55f * orange_deep_orange_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_A400,
						0.55f * orange_deep_orange_orange_intensity));
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_deep_orange_200, 0.4f * orange_deep_orange_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 0.4f * orange_deep_orange_orange_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_A100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_yellow_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_deep_orange_700, 1.5f));
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_DEEPORANGE_ORANGE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// orange_purple_green
		currentPalette = Palette.ORANGE_PURPLE_GREEN;
		// ORANGE_PURPLE_GREEN is the first palette whose bokeh layers alternate between two colour
		// families: BOKEH and BOKEH1 are purple, BOKEH0 and BOKEH2 deep purple. Numbers run from
		// purple_50 to red_400, heads and burst are green, trails and secondary burst lime, and
		// the background purple_500 at 1.6.
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});


		float orange_purple_green_intensity = 4.f;
		colorTable.setParticleColors(Palette.ORANGE_PURPLE_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_A100,
						0.55f * orange_purple_green_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_A400,
						0.55f * orange_purple_green_intensity));
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_red_400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_green_200, 0.4f * orange_purple_green_intensity),
				ColorScheme.loadColor(context, R.color.md_green_400, 0.4f * orange_purple_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_lime_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_lime_400, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_lime_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.ORANGE_PURPLE_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_purple_500, 1.6f));
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_purple_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_purple_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_purple_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_purple_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_purple_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_PURPLE_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_purple_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// orange_blue_blue
		currentPalette = Palette.ORANGE_BLUE_BLUE;
		// ORANGE_BLUE_BLUE alternates blue and light blue bokeh, takes numbers from purple_50 to
		// blue_A400, uses blue heads and burst, amber trails, explosion trails and secondary
		// burst, and an indigo_500 background at 1.8.
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		float orange_blue_blue_intensity = 4.f;
		colorTable.setParticleColors(Palette.ORANGE_BLUE_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_A100,
						0.55f * orange_blue_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_A400,
						0.55f * orange_blue_blue_intensity));
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_blue_A100, 0.4f * orange_blue_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_blue_A200, 0.4f * orange_blue_blue_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_100, 4.0f),
				ColorScheme.loadColor(context, R.color.md_amber_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_amber_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_amber_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_amber_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.ORANGE_BLUE_BLUE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_indigo_500, 1.8f));
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_light_blue_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_blue_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_BLUE_BLUE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_light_blue_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_blue_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// orange_red_purple
		currentPalette = Palette.ORANGE_RED_PURPLE;

		float orange_red_purple_intensity = 4.f;
		// ORANGE_RED_PURPLE uses orange sparks, flares, numbers, trails and explosion trails, red
		// heads and burst, an amber secondary burst, a red_500 background, and bokeh alternating
		// between red and deep orange.
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.ORANGE_RED_PURPLE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_A100,
						0.55f * orange_red_purple_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_A400,
						0.55f * orange_red_purple_intensity));
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_red_200, 0.4f * orange_red_purple_intensity),
				ColorScheme.loadColor(context, R.color.md_red_300, 0.4f * orange_red_purple_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_amber_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_amber_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.ORANGE_RED_PURPLE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_red_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.ORANGE_RED_PURPLE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// red_pink_yellow
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// RED_PINK_YELLOW has red sparks and flares, deep orange numbers, yellow_200 to orange_300
		// heads, yellow trails, burst and explosion trails, an orange secondary burst, a pink_500
		// background, and the same red and deep orange bokeh pattern as ORANGE_RED_PURPLE.
		float red_pink_yellow_intensity = 4.f;
		colorTable.setParticleColors(Palette.RED_PINK_YELLOW, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_A100,
						0.55f * red_pink_yellow_intensity),
				ColorScheme.loadColor(context, R.color.md_red_A400,
						0.55f * red_pink_yellow_intensity));
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_yellow_200, 0.4f * red_pink_yellow_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_300, 0.4f * red_pink_yellow_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_yellow_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_orange_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.RED_PINK_YELLOW, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_pink_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_red_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// red_redyellow_green
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		// RED_REDYELLOW_GREEN uses red sparks, flares and numbers, green heads and burst, yellow
		// trails and explosion trails, a lime secondary burst and a red_500 background at 1.2; its
		// bokeh alternates amber and lime.
		float red_red_yellow_green_intensity = 4.f;
		colorTable.setParticleColors(Palette.RED_REDYELLOW_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_A100,
						0.55f * red_red_yellow_green_intensity),
				ColorScheme.loadColor(context, R.color.md_red_A400,
						0.55f * red_red_yellow_green_intensity));
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_red_300, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_green_200, 0.4f * red_red_yellow_green_intensity),
				ColorScheme.loadColor(context, R.color.md_green_300, 0.4f * red_red_yellow_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_lime_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_lime_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.RED_REDYELLOW_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_red_500, 1.2f));
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_lime_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_lime_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.RED_REDYELLOW_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_lime_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_lime_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// blue_deeppurple_deeppurple
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_blue_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_blue_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		// BLUE_DEEPPURPLE_DEEPPURPLE keeps blue for sparks, flares and numbers, and uses deep
		// purple for heads, burst and background (1.7), purple_50 to purple_100 trails,
		// purple_A100 to A200 explosion trails, a purple secondary burst, and bokeh alternating
		// deep purple and blue.
		float blue_deeppurple_deeppurple_intensity = 4.f;
		colorTable.setParticleColors(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_blue_200,
						0.55f * blue_deeppurple_deeppurple_intensity),
				ColorScheme.loadColor(context, R.color.md_blue_400,
						0.55f * blue_deeppurple_deeppurple_intensity));
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_blue_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_blue_300, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_deep_purple_100, 0.4f * blue_deeppurple_deeppurple_intensity),
				ColorScheme.loadColor(context, R.color.md_deep_purple_200, 0.4f * blue_deeppurple_deeppurple_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_100, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_purple_200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_purple_A100, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_purple_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_purple_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_purple_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_deep_purple_500, 1.7f));
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_purple_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_purple_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_purple_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// blue_blue_red
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_blue_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_blue_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// BLUE_BLUE_RED has blue sparks and flares, yellow numbers, trails and explosion trails,
		// red heads and burst, a deep orange secondary burst, and the highest background scale,
		// indigo_500 at 1.9; its bokeh alternates blue and light blue.
		float blue_blue_red_intensity = 4.f;
		colorTable.setParticleColors(Palette.BLUE_BLUE_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_blue_200,
						0.55f * blue_blue_red_intensity),
				ColorScheme.loadColor(context, R.color.md_blue_400,
						0.55f * blue_blue_red_intensity));
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_yellow_A200, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_red_200, 0.4f * blue_blue_red_intensity),
				ColorScheme.loadColor(context, R.color.md_red_300, 0.4f * blue_blue_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_A200, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.BLUE_BLUE_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_indigo_500, 1.9f));
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_light_blue_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_blue_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.BLUE_BLUE_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_light_blue_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_blue_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// green_green_blue
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_green_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_green_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// GREEN_GREEN_BLUE gives the burst and the secondary burst the same blue_A200 and
		// blue_A400 pair, with teal numbers, blue heads, orange trails and explosion trails, a
		// green_500 background, and bokeh alternating green and teal.
		float green_green_blue_intensity = 4.f;
		colorTable.setParticleColors(Palette.GREEN_GREEN_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_green_200,
						0.55f * green_green_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_green_400,
						0.55f * green_green_blue_intensity));
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_teal_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_teal_A200, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_blue_100, 0.4f * green_green_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_blue_300, 0.4f * green_green_blue_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.GREEN_GREEN_BLUE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_green_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_green_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_green_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_teal_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_teal_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_green_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_green_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_GREEN_BLUE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_teal_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_teal_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// green_lightgreen_red
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_green_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_green_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// GREEN_LIGHTGREEN_RED uses red_400 and red_500 for both heads and burst, lime numbers,
		// yellow trails and explosion trails, light green for the secondary burst and the
		// background, and bokeh alternating green and light green.
		float green_lightgreen_red_intensity = 4.f;
		colorTable.setParticleColors(Palette.GREEN_LIGHTGREEN_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_green_200,
						0.55f * green_lightgreen_red_intensity),
				ColorScheme.loadColor(context, R.color.md_green_400,
						0.55f * green_lightgreen_red_intensity));
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_lime_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_lime_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_red_400, 0.4f * green_lightgreen_red_intensity),
				ColorScheme.loadColor(context, R.color.md_red_500, 0.4f * green_lightgreen_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_light_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_light_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.GREEN_LIGHTGREEN_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_light_green_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_green_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_green_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_light_green_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_green_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_green_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_green_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.GREEN_LIGHTGREEN_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_light_green_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_light_green_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// purple_purple_red
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_purple_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// PURPLE_PURPLE_RED uses purple sparks, flares and numbers, red heads and burst, deep
		// orange trails and explosion trails, a pink secondary burst, a purple_500 background, and
		// bokeh alternating purple and pink.
		float purple_purple_red_intensity = 4.f;
		colorTable.setParticleColors(Palette.PURPLE_PURPLE_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_purple_200,
						0.55f * purple_purple_red_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_400,
						0.55f * purple_purple_red_intensity));
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_purple_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_red_100, 0.4f * purple_purple_red_intensity),
				ColorScheme.loadColor(context, R.color.md_red_300, 0.4f * purple_purple_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_pink_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_pink_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.PURPLE_PURPLE_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_purple_500, 1.5f));
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_purple_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_purple_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_pink_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_pink_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_purple_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_purple_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PURPLE_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_pink_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_pink_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// purple_pink_orange
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_purple_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_purple_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// PURPLE_PINK_ORANGE has purple sparks and flares, orange numbers, heads and burst, yellow
		// trails and explosion trails, a deep orange secondary burst, a pink_A700 background at
		// 1.7, and bokeh alternating deep orange and orange.
		float purple_pink_orange_intensity = 4.f;
		colorTable.setParticleColors(Palette.PURPLE_PINK_ORANGE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_purple_200,
						0.55f * purple_pink_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_400,
						0.55f * purple_pink_orange_intensity));
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_orange_100, 0.4f * purple_pink_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_300, 0.4f * purple_pink_orange_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_orange_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_orange_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.PURPLE_PINK_ORANGE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_pink_A700, 1.7f));
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.PURPLE_PINK_ORANGE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// cyan_cyan_green
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_cyan_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_cyan_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// CYAN_CYAN_GREEN uses cyan sparks, flares and numbers, green heads and burst, teal
		// trails, light green explosion trails, a blue secondary burst, a cyan_A700 background at
		// 1.7, and bokeh alternating teal and cyan.
		float cyan_cyan_green_intensity = 4.f;
		colorTable.setParticleColors(Palette.CYAN_CYAN_GREEN, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_cyan_200,
						0.55f * cyan_cyan_green_intensity),
				ColorScheme.loadColor(context, R.color.md_cyan_400,
						0.55f * cyan_cyan_green_intensity));
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_cyan_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_cyan_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_green_100, 0.4f * cyan_cyan_green_intensity),
				ColorScheme.loadColor(context, R.color.md_green_300, 0.4f * cyan_cyan_green_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_teal_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_teal_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_light_green_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_light_green_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A200, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.CYAN_CYAN_GREEN, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_cyan_A700, 1.7f));
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_teal_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_teal_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_cyan_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_cyan_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_teal_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_teal_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_CYAN_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_cyan_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_cyan_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// cyan_indigo_DEEPORANGE
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_cyan_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_cyan_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// CYAN_INDIGO_DEEP_ORANGE uses cyan only for sparks and flares; numbers, heads, burst and
		// explosion trails are deep orange, trails orange, the secondary burst red, the background
		// indigo_A700 at 1.7, and the bokeh alternates deep orange and orange.
		float cyan_indigo_deep_orange_intensity = 4.f;
		colorTable.setParticleColors(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_cyan_200,
						0.55f * cyan_indigo_deep_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_cyan_400,
						0.55f * cyan_indigo_deep_orange_intensity));
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_deep_orange_100, 0.4f * cyan_indigo_deep_orange_intensity),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 0.4f * cyan_indigo_deep_orange_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_indigo_A700, 1.7f));
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_orange_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.CYAN_INDIGO_DEEP_ORANGE, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});


		// yellow_amber_indigo
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// YELLOW_AMBER_INDIGO has yellow sparks and flares, amber numbers, purple heads, pink
		// trails, indigo burst and explosion trails, a blue secondary burst, an amber_A700
		// background at 1.3, and bokeh alternating amber and orange.
		float yellow_amber_indigo_intensity = 4.f;
		colorTable.setParticleColors(Palette.YELLOW_AMBER_INDIGO, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_yellow_200,
						0.55f * yellow_amber_indigo_intensity),
				ColorScheme.loadColor(context, R.color.md_yellow_400,
						0.55f * yellow_amber_indigo_intensity));
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_amber_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_purple_100, 0.4f * yellow_amber_indigo_intensity),
				ColorScheme.loadColor(context, R.color.md_purple_300, 0.4f * yellow_amber_indigo_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_pink_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_pink_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_indigo_A400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_indigo_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		// This palette and YELLOW_ORANGE_RED use a spark-trail array whose second and third groups
		// of four are 0.95, 0.95, 0.95 and 0.7, 0.7, 0.7, where every other palette has 0.95,
		// 0.92, 0.9 and 0.8, 0.7, 0.7.
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_indigo_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_indigo_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.95f,0.95f,1.f,0.7f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.YELLOW_AMBER_INDIGO, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_amber_A700, 1.3f));
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_amber_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_amber_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// yellow_orange_red
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_yellow_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_yellow_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// YELLOW_ORANGE_RED, the palette initialize starts with, has yellow sparks and flares,
		// orange numbers, pink heads, trails and burst, orange explosion trails, a red secondary
		// burst, an orange_A700 background at 1.3, and the same bokeh colours as
		// YELLOW_AMBER_INDIGO.
		float yellow_orange_red_intensity = 4.f;
		colorTable.setParticleColors(Palette.YELLOW_ORANGE_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_yellow_200,
						0.55f * yellow_orange_red_intensity),
				ColorScheme.loadColor(context, R.color.md_yellow_400,
						0.55f * yellow_orange_red_intensity));
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_pink_100, 0.4f * yellow_orange_red_intensity),
				ColorScheme.loadColor(context, R.color.md_pink_300, 0.4f * yellow_orange_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_pink_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_pink_300, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_pink_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_pink_400, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.95f,0.95f,1.f,0.7f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		colorTable.setParticleColor(Palette.YELLOW_ORANGE_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_orange_A700, 1.3f));
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_amber_A200, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.3f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_amber_A200, 0.5f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_amber_A400, 0.15f * 0.8f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		colorTable.setParticleColorMatrix(Palette.YELLOW_ORANGE_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_orange_A400, 1.f * 0.8f),
				ColorScheme.loadColor(context, R.color.md_orange_A700, 0.8f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// END COLORS

		currentPalette = Palette.YELLOW_ORANGE_RED;

		// cameras
		float age = 60.f;
		// Every keyframe below receives a fresh one-element array holding age, 60; the idle
		// keyframes pass 1.0 and 0.0 after it, and the spline keyframes pass their time followed
		// by two zeros.
		cameraController = new AnimationController();

		/* Manual Control */
		cameraController.setIdleTrack(SceneType.SCENE_MANUAL, 4, true);
		// Eight idle poses that revisit the views used elsewhere: front near, front far, a raised
		// pose pitched 44.39, left, a right-hand pose also used by SCENE_CYCLIC_FLY_NEAR, bottom,
		// then front far and front near again, so the sequence ends where it began.
		cameraController.addIdleKeyframe(new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{0.0f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{0.000000f, 14.320000f, -6.960000f}, new float[]{44.389999f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{-4.740000f, -1.270000f, -7.470000f}, new float[]{-14.832340f, 31.640700f, 0.000000f}, new float[]{age}, 1.0f,
				0.0f);

		cameraController.addIdleKeyframe(new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{0.000000f, -5.350000f, -8.140000f},
				new float[]{-43.590000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{0.000000f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		cameraController.addIdleKeyframe(new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 1.0f, 0.0f);
		// Called only after all idle keyframes are added; resetCamera later calls startIdle on the
		// same controller.
		cameraController.restartIdle();

		/* Static - Front View - near */
		cameraController.addTrack(SceneType.SCENE_STATIC_FRONT_NEAR, 1, false);
		// Each static track holds a single keyframe at time 0, so its pose never changes; the four
		// poses match entries of the idle track above.
		cameraController.addSplineKeyframe(SceneType.SCENE_STATIC_FRONT_NEAR, new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Front View - far */
		cameraController.addTrack(SceneType.SCENE_STATIC_FRONT_FAR, 1, false);
		cameraController.addSplineKeyframe(SceneType.SCENE_STATIC_FRONT_FAR, new float[]{0.000000f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Left View */
		cameraController.addTrack(SceneType.SCENE_STATIC_LEFT, 1, false);
		cameraController.addSplineKeyframe(SceneType.SCENE_STATIC_LEFT, new float[]{-4.740000f, -1.270000f, -7.470000f}, new float[]{-14.832340f, 31.640700f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Bottom View */
		cameraController.addTrack(SceneType.SCENE_STATIC_BOTTOM, 1, false);
		cameraController.addSplineKeyframe(SceneType.SCENE_STATIC_BOTTOM, new float[]{0.000000f, -5.350000f, -8.140000f}, new float[]{-43.590000f, 0.000000f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Cyclic - Fly Far */
		cameraController.addTrack(SceneType.SCENE_CYCLIC_FLY_FAR, 0, true);
		// Five keyframes over 35 s; the last differs from the first only in x, -13.3 against
		// -13.2, so the cyclic track returns almost exactly to its start.
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-13.2f, 5.8f,
				-15.1f}, new float[]{0, 39.5f, 0}, new float[]{age}, 0.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{0, 6.2f,
				-17.7f}, new float[]{0, 0, 0}, new float[]{age}, 10.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{11.6f, 5.9f,
				-14.7f}, new float[]{0, -40.7f, 0}, new float[]{age}, 17.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-0.7f, 12.3f,
				-12.5f}, new float[]{23.2f, -0.85f, 0}, new float[]{age}, 27.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-13.3f, 5.8f,
				-15.1f}, new float[]{0, 39.5f, 0}, new float[]{age}, 35.0f, 0.0f, 0.0f);

		cameraController.rebuildTrack(SceneType.SCENE_CYCLIC_FLY_FAR);

		/* Cyclic - Fly Closer */
		cameraController.addTrack(SceneType.SCENE_CYCLIC_FLY_NEAR, 0, true);
		// Eleven keyframes ending at 61.1 s on the same pose as time 0; the pair at 28.2 and 33.2
		// share one pose, holding the camera still for 5 s, and the keyframe at 60.0 differs from
		// the start only in y and the first rotation component.
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-6.75f, -1.34f,
				-5.34f}, new float[]{-14.86f, 48.66f, -5.88f}, new float[]{age}, 0.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-4.36f, -4.99f,
				-7.28f}, new float[]{-36.07f, 27.13f, -3.23f}, new float[]{age}, 6.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-0.4f, -6.57f,
				-6.73f}, new float[]{-56.9f, 3.14f, -0.36f}, new float[]{age}, 10.9f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-0.007f, -6.74f,
				-6.87f}, new float[]{-57.58f, -0.51f, 0}, new float[]{age}, 15.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{0.29f, -6.76f,
				-6.88f}, new float[]{-57.52f, -3, 0.15f}, new float[]{age}, 18.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f},
				new float[]{age}, 28.2f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f},
				new float[]{age}, 33.2f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{3.56f, 5.23f, -8.74f},
				new float[]{22.69f, -19.93f, 0.00f},
				new float[]{age}, 40.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{0.00f, 7.52f, -9.4f},
				new float[]{32.83f, 0.00f, 0.00f},
				new float[]{age}, 46.1f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{-6.75f, -1.01f, -5.34f},
				new float[]{-12.87f, 48.67f, -5.88f},
				new float[]{age}, 60.0f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-6.75f, -1.34f,
				-5.34f}, new float[]{-14.86f, 48.66f, -5.88f}, new float[]{age}, 61.1f, 0.0f, 0.0f);

		cameraController.rebuildTrack(SceneType.SCENE_CYCLIC_FLY_NEAR);

		// Cyclic - Some Slow Motion
		cameraController.addTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION, 3, true);

		// Ten keyframes from 0 to 30 s that start and end on the front-near pose (0, 0, -10), so
		// the cycle closes without a jump.
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION, new float[]{0.0f, 0.0f, -10.0f},
				new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 0.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-3.72f, 3.27f, -6.10f},
				new float[]{29.50f, 29.27f, 0.00f},
				new float[]{age}, 3.8f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-4.20f, 5.74f, -3.58f},
				new float[]{46.41f, 43.49f, 0.00f},
				new float[]{age}, 7.2f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-4.73f, 3.27f, -1.86f},
				new float[]{32.14f, 52.25f, 0.00f},
				new float[]{age}, 10.5f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-2.29f, 1.78f, -2.53f},
				new float[]{13.06f, 32.66f, 0.00f},
				new float[]{age}, 14.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-0.40f, 1.78f, -2.53f},
				new float[]{13.06f, 32.66f, 0.00f},
				new float[]{age}, 17.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{2.43f, 2.01f, -3.64f},
				new float[]{13.06f, -7.70f, 0.00f},
				new float[]{age}, 20.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{3.66f, 1.78f, -5.29f},
				new float[]{13.06f, -23.30f, 0.00f},
				new float[]{age}, 22.6f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{2.68f, 1.11f, -9.66f},
				new float[]{8.15f, -15.88f, 0.00f},
				new float[]{age}, 26.0f, 0.0f, 0.0f);


		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION, new float[]{0.0f, 0.0f, -10.0f},
				new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 30.0f, 0.0f, 0.0f);

		cameraController.rebuildTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION);

		/* Year Pass Drift Cam */
		cameraController.addTrack(SceneType.SCENE_YEAR_PASS, 2, false);
		// Built with addKeyframe rather than addSplineKeyframe: three poses 5 s apart that move x
		// from -4.69 through 0 to 4.69 at fixed height and depth with zero rotation.
		cameraController.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{-4.69f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 0.00f);
		cameraController.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{0.0f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 5.00f);
		cameraController.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{4.69f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 10.00f);
		cameraController.rebuildTrack(SceneType.SCENE_YEAR_PASS);

		/* Fly Far */
		cameraController.addTrack(SceneType.SCENE_FLY_FAR, 2, false);
		// Three keyframes 3 s apart that move x from -4.4 to 4.4 at a fixed height and depth,
		// while the second rotation component goes 10.1, 0, -10.1.
		cameraController.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{-4.4f, 10.37f, -15.90f}, new float[]{17.10f, 10.10f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{0.0f, 10.37f, -15.90f}, new float[]{17.10f, 0.00f, 0.00f},
				new float[]{age}, 3.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{4.4f, 10.37f, -15.90f}, new float[]{17.10f, -10.10f, 0.00f},
				new float[]{age}, 6.00f, 0.0f, 0.0f);
		cameraController.rebuildTrack(SceneType.SCENE_FLY_FAR);

		/* Zoom into center of the particles */
		cameraController.addTrack(SceneType.SCENE_ZOOM_IN, 2, false);
		// Moves from z -23 to the front-near pose by 5 s, then repeats that pose at 7 s so the
		// camera holds still for the last 2 s.
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 2.08f, -23.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 5.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);
		cameraController.rebuildTrack(SceneType.SCENE_ZOOM_IN);

		/* zooming out */
		cameraController.addTrack(SceneType.SCENE_ZOOM_OUT, 2, false);
		// Moves back and up until 9 s, then repeats the end pose at 12 s to hold it for 3 s.
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-5.77f, 0.00f, -11.41f}, new float[]{0.00f, 26.28f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-8.30f, 6.60f, -16.54f}, new float[]{7.90f, 26.28f, 0.00f},
				new float[]{age}, 9.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-8.30f, 6.60f, -16.54f}, new float[]{7.90f, 26.28f, 0.00f},
				new float[]{age}, 12.00f, 0.0f, 0.0f);
		cameraController.rebuildTrack(SceneType.SCENE_ZOOM_OUT);

		/* zoom in right */
		cameraController.addTrack(SceneType.SCENE_ZOOM_IN_RIGHT, 2, false);
		// Moves in from x 16.22 to 7.46 by 5 s and then holds that pose until 7 s, the same timing
		// as SCENE_ZOOM_IN.
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{16.22f, -4.05f, -9.72f}, new float[]{-15.95f, -59.00f, -3.92f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{7.46f, 1.65f, -5.01f}, new float[]{4.70f, -54.62f, -5.12f},
				new float[]{age}, 5.00f, 0.0f, 0.0f);
		cameraController.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{7.46f, 1.65f, -5.01f}, new float[]{4.70f, -54.62f, -5.12f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);
		cameraController.rebuildTrack(SceneType.SCENE_ZOOM_IN_RIGHT);

		// Cyclic - Slow Motion around the numbers
		cameraController.addTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS, 3, true);

		// The second rotation component climbs from 41.09 to 401.09, exactly 360 more, instead of
		// wrapping back, so the track turns a full circle; the identical keyframes at 0 and 0.5
		// and at 59.5 and 60 hold the pose briefly at both ends.
		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 41.09f, -3.02f},
				new float[]{age}, 0.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 41.09f, -3.02f},
				new float[]{age}, 0.5f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-3.69f, 1.96f, -1.72f},
				new float[]{13.58f, 53.45f, 0.00f},
				new float[]{age}, 8.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-2.01f, 0.992f, 0.32f},
				new float[]{3.12f, 98.78f, 51.06f},
				new float[]{age}, 16.0f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-1.57f, 0.970f, 0.882f},
				new float[]{0.447f, 118.65f, 82.11f},
				new float[]{age}, 21.0f, 0.0f, 0.0f);


		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{0.29f, 1.05f, 1.54f},
				new float[]{-7.35f, 140.05f, 70.82f},
				new float[]{age}, 26.5f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{2.27f, 1.73f, 0.26f},
				new float[]{15.45f, 268.81f, 40.94f},
				new float[]{age}, 37.1f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{4.74f, 2.93f, -2.29f},
				new float[]{24.47f, 305.39f, -0.50f},
				new float[]{age}, 43.2f, 0.0f, 0.0f);


		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{4.91f, 4.57f, -6.18f},
				new float[]{18.83f, 324.85f, -4.67f},
				new float[]{age}, 47.5f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{0.01f, 6.73f, -8.19f},
				new float[]{27.60f, 360.00f, 0.00f},
				new float[]{age}, 51.4f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 401.09f, -3.02f},
				new float[]{age}, 59.5f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 401.09f, -3.02f},
				new float[]{age}, 60.0f, 0.0f, 0.0f);

		cameraController.rebuildTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS);

		/* fireworks */
		cameraController.addTrack(SceneType.SCENE_FIREWORKS, 2, true);
		// Six keyframes over 33 s with the camera kept between y 10.1 and 14.12, sweeping the
		// second rotation component from 85.54 down to about -88.
		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{-9.2f, 12.95f, -2.34f}, new float[]{15.10f, 85.54f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{-5.83f, 14.12f, -2.92f}, new float[]{25.20f, 68.00f, 2.00f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{4.77f, 12.40f, -4.50f}, new float[]{16.48f, -38.40f, 0.84f},
				new float[]{age}, 16.00f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{12.54f, 10.15f, 0.30f}, new float[]{10.83f, -89.56f, 0.00f},
				new float[]{age}, 21.00f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{6.53f, 10.10f, 0.47f}, new float[]{11.08f, -88.41f, 0.00f},
				new float[]{age}, 28.50f, 0.0f, 0.0f);

		cameraController.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{2.50f, 10.10f, 0.47f}, new float[]{11.08f, -88.41f, 0.00f},
				new float[]{age}, 33.00f, 0.0f, 0.0f);
		cameraController.rebuildTrack(SceneType.SCENE_FIREWORKS);

		// style sequence
		cameraController.reset();
		// reset is called before setSequence; the starting sequence is the static front-near view
		// followed by the slow-motion cycle.
		cameraController.setSequence(new SceneType[]{
				SceneType.SCENE_STATIC_FRONT_NEAR,
				SceneType.SCENE_CYCLIC_SLOW_MOTION});

		/* buffer */
		bufferIds = new int[17];
		auxBufferIds = new int[4];
		resizeRequested = false;

		/* initialize*/
		initialize();

		// initialize has just created the layers with YELLOW_ORANGE_RED colours; beginTransition
		// selects that palette in the table, and the calls below copy the table's current colours
		// into every layer, the same set of calls update repeats whenever colorTable.tick returns
		// true.
		colorTable.beginTransition(currentPalette);
		background.setColor(colorTable.getColor(ParticleType.BACKGROUND));
		// bokeh takes the full-strength BOKEH set, and bokeh2 below takes BOKEH2. bokeh0
		// and bokeh1 take the half-strength sets.
		bokeh.setColors(colorTable.getColorA(ParticleType.BOKEH), colorTable.getColorB(ParticleType.BOKEH),
				colorTable.getColorC(ParticleType.BOKEH));
		bokeh0.setColors(colorTable.getColorA(ParticleType.BOKEH0), colorTable.getColorB(ParticleType.BOKEH0),
				colorTable.getColorC(ParticleType.BOKEH0));
		bokeh1.setColors(colorTable.getColorA(ParticleType.BOKEH1), colorTable.getColorB(ParticleType.BOKEH1),
				colorTable.getColorC(ParticleType.BOKEH1));
		bokeh2.setColors(colorTable.getColorA(ParticleType.BOKEH2), colorTable.getColorB(ParticleType.BOKEH2),
				colorTable.getColorC(ParticleType.BOKEH2));
		// sparks is coloured from SPARKS.
		sparks.setColors(colorTable.getColorA(ParticleType.SPARKS), colorTable.getColorB(ParticleType.SPARKS),
				colorTable.getColorC(ParticleType.SPARKS));
		// sparkFlares takes only two colours, matching the two-colour entry each palette sets with
		// setParticleColors.
		sparkFlares.setColors(colorTable.getColorA(ParticleType.SPARK_FLARE),
				colorTable.getColorB(ParticleType.SPARK_FLARE));
		// countdownNumbers, timeWords and happyNewYear all take NUMBERS, so a change to a
		// palette's NUMBERS entry recolours all three.
		countdownNumbers.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		timeWords.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		happyNewYear.setColorsAndMatrix(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		// fireworkHeads is coloured from FIREWORK_HEAD.
		fireworkHeads.setColors(colorTable.getColorA(ParticleType.FIREWORK_HEAD), colorTable.getColorB(ParticleType.FIREWORK_HEAD),
				colorTable.getColorC(ParticleType.FIREWORK_HEAD));
		fireworkTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_TRAILS),
				colorTable.getColorC(ParticleType.FIREWORK_TRAILS));
		// explosion is coloured from FIREWORK_EXPLOSION.
		explosion.setColorsAndMatrix(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION),
				colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION));
		explosionTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION_TRAILS),
				colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION_TRAILS));
		// secondaryExplosion is coloured from FIREWORK_SECONDARY_EXPLOSION.
		secondaryExplosion.setColors(colorTable.getColorA(ParticleType.FIREWORK_SECONDARY_EXPLOSION),
				colorTable.getColorB(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_SECONDARY_EXPLOSION));

	}


    /**
     * Order matters: setupPalettesAndScenes creates the table, the camera and, through initialize,
     * every layer, and loadTextures then attaches textures to those layers, so swapping the two
     * calls would dereference null layers. Both issue GLES20 calls, which need a current GL
     * context on the calling thread.
     */
    public FireworksRenderer(GLGraphics screen, AssetLoader callback, Context context) {
        super(screen);
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.callback = callback;
        this.screen = screen;

        setupPalettesAndScenes();
        loadTextures();
    }

    // Same layout as Matrix.perspectiveM; 0.008726646259971648 is PI / 360, half the field of view in radians.
    public static void setPerspectiveMatrix(float[] mat, int offset, float fovy, float aspect, float zNear, float zFar) {
        // Example: fovy 60 gives f = 1 / tan(30 degrees), about 1.732, and with aspect 0.6 (768 by
        // 1280) mat[0] is about 2.887. With near 0.1 and far 1000, rangeReciprocal is about
        // -0.0010001, so mat[10] is about -1.0002 and mat[14] about -0.2; the -1 in mat[11] puts
        // -z into w.
        float f = 1.0f / (float) Math.tan(fovy * 0.008726646259971648);
        float rangeReciprocal = 1.0f / (zNear - zFar);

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
        mat[offset + 11] = -1;
        mat[offset + 12] = 0;
        mat[offset + 13] = 0;
        mat[offset + 14] = rangeReciprocal * (2.0f * zFar * zNear);
        mat[offset + 15] = 0;
    }

    /**
     * Approaches the target per call, not per second: closing a twentieth of the gap leaves 0.95
     * of it, so a channel moving from 1 to 0 needs about 90 calls before it is within 0.01 and
     * snaps. Faster frame rates therefore finish the fade sooner.
     */
    private void updateColorFade() {
        for (int i = 0; i < currentColor.length; i++) {
            currentColor[i] = currentColor[i] + (targetColor[i] - currentColor[i])/20;
            if (Math.abs(currentColor[i] - targetColor[i]) < 0.01f)
                currentColor[i] = targetColor[i];
        }

        // Counting after the loop means currentValue changes only once every channel has snapped,
        // not as soon as the first one does.
        int count = 0;
        for (int i = 0; i < currentColor.length; i++)
            if (currentColor[i] == targetColor[i])
                count++;

        if (count == currentColor.length)
            currentValue = scrollPosition;
    }

    // Linear mapping: 208 maps to -0.926, each unit below it adds 1.924 / 168.8.
    float toSceneY(float value) {
        // Image y 208 and 39.2 map to -0.926 and 0.998, the lowest and highest y in sixPoints, so
        // sevenPoints, which span image y 39.2 to 208, fill exactly the same height; a smaller
        // image y gives a larger scene y.
        return (208.0f - value) * 1.924f / 168.8f - 0.926f;
    }

    @Override
    public void render(float dt, float dateIndex) {
        // Clamped to 0.1 s as in update, so a long stall cannot jump the intro fade forward.
        dt = Math.min(dt, 0.1F);

        // Three outcomes: the scene when introPlaying is set and loading is clear, the loading
        // screen while loading is set, and no drawing at all when both flags are false.
        if (introPlaying && !loading) {
            GLES20.glViewport(0, 0, screen.getWidth(), screen.getHeight());
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_TEXTURE);
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_BLEND);

            if (!ditherEnabled)
                GLES20.glDisable(GLES20.GL_DITHER);
            else
                GLES20.glEnable(GLES20.GL_DITHER);

            // background is the only layer drawn with depth testing and without blending; every
            // later layer is summed onto it.
            background.draw(mvpMatrix, cameraPosition);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glEnable(GLES20.GL_BLEND);
            if (ditherEnabled) GLES20.glDisable(GLES20.GL_DITHER);
            // With GL_ONE, GL_ONE each layer below adds its colour, so their order does not change
            // the result; the fade quad later switches to alpha blending and so must stay last.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

            sparks.draw(mvpMatrix, cameraPosition);
            sparkFlares.draw(mvpMatrix);
            explosion.draw(mvpMatrix);
            secondaryExplosion.draw(mvpMatrix);
            explosionTrails.drawTrails(mvpMatrix, cameraPosition);
            fireworkHeads.draw(mvpMatrix);

            if (countdownEnabled) {
                // True while today lies within windowDays after the configured date
                boolean inWindow = false;
                // When messageEnabled is false the check is skipped and inWindow stays false, so the
                // cyclic scene always plays.
                if (messageEnabled) {
                    // Example with month 11, day 31 and windowDays 5: on 2 January, cal is 31
                    // December of this year, later than now, so it moves back a year; cal2 becomes
                    // 5 January, and inWindow is true. Calendar months start at 0, so month 11 is
                    // December. The end test compareTo < 1 includes the instant of cal2 itself.
                    Calendar gregorianCalendar = Calendar.getInstance();
                    Calendar cal = Calendar.getInstance();
                    Calendar cal2 = Calendar.getInstance();
                    cal.set(gregorianCalendar.get(Calendar.YEAR), this.month, day, 0, 0, 0);
                    if(gregorianCalendar.compareTo(cal) == -1){
                        cal.add(Calendar.YEAR, -1);
                    }
                    cal2.setTime(cal.getTime());
                    cal2.add(Calendar.DATE, this.windowDays);
                    inWindow = ((gregorianCalendar.compareTo(cal) >= 0) &&  (gregorianCalendar.compareTo(cal2) < 1));
                }

                // While the countdown is enabled, exactly one of the two text groups is drawn each
                // frame.
                if (!inWindow) {
                    countdownNumbers.draw(mvpMatrix);
                    timeWords.draw(mvpMatrix);
                } else {
                    happyNewYear.draw(mvpMatrix);
                }
            }
            bokeh.draw(mvpMatrix);
            bokeh0.draw(mvpMatrix);
            bokeh1.draw(mvpMatrix);
            bokeh2.draw(mvpMatrix);


            // The alpha blend set here is not restored afterwards; the next frame's scene branch
            // sets glBlendFunc back to GL_ONE, GL_ONE before the additive layers.
            if (blendEnabled && cameraController.isTransitioning()) {
                setBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                fade.drawFade(orthoMatrix, cameraController.getBlendWeight());
            }

            // Unbinding leaves no layer's buffer bound for whatever uses the context next.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        } else if (loading) {
            // Loading branch: with SRC_ALPHA, ONE blending the indicator's alpha scales how much
            // it adds onto the black clear colour.
            GLES20.glViewport(0, 0, screen.getWidth(), screen.getHeight());
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glEnable(GLES20.GL_BLEND);

            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

            // Draw loading/intro screen
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, loadingTexture);
            loadingIndicator.draw(orthoMatrix);

            // After one second, fade the intro out once loading is done
            introTime += dt;
            if (introTime >= 1.0F && introPlaying) {
                // From an alpha of 1 the fade takes 0.5 s of frame time, for example five frames
                // at the 0.1 s clamp.
                loadingIndicator.alpha -= 2.0f * dt;
                if (loadingIndicator.alpha <= 0.0f) {
                    loadingIndicator.alpha = 0;
                    // Clearing loading sends the next frames to the scene branch while
                    // introPlaying stays true.
                    loading = false; // Intro finished
                }
            }
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Any year other than currentYear, not only the next one, requests a single swap; update flips
     * currentYear itself and never copies newYear in.
     */
    public void onYearChanged(int newYear) {
        if (newYear != currentYear) {
            pendingReset = true;
        }
    }

    /**
     * month is passed straight to Calendar.set in render, so it is zero-based, 0 for January;
     * countdownNumbers receives the same pair. countdownNumbers is created in initialize, so this
     * needs construction to have finished.
     */
    public void setDate(int month, int day) {
        this.day = day;
        this.month = month;
        countdownNumbers.setTargetDate(month, day);
    }

    /**
     * immediately picks beginTransition, the call also used at start-up and by pickRandomPalette;
     * otherwise transitionTo is used. Either way the layers only change when update sees
     * colorTable.tick return true.
     */
    public void selectPalette(int index, boolean immediately) {
        Palette[] palettes = Palette.values();
        // index follows Palette.values() in declaration order; an out-of-range value throws.
        if (immediately)
            colorTable.beginTransition(palettes[index]);
        else
            colorTable.transitionTo(palettes[index]);
    }

    /**
     * An unknown name leaves both shape and variantDirty untouched; a match only marks the variant
     * dirty, and update applies it on its next frame after loading.
     */
    public void setShapeByName(String shapeName) {
        Geometry.Shape[] shapes = Geometry.Shape.values();
        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i].name().equalsIgnoreCase(shapeName)) {
                shape = shapes[i];
                variantDirty = true;
                break;
            }
        }
    }

    /**
     * Only stores the flag; render applies it on the next frame, so no GL call happens here.
     */
    public void setDither(boolean enabled) {
        ditherEnabled = enabled;
    }

    /**
     * With enabled false render skips the date check entirely and always shows the countdown; days
     * counts whole days after the configured date.
     */
    public void setDateWindow(boolean enabled, int days) {
        messageEnabled = enabled;
        windowDays = days;
    }

    /**
     * active is indexed by SceneType ordinal and must have at least as many entries as there are
     * constants, 15, or the loop throws ArrayIndexOutOfBoundsException; extra entries are ignored.
     * reset is called on the controller once every track's state is set.
     */
    public void setActiveScenes(boolean[] active) {
        SceneType[] scenes = SceneType.values();
        for (int i = 0; i < scenes.length; i++) {
            cameraController.setTrackActive(scenes[i], active[i]);
        }

        cameraController.reset();
    }

    float toSceneX(float zoomHeightPixels) {
        // Image x 388.2 maps to 1.823 and 503.8 (388.2 + 115.6) to 3.065, the smallest and largest
        // x in sixPoints; for example, 495.8 gives about 2.979.
        float scaled = zoomHeightPixels - 388.2F;
        return scaled * 1.2420001F / 115.599976F + 1.823F;
    }

    /**
     * Generates every buffer name first, then builds the layers in an order fixed by their
     * dependencies, and wires them last. It reads colorTable and currentPalette, so it must run
     * after those are set; a further call generates new buffers and replaces every layer.
     */
    public void initialize() {
        GLES20.glGenBuffers(bufferIds.length, bufferIds, 0);
        GLES20.glGenBuffers(auxBufferIds.length, auxBufferIds, 0);

        this.loadingIndicator = new LoadingIndicator(context,
                bufferIds[0]);
        // Sized from the surface here; onSurfaceChanged does not resize the indicator later.
        this.loadingIndicator.resize(screen.getWidth(),
                screen.getHeight());
        // Builds orthoMatrix now, so the loading indicator has a matrix even before the first
        // onSurfaceChanged.
        updateProjection();
        this.background = new BackgroundRenderer(context,
                bufferIds[1],
                auxBufferIds[0],
                colorTable.getColor(currentPalette, ParticleType.BACKGROUND));
        // The four bokeh emitters differ in the integer after the origin (50, 5, 5 and 8) and in
        // the two floats that follow it; bokeh2 alone sits at (-1.5, 0.5, 0) and uses the ELLIPSE
        // shape with 2.7 and 0.9 where the others pass 30 and 0.
        this.bokeh = new BokehEmitter(context, bufferIds[2],
                new float[]{0.0f, 0.0f, 0.0f},
                50, 4.0f, 2.0f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.BOKEH),
                colorTable.getSecondaryColors(currentPalette, ParticleType.BOKEH),
                colorTable.getTertiaryColors(currentPalette, ParticleType.BOKEH), new float[]{0.0f, 0.25f, 0.75f, 1.0f}, 2f, 1f,
                new float[]{0.48f, 0.98f, 0.9f, 0.9f, 0.9f},
                new float[]{0.38f, 1.0f, 1.0f}, BokehEmitter.ShapeType.SPHERE,
                30.0f, 0f, new float[]{1f, 0f, 0f},
                0f, 100);
        this.bokeh0 = new BokehEmitter(context, bufferIds[3],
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
        this.bokeh1 = new BokehEmitter(context, bufferIds[4],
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
        this.bokeh2 = new BokehEmitter(context, bufferIds[5],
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
        // reads fireworkHeads.getLifetimeMax(); moving it below that call would dereference null.
        this.fireworkHeads = new FireworkEmitter(context, bufferIds[15],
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
        // render and update never draw or advance this layer directly; its only link to the frame
        // loop is setTrail on fireworkHeads at the end of this method.
        this.fireworkTrails = new FireworkTrail(context, bufferIds[6],
                fireworkHeads.getLifetimeMax(),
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
        // Must exist before explosionTrails and secondaryExplosion, which both receive it in their
        // constructors.
        this.explosion = new FireworkBurst(context, bufferIds[7],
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
        // Holds a reference to explosion and is also registered on it through setTrailSystem
        // below; auxBufferIds[1] is its second buffer.
        this.explosionTrails = new SparkTrail(context, bufferIds[8],
                auxBufferIds[1],
                explosion,
                0.12f,
                2,
                3.0f, 2.0f,
                1.01f, 1.01f,
                colorTable.getPrimaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.FIREWORK_EXPLOSION_TRAILS),
                new float[]{0.00f, 0.24f, 0.80f, 1.00f},
                0.08f, 0.01f, 0.1f, 0.01f, 45f);
        // Also takes explosion in its constructor, and becomes explosion's listener at the end of
        // this method.
        this.secondaryExplosion = new FireworkEmitter2(context, bufferIds[9],
                explosion,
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
        // to sixPoints below. The same list object is passed to both sparks and the FlareGroup.
        ArrayList<Vector3> yearPoints = new ArrayList<>();
        yearPoints.add(new Vector3(-2.467f, 0.565f, 0));
        yearPoints.add(new Vector3(-2.317f, 0.835f, 0));
        yearPoints.add(new Vector3(-2.026f, 0.854f, 0));
        yearPoints.add(new Vector3(-1.778f, 0.544f, 0));
        yearPoints.add(new Vector3(-1.829f, 0.148f, 0));
        yearPoints.add(new Vector3(-2.078f, -0.185f, 0));
        yearPoints.add(new Vector3(-2.337f, -0.457f, 0));
        yearPoints.add(new Vector3(-2.704f, -0.633f, 0));
        yearPoints.add(new Vector3(-3.085f, -0.733f, 0));
        yearPoints.add(new Vector3(-2.534f, -0.848f, 0));
        yearPoints.add(new Vector3(-2.111f, -0.847f, 0));
        yearPoints.add(new Vector3(-1.777f, -0.9220001f, 0));
        yearPoints.add(new Vector3(-0.781f, 0.327f, 0));
        yearPoints.add(new Vector3(-0.471f, 0.377f, 0));
        yearPoints.add(new Vector3(-0.176f, 0.282f, 0));
        yearPoints.add(new Vector3(0.041f, 0.006999999f, 0));
        yearPoints.add(new Vector3(0.098f, -0.331f, 0));
        yearPoints.add(new Vector3(-0.004f, -0.645f, 0));
        yearPoints.add(new Vector3(-0.252f, -0.886f, 0));
        yearPoints.add(new Vector3(-0.644f, -0.913f, 0));
        yearPoints.add(new Vector3(-0.944f, -0.744f, 0));
        yearPoints.add(new Vector3(-1.100f, -0.389f, 0));
        yearPoints.add(new Vector3(-1.060f, 0.012f, 0));
        yearPoints.add(new Vector3(1.186f, 0.928f, 0));
        yearPoints.add(new Vector3(1.134f, 0.602f, 0));
        yearPoints.add(new Vector3(1.062f, 0.233f, 0));
        yearPoints.add(new Vector3(1.003f, -0.136f, 0));
        yearPoints.add(new Vector3(0.984f, -0.484f, 0));
        yearPoints.add(new Vector3(0.944f, -0.846f, 0));
        yearPoints.add(new Vector3(3.032f, 0.998f, 0));
        yearPoints.add(new Vector3(2.657f, 0.977f, 0));
        yearPoints.add(new Vector3(2.322f, 0.744f, 0));
        yearPoints.add(new Vector3(2.063f, 0.432f, 0));
        yearPoints.add(new Vector3(1.904f, 0.046f, 0));
        yearPoints.add(new Vector3(1.823f, -0.321f, 0));
        yearPoints.add(new Vector3(1.929f, -0.712f, 0));
        yearPoints.add(new Vector3(2.267f, -0.926f, 0));
        yearPoints.add(new Vector3(2.683f, -0.889f, 0));
        yearPoints.add(new Vector3(3.028f, -0.656f, 0));
        yearPoints.add(new Vector3(3.065f, -0.271f, 0));
        yearPoints.add(new Vector3(2.779f, 0.037f, 0));
        yearPoints.add(new Vector3(2.332f, 0.103f, 0));
        // sixPoints and sevenPoints are fields created at declaration and are not cleared in this
        // method, so each further call of initialize appends another 13 points to each.
        this.sixPoints.add(new Vector3(3.032f, 0.998f, 0));
        this.sixPoints.add(new Vector3(2.657f, 0.977f, 0));
        this.sixPoints.add(new Vector3(2.322f, 0.744f, 0));
        this.sixPoints.add(new Vector3(2.063f, 0.432f, 0));
        this.sixPoints.add(new Vector3(1.904f, 0.046f, 0));
        this.sixPoints.add(new Vector3(1.823f, -0.321f, 0));
        this.sixPoints.add(new Vector3(1.929f, -0.712f, 0));
        this.sixPoints.add(new Vector3(2.267f, -0.926f, 0));
        this.sixPoints.add(new Vector3(2.683f, -0.889f, 0));
        this.sixPoints.add(new Vector3(3.028f, -0.656f, 0));
        this.sixPoints.add(new Vector3(3.065f, -0.271f, 0));
        this.sixPoints.add(new Vector3(2.779f, 0.037f, 0));
        this.sixPoints.add(new Vector3(2.332f, 0.103f, 0));
        // Points given in image coordinates, converted to scene space
        this.sevenPoints.add(new Vector3(toSceneX(388.2f), toSceneY(63.5f), 0));
        // Each pair goes through toSceneX and toSceneY, which place this outline inside the same
        // bounding box as sixPoints.
        this.sevenPoints.add(new Vector3(toSceneX(398.0f), toSceneY(44.8f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(422.8f), toSceneY(40.5f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(446.8f), toSceneY(43.28f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(469.8f), toSceneY(45.5f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(495.8f), toSceneY(39.2f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(481.5f), toSceneY(61.8f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(468.0f), toSceneY(82.2f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(451.8f), toSceneY(107.0f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(439.2f), toSceneY(131.5f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(430.5f), toSceneY(157.5f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(428.0f), toSceneY(184.0f), 0));
        this.sevenPoints.add(new Vector3(toSceneX(434.5f), toSceneY(208.0f), 0));

        // Uses the same origin, {0, 1.46, 0}, and the same yearPoints list as the FlareGroup built
        // below.
        this.sparks = new Geometry(context,
                bufferIds[10],
                auxBufferIds[2],
                new float[]{0, 1.46f, 0},
                yearPoints,
                colorTable.getPrimaryColors(currentPalette, ParticleType.SPARKS),
                colorTable.getSecondaryColors(currentPalette, ParticleType.SPARKS),
                colorTable.getTertiaryColors(currentPalette, ParticleType.SPARKS),
                new float[]{0.00f, 0.60f, 0.88f, 1.00f});
        // Spark presets for every shape and quality level
        sparks.addVariant(Geometry.Shape.
                        SPHERE.name() + Quality.HIGH.name(),
                Geometry.Shape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 300, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        // Within each shape only the integer argument changes with quality: 300, 225 and 150 for
        // SPHERE, 100, 75 and 50 for SPRINKLE, and 60, 45 and 30 for the two radial shapes, so
        // MEDIUM is three quarters of HIGH and LOW half of it.
        sparks.addVariant(Geometry.Shape.
                        SPHERE.name() + Quality.MEDIUM.name(),
                Geometry.Shape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 225, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        sparks.addVariant(Geometry.Shape.
                        SPHERE.name() + Quality.LOW.name(),
                Geometry.Shape.SPHERE, new float[]{0.8f, 1.0f, 10.000f},
                0.45f, 150, 0.15f, 0.15f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        sparks.addVariant(Geometry.Shape.
                        SPRINKLE.name() + Quality.HIGH.name(),
                Geometry.Shape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 100, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        sparks.addVariant(Geometry.Shape.
                        SPRINKLE.name() + Quality.MEDIUM.name(),
                Geometry.Shape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 75, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        sparks.addVariant(Geometry.Shape.
                        SPRINKLE.name() + Quality.LOW.name(),
                Geometry.Shape.SPRINKLE, new float[]{0.8f, 1.0f, 10.000f},
                3.5f, 50, 0.5f, 0.5f,
                4.85f, 2.78f, 360f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f
        );
        // RADIAL and STRECH_RADIAL differ only in the tenth argument, 30 against 5; both differ
        // from SPHERE and SPRINKLE in their first array (0.5, 2, 20) and in passing 4.0 and 2.0
        // where those pass 4.85 and 2.78.
        sparks.addVariant(Geometry.Shape.
                        RADIAL.name() + Quality.HIGH.name(),
                Geometry.Shape.RADIAL, new float[]{0.5f, 2.0f, 20.000f},
                3.0f, 60, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        sparks.addVariant(Geometry.Shape.
                        RADIAL.name() + Quality.MEDIUM.name(),
                Geometry.Shape.RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 45, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        sparks.addVariant(Geometry.Shape.
                        RADIAL.name() + Quality.LOW.name(),
                Geometry.Shape.RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 30, 0.5f, 0.5f,
                4.00f, 2.00f, 30f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        sparks.addVariant(Geometry.Shape.
                        STRECH_RADIAL.name() + Quality.HIGH.name(),
                Geometry.Shape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 60, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        sparks.addVariant(Geometry.Shape.
                        STRECH_RADIAL.name() + Quality.MEDIUM.name(),
                Geometry.Shape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 45, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        sparks.addVariant(Geometry.Shape.
                        STRECH_RADIAL.name() + Quality.LOW.name(),
                Geometry.Shape.STRECH_RADIAL, new float[]{0.5f,2.0f,20.000f},
                3.0f, 30, 0.5f, 0.5f,
                4.00f, 2.00f, 5f, new float[]{1f, 0f, 0f},
                0.039f, 0.026f, 0.039f);
        // build runs after all twelve variants are added; which one is active is decided later by
        // selectVariant in update.
        this.sparks.build();
        // Gets the same yearPoints list object as sparks, so both start on the same 42 points and
        // the year swap later replaces the list on both together.
        this.sparkFlares = new
                FlareGroup(context, bufferIds[11],
                new float[]{0, 1.46f,0},
                yearPoints,
                colorTable.getPrimaryColors(currentPalette, ParticleType.SPARK_FLARE),
                colorTable.getSecondaryColors(currentPalette, ParticleType.SPARK_FLARE),
                1.2f
        );
        // Placed at y -1.8, below the point layers at y 1.46; timeWords shares this origin and the
        // 1.2 value, and happyNewYear sits at y -1.3.
        this.countdownNumbers = new FireworkCountdownRenderer(context,
                bufferIds[12],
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
        // timeWords and happyNewYear start with a fixed orange_500 colour, and
        // setupPalettesAndScenes gives them the NUMBERS colours right after initialize returns.
        this.timeWords = new CountdownTextLayer(context,
                bufferIds[13],
                auxBufferIds[3],
                new float[]{0,-1.8f,0},
                1.2f,
                ColorScheme.loadColor(context, R.color.md_orange_500, 1.0f));
        // updateAspect is repeated in onSurfaceChanged whenever the surface size changes.
        this.fade = new FadeQuad(context, bufferIds[14]);
        this.fade.updateAspect(screen.getWidth(),
                screen.getHeight());
        this.happyNewYear = new
                Triangles(context, bufferIds[16],
                new float[]{0,-1.3f,0},
                1.2f,
                ColorScheme.loadColor(context, R.color.md_orange_500, 1.0f));

        // Wiring happens only after every layer exists, since the setters take fields that are
        // null until constructed above. The chain runs from fireworkHeads to explosion as its burst
        // listener, then to secondaryExplosion as the burst's listener.
        this.explosion.setTrailSystem(this.explosionTrails);
        this.explosion.setListener(this.secondaryExplosion);

        this.fireworkHeads.setTrail(this.fireworkTrails);
        this.fireworkHeads.setBurstListener(this.explosion);
        // Spawns the first head at once and drops its return value, whereas update passes each
        // later launch's value to background.setPulse; the next launch comes after
        // nextSparkDelay's 2.5 s.
        fireworkHeads.spawnSpark();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Colour uses src and dst, while alpha uses ZERO and ONE, which keeps the framebuffer's alpha
     * unchanged; the plain glBlendFunc path would blend alpha with the same factors as colour.
     */
    void setBlendFunc(int src, int dst) {
        if (isSeparateBlendSupported()) {
            GLES20.glBlendFuncSeparate(src, dst, GLES20.GL_ZERO, GLES20.GL_ONE);
        } else {
            GLES20.glBlendFunc(src, dst);
        }
    }

    /**
     * Matches the same way as setShapeByName: case is ignored, an unknown string leaves quality
     * unchanged, and only a match marks the variant dirty.
     */
    public void setQuality(String quality) {
        for (Quality q : Quality.values()) {
            if (q.name().equalsIgnoreCase(quality)) {
                this.quality = q;
                variantDirty = true;
                break;
            }
        }
    }

    /**
     * Starts or stops the camera controller; the autoRotate field is not touched here.
     */
    public void setAutoRotate(boolean autoRotate) {
        cameraController.setRunning(autoRotate);
    }

    public void updateViewMatrix() {
        // A look-at from the origin toward -z with y up is the identity matrix, so viewMatrix
        // holds identity when evaluate receives it.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 0, 0f, 0f, -1.0f, 0f, 1f, 0f);
        cameraController.evaluate(viewMatrix, clipRange);

        // Negated transpose of the view rotation
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                inverseViewMatrix[i + 4 * j] = -viewMatrix[j + 4 * i];
            }
        }
        // For a rigid view with rotation R and translation t, the camera's world position is -R
        // transposed times t; the negation is already in inverseViewMatrix, and w = 0 lets only
        // the 3x3 block act. Example: no rotation and t = (0, 0, 10) give cameraPosition (0, 0,
        // -10).
        Matrix.multiplyMV(cameraPosition, 0, inverseViewMatrix, 0, new float[]{viewMatrix[12], viewMatrix[13], viewMatrix[14], 0}, 0);
    }

    public void setSpeed(float speed) {
        cameraController.setDuration(speed);
    }

    public void setFadeEnabled(boolean enabled) {
        blendEnabled = enabled;
    }

    public void updateMatrices() {
        // Runs every frame after loading and from onSurfaceChanged; it rebuilds the view through
        // updateViewMatrix and then derives every product from viewMatrix and projectionMatrix, so
        // a changed projection takes effect on the next call.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(rotationMatrix, 0);
        // rotation is in radians: at 0 the turn is -90 degrees, and after 10 s of frames (rotation
        // 1.0) it is about -147.3 degrees.
        Matrix.rotateM(rotationMatrix, 0, -90 - (float) Math.toDegrees(rotation), 0, 1, 0);

        // This must run before the products below, because they read viewMatrix.
        updateViewMatrix();

        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrixH, 0, viewMatrix, 0, rotationMatrix, 0);

        // Invierte la matriz
        Matrix.invertM(inverseRotation, 0, rotationMatrix, 0);

        // Transforma la posición de la luz
        float[] invertedMatrix = new float[16];
        // Inverting the whole view gives the camera's world position in entries 12 to 14;
        // lightPosition is that position expressed in the frame of rotationMatrix.
        Matrix.invertM(invertedMatrix, 0, viewMatrix, 0);

        float[] lightInViewSpace = new float[]{invertedMatrix[12], invertedMatrix[13], invertedMatrix[14], 1};
        Matrix.multiplyMV(lightPosition, 0, inverseRotation, 0, lightInViewSpace, 0);

        // The transpose of a pure rotation's inverse is the rotation itself, so cameraMatrix ends
        // up equal to rotationMatrix up to rounding.
        Matrix.transposeM(cameraMatrix, 0, inverseRotation, 0);


        // Transform the view of the light
        float[] newViewDir = new float[]{0, 3, -1, 0};
        Matrix.multiplyMV(lightColor, 0, inverseRotation, 0, newViewDir, 0);


        if (autoRotate) {
            autoRotate = false;
        }

        Matrix.multiplyMM(tempMatrix, 0, staticViewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrixC, 0, projectionMatrix, 0, tempMatrix, 0);


        // Column-major products apply right to left, so vertices pass through the model, then the
        // view, then the projection.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        Matrix.multiplyMM(rotatedMvpMatrix, 0, projectionMatrix, 0, mvpMatrixH, 0);
    }

    @Override
    public void update(float frameDuration) {
        // Per-frame step. The resize check runs before the loading test, so a requested resize is
        // served even while the loading screen shows; everything else waits until loading is
        // false.
        float elapsedSeconds = frameDuration;

        if (resizeRequested) {
            onSurfaceChanged();
        }

        // The scene advances only once loading is false. loadTextures clears it when the loading
        // texture id is 0.
        if (!loading) {
            // Avoid big time increments
            if (elapsedSeconds > .1f) elapsedSeconds = .1f;
            rotation += elapsedSeconds * 0.1f;

            if (pendingReset) {
                // Swap the year point lists
                ArrayList<Vector3> points;
                // currentYear flips between its two values. sixPoints goes with the first and
                // sevenPoints with the second, and both point consumers get the same list.
                if (currentYear == 2016) {
                    currentYear = 2017;
                    points = sevenPoints;
                } else {
                    currentYear = 2016;
                    points = sixPoints;
                }
                // After the first swap the two layers hold the 13 points of one list rather than
                // the 42 in yearPoints, and variantDirty makes this same update reselect the
                // sparks variant.
                sparkFlares.setPoints(points);
                sparks.setPoints(points);
                variantDirty = true;
                pendingReset = false;
            }

            // Runs only while a colour fade is unfinished; see updateColorFade for when
            // currentValue catches up.
            if (currentValue != scrollPosition) updateColorFade();

            // The camera advances before colours and matrices, so updateMatrices below reads this
            // frame's pose.
            cameraController.update(elapsedSeconds);

            // While tick reports a change, every layer gets fresh colours and commit follows. This
            // list mirrors the one at the end of setupPalettesAndScenes, so a new layer must be
            // added to both.
            if (colorTable.tick(elapsedSeconds)) {
                background.setColor(colorTable.getColor(ParticleType.BACKGROUND));
                bokeh.setColors(colorTable.getColorA(ParticleType.BOKEH), colorTable.getColorB(ParticleType.BOKEH), colorTable.getColorC(ParticleType.BOKEH));
                bokeh0.setColors(colorTable.getColorA(ParticleType.BOKEH0), colorTable.getColorB(ParticleType.BOKEH0), colorTable.getColorC(ParticleType.BOKEH0));
                bokeh1.setColors(colorTable.getColorA(ParticleType.BOKEH1), colorTable.getColorB(ParticleType.BOKEH1), colorTable.getColorC(ParticleType.BOKEH1));
                bokeh2.setColors(colorTable.getColorA(ParticleType.BOKEH2), colorTable.getColorB(ParticleType.BOKEH2), colorTable.getColorC(ParticleType.BOKEH2));

                sparks.setColors(colorTable.getColorA(ParticleType.SPARKS), colorTable.getColorB(ParticleType.SPARKS), colorTable.getColorC(ParticleType.SPARKS));
                sparkFlares.setColors(colorTable.getColorA(ParticleType.SPARK_FLARE), colorTable.getColorB(ParticleType.SPARK_FLARE));
                countdownNumbers.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));
                timeWords.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));
                happyNewYear.setColorsAndMatrix(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS), colorTable.getColorC(ParticleType.NUMBERS));

                fireworkHeads.setColors(colorTable.getColorA(ParticleType.FIREWORK_HEAD), colorTable.getColorB(ParticleType.FIREWORK_HEAD), colorTable.getColorC(ParticleType.FIREWORK_HEAD));
                fireworkTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_TRAILS), colorTable.getColorC(ParticleType.FIREWORK_TRAILS));
                explosion.setColorsAndMatrix(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION));
                explosionTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION_TRAILS));
                secondaryExplosion.setColors(colorTable.getColorA(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_SECONDARY_EXPLOSION));

                colorTable.commit();
            }

            updateMatrices();

            // Half of a 60 degree field of view, matching the fovy that onSurfaceChanged passes to
            // setPerspectiveMatrix.
            float physicalFOV = (float) (.5 * Math.toRadians(60.0));
            // The viewport is read back from GL every frame. Entries 1 and 3 are its y and height,
            // so the absolute difference equals the height while y is 0, which is what both
            // glViewport calls in this class set.
            IntBuffer intBuffer = IntBuffer.allocate(4);
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, intBuffer);
            float newHeight = (float) (Math.abs(intBuffer.get(3) - intBuffer.get(1)) / (2.0 * Math.tan(physicalFOV)));

            // nearPlaneHeight starts at -1 and newHeight is never negative, so the first frame
            // always sets the scales. After that, scales are only reset when the viewport height
            // changes.
            if (nearPlaneHeight != newHeight) {
                nearPlaneHeight = newHeight;
                sparkFlares.setNearPlaneHeight(newHeight);
                fireworkHeads.setNearPlaneHeight(newHeight);

                countdownNumbers.setNearPlaneHeight(newHeight);
                explosion.setNearPlaneHeight(newHeight);
                secondaryExplosion.setNearPlaneHeight(newHeight);
                explosionTrails.setNearPlaneHeight(newHeight);
                bokeh.setNearPlaneHeight(newHeight);
                bokeh0.setNearPlaneHeight(newHeight);
                bokeh1.setNearPlaneHeight(newHeight);
                bokeh2.setNearPlaneHeight(newHeight);
            }

            // Rotation and cameraController have already advanced on unscaled time. Only the layers
            // below use the time scaled by the track weight.
            elapsedSeconds *= cameraController.getTrackWeight();
            // Key example: shape SPHERE with quality LOW gives SPHERELOW, registered in initialize
            // with 150 as its integer argument.
            if (variantDirty) {
                sparks.selectVariant(shape.name() + quality.name());
                variantDirty = false;
            }

            sparks.advance(elapsedSeconds);
            sparkFlares.advance(elapsedSeconds);
            if (countdownEnabled) {
                countdownNumbers.advance(elapsedSeconds);
                timeWords.advance(elapsedSeconds);
                happyNewYear.advance(elapsedSeconds);
            }

            explosion.advance(elapsedSeconds);
            secondaryExplosion.advance(elapsedSeconds);
            explosionTrails.advance(elapsedSeconds);

            // Counts down on weighted time, so a track weight of 0 also stops new launches; the
            // new delay, 1.5 + Math.random(), lies in [1.5, 2.5).
            nextSparkDelay -= elapsedSeconds;
            if (nextSparkDelay <= 0f) {
                float idx = fireworkHeads.spawnSpark();
                background.setPulse(idx);
                nextSparkDelay = (1.5f + (float) Math.random());
            }

            // Heads advance after the spawn, so a head launched this frame already gets its first
            // step.
            fireworkHeads.advance(elapsedSeconds);
            bokeh.advance(elapsedSeconds);
            bokeh0.advance(elapsedSeconds);
            bokeh1.advance(elapsedSeconds);
            bokeh2.advance(elapsedSeconds);
            background.advance(elapsedSeconds);
        }
    }

    public void setShowNumbers(boolean showNumbers) {
        countdownEnabled = showNumbers;
    }

    @SuppressWarnings("SameParameterValue")
    public void loadTextures() {
        // Runs after initialize, because every setter here targets a layer created there. One
        // texture id can serve several layers: the spark texture goes to sparks and
        // explosionTrails, luzr512 to the countdown and all four firework layers, and boke2 to
        // both bokeh1 and bokeh2.
        int texture = TextureLoader.load(context, "spark256_mip_0.pkm", 0, 9);
        sparks.setTexture(texture);
        explosionTrails.setTexture(texture);

        int flareTexture = TextureLoader.load(context, "particleflare256_mip_0.pkm", 0, 9);
        sparkFlares.setTexture(flareTexture);

        int luz = TextureLoader.load(context, "luzr512_0_mip_0.pkm", 0, 10);
        countdownNumbers.setTexture(luz);
        fireworkHeads.setTexture(luz);
        fireworkTrails.setTexture(luz);
        explosion.setTexture(luz);
        secondaryExplosion.setTexture(luz);

        int boke = TextureLoader.load(context, "boke1_mip_0.pkm", 0, 9);
        bokeh.setTexture(boke);
        boke = TextureLoader.load(context, "boke0_mip_0.pkm", 0, 9);
        bokeh0.setTexture(boke);
        boke = TextureLoader.load(context, "boke2_mip_0.pkm", 0, 9);
        bokeh1.setTexture(boke);
        bokeh2.setTexture(boke);

        // lang becomes a file-name suffix: _es, _pt, _de, _ru, or _jp for ja, and empty for any
        // other language. Locale.getLanguage returns the bare language code, so the
        // equalsIgnoreCase test is the one that normally matches; if reading the locale throws,
        // lang stays empty. Example: ja loads time_words_jp_mip_0.pkm, and an unlisted language
        // loads time_words_mip_0.pkm.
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
        int loadTexture = TextureLoader.load(context, "time_words" + lang + "_mip_0.pkm", 0, 8);
        timeWords.setTexture(loadTexture);
        int load2 = TextureLoader.load(context, "happynewyear" + lang + "_mip_0.pkm", 0, 9);
        happyNewYear.setTexture(load2);

        // The background and loading images are PNG files loaded through the AssetManager
        // overload, unlike the .pkm files above.
        int createTexture = TextureLoader.load(context.getAssets(), "texturafondov4.png");
        background.setTexture(createTexture);

        loadingTexture = TextureLoader.load(context.getAssets(), "loading.png");
        // Without a loading texture the scene starts right away
        if (loadingTexture == 0) loading = false;
    }

    /**
     * happyNewYear is not affected; only the countdown time and the words layer change visibility.
     */
    public void setTextLayersEnabled(boolean visible) {
        countdownNumbers.setShowTime(visible);
        timeWords.setVisible(visible);
    }

    /**
     * Returns the camera to the idle track built with setIdleTrack in setupPalettesAndScenes.
     */
    public void resetCamera() {
        cameraController.startIdle();
    }

    public void setIgnoreDaylightSaving(boolean ignore) {
        countdownNumbers.setIgnoreDaylightSaving(ignore);
    }

    /**
     * Math.random is below 1, so index runs from 0 to 25 for the 26 palettes; the returned index
     * can be passed to selectPalette to pick the same palette again.
     */
    public int pickRandomPalette() {
        Palette[] palettes = Palette.values();
        int index = (int) (Math.random() * Palette.values().length);
        Palette palette = palettes[index];
        colorTable.beginTransition(palette);
        return index;
    }

    @Override
    public void onPause() {
    }

    /**
     * Only sets a flag; the resize itself happens at the start of the next update, which calls
     * onSurfaceChanged.
     */
    public void requestResize() {
        resizeRequested = true;
    }

    @Override
    public void onSurfaceChanged() {
        // Clears the request first, then recomputes the projection for the new aspect ratio (768
        // by 1280 gives 0.6), and calls updateMatrices so mvpMatrix uses the new projection
        // straight away.
        resizeRequested = false;
        int width = screen.getWidth();
        int height = screen.getHeight();
        screenWidth = width;
        screenHeight = height;
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glViewport(0, 0, width, height);

        float ratio = (float) width / height;
        float left = -ratio;

        setPerspectiveMatrix(projectionMatrix, 0, 60f, ratio, 0.1f, 1000f);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Dithering is switched on here, but render sets it again on every frame from
        // ditherEnabled.
        GLES20.glEnable(GLES20.GL_DITHER);
        updateMatrices();
        // fade may still be null when this runs.
        if (fade != null) fade.updateAspect(width, height);
        updateProjection();
    }

    void updateProjection() {
        // The orthographic volume spans x from -ratio to ratio and y from -1 to 1, so a ratio of
        // 0.6 gives x from -0.6 to 0.6. The look-at toward -z and the identity model are both
        // identity, so orthoMatrix equals the projection; tempMatrix is scratch space shared with
        // updateMatrices.
        float ratio = (float) screen.getWidth() / screen.getHeight();
        float[] projection = new float[16];
        float[] view = new float[16];
        float[] model = new float[16];
        Matrix.orthoM(projection, 0, -ratio, ratio, -1f, 1f, -1f, 2f);
        Matrix.setLookAtM(view, 0, 0f, 0f, 0f, 0f, 0f, -5, 0f, 1f, 0f);
        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(tempMatrix, 0, view, 0, model, 0);
        Matrix.multiplyMM(orthoMatrix, 0, projection, 0, tempMatrix, 0);
    }

    @Override
    public void onResume() {
    }

    public boolean isSeparateBlendSupported() {
        // Returns true unconditionally, so setBlendFunc always takes the glBlendFuncSeparate path.
        return true;
    }

    /**
     * Order matters: selectPalette and pickRandomPalette work with indexes into Palette.values(),
     * so inserting or reordering constants changes which palette an index means, and each constant
     * needs its own block in setupPalettesAndScenes.
     */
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
