package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * This class handles the interaction with an icon pack item in the UI.
 * Clicking the item triggers the application of the selected icon pack
 * after a short delay.
 */
public  class IconPackItemClickListener implements View.OnClickListener {
    public final IconPackFragment outer;
    public final LinearLayout layout;
    public final String packageName;

    public IconPackItemClickListener(IconPackFragment outer, LinearLayout layout, String packageName) {
        this.outer = outer;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // Delays the apply by 100 ms via the view AppLockHelper.withBackgroundColor returns; it ends in
        // IconPackApplyRunnable.
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new IconPackApplyRunnable(this), 100);

    }
}
