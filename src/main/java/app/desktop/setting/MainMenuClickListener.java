/*
 * Menu button handler for the main screen. If the calendar view is showing, it is hidden;
 * otherwise the drawer opens from the end side. The calendar and drawer are static members of
 * MainActivity.
 */
package app.desktop.setting;

import android.view.Gravity;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;

import java.util.Objects;

public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        if (MainActivity.calendarView.getVisibility() == View.VISIBLE) {
            activity.hideCalendar();
        } else {
            MainActivity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
