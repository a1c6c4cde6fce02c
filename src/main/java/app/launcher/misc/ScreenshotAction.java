/*
 * Runnable that, when run, asks AccessibilityHelper to perform its "screenshot" action on the
 * stored activity.
 */
package app.launcher.misc;

import android.app.Activity;

import app.desktop.setting.AccessibilityHelper;

public final class ScreenshotAction implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        AccessibilityHelper.sendAccessibilityAction(activity, "screenshot");
    }

    public ScreenshotAction(Activity activity) {
        this.activity = activity;
    }
}
