package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * Clears one home-screen slot after a short delay, then saves the list and reloads the home
 * screen.
 */
public class SlotRemoveClick implements View.OnClickListener {

    public final HomeFragment home;
    public final LinearLayout layout;
    public final int slot;

    public SlotRemoveClick(HomeFragment home, LinearLayout layout, int slot) {
        this.home = home;
        this.layout = layout;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (home.popupWindow != null) {
                    home.popupWindow.dismiss();
                }
                // The slot keeps its index and is marked "TAG_EMPTY" instead of being removed, so
                // the other slots do not shift.
                home.items.set(slot, "TAG_EMPTY");
                home.store.saveList(home.storeKey, home.items);
                AppLockHelper.animateAlpha(view, 0f, 500L);
                view.animate().scaleY(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The reload runs only after the scale-down ends, so the item visibly
                        // shrinks before the layout is rebuilt.
                        home.reloadHome();
                    }
                }).setDuration(300).start();
            }
        }, 200);
    }
}
