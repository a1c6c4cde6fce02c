/*
 * Animates the bottom pager's main layout back to y 0 over 200 ms; its single shared instance runs
 * after HideBarRunnable.
 */
package app.launcher.widget;

import app.desktop.setting.BottomPagerFragment;

public final class ShowBarRunnable implements Runnable {

    public static final ShowBarRunnable INSTANCE = new ShowBarRunnable();

    @Override
    public void run() {
        BottomPagerFragment.mainLayout.animate().setDuration(200).y(0.0F);
    }
}
