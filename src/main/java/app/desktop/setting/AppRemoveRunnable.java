/*
 * Removes an app from the dock after the menu row's highlight delay. It closes the popup, deletes
 * the entry at the slot index and saves the list. It then shrinks the tapped view and reloads the
 * dock when the vertical shrink ends.
 */
package app.desktop.setting;

import android.view.View;

import app.util.AppLockHelper;

public class AppRemoveRunnable implements Runnable
{
    public final AppRemoveClickListener listener;
    public final View view;

    public AppRemoveRunnable(AppRemoveClickListener agListener, View view)
    {
        listener = agListener;
        this.view = view;
    }

    @Override
    public void run()
    {
        //remove app from dock
        if (listener.fragment.popup != null)
        {
            listener.fragment.popup.dismiss();
        }
        // The remove shifts every later entry down one index, so later slot ids stay stale until
        // reloadDock reassigns them.
        listener.fragment.dockItems.remove(listener.slot);
        listener.fragment.store.saveList("DOCK_LIST", listener.fragment.dockItems);
        AppLockHelper.animateScaleX(view, 0, 500);
        view.animate().scaleY(0).withEndAction(new AppRemoveReloadRunnable(this)).setDuration(300).start();
    }

}
