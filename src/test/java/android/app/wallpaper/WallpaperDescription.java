/*
 * Test-only shim for the host. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its signatures and the SDK 35 android-all lacks it, so WallpaperManager could not load
 * under Robolectric at all. On SDK 35 the shadow only ever holds null of this type.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
