/*
 * Click handler for the uninstall popup item. It flashes the layout white; 200 ms later it
 * restores a transparent background, dismisses the home fragment's popup if present and hands the
 * package name to AccessibilityHelper.openRemoveAppActivity.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class AppUninstallClick implements View.OnClickListener {

    public final HomeFragment home;
    public final LinearLayout layout;
    public final String packageName;

    public AppUninstallClick(HomeFragment home, LinearLayout layout, String data) {
        this.home = home;
        this.layout = layout;
        this.packageName = data;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the background first keeps the item from staying white after the popup
                // closes.
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (home.popupWindow != null) {
                    home.popupWindow.dismiss();
                }
                AccessibilityHelper.openRemoveAppActivity(home.context, packageName);
            }
        }, 200);
    }
}
