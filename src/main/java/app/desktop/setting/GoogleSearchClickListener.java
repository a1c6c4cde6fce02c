package app.desktop.setting;

import android.os.Handler;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

/**
 * Click handler for the web search button: gives press feedback, hides the keyboard, and runs
 * the web search after a 100 ms delay.
 */
public final class GoogleSearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public GoogleSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.setScaleX(0.95f);
        v.setScaleY(0.95f);
        AccessibilityHelper.hideKeyboard(activity);
        // new Handler() uses the click thread's looper, so the search runs on the main thread 100
        // ms later. The view is passed on with its scale still at 0.95.
        new Handler().postDelayed(new GoogleSearchRunnable(activity,v), 100);
    }
}
