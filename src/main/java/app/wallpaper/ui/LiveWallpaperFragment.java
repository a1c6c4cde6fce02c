package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;

import com.solriza.computer.launcher.wallpaper.LiveWallPaperActivity;

/** The live wallpapers of the wallpaper server; a tap opens the screen that downloads the animation. */
public class LiveWallpaperFragment extends WallpaperFragment {

    @Override
    public String listFile() {
        // The same format as the parent's list, one name per line.
        return "live_wallpapers.txt";
    }

    @Override
    public Intent openIntent(Context context, String url) {
        // Passes the URL as "gif_url" instead of the parent's "main_url".
        return new Intent(context, LiveWallPaperActivity.class).putExtra("gif_url", url);
    }
}
