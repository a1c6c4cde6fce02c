/*
 * Closes the end-side drawer of MainActivity's static drawer layout without animation; one shared
 * stateless instance serves every click.
 */
package app.desktop.setting;

import android.view.Gravity;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;

public final class MenuCloseClickListener implements View.OnClickListener {
    public static final MenuCloseClickListener instance = new MenuCloseClickListener();

    @Override
    public final void onClick(View view) {
        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
    }
}
