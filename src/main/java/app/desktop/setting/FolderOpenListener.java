/*
 * Opens the folder rename dialog when a folder tile is clicked. The tile turns white, and 200 ms
 * later RenameDialogOpener builds the dialog for the entry at index in home.items.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class FolderOpenListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LinearLayout layout;
    public final int index;

    public FolderOpenListener(HomeFragment homeFragment, LinearLayout v, int index) {
        this.home = homeFragment;
        this.layout = v;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new RenameDialogOpener(this), 200);
    }
}
