package app.desktop.setting;

import app.launcher.AppInfo;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Comparator;

/**
 * Orders contacts by rows, highest first; equal counts compare as 0.
 */
public class TimesContactedComparator implements Comparator {
    /**
     * The activity argument is unused.
     */
    public TimesContactedComparator(SearchActivity searchActivity) {

    }

    @Override
    public int compare(Object first, Object second) {
        // The arguments are swapped so the most contacted sorts first.
        return Long.valueOf(((AppInfo) second).rows).compareTo(Long.valueOf(((AppInfo) first).rows));
    }
}
