package app.desktop.setting;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import com.solriza.computer.launcher.ui.ApplicationSettingActivity;

/**
 * Applies a visual effect by changing the color of the close icon when clicked.
 * The icon's color is changed to white, and the background changes to red for a short duration.
 */
public final class SettingsTintClickListener implements View.OnClickListener {
    public final ApplicationSettingActivity activity;

    public SettingsTintClickListener(ApplicationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // MULTIPLY with white leaves the icon's own colours as they are, while the background
        // turns red as the press highlight.
        activity.closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        activity.closeIcon.setBackgroundColor(Color.RED);
        // SettingsTintResetTask restores the tint and finishes the activity, so the screen closes
        // 100 ms after the tap.
        new Handler().postDelayed(new SettingsTintResetTask(activity), 100L);
    }
}
