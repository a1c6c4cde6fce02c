package com.solriza.computer.launcher.ui;

import app.util.AppLockHelper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Menu row that locks or unlocks the app. The action runs after the row highlight.
 */
public class LockClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final LinearLayout item;
    public final String packageName, className;

    public LockClickListener(SearchActivity activity, LinearLayout item, String packageName, String className) {
        this.activity = activity;
        this.item = item;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(final View v) {

        // The 200 ms delay lets the highlight show before the popup closes.
        AppLockHelper.withBackgroundColor(item, -1).postDelayed(new LockRunnable(this), 200);
    }
}
