package app.desktop.setting;

import android.os.Handler;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

/**
 * Hides the keyboard and, after a short press animation, searches the Play Store
 * for the entered query.
 */
public final class PlayStoreSearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    /**
     * Keeps the activity whose keyboard is hidden and that the delayed Play Store search uses.
     */
    public PlayStoreSearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Shrinks the button by 5% as press feedback; PlayStoreSearchRunnable restores the scale
        // 100 ms later.
        view.setScaleX(0.95F);
        view.setScaleY(0.95F);
        // The keyboard is hidden before the delay, so it is gone by the time the store opens.
        AccessibilityHelper.hideKeyboard(activity);
        // The Handler is created on the click's main thread, so the delayed search also runs on
        // the UI thread.
        new Handler().postDelayed(new PlayStoreSearchRunnable(activity, view), 100L);
    }
}
