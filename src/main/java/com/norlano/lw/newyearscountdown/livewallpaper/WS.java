/*
 * Runs an OpenGL live wallpaper whose engine connects shared preferences to a scene drawn by an
 * inner renderer. When an engine is constructed, it seeds preferences on first run, builds the
 * renderer and registers itself for preference changes. The scene itself is created only on the
 * first GL surface, which then calls applyPreferences to push every setting into it. Later
 * preference edits reach the scene one key at a time through onSharedPreferenceChanged. The
 * renderer paces frames by sleeping in onDrawFrame, and its random-color timer calls back into the
 * engine, whose advanceColor writes preferences that loop back through the change listener.
 */
package com.norlano.lw.newyearscountdown.livewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.norlano.game.framework.AssetLoader;
import com.norlano.game.framework.Input;
import com.norlano.game.framework.gl.SurfaceState;
import com.norlano.game.framework.impl.AndroidAssetLoader;
import com.norlano.game.framework.impl.AndroidInput;
import com.norlano.game.framework.impl.GLGraphics;
import com.norlano.game.framework.impl.Lifecycle;
import com.norlano.lw.newyearscountdown.free.R;
import com.norlano.ui.preferences.AttributesHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WS extends GLWallpaperService {

	/**
	 * Returns the installed package's versionCode, or 1 if the package manager cannot find this
	 * package.
	 */
	public static int getVersionCode(Context ctx) {
		PackageInfo pInfo;
		int versionNumber = 1;
		try {
			pInfo = ctx.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			versionNumber = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			// ignored
		}
		return versionNumber;
	}

	public static void initPreferences(Context ctx, SharedPreferences prefs,
			boolean free) {
		int versionNumber = getVersionCode(ctx);
		// The value -1 means no version is stored, and only that case writes the defaults below;
		// later calls just refresh the stored version.
		int prevVer = prefs.getInt("pref_version", -1);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if (prevVer == -1) {
			prefsEditor.putBoolean("key_pref_enable_fade", true);
			prefsEditor.putBoolean("key_pref_enable_countdown", true);
			prefsEditor.putBoolean("key_pref_countdown_message", true);
			prefsEditor.putString("key_pref_yearnumber", "2017");

			// The two editions start from different defaults: the free one turns off two scene
			// keys and selects orange-red-purple, while the full one picks the radial shape and
			// orange-blue-blue.
			if (free) {
				// free version default off effects
				prefsEditor
						.putBoolean("key_pref_scene_cyclic_slow_motion_numbers",
								false);
				prefsEditor.putBoolean("key_pref_scene_fireworks", false);
				prefsEditor
						.putBoolean("key_pref_colors_orange_red_purple", true);
				prefsEditor.putString("pref_key_colors",
						"key_pref_colors_orange_red_purple");
			} else {
				// full version default radial and orange blue blue
				prefsEditor.putString("pref_key_2016", "radial");
				prefsEditor.putBoolean("key_pref_colors_orange_red_purple",
						false);
				prefsEditor.putBoolean("key_pref_colors_orange_blue_blue", true);
				prefsEditor.putString("pref_key_colors",
						"key_pref_colors_orange_blue_blue");
			}

			prefsEditor.putInt("pref_version", versionNumber);
		} else {
			prefsEditor.putInt("pref_version", versionNumber);
		}
		// Written on every call. commit writes synchronously, and because the engine being
		// constructed registers its listener only after this runs, these writes do not reach that
		// engine's listener.
		prefsEditor.putBoolean("pref_previewislaunched", true);
		prefsEditor.commit();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new CountdownEngine(this);
	}

	/**
	 * Ties one wallpaper engine to one CountdownRenderer: preferences flow into the renderer's
	 * scene, touches pass through a gesture detector, and only double taps and scrolls have any
	 * effect.
	 */
	class CountdownEngine extends GLWallpaperService.GLEngine implements
			SharedPreferences.OnSharedPreferenceChangeListener,
			GestureDetector.OnDoubleTapListener,
			GestureDetector.OnGestureListener {

		private boolean use32BitColor = true;
		boolean isFreeVersion = true;

		private int pendingFrames = 0;

		boolean paused = false;

		private GestureDetector gestureDetector = new GestureDetector(
				WS.this, this);
		private WindowManager windowManager;
		private Display display;

		public CountdownEngine(GLWallpaperService glWallpaperService) {
			super();
			gestureDetector.setOnDoubleTapListener(this);

			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();

			this.wallpaperService = glWallpaperService;
			preferences = getSharedPreferences(getPackageName(),
					Context.MODE_PRIVATE);
			// Looks only at the last package segment, dot included: a segment containing "full",
			// such as ".full", marks the paid edition, and anything else is treated as free.
			this.isFreeVersion = !getPackageName().substring(
					getPackageName().lastIndexOf(".")).contains("full");

			// Runs before any preference is read for the scene, so on a fresh install
			// applyPreferences later sees the seeded defaults.
			WS.initPreferences(wallpaperService, preferences, this.isFreeVersion);

			use32BitColor = preferences.getBoolean("key_pref_32bitcolor", true);

			preferences.registerOnSharedPreferenceChangeListener(this);

			renderer = new CountdownRenderer(glWallpaperService, this);
			// Only the 32-bit path installs an 8/8/8/8 chooser with no depth or stencil; otherwise
			// the engine keeps its default config choice.
			if (use32BitColor)
				setEGLConfigChooser(8, 8, 8, 8, 0, 0);

			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		}

		/**
		 * Finds the stored color key's position in the renderer's colorKeys array, falling back to
		 * palette 0 for an unknown key. The immediately flag is passed straight to the scene: true
		 * when all settings are applied and false when the user changes the color.
		 */
		void selectColorScheme(boolean immediately) {
			String prefKey = preferences.getString("pref_key_colors",
					"key_pref_colors_orange_red_purple");
			int i;
			for (i = 0; i < renderer.colorKeys.length; i++) {
				if (renderer.colorKeys[i].equals(prefKey))
					break;
			}
			if (i == renderer.colorKeys.length)
				i = 0;
			renderer.scene.selectPalette(i, immediately);

		}

		@Override
		public void onPause() {
			paused = true;
			super.onPause();
		}

		@Override
		public void onResume() {
			paused = false;
			super.onResume();
		}

		public void applyPreferences() {

			// Returns early until the scene exists; onSurfaceCreated calls this right after
			// creating the scene, and that is when every setting first takes effect.
			if (renderer == null || renderer.scene == null)
				return;

			// rotation
			renderer.scene.setAutoRotate(preferences.getBoolean(
					"key_pref_automaticcamera", true));

			// transition time
			float intervalTime = Float.valueOf(preferences.getString(
					"pref_key_sceneswitchtime", "30"));
			renderer.scene.setSpeed(intervalTime);
			// transition enable/disable
			renderer.scene.setFadeEnabled(preferences.getBoolean(
					"key_pref_enable_fade", false));

			applySceneFlags();

			// The free edition ignores the stored interactivity, random-color and shape settings
			// and forces fixed values: no interaction, no random cycling, a 30-minute interval
			// (1800 seconds) and the sphere shape.
			if (isFreeVersion) {
				selectColorScheme(true);
				renderer.interactive = false;
				// randomize color interval
				renderer.randomColorEnabled = false;
				renderer.colorChangeInterval = 30.0f * 60;
				renderer.colorChangeTimer = renderer.colorChangeInterval;
				// sets shape here

				renderer.scene.setShapeByName("sphere");

			} else {

				selectColorScheme(true);
				// color interactive
				renderer.interactive = preferences.getBoolean(
						"key_pref_color_interactive", true);
				// randomize color interval
				renderer.randomColorEnabled = preferences.getBoolean(
						"key_pref_color_random", false);
				// The preference is in minutes and the timer counts seconds, so "5" becomes 300.
				renderer.colorChangeInterval = Float.valueOf(preferences
						.getString("pref_key_color_random_time", "30")) * 60;
				renderer.colorChangeTimer = renderer.colorChangeInterval;
				// sets shape here
				renderer.scene.setShapeByName(preferences.getString(
						"pref_key_2016", "sphere"));

			}

			// Numeric settings are stored as strings and parsed here and below, so a non-numeric
			// value throws NumberFormatException.
			renderer.scene.onYearChanged(Integer.valueOf(preferences.getString(
					"key_pref_yearnumber", "2016")));

			renderer.scene.setShowNumbers(preferences.getBoolean(
					"key_pref_enable_countdown", true));

			renderer.scene.setTextLayersEnabled(preferences.getBoolean(
					"key_pref_countdown_show_hours", true));

			renderer.scene.setIgnoreDaylightSaving(preferences.getBoolean(
					"key_pref_countdown_daylight", true));

			renderer.scene.setDateWindow(
					preferences.getBoolean("key_pref_countdown_message", true),
					Integer.valueOf(preferences.getString(
							"pref_key_days_showing_message", "15")));

			renderer.scene.setDate(
					preferences.getInt("pref_key_countdown_month", 0),
					preferences.getInt("pref_key_countdown_day", 1));

			// Converts the frames-per-second preference to a frame period: "60" gives about
			// 16,666,666 ns and 0.01667 s, and onDrawFrame uses the seconds value both as the
			// minimum delta and as the sleep target.
			renderer.frameIntervalNanos = (long) (1.0f / Integer
					.valueOf(preferences.getString(
							"pref_key_graphicsperformance", "60")) * 1000000000.0f);
			renderer.frameIntervalSeconds = 1.0f / Integer.valueOf(preferences
					.getString("pref_key_graphicsperformance", "60"));
			renderer.scene.setQuality(
					preferences.getString("pref_key_detaillevel", "high"));

			// Turns dithering on exactly when 32-bit color is off.
			renderer.scene.setDither(!preferences.getBoolean(
					"key_pref_32bitcolor", true));

		}

		/**
		 * Builds one flag per SceneType from a key formed as "key_pref_" plus the lowercased
		 * constant name, so a constant named ABC reads key_pref_abc; a missing key counts as
		 * enabled.
		 */
		void applySceneFlags() {
			FireworksRenderer.SceneType[] values = FireworksRenderer.SceneType
					.values();
			boolean[] flags = new boolean[values.length];
			for (int i = 0; i < values.length; i++) {
				flags[i] = preferences.getBoolean("key_pref_"
						+ values[i].name().toLowerCase(), true);
			}

			renderer.scene.setActiveScenes(flags);
		}

		/**
		 * Records the new random palette in preferences instead of setting it on the scene
		 * directly. In the full edition, the pref_key_colors change then comes back through
		 * onSharedPreferenceChanged, which calls selectColorScheme(false).
		 */
		void advanceColor() {
			int newColor = renderer.scene.pickRandomPalette();
			SharedPreferences.Editor edit = preferences.edit();
			// disable the previous color
			for (int i = 0; i < renderer.colorKeys.length; i++) {
				// Stops after clearing the first key that reads true, so each call clears at most
				// one old flag.
				if (preferences.getBoolean(renderer.colorKeys[i], i == 13)) {
					edit.putBoolean(renderer.colorKeys[i], false);
					break;
				}

			}
			edit.putBoolean(renderer.colorKeys[newColor], true);
			edit.putString("pref_key_colors", renderer.colorKeys[newColor]);
			// commit writes synchronously and then notifies the registered listeners of each
			// changed key.
			edit.commit();
		}

		GLWallpaperService wallpaperService;
		private SharedPreferences preferences;
		CountdownRenderer renderer;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			if (use32BitColor) {
				// Matches the 8/8/8/8 EGL config that the constructor chooses.
				surfaceHolder.setFormat(PixelFormat.RGBA_8888);
			}

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregisters before the renderer is dropped so that no further preference callback
			// reaches it; nulling renderer also makes the null checks in the touch and preference
			// handlers skip their work.
			if (preferences != null) {
				preferences.unregisterOnSharedPreferenceChangeListener(this);
			}
			if (renderer != null) {
				renderer.release();
			}
			renderer = null;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Only the full edition with interactive colors cycles palettes on a double tap;
			// returning false leaves the event unconsumed.
			if (renderer != null && renderer.scene != null
					&& renderer.interactive && !isFreeVersion) {
				advanceColor();

			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (renderer != null && renderer.scene != null) {
				// Any scroll gesture snaps the camera back.
				renderer.scene.resetCamera();
			}
			return false;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
				String key) {

			// Ignores changes that arrive before the scene exists, since applyPreferences reads
			// every key anyway when the scene is created.
			if (preferences == null || renderer == null
					|| renderer.scene == null)
				return;
			// Auto-rotate is re-read for camera, switch-time and any scene-toggle change, not only
			// for its own key.
			if (key.equalsIgnoreCase("key_pref_automaticcamera")
					|| key.equalsIgnoreCase("pref_key_sceneswitchtime")
					|| key.contains("key_pref_scene_")) {

				this.renderer.scene.setAutoRotate(preferences.getBoolean(
						"key_pref_automaticcamera", true));
			}
			if (key.equalsIgnoreCase("pref_key_sceneswitchtime")) {
				float intervalTime = Float.valueOf(preferences.getString(
						"pref_key_sceneswitchtime", "30"));
				this.renderer.scene.setSpeed(intervalTime);

			}
			// Uses contains rather than equality because each scene toggle has its own key with
			// this prefix.
			if (key.contains("key_pref_scene_")) {
				applySceneFlags();
			}
			if (key.equalsIgnoreCase("key_pref_enable_fade")) {
				// transition enable/disable
				this.renderer.scene.setFadeEnabled(preferences.getBoolean(
						"key_pref_enable_fade", false));

			}
			// In the free edition these keys are ignored, which keeps the fixed values set by
			// applyPreferences.
			if (!isFreeVersion) {
				if (key.equalsIgnoreCase("pref_key_colors")) {
					selectColorScheme(false);
				}
				if (key.equalsIgnoreCase("key_pref_color_interactive")) {
					// color palette
					renderer.interactive = preferences.getBoolean(
							"key_pref_color_interactive", true);
				}
				if (key.equalsIgnoreCase("key_pref_color_random")) {
					// randomize color interval
					renderer.randomColorEnabled = preferences.getBoolean(
							"key_pref_color_random", false);
				}
				if (key.equalsIgnoreCase("pref_key_color_random_time")) {
					// randomize color interval
					renderer.colorChangeInterval = Float
							.valueOf(preferences.getString(
									"pref_key_color_random_time", "30")) * 60;
					// Unlike applyPreferences, this zeroes the timer: if random colors are on, the
					// next frame drives it below zero, changes the color at once and restarts the
					// new interval.
					renderer.colorChangeTimer = 0;
				}
				if (key.equalsIgnoreCase("pref_key_2016")) {
					this.renderer.scene.setShapeByName(preferences.getString(
							"pref_key_2016", "sphere"));
				}

			}

			if (key.equalsIgnoreCase("key_pref_yearnumber")) {
				this.renderer.scene.onYearChanged(Integer.valueOf(preferences
						.getString("key_pref_yearnumber", "2016")));
			}
			if (key.equalsIgnoreCase("key_pref_enable_countdown")) {
				// sets countdown enable
				renderer.scene.setShowNumbers(preferences.getBoolean(
						"key_pref_enable_countdown", true));

			}

			if (key.equalsIgnoreCase("key_pref_countdown_show_hours")) {
				// sets hours and minutes enable
				renderer.scene.setTextLayersEnabled(preferences.getBoolean(
						"key_pref_countdown_show_hours", true));

			}
			if (key.equalsIgnoreCase("key_pref_countdown_daylight")) {
				// sets daylight saving handling
				renderer.scene.setIgnoreDaylightSaving(preferences.getBoolean(
						"key_pref_countdown_daylight", true));

			}

			// Either key re-sends both values because setDateWindow takes the flag and the day
			// count together; month and day below are paired the same way.
			if (key.equalsIgnoreCase("key_pref_countdown_message")
					|| key.equalsIgnoreCase("pref_key_days_showing_message")) {
				// sets message enable

				renderer.scene.setDateWindow(
						preferences.getBoolean("key_pref_countdown_message",
								true),
						Integer.valueOf(preferences.getString(
								"pref_key_days_showing_message", "15")));

			}

			if (key.equalsIgnoreCase("pref_key_countdown_month")
					|| key.equalsIgnoreCase("pref_key_countdown_day")) {
				// sets countdown date

				renderer.scene.setDate(
						preferences.getInt("pref_key_countdown_month", 0),
						preferences.getInt("pref_key_countdown_day", 1));

			}
			if (key.equalsIgnoreCase("pref_key_graphicsperformance")) {
				// frames per second
				this.renderer.frameIntervalNanos = (long) (1.0f / Integer
						.valueOf(preferences.getString(
								"pref_key_graphicsperformance", "60")) * 1000000000.0f);
				renderer.frameIntervalSeconds = 1.0f / Integer
						.valueOf(preferences.getString(
								"pref_key_graphicsperformance", "60"));

			}
			if (key.equalsIgnoreCase("pref_key_detaillevel")) {
				this.renderer.scene.setQuality(preferences.getString(
						"pref_key_detaillevel", "high"));
			}
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Gestures are decoded only once a scene exists, while the event always reaches the
			// base engine.
			if (renderer != null && renderer.scene != null) {
				gestureDetector.onTouchEvent(event);
			}

			super.onTouchEvent(event);
		}

	}

	/**
	 * Owns the scene and the graphics, asset and input objects it is built from, and drives it on
	 * the GL thread: onSurfaceCreated builds the scene once, onSurfaceChanged resizes it, and
	 * onDrawFrame updates, paces and renders it.
	 */
	public class CountdownRenderer implements GLSurfaceView.Renderer {
		private SurfaceState surfaceState;
		Context context;
		GLWallpaperService.GLEngine engine;
		Object lock = new Object();
		AssetLoader assetLoader;
		GLGraphics graphics;
		Input input;
		FireworksRenderer scene;
		boolean interactive;
		long frameIntervalNanos;
		float frameIntervalSeconds;
		private final Runnable frameRequest = new Runnable() {
			public void run() {
				engine.requestRender();
			}
		};
		Handler handler = new Handler();
		String[] colorKeys;

		@SuppressLint("NewApi")
		public CountdownRenderer(Context context,
				GLWallpaperService.GLEngine engine) {
			this.context = context;
			this.engine = engine;
			initState = Lifecycle.State.Initialized;
			lastFrameTime = SystemClock.elapsedRealtime();

			colorKeys = AttributesHelper.getArrayResourcesStringValues(
					this.context, R.array.resources_colors_keys);

			DisplayMetrics dm = new DisplayMetrics();
			WindowManager w = (WindowManager) this.context
					.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			d.getMetrics(dm);

			int width, height;
			// Prefers the full physical size from getRealSize; where that method is absent, the
			// NoSuchMethodError path falls back to DisplayMetrics, which may exclude system
			// decorations.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Point size = new Point();
				try {
					d.getRealSize(size);
					width = size.x;
					height = size.y;
				} catch (NoSuchMethodError e) {
					Log.i("error", "it can't work");
					d.getMetrics(dm);
					width = dm.widthPixels;
					height = dm.heightPixels;
				}

			} else {
				d.getMetrics(dm);
				width = dm.widthPixels;
				height = dm.heightPixels;
			}

			this.graphics = new GLGraphics(width, height);
			this.assetLoader = new AndroidAssetLoader(getAssets());
			this.input = new AndroidInput(this.context, null,
					1.0f, 1.0f);

			// Defaults to 60 frames per second until applyPreferences reads the preference.
			frameIntervalNanos = (long) (1.0f / 60 * 1000000000.0f);
			frameIntervalSeconds = (1.0f / 60);

		}

		public FireworksRenderer createScene() {
			return new FireworksRenderer(graphics, assetLoader,
					this.context);
		}

		public void release() {
			// Only pauses the scene; the engine's onDestroy calls this just before dropping the
			// renderer.
			if (scene != null) scene.onPause();
		}

		public void onDrawFrame(GL10 gl) {
			if (scene != null) {
				// Measures the seconds elapsed since the previous frame, floored at the frame
				// interval: at 60 fps a 10 ms gap still yields about 0.0167 s, while a 40 ms gap
				// yields 0.04.
				float delta = (SystemClock.elapsedRealtime() - lastFrameTime) / 1000.0f;

				delta = frameIntervalSeconds < delta ? delta
						: frameIntervalSeconds;
				scene.update(delta);
				if (randomColorEnabled) {
					colorChangeTimer -= delta;
					// When the countdown runs out, the timer restarts at the full interval and the
					// engine writes a new palette to preferences.
					if (colorChangeTimer <= 0) {
						colorChangeTimer = colorChangeInterval;
						if (engine != null) {
							((CountdownEngine) engine).advanceColor();
						}
					}
				}
				int tries = 0;
				long now = SystemClock.elapsedRealtime();
				float timeDiff = (now - lastFrameTime) / 1000.0f;

				// sleep off the rest of the frame interval
				while (timeDiff < frameIntervalSeconds) {
					try {
						// Sleeps 85% of the remaining time, re-measures after each sleep and stops
						// once the next sleep would be 2 ms or less. For example, with a 16.67 ms
						// interval and 5 ms used, it sleeps 9 ms, then finds about 2.67 ms left,
						// computes 2 and stops.
						int milliseconds = (int) ((frameIntervalSeconds - timeDiff) * 850.0f);
						if (milliseconds <= 2) {
							break;
						}
						Thread.sleep(milliseconds);
					} catch (Exception ex) {

					}
					tries++;
					now = SystemClock.elapsedRealtime();
					timeDiff = (now - lastFrameTime) / 1000.0f;
				}
				// Stamping the time after the sleep makes the next delta cover the whole paced
				// frame.
				lastFrameTime = now;
				delta = (delta < 0 ? frameIntervalNanos / 1000000000.0f : delta);
				scene.render(delta, 0.0f);

			}
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			graphics.setSize(width, height);
			// Assumes onSurfaceCreated has already run, since that is where scene is first
			// assigned.
			scene.requestResize();
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			graphics.setGL(gl);
			surfaceState = new SurfaceState();
			// The scene outlives the surface, so it is created and configured only once, and later
			// surfaces just notify it.
			if (scene == null) {
				scene = createScene();
				((CountdownEngine) this.engine).applyPreferences();
			}
			scene.onSurfaceChanged();
			// Resets the timestamp so that the first frame on a new surface does not count the
			// time spent without one.
			lastFrameTime = SystemClock.elapsedRealtime();
		}

		Lifecycle.State initState;
		long lastFrameTime;

		boolean randomColorEnabled = false;
		float colorChangeInterval = 30.0f * 60;
		/**
		 * Counts down in seconds and starts at the 1800-second default interval.
		 */
		float colorChangeTimer = colorChangeInterval;

	}
}
