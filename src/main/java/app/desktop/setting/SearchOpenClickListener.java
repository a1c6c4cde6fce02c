/*
 * Click handler that launches SearchActivity from the given MainActivity, building the explicit
 * Intent with the activity's context field and starting it through the activity.
 */
package app.desktop.setting;

import android.content.Intent;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.SearchActivity;

public final class SearchOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchOpenClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.context, SearchActivity.class));
    }
}
