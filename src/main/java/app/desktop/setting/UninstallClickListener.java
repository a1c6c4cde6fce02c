/*
 * Handles a tap on the menu's uninstall row. The row goes through
 * AppLockHelper.withBackgroundColor, and an UninstallRunnable runs 200 ms later with this
 * listener's fragment, row and package.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class UninstallClickListener implements View.OnClickListener{

    public final LinearLayout layout;
    public final String packageName;
    public final RecentSearchFragment fragment;

    public UninstallClickListener(RecentSearchFragment fragment,LinearLayout layout, String packageName){
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
    }
    @Override
    public void onClick(View v) {
        AppLockHelper.withBackgroundColor(layout,-1).postDelayed(new UninstallRunnable(this),200);
    }
}
