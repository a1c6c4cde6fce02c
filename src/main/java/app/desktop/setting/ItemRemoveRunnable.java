/*
 * Removes a home item. It dismisses any open popup and overwrites the entry with the TAG_EMPTY
 * placeholder instead of deleting it, so other items keep their indices. It then saves the list
 * under the fragment's store key and shrinks the clicked view.
 */
package app.desktop.setting;

import android.view.View;

import app.util.AppLockHelper;

public class ItemRemoveRunnable implements Runnable {
    public final ItemRemoveListener listener;
    public final View view;

    public ItemRemoveRunnable(ItemRemoveListener removeListener, View v) {
        this.listener = removeListener;
        this.view = v;
    }

    @Override
    public void run() {
        if (listener.home.popupWindow != null) {
            listener.home.popupWindow.dismiss();
        }
        listener.home.items.set(listener.index, "TAG_EMPTY");
        listener.home.store.saveList(listener.home.storeKey, listener.home.items);
        AppLockHelper.animateScaleX(view, 0, 500);
        // The home reload waits for this 300 ms vertical shrink to finish.
        view.animate().scaleY(0)
                .withEndAction(new ItemRemoveEndRunnable(this)).
                setDuration(300).start();
    }
}
