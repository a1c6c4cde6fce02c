/*
 * Handles a tap on the uninstall row of the dock app menu. It tints the row white and, 200 ms
 * later, runs AppUninstallRunnable with the fragment, row and package kept here.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class AppUninstallClickListener implements View.OnClickListener
{
    public final DockFragment fragment;
    public final LinearLayout layout;
    public final String packageName;

    public AppUninstallClickListener(DockFragment fragment, LinearLayout uninstallItem, String packageName)
    {
        this.fragment = fragment;
        this.layout = uninstallItem;
        this.packageName = packageName;
    }
    @Override
    public void onClick(View view)
    {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new AppUninstallRunnable(this), 200);
    }
}
