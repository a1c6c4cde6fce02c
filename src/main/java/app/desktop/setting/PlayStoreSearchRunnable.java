package app.desktop.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

/**
 * Restores the pressed view, searches the Play Store for the query (falling back to the
 * web store) and records the query as a recent search.
 */
public final class PlayStoreSearchRunnable implements Runnable {
    public final SearchActivity activity;
    public final View view;

    public PlayStoreSearchRunnable(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        // The query is trimmed for the store search; the recent-search entry below uses the
        // untrimmed text.
        String query = activity.searchEdit.getText().toString().trim();
        try {
            // Uri.encode escapes spaces and symbols, so a query like "a b" becomes "a%20b".
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://search?q=" + Uri.encode(query))));
        } catch (ActivityNotFoundException exception) {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/search?q=" + Uri.encode(query))));
        }
        // The "//TAG_PLAY" suffix marks this entry as a store search in the recent list.
        AccessibilityHelper.addRecentSearch(activity, activity.searchEdit.getText().toString() + "//TAG_PLAY");
    }
}
