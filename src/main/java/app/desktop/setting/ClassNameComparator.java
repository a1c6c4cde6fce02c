/*
 * Sorts AppIconEntry items by className in ascending order, ignoring case. Any element of another
 * type throws ClassCastException.
 */
package app.desktop.setting;

import app.launcher.AppIconEntry;

import java.util.Comparator;

public class ClassNameComparator implements Comparator {

    public ClassNameComparator(CategoryFragment adapter) {
    }

    @Override
    public int compare(Object item1, Object item2) {
        AppIconEntry first = (AppIconEntry) item1;
        AppIconEntry second = (AppIconEntry) item2;
        return first.className.compareToIgnoreCase(second.className);
    }
}
