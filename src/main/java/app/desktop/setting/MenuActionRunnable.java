/*
 * Finishes a tile tap once the shrink animation ends: it restores the tile to full size and
 * launches the app. A fourth stored field selects the user profile unless it reads
 * DEFAULT_VERSION_NAME; in every other case a null user is passed.
 */
package app.desktop.setting;

import app.ads.AdUtils;

public class MenuActionRunnable implements Runnable {
    public final AppTileTouchListener task;

    public MenuActionRunnable(AppTileTouchListener shortcutMenuTask) {
        this.task = shortcutMenuTask;
    }

    @Override
    public void run() {
        task.layout.animate().scaleX(1).setDuration(100);
        task.layout.animate().scaleY(1).setDuration(100);
        // Any fourth field other than that marker must be an integer user index, since it goes to
        // parseInt.
        if (task.parts.length == 4) {
            String user = task.parts[3];
            if (user.equalsIgnoreCase("DEFAULT_VERSION_NAME"))
                AdUtils.launchApp(task.home.context, task.packageName, task.label, null, task.icon);
            else AdUtils.launchApp(task.home.context, task.packageName, task.label,
                    AccessibilityHelper.getUserHandle(Integer.parseInt(user)), task.icon);
        } else AdUtils.launchApp(task.home.context, task.packageName, task.label, null, task.icon);
    }
}
