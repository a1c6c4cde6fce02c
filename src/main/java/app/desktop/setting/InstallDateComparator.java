/*
 * Sorts AppInfo2 items by installDate with the newest first, because the second item is compared
 * against the first.
 */
package app.desktop.setting;

import app.launcher.AppInfo2;

import java.util.Comparator;

public class InstallDateComparator implements Comparator {

    public InstallDateComparator(CategoryFragment adapter) {
    }

    @Override
    public int compare(Object item1, Object item2) {
        AppInfo2 first = (AppInfo2) item1;
        AppInfo2 second = (AppInfo2) item2;
        return second.installDate.compareTo(first.installDate);
    }
}
