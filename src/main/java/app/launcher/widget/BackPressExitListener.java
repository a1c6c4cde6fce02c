/*
 * Handles back presses on a dialog with a press-twice-to-close pattern. The flag lives in a
 * one-element array shared with a ResetFlagRunnable posted two seconds later. The first back
 * release arms the flag and the timer disarms it. A release while the flag is armed clears the
 * stored rate-me preference and dismisses the dialog.
 */
package app.launcher.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

public final class BackPressExitListener implements DialogInterface.OnKeyListener {

    /**
     * A one-element array lets ResetFlagRunnable change the same flag this listener reads.
     */
    public final boolean[] backPressedOnce;
    public final Context context;

    public BackPressExitListener(boolean[] backPressedOnce, Context context) {
        this.backPressedOnce = backPressedOnce;
        this.context = context;
    }

    // A second back press within two seconds clears the rate-me flag and dismisses the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        // Only a completed, non-cancelled back release counts; the key-down of the same press
        // falls through and returns false, so the dialog's default handling still sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            if (backPressedOnce[0]) {
                SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("SHOW_RATE_ME", "");
                editor.apply();
                dialog.dismiss();
            }
            // This also runs after dismissing, so the second press still shows the toast and posts
            // a fresh reset timer.
            backPressedOnce[0] = true;
            Toast.makeText(context, "Press back again to close", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ResetFlagRunnable(backPressedOnce), 2000);
            return true;
        }
        return false;
    }
}
