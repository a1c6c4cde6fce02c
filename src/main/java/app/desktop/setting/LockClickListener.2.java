package app.desktop.setting;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * Locks or unlocks the app after the row highlight. The class name is only needed to unlock.
 */
public class LockClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String packageName;
    public final String className;

    public LockClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String str, String str2) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.packageName = str;
        this.className = str2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Waits 200 ms so the highlight is seen before the action runs.
        AppLockHelper.withBackgroundColor(this.layout, -1).postDelayed(new LockRunnable(this), 200L);
    }
}
