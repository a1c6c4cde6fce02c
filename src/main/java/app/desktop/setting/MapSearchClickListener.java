package app.desktop.setting;

import android.os.Handler;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

/**
 * Hides the keyboard and, after a short press animation, searches the maps for the entered query.
 */
public final class MapSearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    /**
     * Keeps the activity whose keyboard is hidden and that the delayed search is run against.
     */
    public MapSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Shrinks the button by 5% as press feedback before the delayed map search.
        view.setScaleX(0.95F);
        view.setScaleY(0.95F);
        // The Handler below is created on the click's main thread, so the delayed search runs on
        // the UI thread.
        AccessibilityHelper.hideKeyboard(activity);
        // Hides the keyboard now and runs MapSearchRunnable 100 ms later.
        new Handler().postDelayed(new MapSearchRunnable(activity, view), 100L);
    }
}
