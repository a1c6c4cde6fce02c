package app.desktop.launcher.common.wallpaper;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.wallpaper.LiveWallPaperActivity;

/**
 * After a live wallpaper is downloaded, goes back to the home screen unless onResume already did;
 * while the system's wallpaper screen covers the activity it waits for onResume.
 */
public final class ReturnToMainRunnable implements Runnable {
    public final LiveWallPaperActivity activity;

    public ReturnToMainRunnable(LiveWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This acts only while the activity is resumed, so it waits while the wallpaper screen
        // covers it. Clearing the flag first makes any later run do nothing.
        if (activity.returnToMain && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            activity.returnToMain = false;
            activity.finish();
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
