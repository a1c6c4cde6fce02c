/*
 * Gives the rename dialog's close icon a brief press highlight, a white icon on red.
 * CloseIconReset then restores the colors and dismisses the dialog 100 ms later.
 */
package app.desktop.setting;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class CloseIconClickListener implements View.OnClickListener {
    public final ImageView icon;
    public final Dialog dialog;

    public CloseIconClickListener(RenameDialogOpener opener, ImageView icon, Dialog dialog) {
        this.icon = icon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        icon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        icon.setBackgroundColor(Color.RED);
        new Handler().postDelayed(new CloseIconReset(this), 100);
    }
}
