/*
 * Records posted notifications as strings in a static list and tells the rest of the app through a
 * "load_notification_now" local broadcast. Posts are recorded only after the listener connects;
 * removals are ignored.
 */
package com.solriza.computer.launcher.service;

import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.util.AppLockHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class NotificationService extends NotificationListenerService {
    public static ArrayList<String> notifications;
    public Context appContext;
    public boolean listenerConnected = false;

    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        // The static list is replaced on each onCreate, dropping earlier entries.
        notifications = new ArrayList();
    }


    public void onNotificationPosted(StatusBarNotification notification) {
        if (this.listenerConnected) {
            String appName = notification.getPackageName();
            Bundle bundle = notification.getNotification().extras;
            if (!(bundle == null || appName == null)) {
                // Each entry joins package, text, title and post time in milliseconds with "//",
                // e.g. "com.example.app//Hello//New message//1700000000000"; a missing text or
                // title is written as "null".
                notifications.add(AppLockHelper.stringBuilderOf(appName).append("//").append(bundle.getCharSequence("android.text")).append("").append("//").append(notification.getNotification().extras.getCharSequence("android.title")).append("").append("//").append(notification.getPostTime()).toString());
            }
            // Sent even when the entry was skipped for a null package or extras.
            AppLockHelper.sendLocalBroadcast("load_notification_now", LocalBroadcastManager.getInstance(this.appContext));
        }
    }

    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }

    public void onListenerConnected() {
        super.onListenerConnected();
        this.listenerConnected = true;
    }
}
