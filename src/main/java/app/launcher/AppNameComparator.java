/*
 * Orders AppInfo2 entries alphabetically by label, ignoring case, for sorting the loaded list.
 */
package app.launcher;

import java.util.Comparator;

public class AppNameComparator implements Comparator
{

    public AppNameComparator(AppInfo2.LoadAppsTask task) {}

    public int compare(Object a, Object b) {
        AppInfo2 appA = (AppInfo2)a;
        AppInfo2 appB = (AppInfo2)b;
        return appA.label.compareToIgnoreCase( appB.label );
    }
}
