/*
 * Runnable that, when run, asks AccessibilityHelper to perform its "power" action on the stored
 * activity.
 */
package app.launcher.misc;

import android.app.Activity;

import app.desktop.setting.AccessibilityHelper;

public final class PowerAction implements Runnable {
    public final Activity activity;

    @Override
    public final void run() {
        AccessibilityHelper.sendAccessibilityAction(activity, "power");
    }

    public PowerAction(Activity activity) {
        this.activity = activity;
    }
}
