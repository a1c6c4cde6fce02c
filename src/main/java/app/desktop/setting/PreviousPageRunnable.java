/*
 * Moves MainActivity's static ViewPager back one page with smooth scrolling and sets the
 * wallpaper-changed flag, doing nothing while the pager is null.
 */
package app.desktop.setting;

import androidx.viewpager.widget.ViewPager;

import com.solriza.computer.launcher.ui.MainActivity;

public final class PreviousPageRunnable implements Runnable {
    public static final PreviousPageRunnable instance = new PreviousPageRunnable();

    @Override
    public final void run() {
        ViewPager viewPager = MainActivity.viewPager;
        if (viewPager != null) {
            // On the first page the target is -1, which ViewPager clamps to page 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            AccessibilityHelper.isWallpaperChanged = true;
        }
    }
}
