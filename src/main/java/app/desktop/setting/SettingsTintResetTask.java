/*
 * Second half of the close button's press feedback, posted 100 ms after the click handler tints
 * the icon white on a red background. It undoes both changes with a #333333 multiply filter and a
 * transparent background before finishing the activity.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.graphics.PorterDuff;

import com.solriza.computer.launcher.ui.ApplicationSettingActivity;

/**
 * Restores the close icon's tint and background, then closes the settings screen.
 */
public final class SettingsTintResetTask implements Runnable {
    public final ApplicationSettingActivity activity;

    public SettingsTintResetTask(ApplicationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
        activity.closeIcon.setBackgroundColor(Color.TRANSPARENT);
        activity.finish();
    }
}
