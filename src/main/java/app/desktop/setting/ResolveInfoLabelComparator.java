/*
 * Orders ResolveInfo entries by display label, ignoring case.
 */
package app.desktop.setting;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class ResolveInfoLabelComparator implements Comparator {
    public final AppPickerDialogFragment fragment;

    public ResolveInfoLabelComparator(AppPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o, Object o2) {
        ResolveInfo first = (ResolveInfo) o;
        ResolveInfo second = (ResolveInfo) o2;
        // Labels are loaded through the fragment's context, so that context must be attached
        // before sorting. A label equal except for case compares as 0.
        return first.activityInfo.loadLabel(fragment.context.getPackageManager()).toString().compareToIgnoreCase(second.loadLabel(fragment.context.getPackageManager()).toString());
    }
}
