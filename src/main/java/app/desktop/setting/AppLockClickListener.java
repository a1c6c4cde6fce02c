/*
 * Handles a tap on the lock or unlock row of the dock app menu. It tints the row white and, 200 ms
 * later, runs AppLockRunnable with the fragment, row, package and activity kept here.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class AppLockClickListener implements View.OnClickListener
{
    public final DockFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
    /**
     * Joined to packageName as package//activity when the unlock dialog opens.
     */
    public final String activityName;

    public AppLockClickListener(DockFragment fragment, LinearLayout layout, String packageName, String activityName)
    {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }
    @Override
    public void onClick(final View view)
    {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new AppLockRunnable(this), 200);
    }
}
