package app.desktop.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import app.launcher.misc.IconPackFilter;

import com.solriza.computer.launcher.ui.MainActivity;

/**
 * Saves the chosen icon pack and relaunches the launcher's main activity,
 * provided the fragment is still attached.
 */
public  class IconPackApplyRunnable implements Runnable {
    public final IconPackItemClickListener listener;

    public IconPackApplyRunnable(IconPackItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        // The runnable fires 100 ms after the tap, so it checks first that the fragment still has
        // a context and is still added.
        if (listener.outer.context != null) {
            if (listener.outer.isAdded()) {
                // The previous pack's icon map is cleared and the settings change is flagged before
                // the relaunch, so the new main screen starts from that state.
                IconPackFilter.loaded = false;
                IconPackFilter.componentDrawables.clear();
                AccessibilityHelper.isSettingsChanged = true;

                // Clear the pressed highlight
                listener.layout.setBackgroundColor(Color.TRANSPARENT);

                // Save selected icon pack to shared preferences
                listener.outer.context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                        .putString("icon_pack_saved", listener.packageName)
                        .commit();

                // Relaunch MainActivity to reflect changes
                listener.outer.startActivity(new Intent(listener.outer.context, MainActivity.class));
            }
        }

    }
}
