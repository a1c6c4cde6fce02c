package com.solriza.computer.launcher.ui;

import android.widget.Toast;

import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;

/**
 * Uses the isLocked value set when the menu was built to decide between unlocking and locking.
 */
public class LockRunnable implements Runnable {
    public final LockClickListener listener;

    public LockRunnable(LockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.popupWindow != null) {
            listener.activity.popupWindow.dismiss();
        }

        if (listener.activity.isLocked) {

            AccessibilityHelper.showUnlockAppDialog(listener.activity.context, listener.packageName + "//"  + listener.className);
        } else {

            // Locking needs a PIN. If none is set, the user is asked to create one and the app
            // stays unlocked for now.
            if (AccessibilityHelper.getLockPin(listener.activity.context).equalsIgnoreCase("")) {
                Toast.makeText(listener.activity.context, listener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AccessibilityHelper.showSetPinDialog(listener.activity.context);
            } else {
                AccessibilityHelper.addLockedApp(listener.activity.context, listener.packageName);
                Toast.makeText(listener.activity.context, listener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
