/*
 * Click handler for one row of ApplicationSettingActivity's settings list: it flashes the row
 * gray, and 100 ms later marks that row as the only selected item, opens the screen or action tied
 * to its position, and has the adapter redraw. The position is fixed when the listener is built,
 * so it must match the order of adapter.items and the branches below.
 */
package app.desktop.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.launcher.misc.ColorSchemeFragment;
import app.launcher.settings.AppSettings;
import app.wallpaper.ui.LiveWallpaperFragment;
import app.wallpaper.ui.WallpaperFragment;
import com.solriza.computer.launcher.ui.ApplicationSettingActivity;

public class SettingsItemClickListener implements View.OnClickListener {

    public final ApplicationSettingActivity.SettingsAdapter adapter;
    public final ApplicationSettingActivity.SettingsAdapter.SettingViewHolder holder;
    /**
     * Adapter index captured at bind time; values 0 to 12 have an action, and any other value only
     * changes the selection.
     */
    public final int position;

    public SettingsItemClickListener(ApplicationSettingActivity.SettingsAdapter adapter, ApplicationSettingActivity.SettingsAdapter.SettingViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        holder.root.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Handler() with no arguments binds to the current thread's looper, the main thread here
        // because onClick runs there, so the delayed work can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears every selection flag first, so exactly one row is marked after this step.
                for (int i = 0; i < adapter.items.size(); i++) {
                    adapter.items.get(i).selected = false;
                }
                adapter.items.get(position).selected = true;
                holder.root.setBackgroundColor(Color.TRANSPARENT);
                if (position == 0) {
                    adapter.activity.showFragment(new ColorSchemeFragment(), "color_scheme_frag");
                }
                if (position == 1) {
                    adapter.activity.showFragment(new WallpaperFragment(), "wall_frag");
                }
                if (position == 2) {
                    adapter.activity.showFragment(new LiveWallpaperFragment(), "live_wall_frag");
                }
                if (position == 3) {
                    adapter.activity.showFragment(new IconPackFragment(), "icon_pack_frag");
                }
                if (position == 4) {
                    // When getLockPin returns an empty string, the set-PIN dialog opens instead of
                    // the locker screen.
                    if (AccessibilityHelper.getLockPin(adapter.activity.context).equalsIgnoreCase("")) {
                        AccessibilityHelper.showSetPinDialog(adapter.activity.context);
                    } else {
                        adapter.activity.showFragment(new AppLockerFragment(), "app_locker_frag");
                    }
                }
                if (position == 5) {
                    adapter.activity.showFragment(new FontPickerFragment(), "font_frag");
                }
                if (position == 6) {
                    adapter.activity.showFragment(new GestureSettingsFragment(), "gesture_fragment");
                }
                if (position == 7) {
                    adapter.activity.showFragment(new WindowModeFragment(), "window_mode");
                }
                if (position == 8) {
                    adapter.activity.showFragment(new SearchSettingsFragment(), "search_setting_frag");
                }
                if (position == 9) {
                    adapter.activity.showFragment(new DrawerSettingsFragment(), "app_drawer_settings_frag");
                }
                if (position == 10) {
                    AppSettings.rateApp(adapter.activity.context);
                }
                if (position == 11) {
                    AppSettings.shareApp(adapter.activity.context);
                }
                if (position == 12) {
                    // Falls back to a fixed catalog address when the configured store URL is null.
                    adapter.activity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((AppSettings.config.storeUrl == null ? "https://apps.example/catalog" : AppSettings.config.storeUrl))));
                }
                // Redraws all rows so the new selection highlight shows and the old one clears.
                adapter.notifyDataSetChanged();

            }
        }, 100);

    }
}
