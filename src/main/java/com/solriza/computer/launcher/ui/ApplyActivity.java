/*
 * A launch target whose only effect is to raise a public static flag on AccessibilityHelper; since
 * finish runs inside onCreate, it leaves no screen behind.
 */
package com.solriza.computer.launcher.ui;

import android.os.Bundle;

import app.desktop.setting.BaseActivity;
import app.desktop.setting.AccessibilityHelper;

/**
 * Sets AccessibilityHelper.isSettingsChanged and closes immediately, without showing any UI.
 */
public class ApplyActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // The flag is set before finish, so it is raised even though the activity never draws.
        AccessibilityHelper.isSettingsChanged = true;
        finish();
    }
}
