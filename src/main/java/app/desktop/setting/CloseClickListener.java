/*
 * Shared stateless click handler that closes the end-edge drawer of MainActivity's static
 * drawerLayout at once; the false argument turns off animation.
 */
package app.desktop.setting;

import android.view.Gravity;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;

public final class CloseClickListener implements View.OnClickListener {
    public static final CloseClickListener instance=new CloseClickListener();

    @Override
    public final void onClick(View view) {
        MainActivity.drawerLayout.closeDrawer(Gravity.END, false);
    }
}
