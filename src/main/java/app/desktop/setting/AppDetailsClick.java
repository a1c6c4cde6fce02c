/*
 * Click handler for a popup item that flashes the given layout white, then after 200 ms clears the
 * flash, dismisses the home fragment's popup if one is showing and opens the system app-details
 * screen for the stored package. If no activity can handle that screen, it opens the general
 * manage-applications settings screen instead.
 */
package app.desktop.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class AppDetailsClick implements View.OnClickListener {

    public final HomeFragment home;
    public final LinearLayout layout;
    public final String packageName;

    public AppDetailsClick(HomeFragment home, LinearLayout layout, String data) {
        this.home = home;
        this.layout = layout;
        this.packageName = data;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);
                if (home.popupWindow != null) {
                    home.popupWindow.dismiss();
                }
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The details screen reads the target app from a URI of the form
                    // package:<name>.
                    intent.setData(Uri.parse("package:" + packageName));
                    home.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // The fallback still takes the user into app settings, just without the
                    // specific app selected.
                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    home.startActivity(intent);
                }
            }
        }, 200);
    }
}
