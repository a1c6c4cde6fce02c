/*
 * Click handler for the menu's uninstall row, keeping the activity, row and package for
 * UninstallRunnable.
 */
package com.solriza.computer.launcher.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class UninstallClickListener implements View.OnClickListener {

    public final HiddenAppsActivity activity;
    public final LinearLayout layout;
    public final String packageName;

    public UninstallClickListener(HiddenAppsActivity activity,LinearLayout layout,String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Flashes the row white and defers the removal by 200 ms.
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new UninstallRunnable(this), 200);
    }

}
