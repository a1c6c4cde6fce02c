/*
 * Shared task that scrolls the main pager one page forward with animation and flags the wallpaper
 * as changed. It does nothing while the pager is null.
 */
package app.desktop.setting;

import androidx.viewpager.widget.ViewPager;

import com.solriza.computer.launcher.ui.MainActivity;

// Moves the main pager to the next page.
public final class PagerAdvanceRunnable implements Runnable {
    public static final PagerAdvanceRunnable INSTANCE = new PagerAdvanceRunnable();

    @Override
    public final void run() {
        ViewPager viewPager = MainActivity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            AccessibilityHelper.isWallpaperChanged = true;
        }
    }
}
