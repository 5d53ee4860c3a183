package com.norlano.lw.newyearscountdown.livewallpaper;

import android.content.Context;
import com.norlano.engine.renderer.BaseRenderer;
import com.norlano.engine.renderer.screen.ScreenInfo;
import com.norlano.lw.newyearscountdown.animation.AnimationController;
import com.norlano.lw.newyearscountdown.animation.ColorScheme;
import com.norlano.lw.newyearscountdown.fireworks.BackgroundRenderer;
import com.norlano.lw.newyearscountdown.fireworks.BokehEmitter;
import com.norlano.lw.newyearscountdown.fireworks.CountdownTextLayer;
import com.norlano.lw.newyearscountdown.fireworks.FireworkBurst;
import com.norlano.lw.newyearscountdown.fireworks.FireworkCountdownRenderer;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter;
import com.norlano.lw.newyearscountdown.fireworks.FireworkEmitter2;
import com.norlano.lw.newyearscountdown.fireworks.FireworkTrail;
import com.norlano.lw.newyearscountdown.fireworks.FlareGroup;
import com.norlano.lw.newyearscountdown.fireworks.Geometry;
import com.norlano.lw.newyearscountdown.fireworks.SparkTrail;
import com.norlano.lw.newyearscountdown.fireworks.Triangles;
import com.norlano.ui.R;

/*
 * Renderer of the fireworks live wallpaper: colour palettes, particle colours
 * and camera sequences.
 */
public class FireworksRenderer extends BaseRenderer {

	/* attributes */
	boolean initialized;
	/**
	 * Allocated with 17 entries by setupPalettesAndScenes before initialize() runs.
	 */
	int[] bufferIds;
	/**
	 * Allocated with 4 entries by setupPalettesAndScenes before initialize() runs.
	 */
	int[] auxBufferIds;
	/**
	 * Holds one slot per Palette and ParticleType pair. It is rebuilt on every call to
	 * setupPalettesAndScenes.
	 */
	ColorScheme colorTable;
	/**
	 * setupPalettesAndScenes leaves this at YELLOW_ORANGE_RED, its last assignment.
	 */
	Palette currentPalette;
	/**
	 * Coloured from BOKEH. This and the emitter fields below are not assigned in
	 * setupPalettesAndScenes, so they must exist once initialize() returns.
	 */
	BokehEmitter backgroundLayer;
	/**
	 * Coloured from BOKEH0, the half-strength bokeh set.
	 */
	BokehEmitter bokeh0;
	/**
	 * Coloured from BOKEH1, the half-strength bokeh set.
	 */
	BokehEmitter bokeh1;
	/**
	 * Coloured from BOKEH2, the full-strength bokeh set.
	 */
	BokehEmitter bokeh2;
	/**
	 * Coloured from FIREWORK_HEAD.
	 */
	FireworkEmitter camera;
	/**
	 * Coloured from FIREWORK_TRAILS.
	 */
	FireworkTrail fireworkTrails;
	/**
	 * Coloured from FIREWORK_EXPLOSION.
	 */
	FireworkBurst countdown;
	/**
	 * Coloured from FIREWORK_EXPLOSION_TRAILS.
	 */
	SparkTrail explosionTrails;
	/**
	 * Coloured from FIREWORK_SECONDARY_EXPLOSION.
	 */
	FireworkEmitter2 fireworkLayer;
	/**
	 * Coloured from SPARKS.
	 */
	Geometry backgroundLayer2;
	/**
	 * Coloured from SPARK_FLARE, with two colours only.
	 */
	FlareGroup renderable;
	/**
	 * Coloured from NUMBERS.
	 */
	FireworkCountdownRenderer cyclicScene;
	/**
	 * Coloured from NUMBERS.
	 */
	CountdownTextLayer flareEmitter;
	/**
	 * Coloured from NUMBERS.
	 */
	Triangles glowFlareEmitter;
	boolean running = false;
	/**
	 * Every loadColor call reads this, so it must be set before setupPalettesAndScenes runs.
	 */
	Context context;
	/**
	 * Read after the camera tracks are built, so it must be set before setupPalettesAndScenes
	 * runs.
	 */
	ScreenInfo screen;

