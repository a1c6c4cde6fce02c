/*
 * Orders AppInfo objects by package name ignoring case, so "com.b" sorts before "Com.C"; other
 * object types throw ClassCastException.
 */
package app.desktop.setting;

import app.launcher.AppInfo;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Comparator;

public class NameComparator implements Comparator {
    public NameComparator(SearchActivity searchActivity) {

    }

    @Override
    public int compare(Object first, Object second) {
        return ((AppInfo) first).packageName.compareToIgnoreCase(((AppInfo) second).packageName);
    }
}
