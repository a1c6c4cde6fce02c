/*
 * Builds a scrollable list of tappable names read line by line from an asset file, and on a tap
 * starts the screen that openIntent returns, passing the server address joined to the name.
 * listFile and openIntent are the two points a subclass overrides to switch both the asset and the
 * target screen, as LiveWallpaperFragment does.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.wallpaper.WallpaperActivity;
import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Settings page of the wallpapers on the wallpaper server: the names come from a data file shipped
 * in the assets, the server's address from the "WALLPAPER_SERVER" pref (default: the
 * wallpaper_server string). A tap opens the screen that downloads and sets the picked one.
 */
public class WallpaperFragment extends Fragment {

    /**
     * Asset with one name per line; blank lines are skipped when it is read.
     */
    public String listFile() {
        return "wallpapers.txt";
    }

    public Intent openIntent(Context context, String url) {
        return new Intent(context, WallpaperActivity.class).putExtra("main_url", url);
    }

    /**
     * Reads the pref on every call, so a changed server applies to the next tap without rebuilding
     * the list.
     */
    public static String serverUrl(Context context) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .getString("WALLPAPER_SERVER", context.getString(R.string.wallpaper_server));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // try-with-resources closes the asset stream; an IOException such as a missing file is
        // only logged and keeps the rows added before it, possibly none.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(listFile())))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                final String name = line.trim();
                if (name.isEmpty()) {
                    continue;
                }
                TextView row = new TextView(context);
                row.setText(name);
                row.setTextColor(Color.parseColor("#111111"));
                row.setTypeface(AccessibilityHelper.getTypeface(context));
                row.setPadding(24, 24, 24, 24);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is appended with no separator: server "S/" and line "sea.jpg"
                        // give "S/sea.jpg", so the pref value must carry its own trailing
                        // separator.
                        startActivity(openIntent(context, serverUrl(context) + name));
                    }
                });
                list.addView(row);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ScrollView takes a single child, hence one vertical LinearLayout holding every row.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
