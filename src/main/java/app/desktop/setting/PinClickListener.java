/*
 * Handles a tap on the menu's pin-to-home row. The row goes through
 * AppLockHelper.withBackgroundColor, and 100 ms later a PinRunnable places the app on the home
 * page shown now.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class PinClickListener implements View.OnClickListener{

    public final LinearLayout layout;
    public final String activityName;
    public final String packageName;
    public final RecentSearchFragment fragment;

    public PinClickListener(RecentSearchFragment fragment, LinearLayout layout, String packageName, String activityName){
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }
    @Override
    public void onClick(View v) {
        // The delay here is 100 ms, half that of the lock and uninstall rows.
        AppLockHelper.withBackgroundColor(layout,-1).postDelayed(new PinRunnable(this), 100);
    }
}
