package app.desktop.setting;

import androidx.appcompat.widget.SearchView;

/**
 * Search view listener that keeps a reference to its AllAppsFragment.
 */
public class SearchQueryListener implements SearchView.l_2 {

    /**
     * Only the owning fragment is kept; this class defines no callbacks of its own.
     */
    public final AllAppsFragment owner;

    public SearchQueryListener(AllAppsFragment owner) {
        this.owner = owner;
    }


}
