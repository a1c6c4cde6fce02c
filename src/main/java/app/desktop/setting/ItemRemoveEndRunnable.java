/*
 * Runs when a removed item's shrink animation ends and reloads the home grid so the emptied slot
 * is redrawn.
 */
package app.desktop.setting;

public class ItemRemoveEndRunnable implements Runnable {
    public final ItemRemoveRunnable runnable;

    public ItemRemoveEndRunnable(ItemRemoveRunnable removeRunnable) {
        this.runnable = removeRunnable;
    }

    @Override
    public void run() {
        runnable.listener.home.reloadHome();
    }
}
