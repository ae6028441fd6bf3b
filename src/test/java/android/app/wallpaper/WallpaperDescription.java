package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of a later Android in its method
 * signatures, and android-all for SDK 35 lacks it: without it, no test can touch WallpaperManager.
 */
public final class WallpaperDescription {
}
