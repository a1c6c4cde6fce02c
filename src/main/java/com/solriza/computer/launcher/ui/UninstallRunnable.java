/*
 * Runs after the uninstall row's highlight: clears it, closes the menu and passes the package to
 * AccessibilityHelper.openRemoveAppActivity.
 */
package com.solriza.computer.launcher.ui;

import android.graphics.Color;

import app.desktop.setting.AccessibilityHelper;

public class UninstallRunnable implements Runnable {

    public final UninstallClickListener clickListener;

    public UninstallRunnable(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Resets the white flash set by UninstallClickListener.
        clickListener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (clickListener.activity.popupWindow != null)
            clickListener.activity.popupWindow.dismiss();
        AccessibilityHelper.openRemoveAppActivity(clickListener.activity.context,clickListener.packageName);
    }

}
