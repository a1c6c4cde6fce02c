package app.desktop.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.solriza.computer.launcher.ui.SearchActivity;

/** Shows the keyboard for the search field once the window can take input focus. */
public final class DelayedFocusRunnable implements Runnable {
    public final SearchActivity activity;

    public DelayedFocusRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT lets the system decline the request. showSoftInput has no effect unless
        // searchEdit holds focus.
        manager.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
