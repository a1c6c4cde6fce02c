/*
 * Hosts app widgets so that each one is shown in a LauncherWidgetHostView, which adds the
 * launcher's swipe and long-press handling. The widget id and provider info passed to onCreateView
 * are not used in choosing the view.
 */
package app.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class LauncherWidgetHost extends AppWidgetHost {

    public LauncherWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    public AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherWidgetHostView(context);
    }
}
