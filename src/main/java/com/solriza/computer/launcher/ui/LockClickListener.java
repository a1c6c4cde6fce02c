/*
 * Click handler for the menu's lock or unlock row; it keeps the activity, the row and the app's
 * names so LockRunnable can act on them later.
 */
package com.solriza.computer.launcher.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class LockClickListener implements View.OnClickListener {

    public final HiddenAppsActivity activity;
    public final LinearLayout layout;
    public final String packageName;
    public final String className;

    public LockClickListener(HiddenAppsActivity activity,LinearLayout layout,String packageName,String className) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(View view) {
        // Flashes the row white, then runs LockRunnable 200 ms later.
        AppLockHelper.withBackgroundColor(layout, Color.WHITE).postDelayed(new LockRunnable(this), 200);
    }

}
