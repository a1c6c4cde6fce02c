/*
 * Performs the lock row's action after its highlight delay: closes the menu, then unlocks, asks
 * for a PIN, or locks, depending on the activity's locked field.
 */
package com.solriza.computer.launcher.ui;

import android.content.Context;
import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;

public class LockRunnable implements Runnable {

    public final LockClickListener clickListener;

    public LockRunnable(LockClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.activity.popupWindow != null)
            clickListener.activity.popupWindow.dismiss();
        // Set when the menu opened, for the app that menu was shown for.
        boolean locked = clickListener.activity.locked;
        Context context = clickListener.activity.context;
        // The unlock dialog gets the package and class joined by "//".
        if (locked)
            AccessibilityHelper.showUnlockAppDialog(context, clickListener.packageName + "//" + clickListener.className);
        else if (AccessibilityHelper.getLockPin(context).equalsIgnoreCase("")) {
            Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
            AccessibilityHelper.showSetPinDialog(clickListener.activity.context);
        } else {
            AccessibilityHelper.addLockedApp(clickListener.activity.context, clickListener.packageName);
            Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }

}
