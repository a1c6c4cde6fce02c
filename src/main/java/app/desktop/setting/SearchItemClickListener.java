package app.desktop.setting;

import android.os.Handler;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

/**
 * Click handler for a search result: gives press feedback, hides the keyboard, and opens the
 * result after a 100 ms delay.
 */
public final class SearchItemClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.setScaleX(0.95f);
        v.setScaleY(0.95f);
        AccessibilityHelper.hideKeyboard(activity);
        Handler mHandler2 = new Handler();
        mHandler2.postDelayed(new GoogleSearchRunnable(activity,v), 100);
    }
}
