/*
 * Narrows the app picker's list to apps whose label starts with the typed text, ignoring case.
 * performFiltering reads the adapter's full list, and publishResults swaps the result into the
 * adapter's visible list and refreshes the rows. The full list lives on the adapter, so every new
 * AppFilter instance filters against the same source.
 */
package app.desktop.setting;

import android.content.pm.ResolveInfo;
import android.widget.Filter;

import java.util.ArrayList;

public class AppFilter extends Filter {
    public final AppPickerDialogFragment.AppListAdapter adapter;

    public AppFilter(AppPickerDialogFragment.AppListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList<ResolveInfo> tempList=new ArrayList<ResolveInfo>();
        // On first use, copy the displayed list into allApps. Later filters then narrow the full
        // set, not the previous result.
        if(adapter.allApps == null)
            adapter.allApps = new ArrayList<>(adapter.filteredApps);
        // keep apps whose label starts with the typed text
        if(constraint != null && constraint.length()!=0) {
            String filterString = constraint.toString().toLowerCase();
            for(int i = 0; i<adapter.allApps.size(); i++) {
                // Labels come from the PackageManager of the fragment's context, and + "" turns
                // the CharSequence into a String. Example: the query "CA" matches "Camera" and
                // "calendar", but not "Photo Cam".
                if((adapter.allApps.get(i).activityInfo.loadLabel(adapter.fragment.context.getPackageManager()) + "").toLowerCase().startsWith(filterString)) {
                    tempList.add(adapter.allApps.get(i));
                }
            }
            filterResults.count = tempList.size();
            filterResults.values = tempList;
        } else {
            filterResults.count = adapter.allApps.size();
            // An empty or null query returns the allApps list object itself, not a copy.
            filterResults.values = adapter.allApps;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Replacing filteredApps changes what getItemCount and onBindViewHolder read, so the
        // notify call must follow it.
        adapter.filteredApps = (ArrayList<ResolveInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
