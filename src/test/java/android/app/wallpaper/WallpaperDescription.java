package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Stand-in for an API 36 class: Robolectric 4.18.1's wallpaper shadow names it, SDK 35's android-all
 * lacks it, and without it WallpaperManager cannot load under the test host.
 */
public final class WallpaperDescription {
    /**
     * Always a new, empty array, so no crop hints are seen.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
