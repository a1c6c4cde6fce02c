/*
 * Binds the widget provider chosen at the given position in the picker. It allocates an id from
 * MainActivity's widget host and binds it directly when allowed, then passes the id to
 * HomeFragment.addWidget and closes the dialog. Otherwise it starts the system bind screen for a
 * result under the fragment's widgetRequestCode. If the host or the manager is null, the tap does
 * nothing.
 */
package app.desktop.setting;

import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solriza.computer.launcher.ui.MainActivity;

import java.util.List;

public class WidgetBindClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final List providers;
    public final int position;
    public final Dialog dialog;

    public WidgetBindClickListener(HomeFragment homeFragment, List providers, int position, Dialog widgets) {
        owner = homeFragment;
        this.providers = providers;
        this.position = position;
        dialog = widgets;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.widgetHost != null && MainActivity.appWidgetManager != null) {
            AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo)providers.get(position);
            int allocateAppWidgetId = MainActivity.widgetHost.allocateAppWidgetId();
            // bindAppWidgetIdIfAllowed returns false when the launcher may not bind widgets
            // itself. The APPWIDGET_BIND action then asks the user, and it takes the id and
            // provider under the standard "appWidgetId" and "appWidgetProvider" extra keys. The
            // dialog stays open in that branch.
            if (MainActivity.appWidgetManager.bindAppWidgetIdIfAllowed(allocateAppWidgetId, appWidgetProviderInfo.provider)) {
                owner.addWidget(allocateAppWidgetId);
                dialog.dismiss();
            } else {
                Toast.makeText(owner.context, "widget configure", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                intent.putExtra("appWidgetId", allocateAppWidgetId);
                intent.putExtra("appWidgetProvider", appWidgetProviderInfo.provider);
                owner.startActivityForResult(intent, owner.widgetRequestCode);
            }
        }
    }
}
