package app.desktop.setting;

import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

public class LockRunnable implements Runnable {
    public final LockClickListener listener;

    public LockRunnable(LockClickListener lockClickListener) {
        this.listener = lockClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.owner.popupWindow != null) {
            this.listener.owner.popupWindow.dismiss();
        }
        // Uses the lock state read when the menu opened. Locking needs a PIN, so with none set the
        // user is asked to create one instead.
        if (this.listener.owner.appLocked) {
            AccessibilityHelper.showUnlockAppDialog(this.listener.owner.context, this.listener.packageName + "//" + this.listener.className);
        } else if (AccessibilityHelper.getLockPin(this.listener.owner.context).equalsIgnoreCase("")) {
            Toast.makeText(this.listener.owner.context, listener.owner.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            AccessibilityHelper.showSetPinDialog(this.listener.owner.context);
        } else {
            AccessibilityHelper.addLockedApp(this.listener.owner.context, this.listener.packageName);
            Toast.makeText(this.listener.owner.context, listener.owner.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }
}
