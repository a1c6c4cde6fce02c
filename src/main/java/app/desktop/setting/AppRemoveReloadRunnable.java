/*
 * Rebuilds the dock once the remove animation ends, so slot ids again match the saved list.
 */
package app.desktop.setting;

public class AppRemoveReloadRunnable implements Runnable
{
    public final AppRemoveRunnable removeRunnable;

    public AppRemoveReloadRunnable(AppRemoveRunnable removeRunnable)
    {
        this.removeRunnable = removeRunnable;
    }

    @Override
    public void run()
    {
        removeRunnable.listener.fragment.reloadDock();
    }
}
