/*
 * Opens a map search for the search field's text. It resets the tapped view's scale to 1, starts a
 * VIEW intent on a maps URL, and stores the query in recent searches with a "//TAG_MAP" suffix.
 */
package app.desktop.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppLockHelper;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Objects;

public final class MapSearchRunnable implements Runnable {
    public final SearchActivity activity;
    public final View view;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        // The field is read once here for the encoded URL and again below for the recent entry,
        // unencoded.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppLockHelper.stringBuilderOf("http://maps.google.co.in/maps?q=").append(Uri.encode(activity.searchEdit.getText().toString())).toString())));
        AccessibilityHelper.addRecentSearch(activity, activity.searchEdit.getText().toString() + "//TAG_MAP");
    }

    public MapSearchRunnable(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
