/*
 * Click handler for the lock-app popup item. After a 200 ms white flash of the layout, it
 * dismisses the popup and takes one of three paths. When the home fragment's pendingRefresh is
 * set, it shows the unlock dialog. Otherwise, if no PIN is stored, it asks the user to create one;
 * if a PIN exists, it adds appKey to the locked apps and confirms with a toast.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

import app.util.AppLockHelper;

public class AppLockClick implements View.OnClickListener {

    public final HomeFragment home;
    public final LinearLayout layout;
    public final String appKey;
    public final String suffix;

    public AppLockClick(HomeFragment home, LinearLayout layout, String appKey, String suffix) {
        this.home = home;
        this.layout = layout;
        this.appKey = appKey;
        this.suffix = suffix;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (home.popupWindow != null) {
                    home.popupWindow.dismiss();
                }
                if (home.pendingRefresh) {
                    // The dialog receives a combined key: for example, appKey "a" and suffix "b"
                    // give "a//b".
                    AccessibilityHelper.showUnlockAppDialog(home.context, appKey + "//" + suffix);
                } else {
                    // An empty stored PIN counts as "no PIN". In that case the app is not locked
                    // until a PIN has been created.
                    if (AccessibilityHelper.getLockPin(home.context).equalsIgnoreCase("")) {
                        // No PIN set yet, ask the user to create one
                        Toast.makeText(home.context, home.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                        AccessibilityHelper.showSetPinDialog(home.context);
                    } else {
                        AccessibilityHelper.addLockedApp(home.context, appKey);
                        Toast.makeText(home.context, home.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 200);
    }
}
