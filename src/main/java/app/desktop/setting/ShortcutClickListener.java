/*
 * Starts an app shortcut chosen from a tile's long-press menu, using the package, id and user from
 * its ShortcutInfo. It then dismisses the fragment's menu popup if one is stored.
 */
package app.desktop.setting;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;

public class ShortcutClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final LauncherApps launcherApps;
    public final ShortcutInfo shortcut;

    public ShortcutClickListener(HomeFragment homeFragment, LauncherApps launcherApps, ShortcutInfo info) {
        this.home = homeFragment;
        this.launcherApps = launcherApps;
        this.shortcut = info;
    }

    @Override
    public void onClick(View view) {
        // Null source bounds and options start the shortcut with the default launch behavior.
        launcherApps.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
        if (home.popupWindow != null) {
            home.popupWindow.dismiss();
        }
    }
}
