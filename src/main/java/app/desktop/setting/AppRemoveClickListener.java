package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * Handles the remove option of the app menu. It flashes the row, then removes the entry after 200
 * ms.
 */
public class AppRemoveClickListener implements View.OnClickListener
{
    public final DockFragment fragment;
    public final int slot;
    public final LinearLayout layout;

    public AppRemoveClickListener(DockFragment fragment, LinearLayout layout, int slot)
    {
        this.fragment = fragment;
        this.layout = layout;
        this.slot = slot;
    }

    @Override
    public void onClick(final View view)
    {
        // A second tap before the menu closes would remove the entry that shifted into this slot.
        view.setOnClickListener(null);
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new AppRemoveRunnable(this, view), 200);
    }
}
