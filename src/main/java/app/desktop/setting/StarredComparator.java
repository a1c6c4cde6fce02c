package app.desktop.setting;

import app.launcher.AppInfo;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Comparator;

/**
 * Orders contacts with larger columns values first; the activity argument is not kept.
 */
public class StarredComparator implements Comparator {
    @Override
    public int compare(Object app1, Object app2) {
        // Both items must be AppInfo, or the cast throws ClassCastException.
        AppInfo a = (AppInfo) app1, b = (AppInfo) app2;
        // columns holds the starred flag; comparing b against a puts starred contacts first.
        return Long.valueOf(b.columns).compareTo(Long.valueOf(a.columns));
    }

    public StarredComparator(SearchActivity activity) {}
}
