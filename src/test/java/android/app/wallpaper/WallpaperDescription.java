package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in a method signature, so at SDK 35, whose android-all lacks it, the shadow cannot be loaded
 * and every WallpaperManager call fails. This empty class lets the shadow load.
 */
public final class WallpaperDescription {
}
