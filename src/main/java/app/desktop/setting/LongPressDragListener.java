/*
 * Long-click handler for a home-screen widget that opens the widget editor for a given host view
 * and grid cell.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.RelativeLayout;

import app.launcher.widget.LauncherWidgetHostView;

public class LongPressDragListener implements View.OnLongClickListener {
    public final RelativeLayout layout;
    public final HomeFragment homeScreen;
    public final LauncherWidgetHostView dragItem;
    /**
     * The widget's grid cell, passed through unchanged to showWidgetEditor.
     */
    public final int cellX, cellY;

    public LongPressDragListener(HomeFragment homeScreen,RelativeLayout layout, LauncherWidgetHostView dragItem, int x, int y) {
        this.homeScreen = homeScreen;
        this.layout = layout;
        this.dragItem = dragItem;
        cellX = x;
        cellY = y;
    }

    @Override
    public boolean onLongClick(View v) {
        homeScreen.showWidgetEditor(layout, dragItem, cellX, cellY);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
