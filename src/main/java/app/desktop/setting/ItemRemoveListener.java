/*
 * Click handler for a remove action. It whitens the given layout, then after 200 ms
 * ItemRemoveRunnable empties the slot at index, saves the list and animates the clicked view away.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class ItemRemoveListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LinearLayout layout;
    public final int index;

    public ItemRemoveListener(HomeFragment homeFragment, LinearLayout v, int index) {
        this.home = homeFragment;
        this.layout = v;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new ItemRemoveRunnable(this, view), 200);
    }
}