	/* animation */
	public static enum SceneType {
		/**
		 * This one-key track uses (0, 0, -10), the pose shared by the idle loop, the end of
		 * ZOOM_IN and both ends of SCENE_CYCLIC_SLOW_MOTION.
		 */
		SCENE_STATIC_FRONT_NEAR,
		SCENE_STATIC_FRONT_FAR,
		SCENE_STATIC_LEFT,
		SCENE_STATIC_BOTTOM,
		/**
		 * This loop runs from 0.0 to 61.1 and closes on its starting pose.
		 */
		SCENE_CYCLIC_FLY_NEAR,
		SCENE_CYCLIC_FLY_FAR,
		SCENE_CYCLIC_SLOW_MOTION,
		/**
		 * This is the only track built with addKeyframe rather than addSplineKeyframe.
		 */
		SCENE_YEAR_PASS,
		SCENE_FLY_FAR,
		SCENE_ZOOM_IN,
		SCENE_ZOOM_OUT,
		SCENE_ZOOM_IN_RIGHT,
		SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
		SCENE_FIREWORKS,
		/**
		 * This value keys the idle track set with setIdleTrack, not a track added with addTrack.
		 */
		SCENE_MANUAL,
	};
	/**
	 * Built in setupPalettesAndScenes, with one track per SceneType.
	 */
	AnimationController camera2;

	/**
	 * The number of values sizes the colour table. Every palette block sets all thirteen.
	 */
	public static enum ParticleType {
		SPARKS,
		/**
		 * Stored as two colours with no matrix.
		 */
		SPARK_FLARE,
		/**
		 * Shared by cyclicScene, flareEmitter and glowFlareEmitter.
		 */
		NUMBERS,
		FIREWORK_HEAD,
		FIREWORK_TRAILS, 
		FIREWORK_EXPLOSION,
		FIREWORK_EXPLOSION_TRAILS,
		FIREWORK_SECONDARY_EXPLOSION,
		/**
		 * The bokeh entries are the only ones whose matrix zeroes the first and last groups.
		 */
		BOKEH,
		BOKEH0,
		BOKEH1,
		BOKEH2,
		/**
		 * Stored as a single colour with setParticleColor.
		 */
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
		// The table has one slot per Palette and ParticleType pair, taken from the enum sizes.
		// Adding a constant to either enum grows the table, and every palette block below then
		// needs a call for the new slot. context and screen must both be set before this method
		// runs.
		colorTable = new ColorScheme(Palette.values().length, ParticleType.values().length);

