/*
 * Touch handler for a folder tile on the home screen, built on LongPressTouchListener. A single
 * tap shrinks the tile to 95%, and after 100 ms restores it and opens FolderDetailActivity with
 * the folder name and the home fragment's storeKey. A long press shows the item menu at the
 * touch's raw coordinates, records storeKey in AccessibilityHelper.searchQuery, tags the layout
 * and starts a system drag that carries the layout itself as local state.
 */
package app.desktop.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

import app.launcher.widget.LongPressTouchListener;

public class FolderDragAction extends LongPressTouchListener {

    public final HomeFragment home;
    public final LinearLayout layout;
    public final String[] folderInfo;

    public FolderDragAction(HomeFragment home, Context context, LinearLayout layout, String[] folderInfo) {
        super(context);
        this.home = home;
        this.layout = layout;
        this.folderInfo = folderInfo;
    }

    @Override
    public void onSingleTap() {
        layout.setScaleX(0.95f);
        layout.setScaleY(0.95f);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        layout.setScaleX(1f);
                        layout.setScaleY(1f);
                        Intent folder = new Intent(home.context, FolderDetailActivity.class);
                        // folderInfo must hold at least two entries, since index 1 is sent as the
                        // folder name.
                        folder.putExtra("folder_name", folderInfo[1]);
                        folder.putExtra("home_name", home.storeKey);
                        // The folder screen opens without a transition animation.
                        folder.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        home.startActivity(folder);
                    }
                }, 100);
    }

    @Override
    public void onLongPress() {
        home.showItemMenu(layout, layout.getId(),startRawX,startRawY, true);
        AccessibilityHelper.searchQuery = home.storeKey;
        layout.setTag("DRAG_VIEW_FOLDER");
        CategoryFragment.ItemShadowBuilder builder = new CategoryFragment.ItemShadowBuilder(layout);
        // startDragAndDrop exists only from API 24 (N); older devices use startDrag with no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layout.startDragAndDrop(null, builder, layout, View.DRAG_FLAG_OPAQUE);
        } else {
            layout.startDrag(null, builder, layout, 0);
        }
        // The original tile is hidden so that only the drag shadow is visible while dragging.
        layout.setVisibility(View.INVISIBLE);
    }
}
