/*
 * Accessibility service that carries out navigation actions requested from inside the app. While
 * connected, it listens for local "do_stuff" broadcasts whose "key" extra names an action,
 * compared case-insensitively. "home" starts the home screen activity, and the other keys map to
 * global actions: recents, back, notifications, screenshot, power dialog and lock screen.
 * Accessibility events and interrupts are ignored.
 */
package com.solriza.computer.launcher.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LauncherAccessibilityService extends AccessibilityService {
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    public void onInterrupt() {
    }

    public void onServiceConnected() {
        // The receiver listens on the "do_stuff" action through LocalBroadcastManager.getInstance(this), so only broadcasts sent
        // the same way reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.keyReceiver, new IntentFilter("do_stuff"));
    }

    public void onDestroy() {
        // Pairs with the registration in onServiceConnected, so the LocalBroadcastManager instance
        // no longer holds this receiver once the service is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.keyReceiver);
        super.onDestroy();
    }

    /**
     * Created along with the service instance, so it already exists when onServiceConnected
     * registers it.
     */
    public final BroadcastReceiver keyReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String act = intent.getStringExtra("key");
            // A broadcast without the "key" extra does nothing; so does an unknown key, since each
            // check below acts only on its own word.
            if (act == null) {
                return;
            }
            if (act.equalsIgnoreCase("home")) {
                // Home is reached by launching the MAIN intent with the HOME category rather than
                // through a global action.
                Intent startMain = new Intent("android.intent.action.MAIN");
                startMain.addCategory("android.intent.category.HOME");
                // A service needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
            if (act.equalsIgnoreCase("recent")) {
                performGlobalAction(GLOBAL_ACTION_RECENTS);
            }
            if (act.equalsIgnoreCase("back")) {
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
            if (act.equalsIgnoreCase("notification")) {
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            }
            if (act.equalsIgnoreCase("screenshot")) {
                performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
            }
            if (act.equalsIgnoreCase("power")) {
                performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            }
            if (act.equalsIgnoreCase("lock")) {
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            }
        }
    };


}
