/*
 * Slides the bottom pager's main layout up to y -80, then chains ShowBarRunnable to bring it back
 * down to zero.
 */
package app.launcher.widget;

import app.desktop.setting.BottomPagerFragment;

public final class HideBarRunnable implements Runnable {

    public static final HideBarRunnable INSTANCE = new HideBarRunnable();

    @Override
    public void run() {
        BottomPagerFragment.mainLayout.animate().withEndAction(ShowBarRunnable.INSTANCE).y(-80.0F);
    }
}
