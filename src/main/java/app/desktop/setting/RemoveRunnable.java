/*
 * Does the delayed half of a tile's remove action: clears the row highlight, closes the menu,
 * deletes the tile's stored entry and rebuilds the page.
 */
package app.desktop.setting;

import android.graphics.Color;

import java.util.ArrayList;

public class RemoveRunnable implements Runnable {
    public final RemoveClickListener listener;

    public RemoveRunnable(RemoveClickListener removeClickListener) {
        this.listener = removeClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        // the tile id is its position in the stored category list
        ArrayList<String> categoryApps = this.listener.owner.appStore.loadList(this.listener.categoryKey);
        // get throws for an id outside the list, such as -1; remove(Object) drops the first equal
        // entry, so a duplicated entry loses its earliest copy.
        String entry = categoryApps.get(this.listener.view.getId());
        if (categoryApps.contains(entry)) {
            categoryApps.remove(entry);
            this.listener.owner.appStore.saveList(this.listener.categoryKey, categoryApps);
            this.listener.owner.reloadApps();
        }
    }
}
