package app.desktop.setting;

import app.launcher.AppInfo;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Comparator;

public class RecencyComparator implements Comparator {
    @Override
    public int compare(Object app1, Object app2) {
        AppInfo a = (AppInfo) app1, b = (AppInfo) app2;
        // Compares b against a, so larger columns values sort first.
        return Long.valueOf(b.columns).compareTo(Long.valueOf(a.columns));
    }

    public RecencyComparator(SearchActivity activity) {}
}
