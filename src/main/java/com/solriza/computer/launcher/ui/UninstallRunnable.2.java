package com.solriza.computer.launcher.ui;

import android.graphics.Color;

import app.desktop.setting.AccessibilityHelper;

/**
 * Clears the highlight and closes the popup before handing removal to the uninstall screen.
 */
public class UninstallRunnable implements Runnable {
    public final UninstallClickListener listener;

    public UninstallRunnable(UninstallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.item.setBackgroundColor(Color.TRANSPARENT);
        if (listener.activity.popupWindow != null) {
            listener.activity.popupWindow.dismiss();
        }

        AccessibilityHelper.openRemoveAppActivity(listener.activity.context, listener.packageName);

    }
}
