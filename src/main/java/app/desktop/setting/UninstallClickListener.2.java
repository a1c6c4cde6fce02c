package app.desktop.setting;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

/**
 * Opens uninstall for the package after the row highlight.
 */
public class UninstallClickListener implements View.OnClickListener {
    public final CategoryFragment owner;
    public final LinearLayout layout;
    public final String packageName;

    public UninstallClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String str) {
        this.owner = categoryFragment;
        this.layout = linearLayout;
        this.packageName = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Waits 200 ms so the highlight shows before the menu closes.
        AppLockHelper.withBackgroundColor(this.layout, -1).postDelayed(new UninstallRunnable(this), 200L);
    }
}
