package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * Removes the tile's app from its collection after the row highlight. view is the tile whose id is
 * used.
 */
public class RemoveClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String categoryKey;
    public final View view;

    public RemoveClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String categoryKey, View view) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.categoryKey = categoryKey;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Waits 200 ms so the highlight shows before the removal runs. A second tap in that time
        // would remove the entry that shifted into this index.
        view.setOnClickListener(null);
        AppLockHelper.withBackgroundColor(this.layout, Color.WHITE).postDelayed(new RemoveRunnable(this), 200L);
    }
}
