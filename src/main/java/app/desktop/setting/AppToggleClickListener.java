/*
 * Toggles one app's package name in the picker's selection when its row is tapped. The click dims
 * the row at once; a 50 ms delayed task restores it, updates both package sets held by the
 * adapter's enclosing dialog fragment, and asks the adapter to redraw.
 */
package app.desktop.setting;

import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;

/**
 * Listener for toggling app selection in the picker dialog.
 * This class handles click events on app items and manages the selection state.
 */
public  class AppToggleClickListener implements View.OnClickListener {
    public final AppPickerDialogFragment.AppListAdapter holder;
    public final ResolveInfo info;

    public AppToggleClickListener(AppPickerDialogFragment.AppListAdapter holder, ResolveInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        view.setAlpha(0.5F);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1.0F);
                // Membership in selectedApps decides the direction, and savedApps is changed the
                // same way, so a second tap undoes the first.
                if (holder.outer.selectedApps.contains(info.activityInfo.packageName)) {
                    holder.outer.selectedApps.remove(info.activityInfo.packageName);
                    holder.outer.savedApps.remove(info.activityInfo.packageName);
                } else {
                    holder.outer.selectedApps.add(info.activityInfo.packageName);
                    holder.outer.savedApps.add(info.activityInfo.packageName);
                }
                holder.notifyDataSetChanged();
            }
        }, 50);

    }
}
