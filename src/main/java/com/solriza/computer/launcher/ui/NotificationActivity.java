package com.solriza.computer.launcher.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.desktop.setting.BaseActivity;

/** Opened from the launcher's own notification: the notification panel on its own screen. */
public class NotificationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // The fragment manager finds and restores the fragment by its container's id, so the frame
        // must have one.
        frame.setId(android.R.id.content + 1);
        setContentView(frame);
        // After recreation the fragment manager restores the panel itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), new NotificationFragment()).commit();
        }
    }
}
