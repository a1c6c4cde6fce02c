/*
 * Handles a tap on the popup's pin-to-home row by passing the row and white to
 * AppLockHelper.withBackgroundColor. It then schedules PinToHomeRunnable 100 ms later on the view
 * that call returns, and the runnable reads the activity, package, class and flags kept in this
 * listener's fields.
 */
package com.solriza.computer.launcher.ui;

import app.util.AppLockHelper;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class PinToHomeClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final LinearLayout item;
    public final String packageName, className;
    public final int flags;


    public PinToHomeClickListener(SearchActivity activity, LinearLayout item, String packageName, String className, int flags) {
        this.activity = activity;
        this.item = item;
        this.packageName = packageName;
        this.className = className;
        this.flags = flags;

    }

    @Override
    public void onClick(final View v) {

        AppLockHelper.withBackgroundColor(item, Color.WHITE).postDelayed(new PinToHomeRunnable(this), 100);

    }
}
