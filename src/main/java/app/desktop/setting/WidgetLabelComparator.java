/*
 * Orders widget providers by label, ignoring case, in descending order because the second label is
 * compared against the first. For example, "Clock" sorts before "Battery". Each comparison loads
 * both labels through the package manager.
 */
package app.desktop.setting;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

public class WidgetLabelComparator implements Comparator {
    public final HomeFragment host;

    @Override
    public int compare(Object first, Object second) {
        AppWidgetProviderInfo firstInfo = (AppWidgetProviderInfo) first;
        AppWidgetProviderInfo secondInfo = (AppWidgetProviderInfo) second;

        return secondInfo.loadLabel(host.context.getPackageManager()).compareToIgnoreCase(firstInfo.loadLabel(host.context.getPackageManager()));
    }

    public WidgetLabelComparator(HomeFragment context) {
        host = context;
    }
}
