package android.app.wallpaper;

/**
 * Stand-in: an empty class of this name. Robolectric 4.18.1's WallpaperManager shadow refers to
 * it, and android-all 15 lacks it; with it on the test class path, setting a wallpaper runs.
 */
public class WallpaperDescription {
}
