/*
 * Opens a web search for the search field's text. It resets the tapped view's scale to 1, starts a
 * VIEW intent on a Google search URL, and records the query in recent searches with a
 * "//TAG_GOOGLE" suffix.
 */
package app.desktop.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppLockHelper;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.Objects;

public final class GoogleSearchRunnable implements Runnable {
    public final SearchActivity activity;
    public final View view;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        Intent intent = new Intent("android.intent.action.VIEW");
        // Uri.encode escapes spaces and reserved characters, so the query "a b" is sent as
        // "a%20b".
        intent.setData(Uri.parse(AppLockHelper.stringBuilderOf("http://www.google.com/search?q=").append(Uri.encode(activity.searchEdit.getText().toString())).toString()));
        activity.startActivity(intent);
        AccessibilityHelper.addRecentSearch(activity, activity.searchEdit.getText().toString() + "//TAG_GOOGLE");
    }

    public GoogleSearchRunnable(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
