/*
 * Rebuilds the dock after the clear animation, so the TAG_EMPTY entry no longer shows a slot.
 */
package app.desktop.setting;

public class DockSlotReloadRunnable implements Runnable
{
    public final DockSlotClearRunnable clearRunnable;

    public DockSlotReloadRunnable(DockSlotClearRunnable clearRunnable)
    {
        this.clearRunnable = clearRunnable;
    }

    @Override
    public void run()
    {
        clearRunnable.listener.fragment.reloadDock();
    }
}
