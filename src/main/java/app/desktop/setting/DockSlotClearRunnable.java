/*
 * Clears a dock slot in place. It closes the popup, stores TAG_EMPTY at the slot and saves the
 * list, then shrinks the row and reloads when the shrink ends.
 */
package app.desktop.setting;

import android.view.View;

import app.util.AppLockHelper;

public class DockSlotClearRunnable implements Runnable
{
    public final DockSlotClearListener listener;
    public final View view;

    public DockSlotClearRunnable(DockSlotClearListener listener, View view)
    {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run()
    {
        if (listener.fragment.popup != null)
        {
            listener.fragment.popup.dismiss();
        }
        // reloadDock builds no view for TAG_EMPTY, so the slot disappears while later entries keep
        // their indices.
        listener.fragment.dockItems.set(listener.slot, "TAG_EMPTY");
        listener.fragment.store.saveList("DOCK_LIST", listener.fragment.dockItems);
        AppLockHelper.animateScaleX(view, 0, 500);
        view.animate().scaleY(0).withEndAction(new DockSlotReloadRunnable(this)).setDuration(300).start();
    }
}
