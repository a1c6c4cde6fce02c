/*
 * Click handler that adds the app name to the hidden-app list, dismisses the home fragment's popup
 * if shown, starts ApplyActivity and shows an app-hidden toast. Unlike the other popup handlers,
 * it acts at once with no delayed flash.
 */
package app.desktop.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solriza.computer.launcher.ui.ApplyActivity;
import com.solriza.computer.launcher.win11launcher.R;

public class HideAppClick implements View.OnClickListener {

    public final HomeFragment home;
    public final String appName;

    public HideAppClick(HomeFragment home, String appName) {
        this.home = home;
        this.appName = appName;
    }

    @Override
    public void onClick(View view) {
        AccessibilityHelper.addHiddenApp(home.context, appName);
        if (home.popupWindow != null) {
            home.popupWindow.dismiss();
        }
        Intent intent = new Intent(home.context, ApplyActivity.class);
        home.startActivity(intent);
        Toast.makeText(home.context, home.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
    }
}
