/*
 * Shared stateless task that, when run, sets MainActivity's static calendarView to GONE, removing
 * it from layout.
 */
package app.desktop.setting;

import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;

public final class HideHeaderTask implements Runnable {
    public static final HideHeaderTask instance = new HideHeaderTask();

    @Override
    public final void run() {
        MainActivity.calendarView.setVisibility(View.GONE);
    }
}
