/*
 * Handles the remove row of the contact menu. The row turns white and, 200 ms later,
 * DockSlotClearRunnable empties the dock slot kept here and animates the clicked view.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class DockSlotClearListener implements View.OnClickListener
{
    public final DockFragment fragment;
    public final int slot;
    public final LinearLayout layout;

    public DockSlotClearListener(DockFragment fragment, LinearLayout layout, int slot)
    {
        this.fragment = fragment;
        this.layout = layout;
        this.slot = slot;
    }

    @Override
    public void onClick(final View view)
    {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new DockSlotClearRunnable(this, view), 200);
    }
}
