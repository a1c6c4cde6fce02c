/*
 * Close-button handler for the search screen. It hides the soft keyboard, then finishes the
 * activity 200 ms later.
 */
package app.desktop.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solriza.computer.launcher.ui.SearchActivity;

public final class SearchCloseListener implements View.OnClickListener {
    public final  SearchActivity activity;

    public SearchCloseListener(SearchActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is created so that a window token can still
        // be requested without a null view.
        if (currentFocusView == null) {
            currentFocusView = new View(activity);
        }

        // The keyboard is hidden only if the input method service is available.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
        Handler handler = new Handler();
        // The activity finishes on the current thread's looper after 200 ms, not at once.
        handler.postDelayed(() -> activity.finish(), 200);
    }
}
