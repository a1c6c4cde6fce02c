package app.desktop.setting;

import androidx.appcompat.widget.SearchView;

/**
 * Search view listener that keeps a reference to its AllAppsFragment.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final AllAppsFragment owner;

    public SearchQueryListener(AllAppsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /** Filters the start menu's list as the query changes. */
    @Override
    public boolean onQueryTextChange(String newText) {
        owner.appAdapter.getFilter().filter(newText);
        return true;
    }


}
