/*
 * Runs after the close icon's highlight delay. It sets the icon back to a dark grey tint on a
 * clear background, then dismisses the dialog, which also fires its dismiss listener.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.graphics.PorterDuff;

public class CloseIconReset implements Runnable {
    public final CloseIconClickListener clickListener;

    public CloseIconReset(CloseIconClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        clickListener.icon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
        clickListener.icon.setBackgroundColor(Color.TRANSPARENT);
        clickListener.dialog.dismiss();
    }
}
