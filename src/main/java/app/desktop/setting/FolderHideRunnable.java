/*
 * Hides the loading indicator of the fragment that encloses the memory-clean task, but only when
 * that indicator exists and the fragment is still attached.
 */
package app.desktop.setting;

import android.view.View;

public class FolderHideRunnable implements Runnable {

    public final HomeFragment.MemoryCleanTask outer;

    public FolderHideRunnable(HomeFragment.MemoryCleanTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.outer.loadingCursor != null) {
            if (outer.outer.isAdded()) {
                outer.outer.loadingCursor.setVisibility(View.GONE);
            }
        }
    }
}
