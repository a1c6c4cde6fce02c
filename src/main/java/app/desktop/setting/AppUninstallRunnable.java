/*
 * Completes the uninstall choice. It clears the white highlight that the click listener set,
 * closes the dock popup, then asks AccessibilityHelper to open the removal screen for the stored
 * package.
 */
package app.desktop.setting;

import android.graphics.Color;

public class AppUninstallRunnable implements Runnable
{
    public final AppUninstallClickListener clickListener;

    public AppUninstallRunnable(AppUninstallClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        clickListener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (clickListener.fragment.popup != null)
        {
            clickListener.fragment.popup.dismiss();
        }

        AccessibilityHelper.openRemoveAppActivity
                (
                        clickListener.fragment.context,
                        clickListener.packageName
                );
    }
}