		/* colors */
		// yellow_red
		float yellow_red_intensity = 4.0f;
		// Every palette passes this same SPARKS matrix. Its values are read in groups of four, and
		// each group ends in 1. The factor 1.1363636 is shared with FIREWORK_EXPLOSION_TRAILS, so
		// change them together to keep sparks and explosion trails alike.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.SPARKS, ColorScheme.loadColor(context, R.color.md_orange_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		// SPARK_FLARE stores two colours and no matrix. The factor here is 0.55 × 4 = 2.2. The
		// intensity variable feeds only this entry and FIREWORK_HEAD; trails and explosions use a
		// literal 4.0.
		colorTable.setParticleColors(Palette.YELLOW_RED, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_orange_200,
						0.55f * yellow_red_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_400,
						0.55f * yellow_red_intensity));
		// Every palette passes this NUMBERS matrix, whose groups alternate between 1 and 0.7. The
		// entry feeds three layers.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		// The factor here is 0.4 × 4 = 1.6. All sixteen matrix entries are 1 in every palette.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_orange_50, 0.4f * yellow_red_intensity),
				ColorScheme.loadColor(context, R.color.md_orange_200, 0.4f * yellow_red_intensity),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f});
		// The factor 4.0 is a literal, so changing yellow_red_intensity does not reach this entry.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_TRAILS,
				ColorScheme.loadColor(context, R.color.md_orange_50, 4.0f),
				ColorScheme.loadColor(context, R.color.md_orange_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.6f,0.6f,0.6f,1.f,0.0f,0.0f,0.0f,1.f});
		// Every palette passes the same matrix for both FIREWORK_EXPLOSION and
		// FIREWORK_SECONDARY_EXPLOSION.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_red_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_red_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		// Every palette passes this EXPLOSION_TRAILS matrix except YELLOW_AMBER_INDIGO and
		// YELLOW_ORANGE_RED, which use 0.95 and 0.7 groups.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_amber_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_amber_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.92f,0.9f,1.f,0.8f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_green_300, 4.0f),
				ColorScheme.loadColor(context, R.color.md_green_500, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		// The background factor here is 1.5. Across palettes it ranges from 1.2 to 1.9.
		colorTable.setParticleColor(Palette.YELLOW_RED, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_deep_orange_500, 1.5f));
		// Bokeh brightness follows one pattern. BOKEH and BOKEH2 use base × 1 and base × 0.3, and
		// BOKEH0 and BOKEH1 use base × 0.5 and base × 0.15. In the first five palettes the base is
		// 0.65 and the products are written out, so 0.19500001 is 0.65 × 0.3 after float rounding.
		// The bokeh matrix zeroes the first and last groups, including their fourth slot.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		// 0.325 = 0.65 × 0.5 and 0.0975 = 0.65 × 0.15. These are the half-strength bokeh values.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH0,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		// BOKEH1 is a copy of BOKEH0.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH1,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.325f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.097500004f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});
		// BOKEH2 is a copy of BOKEH.
		colorTable.setParticleColorMatrix(Palette.YELLOW_RED, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_deep_orange_500, 0.65f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_900, 0.19500001f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// indigo_triada
		float indigo_triada_intensity = 4.f;
		// Each call names its palette and particle type, so palette blocks do not depend on one
		// another's order. Each block must still cover all thirteen types.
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
		// Head, trails and explosion trails in this palette come from deep orange rather than
		// indigo.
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
		// The background and all four bokeh entries here come from the green family.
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
		// Each currentPalette assignment in this method is overwritten by the next. Only the one
		// after the colour blocks is left in the field.
		colorTable.setParticleColorMatrix(Palette.BLUE_RED, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_red_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_red_500, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});

		// The intensity is declared after SPARKS here, which is harmless because SPARKS never uses
		// it.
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
		// The background uses a darker shade (800) than the 500 used by most palettes.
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
		// Only head, trails, explosion and explosion trails leave the purple family in this
		// palette.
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
		// The second explosion-trail colour here is a 300 shade, where the trails in most palettes
		// use a deeper shade.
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
		// The second spark colour is pink 300 rather than a 500 or accent shade.
		colorTable.setParticleColorMatrix(Palette.PINK_BLUE, ParticleType.SPARKS,
				ColorScheme.loadColor(context, R.color.md_pink_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_pink_300, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,1.f,1.f,1.f,1.f,0.29f,0.29f,0.29f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColors(Palette.PINK_BLUE, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_pink_200,
						0.55f * pink_blue_intensity),
				ColorScheme.loadColor(context, R.color.md_pink_400,
						0.55f * pink_blue_intensity));
		// NUMBERS here is amber, not pink.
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
		// The background uses an accent shade at 1.5.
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
		// From here through RED_LIME_BLUE the bokeh base is 0.7, written as products: 0.7, 0.21,
		// 0.35 and 0.105.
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
		// 0.7f × 0.3f is the same product as the 0.3f × 0.7f used for BOKEH, so the operand order
		// does not matter.
		colorTable.setParticleColorMatrix(Palette.RED_GREEN, ParticleType.BOKEH2,
				ColorScheme.loadColor(context, R.color.md_red_A400, 1.f * 0.7f),
				ColorScheme.loadColor(context, R.color.md_red_A700, 0.7f * 0.3f),
				new float[]{0,0,0,0,1,1,1,1,1,1,1,1,0,0,0,0});

		// amber_purple_indigo
		currentPalette = Palette.AMBER_PURPLE_INDIGO;

		float amber_purple_indigo_intensity = 4.f;
		// NUMBERS and FIREWORK_TRAILS share the same blue_100 to indigo_A400 pair and differ only
		// in factor, 1.3 against 4.0.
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
		// The background comes from red, unlike the amber bokeh of this palette.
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
		// The background factor drops to 1.2 here, with a yellow accent shade.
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
		// This is the last palette with bokeh base 0.7. Its background is blue_800 at 1.2.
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
		// From here on the bokeh base is 0.8: 0.8, 0.24, 0.4 and 0.12.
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
		// BOKEH and BOKEH1 use purple while BOKEH0 and BOKEH2 use deep purple. Later palettes pair
		// the bokeh colours in the same way.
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
		// Background factor 1.6.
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
		// Background factor 1.8.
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
		// This is the last palette assigned to currentPalette inside the colour blocks.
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
		// The name says settings, but the value is used exactly like the intensity of the other
		// palettes.
		float red_pink_yellow_settings = 4.f;
		colorTable.setParticleColors(Palette.RED_PINK_YELLOW, ParticleType.SPARK_FLARE,
				ColorScheme.loadColor(context, R.color.md_red_A100,
						0.55f * red_pink_yellow_settings),
				ColorScheme.loadColor(context, R.color.md_red_A400,
						0.55f * red_pink_yellow_settings));
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.NUMBERS,
				ColorScheme.loadColor(context, R.color.md_deep_orange_50, 1.3f),
				ColorScheme.loadColor(context, R.color.md_deep_orange_300, 1.3f),
				new float[]{1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f,1.f,1.f,1.f,1.f,0.7f,0.7f,0.7f,1.f});
		colorTable.setParticleColorMatrix(Palette.RED_PINK_YELLOW, ParticleType.FIREWORK_HEAD,
				ColorScheme.loadColor(context, R.color.md_yellow_200, 0.4f * red_pink_yellow_settings),
				ColorScheme.loadColor(context, R.color.md_orange_300, 0.4f * red_pink_yellow_settings),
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
		// Background factor 1.2. The bokeh alternates between amber and lime.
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
		// Background factor 1.7.
		colorTable.setParticleColor(Palette.BLUE_DEEPPURPLE_DEEPPURPLE, ParticleType.BACKGROUND, ColorScheme.loadColor(context, R.color.md_deep_purple_500, 1.7f));
		// The second BOKEH and BOKEH1 colour here is an A400 shade rather than an A700 shade.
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
		// Background factor 1.9, the highest of all the palettes.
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
		// Explosion and secondary explosion use identical colours and factors in this palette.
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
		// FIREWORK_HEAD and FIREWORK_EXPLOSION share the red_400/red_500 pair and differ only in
		// factor, 1.6 against 4.0.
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
		// The head and explosion use red here while the sparks, flare and numbers stay purple.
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
		// Background uses a pink accent shade at 1.7.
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
		// Background uses a cyan accent shade at 1.7.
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
		// Background uses an indigo accent shade at 1.7.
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
		// This palette uses the variant EXPLOSION_TRAILS matrix with 0.95 and 0.7 groups.
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_EXPLOSION_TRAILS,
				ColorScheme.loadColor(context, R.color.md_indigo_50, 1.1363636f),
				ColorScheme.loadColor(context, R.color.md_indigo_A200, 1.1363636f),
				new float[]{1.f,1.f,1.f,1.f,0.95f,0.95f,0.95f,1.f,0.7f,0.7f,0.7f,1.f,0.0f,0.0f,0.0f,1.f});
		colorTable.setParticleColorMatrix(Palette.YELLOW_AMBER_INDIGO, ParticleType.FIREWORK_SECONDARY_EXPLOSION,
				ColorScheme.loadColor(context, R.color.md_blue_A400, 4.0f),
				ColorScheme.loadColor(context, R.color.md_blue_A700, 4.0f),
				new float[]{1.f,1.f,1.f,1.f,1.f,0.8f,0.8f,1.f,1.f,0.7f,0.7f,1.f,0.5f,0.25f,0.25f,1.f});
		// Background factor 1.3.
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
		// This palette uses the same variant EXPLOSION_TRAILS matrix as YELLOW_AMBER_INDIGO. It is
		// also the palette finally left in currentPalette.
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
		// Each call replaces the controller and builds every track again from scratch. Every
		// keyframe below receives age (60) as a one-element array, so changing age changes all
		// tracks at once.
		camera2 = new AnimationController();

		/* Manual Control */
		camera2.setIdleTrack(SceneType.SCENE_MANUAL, 4, true);
		// The idle loop starts and ends on the front-near pose (0, 0, -10). The second and
		// second-to-last keys are both the front-far pose, so the path runs out and back
		// symmetrically.
		camera2.addIdleKeyframe(new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 1.0f, 0.0f);
		camera2.addIdleKeyframe(new float[]{0.0f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		// This is the only idle pose not reused by a named track. The other idle poses match the
		// static tracks or the FLY_NEAR hold pose, so keep them in step when any of them is
		// edited.
		camera2.addIdleKeyframe(new float[]{0.000000f, 14.320000f, -6.960000f}, new float[]{44.389999f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		camera2.addIdleKeyframe(new float[]{-4.740000f, -1.270000f, -7.470000f}, new float[]{-14.832340f, 31.640700f, 0.000000f}, new float[]{age}, 1.0f,
				0.0f);

		// This pose is also the one held in SCENE_CYCLIC_FLY_NEAR between 28.2 and 33.2.
		camera2.addIdleKeyframe(new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f}, new float[]{age}, 1.0f, 0.0f);
		camera2.addIdleKeyframe(new float[]{0.000000f, -5.350000f, -8.140000f},
				new float[]{-43.590000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		camera2.addIdleKeyframe(new float[]{0.000000f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 1.0f, 0.0f);
		camera2.addIdleKeyframe(new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 1.0f, 0.0f);
		// restartIdle comes after the last idle key so that the restart covers the complete key
		// list.
		camera2.restartIdle();

		/* Static - Front View - near */
		camera2.addTrack(SceneType.SCENE_STATIC_FRONT_NEAR, 1, false);
		// Each static track has a single keyframe at time 0, and it is the only kind of track here
		// that skips rebuildTrack.
		camera2.addSplineKeyframe(SceneType.SCENE_STATIC_FRONT_NEAR, new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.0f, 0.0f, 0.0f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Front View - far */
		camera2.addTrack(SceneType.SCENE_STATIC_FRONT_FAR, 1, false);
		camera2.addSplineKeyframe(SceneType.SCENE_STATIC_FRONT_FAR, new float[]{0.000000f, 2.640000f, -17.510000f}, new float[]{0.000000f, 0.000000f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Left View */
		camera2.addTrack(SceneType.SCENE_STATIC_LEFT, 1, false);
		camera2.addSplineKeyframe(SceneType.SCENE_STATIC_LEFT, new float[]{-4.740000f, -1.270000f, -7.470000f}, new float[]{-14.832340f, 31.640700f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Static - Bottom View */
		camera2.addTrack(SceneType.SCENE_STATIC_BOTTOM, 1, false);
		camera2.addSplineKeyframe(SceneType.SCENE_STATIC_BOTTOM, new float[]{0.000000f, -5.350000f, -8.140000f}, new float[]{-43.590000f, 0.000000f, 0.000000f}, new float[]{age}, 0.0f,
				0.0f, 0.0f);

		/* Cyclic - Fly Far */
		camera2.addTrack(SceneType.SCENE_CYCLIC_FLY_FAR, 0, true);
		// The last key of this loop at 35.0 differs from this one only in x (-13.3 against -13.2),
		// so each wrap of the loop moves x by 0.1.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-13.2f, 5.8f,
				-15.1f}, new float[]{0, 39.5f, 0}, new float[]{age}, 0.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{0, 6.2f,
				-17.7f}, new float[]{0, 0, 0}, new float[]{age}, 10.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{11.6f, 5.9f,
				-14.7f}, new float[]{0, -40.7f, 0}, new float[]{age}, 17.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-0.7f, 12.3f,
				-12.5f}, new float[]{23.2f, -0.85f, 0}, new float[]{age}, 27.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_FAR, new float[]{-13.3f, 5.8f,
				-15.1f}, new float[]{0, 39.5f, 0}, new float[]{age}, 35.0f, 0.0f, 0.0f);

		// rebuildTrack follows the last key of every multi-key track. New keys for a track go
		// above its rebuildTrack call.
		camera2.rebuildTrack(SceneType.SCENE_CYCLIC_FLY_FAR);

		/* Cyclic - Fly Closer */
		camera2.addTrack(SceneType.SCENE_CYCLIC_FLY_NEAR, 0, true);
		// The last key at 61.1 repeats this pose exactly, so the loop closes without a jump. The
		// key at 60.0 differs slightly, in y (-1.01) and first rotation (-12.87).
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-6.75f, -1.34f,
				-5.34f}, new float[]{-14.86f, 48.66f, -5.88f}, new float[]{age}, 0.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-4.36f, -4.99f,
				-7.28f}, new float[]{-36.07f, 27.13f, -3.23f}, new float[]{age}, 6.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-0.4f, -6.57f,
				-6.73f}, new float[]{-56.9f, 3.14f, -0.36f}, new float[]{age}, 10.9f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-0.007f, -6.74f,
				-6.87f}, new float[]{-57.58f, -0.51f, 0}, new float[]{age}, 15.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{0.29f, -6.76f,
				-6.88f}, new float[]{-57.52f, -3, 0.15f}, new float[]{age}, 18.0f, 0.0f, 0.0f);
		// This key and the next share one pose at 28.2 and 33.2, which gives a 5.0 hold in the
		// middle of the flight.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f},
				new float[]{age}, 28.2f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{6.600000f, -1.210000f, -4.990000f},
				new float[]{-23.799999f, -52.150002f, -0.015000f},
				new float[]{age}, 33.2f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{3.56f, 5.23f, -8.74f},
				new float[]{22.69f, -19.93f, 0.00f},
				new float[]{age}, 40.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{0.00f, 7.52f, -9.4f},
				new float[]{32.83f, 0.00f, 0.00f},
				new float[]{age}, 46.1f, 0.0f, 0.0f);
		// This key is close to, but not equal to, the 0.0 pose. The final key 1.1 later brings the
		// camera back exactly.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR,
				new float[]{-6.75f, -1.01f, -5.34f},
				new float[]{-12.87f, 48.67f, -5.88f},
				new float[]{age}, 60.0f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_FLY_NEAR, new float[]{-6.75f, -1.34f,
				-5.34f}, new float[]{-14.86f, 48.66f, -5.88f}, new float[]{age}, 61.1f, 0.0f, 0.0f);

		camera2.rebuildTrack(SceneType.SCENE_CYCLIC_FLY_NEAR);

		// Cyclic - Some Slow Motion
		camera2.addTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION, 3, true);

		// The same pose closes the track at 30.0, so the slow-motion loop wraps without a jump. It
		// is also the SCENE_STATIC_FRONT_NEAR pose that comes before it in the default sequence.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION, new float[]{0.0f, 0.0f, -10.0f},
				new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 0.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-3.72f, 3.27f, -6.10f},
				new float[]{29.50f, 29.27f, 0.00f},
				new float[]{age}, 3.8f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-4.20f, 5.74f, -3.58f},
				new float[]{46.41f, 43.49f, 0.00f},
				new float[]{age}, 7.2f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-4.73f, 3.27f, -1.86f},
				new float[]{32.14f, 52.25f, 0.00f},
				new float[]{age}, 10.5f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-2.29f, 1.78f, -2.53f},
				new float[]{13.06f, 32.66f, 0.00f},
				new float[]{age}, 14.0f, 0.0f, 0.0f);

		// Only x changes from the 14.0 key (-2.29 to -0.40 over 3.0) while the rotation stays
		// fixed, which makes a sideways slide.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{-0.40f, 1.78f, -2.53f},
				new float[]{13.06f, 32.66f, 0.00f},
				new float[]{age}, 17.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{2.43f, 2.01f, -3.64f},
				new float[]{13.06f, -7.70f, 0.00f},
				new float[]{age}, 20.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{3.66f, 1.78f, -5.29f},
				new float[]{13.06f, -23.30f, 0.00f},
				new float[]{age}, 22.6f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION,
				new float[]{2.68f, 1.11f, -9.66f},
				new float[]{8.15f, -15.88f, 0.00f},
				new float[]{age}, 26.0f, 0.0f, 0.0f);


		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION, new float[]{0.0f, 0.0f, -10.0f},
				new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 30.0f, 0.0f, 0.0f);

		camera2.rebuildTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION);

		/* Year Pass Drift Cam */
		camera2.addTrack(SceneType.SCENE_YEAR_PASS, 2, false);
		// These are plain keyframes, not spline keyframes. x runs -4.69, 0, 4.69 at times 0, 5,
		// 10, a steady 0.938 per time unit, with y, z and rotation held constant.
		camera2.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{-4.69f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 0.00f);
		camera2.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{0.0f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 5.00f);
		camera2.addKeyframe(SceneType.SCENE_YEAR_PASS, new float[]{4.69f, 1.20f, -5.0f}, new float[]{0.0f, 0.0f, 0.0f},
				new float[]{age}, 10.00f);
		camera2.rebuildTrack(SceneType.SCENE_YEAR_PASS);

		/* Fly Far */
		camera2.addTrack(SceneType.SCENE_FLY_FAR, 2, false);
		// Position and yaw mirror each other here. x goes -4.4, 0, 4.4 while yaw goes 10.10, 0,
		// -10.10, over times 0, 3 and 6.
		camera2.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{-4.4f, 10.37f, -15.90f}, new float[]{17.10f, 10.10f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{0.0f, 10.37f, -15.90f}, new float[]{17.10f, 0.00f, 0.00f},
				new float[]{age}, 3.00f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_FLY_FAR,
				new float[]{4.4f, 10.37f, -15.90f}, new float[]{17.10f, -10.10f, 0.00f},
				new float[]{age}, 6.00f, 0.0f, 0.0f);
		camera2.rebuildTrack(SceneType.SCENE_FLY_FAR);

		/* Zoom into center of the particles */
		camera2.addTrack(SceneType.SCENE_ZOOM_IN, 2, false);
		// z moves from -23.0 to -10.0 (13 units over 5.0) and y from 2.08 to 0. The track ends on
		// the front-near pose.
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 2.08f, -23.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 5.00f, 0.0f, 0.0f);
		// This repeats the 5.00 key at 7.00, so the zoom ends with a 2.0 hold.
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN,
				new float[]{0.0f, 0.0f, -10.0f}, new float[]{0.00f, 0.00f, 0.00f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);
		camera2.rebuildTrack(SceneType.SCENE_ZOOM_IN);

		/* zooming out */
		camera2.addTrack(SceneType.SCENE_ZOOM_OUT, 2, false);
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-5.77f, 0.00f, -11.41f}, new float[]{0.00f, 26.28f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		// The keys at 9.00 and 12.00 are identical, which gives a 3.0 hold after the camera pulls
		// back.
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-8.30f, 6.60f, -16.54f}, new float[]{7.90f, 26.28f, 0.00f},
				new float[]{age}, 9.00f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_OUT,
				new float[]{-8.30f, 6.60f, -16.54f}, new float[]{7.90f, 26.28f, 0.00f},
				new float[]{age}, 12.00f, 0.0f, 0.0f);
		camera2.rebuildTrack(SceneType.SCENE_ZOOM_OUT);

		/* zoom in right */
		camera2.addTrack(SceneType.SCENE_ZOOM_IN_RIGHT, 2, false);
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{16.22f, -4.05f, -9.72f}, new float[]{-15.95f, -59.00f, -3.92f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{7.46f, 1.65f, -5.01f}, new float[]{4.70f, -54.62f, -5.12f},
				new float[]{age}, 5.00f, 0.0f, 0.0f);
		// This repeats the 5.00 key, so the track holds its end pose for 2.0.
		camera2.addSplineKeyframe(SceneType.SCENE_ZOOM_IN_RIGHT,
				new float[]{7.46f, 1.65f, -5.01f}, new float[]{4.70f, -54.62f, -5.12f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);
		camera2.rebuildTrack(SceneType.SCENE_ZOOM_IN_RIGHT);

		// Cyclic - Slow Motion around the numbers
		camera2.addTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS, 3, true);

		// The keys at 0.0 and 0.5 share one pose, which gives a 0.5 hold before the camera starts
		// moving.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 41.09f, -3.02f},
				new float[]{age}, 0.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 41.09f, -3.02f},
				new float[]{age}, 0.5f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-3.69f, 1.96f, -1.72f},
				new float[]{13.58f, 53.45f, 0.00f},
				new float[]{age}, 8.0f, 0.0f, 0.0f);

		// From this key through 43.2 the third rotation value climbs to 82.11 and then falls back
		// to about zero. Keep these keys in time order when editing them.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-2.01f, 0.992f, 0.32f},
				new float[]{3.12f, 98.78f, 51.06f},
				new float[]{age}, 16.0f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-1.57f, 0.970f, 0.882f},
				new float[]{0.447f, 118.65f, 82.11f},
				new float[]{age}, 21.0f, 0.0f, 0.0f);


		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{0.29f, 1.05f, 1.54f},
				new float[]{-7.35f, 140.05f, 70.82f},
				new float[]{age}, 26.5f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{2.27f, 1.73f, 0.26f},
				new float[]{15.45f, 268.81f, 40.94f},
				new float[]{age}, 37.1f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{4.74f, 2.93f, -2.29f},
				new float[]{24.47f, 305.39f, -0.50f},
				new float[]{age}, 43.2f, 0.0f, 0.0f);


		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{4.91f, 4.57f, -6.18f},
				new float[]{18.83f, 324.85f, -4.67f},
				new float[]{age}, 47.5f, 0.0f, 0.0f);

		// The yaw reaches exactly 360 here, so the yaw rises without a break from 41.09 to 401.09
		// across the whole track.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{0.01f, 6.73f, -8.19f},
				new float[]{27.60f, 360.00f, 0.00f},
				new float[]{age}, 51.4f, 0.0f, 0.0f);

		// The yaw here is 401.09, which is 41.09 + 360, so the closing key is the opening pose one
		// full turn further on. Writing 41.09 instead would make the interpolation between 51.4
		// and 59.5 sweep back about 319 units instead of forward 41.09.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 401.09f, -3.02f},
				new float[]{age}, 59.5f, 0.0f, 0.0f);

		// This key repeats the 59.5 key at 60.0, so the last 0.5 of the loop is a hold. It mirrors
		// the hold between the keys at 0.0 and 0.5 at the start.
		camera2.addSplineKeyframe(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS,
				new float[]{-4.62f, 4.31f, -4.68f},
				new float[]{30.71f, 401.09f, -3.02f},
				new float[]{age}, 60.0f, 0.0f, 0.0f);

		camera2.rebuildTrack(SceneType.SCENE_CYCLIC_SLOW_MOTION_NUMBERS);

		/* fireworks */
		camera2.addTrack(SceneType.SCENE_FIREWORKS, 2, true);
		// This track loops, but its last key at 33.00 does not return to this pose.
		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{-9.2f, 12.95f, -2.34f}, new float[]{15.10f, 85.54f, 0.00f},
				new float[]{age}, 0.00f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{-5.83f, 14.12f, -2.92f}, new float[]{25.20f, 68.00f, 2.00f},
				new float[]{age}, 7.00f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{4.77f, 12.40f, -4.50f}, new float[]{16.48f, -38.40f, 0.84f},
				new float[]{age}, 16.00f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{12.54f, 10.15f, 0.30f}, new float[]{10.83f, -89.56f, 0.00f},
				new float[]{age}, 21.00f, 0.0f, 0.0f);

		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{6.53f, 10.10f, 0.47f}, new float[]{11.08f, -88.41f, 0.00f},
				new float[]{age}, 28.50f, 0.0f, 0.0f);

		// Only x changes from the 28.50 key (6.53 to 2.50) while the rotation is unchanged, which
		// makes a sideways slide.
		camera2.addSplineKeyframe(SceneType.SCENE_FIREWORKS,
				new float[]{2.50f, 10.10f, 0.47f}, new float[]{11.08f, -88.41f, 0.00f},
				new float[]{age}, 33.00f, 0.0f, 0.0f);
		camera2.rebuildTrack(SceneType.SCENE_FIREWORKS);

		// style sequence
		camera2.reset();
		// The default sequence is the one-key front-near view followed by the slow-motion loop.
		// Both use the (0, 0, -10) pose, so the move from one to the other does not jump.
		camera2.setSequence(new SceneType[]{
				SceneType.SCENE_STATIC_FRONT_NEAR,
				SceneType.SCENE_CYCLIC_SLOW_MOTION});

		float f = screen.getWidth() / 80.0f;
		Math.round(screen.getHeight() / f * 80.0f);

		/* buffer */
		bufferIds = new int[17];
		auxBufferIds = new int[4];
		// The buffer arrays are allocated and the flag is cleared before initialize() runs. Every
		// emitter coloured below is dereferenced right after initialize(), so each one must be
		// non-null by then.
		initialized = false;

		/* initialize*/
		initialize();

		// The getColor calls below take no palette argument, so they read whichever palette is
		// selected here. That palette must already have all thirteen particle types filled above.
		colorTable.setPalette(Palette.YELLOW_RED);
		// BACKGROUND is the only type stored with setParticleColor, so a single colour is read
		// here rather than an A/B/C set.
		background.setColors(colorTable.getColor(ParticleType.BACKGROUND));
		// backgroundLayer takes the full-strength BOKEH set, and bokeh2 below takes BOKEH2. bokeh0
		// and bokeh1 take the half-strength sets.
		backgroundLayer.setColors(colorTable.getColorA(ParticleType.BOKEH), colorTable.getColorB(ParticleType.BOKEH),
				colorTable.getColorC(ParticleType.BOKEH));
		bokeh0.setColors(colorTable.getColorA(ParticleType.BOKEH0), colorTable.getColorB(ParticleType.BOKEH0),
				colorTable.getColorC(ParticleType.BOKEH0));
		bokeh1.setColors(colorTable.getColorA(ParticleType.BOKEH1), colorTable.getColorB(ParticleType.BOKEH1),
				colorTable.getColorC(ParticleType.BOKEH1));
		bokeh2.setColors(colorTable.getColorA(ParticleType.BOKEH2), colorTable.getColorB(ParticleType.BOKEH2),
				colorTable.getColorC(ParticleType.BOKEH2));
		// backgroundLayer2 is coloured from SPARKS.
		backgroundLayer2.setColors(colorTable.getColorA(ParticleType.SPARKS), colorTable.getColorB(ParticleType.SPARKS),
				colorTable.getColorC(ParticleType.SPARKS));
		// SPARK_FLARE is stored with setParticleColors and no matrix, so only colours A and B are
		// passed.
		renderable.setColors(colorTable.getColorA(ParticleType.SPARK_FLARE),
				colorTable.getColorB(ParticleType.SPARK_FLARE));
		// cyclicScene, flareEmitter and glowFlareEmitter all take NUMBERS, so a change to a
		// palette's NUMBERS entry recolours all three.
		cyclicScene.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		flareEmitter.setColors(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		glowFlareEmitter.setColorsAndMatrix(colorTable.getColorA(ParticleType.NUMBERS), colorTable.getColorB(ParticleType.NUMBERS),
				colorTable.getColorC(ParticleType.NUMBERS));
		// camera is coloured from FIREWORK_HEAD.
		camera.setColors(colorTable.getColorA(ParticleType.FIREWORK_HEAD), colorTable.getColorB(ParticleType.FIREWORK_HEAD),
				colorTable.getColorC(ParticleType.FIREWORK_HEAD));
		fireworkTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_TRAILS),
				colorTable.getColorC(ParticleType.FIREWORK_TRAILS));
		// countdown is coloured from FIREWORK_EXPLOSION.
		countdown.setColorsAndMatrix(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION),
				colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION));
		explosionTrails.setColors(colorTable.getColorA(ParticleType.FIREWORK_EXPLOSION_TRAILS), colorTable.getColorB(ParticleType.FIREWORK_EXPLOSION_TRAILS),
				colorTable.getColorC(ParticleType.FIREWORK_EXPLOSION_TRAILS));
		// fireworkLayer is coloured from FIREWORK_SECONDARY_EXPLOSION.
		fireworkLayer.setColors(colorTable.getColorA(ParticleType.FIREWORK_SECONDARY_EXPLOSION),
				colorTable.getColorB(ParticleType.FIREWORK_SECONDARY_EXPLOSION), colorTable.getColorC(ParticleType.FIREWORK_SECONDARY_EXPLOSION));

	}

}
