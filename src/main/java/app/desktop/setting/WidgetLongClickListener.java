/*
 * Long-press handler for a placed widget that hands the widget, its container layout and its grid
 * cell to HomeFragment.showWidgetEditor.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.RelativeLayout;

import app.launcher.widget.LauncherWidgetHostView;

// Opens the widget editor for the long-pressed widget.
public class WidgetLongClickListener implements View.OnLongClickListener {
    public final HomeFragment host;
    public final RelativeLayout layout;
    public final LauncherWidgetHostView item;
    /**
     * The widget's cell coordinates, passed unchanged to the editor.
     */
    public final int cellX, cellY;

    public WidgetLongClickListener(HomeFragment host, RelativeLayout layout, LauncherWidgetHostView item, int cellX, int cellY) {
        this.host = host;
        this.layout = layout;
        this.item = item;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public boolean onLongClick(View view) {
        host.showWidgetEditor(layout, item, cellX, cellY);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
