package com.solriza.computer.launcher.ui;

import app.util.AppLockHelper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Menu row that starts removal of the package after the row highlight.
 */
public class UninstallClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final LinearLayout item;
    public final String packageName;

    public UninstallClickListener(SearchActivity activity, LinearLayout item, String packageName) {
        this.activity = activity;
        this.item = item;
        this.packageName = packageName;
    }

    @Override
    public void onClick(final View v) {
        AppLockHelper.withBackgroundColor(item, -1).postDelayed(new UninstallRunnable(this), 200);
    }
}
