/*
 * Delayed action for a pressed icon. It resets the icon's scale to normal, then launches the
 * recorded package and activity under the user handle looked up from the holder's dock index.
 */
package app.desktop.setting;

import app.ads.AdUtils;

/**
 * Restores the pressed icon's scale and launches its app.
 */
public final class FolderItemAnimateRunnable implements Runnable {
    public final DockFragment.AppGestureListener holder;

    public FolderItemAnimateRunnable(DockFragment.AppGestureListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.view.setScaleX(1f);
        holder.view.setScaleY(1f);
        AdUtils.launchApp(holder.outer.context, holder.packageName, holder.activityName,
                AccessibilityHelper.getUserHandle(holder.dockIndex),
                holder.view);

    }
}
