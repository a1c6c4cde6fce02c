/*
 * Writes the current time and date into the activity's clockText and refreshes the activity's
 * calendar field. In 12-hour mode the first line is hh:mm followed by " AM" or " PM"; in 24-hour
 * mode it is HH:mm. A second line then holds the date as MM/dd/yyyy.
 */
package app.desktop.setting;

import com.solriza.computer.launcher.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class ClockUpdater implements Runnable {
    public final MainActivity activity;
    public final boolean twelveHour;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Any exception, for example from a null clockText, is swallowed so the clock simply keeps
        // its previous text.
        try {
            activity.calendar = Calendar.getInstance();
            // Two Calendar instances are used: activity.calendar supplies the date line, while now
            // is read only for the AM/PM marker.
            Calendar now = Calendar.getInstance();
            if (twelveHour) {
                activity.clockText.setText(new SimpleDateFormat("hh:mm").format(new Date()));
                if (now.get(Calendar.AM_PM) == Calendar.AM) {
                    activity.clockText.append(" AM");
                } else {
                    activity.clockText.append(" PM");
                }
            } else {
                activity.clockText.setText(new SimpleDateFormat("HH:mm").format(new Date()));
            }

            // The date is appended after the time, so setText above must run first to replace the
            // old contents.
            String date = new SimpleDateFormat("MM/dd/yyyy").format(activity.calendar.getTime());
            activity.clockText.append("\n");
            activity.clockText.append(date);
        } catch (Exception ignored) {

        }
    }

    public ClockUpdater(MainActivity activity, boolean twelveHour) {
        this.activity = activity;
        this.twelveHour = twelveHour;
    }
}
