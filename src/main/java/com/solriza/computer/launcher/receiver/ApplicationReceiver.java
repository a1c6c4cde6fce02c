/*
 * Keeps the launcher's stored app data in step with package installs and removals. On a real
 * uninstall it drops the package from the shared AppInfo2.apps list, the saved DOCK_LIST and the
 * saved RECENT_APPS list, removing at most one entry from each. On an add it starts LoadAppsTask
 * to reload the apps.
 */
package com.solriza.computer.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.desktop.setting.AccessibilityHelper;
import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;

import java.util.ArrayList;

public class ApplicationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String packageName = intent.getData().toString();
        // An update sends PACKAGE_REMOVED with EXTRA_REPLACING set; the app stays installed.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            AccessibilityHelper.isSettingsChanged = true;
            // The data URI prints as "package:" plus the name, so "package:com.example.app"
            // becomes "com.example.app".
            String removedPackage = packageName.replace("package:", "");
            if (AppInfo2.apps != null) {
                for (int i = 0; i < AppInfo2.apps.size(); i++) {
                    // Only the first case-insensitive match is removed; the break right after it
                    // keeps the loop away from the shifted indexes.
                    if (AppInfo2.apps.get(i).packageName.equalsIgnoreCase(removedPackage)) {
                        AppInfo2.apps.remove(i);
                        AccessibilityHelper.isSettingsChanged = true;
                        break;
                    }
                }
            }
            //remove dock list
            PrefsListStore prefsList = new PrefsListStore(ctx);
            ArrayList<String> dock_list = prefsList.loadList("DOCK_LIST");
            for (int i = 0; i < dock_list.size(); i++) {
                String dockList = dock_list.get(i);
                // The trailing "//" keeps com.example from also matching an entry for
                // com.example.app. The list is saved as soon as one entry is removed.
                if (dockList.startsWith("TAG_APP//" + removedPackage + "//")) {
                    dock_list.remove(dockList);
                    prefsList.saveList("DOCK_LIST", dock_list);
                    break;
                }
            }

            //remove recent app

            ArrayList<String> recent_app = prefsList.loadList("RECENT_APPS");
            for (int i = 0; i < recent_app.size(); i++) {
                String recent_app_String = recent_app.get(i);
                // A recent entry's package is the text before its first "//"; unlike the app list,
                // this comparison is case-sensitive.
                if (recent_app_String.split("//")[0].equals(removedPackage)) {
                    recent_app.remove(recent_app_String);
                    prefsList.saveList("RECENT_APPS", recent_app);
                    return;
                }
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            AppInfo2 appInfo = new AppInfo2();
            appInfo.new LoadAppsTask(ctx).execute(new String[0]);
        }
    }
}
