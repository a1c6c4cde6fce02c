/*
 * Resizes a folder window when a handle view is dragged. ACTION_DOWN stores in the activity the
 * offset between the handle and the raw touch. ACTION_MOVE moves the handle and gives the window
 * new layout params from that offset. ACTION_UP saves the window's width and height as strings in
 * preferences.
 */
package app.desktop.setting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

import app.util.AppLockHelper;

// Resizes the folder window by dragging its handle and stores the new size when released.
public class FolderResizeTouchListener implements View.OnTouchListener {
    public final FolderDetailActivity activity;
    public final RelativeLayout layout;
    public FolderResizeTouchListener(FolderDetailActivity folderActivity, RelativeLayout layout) {
        this.activity = folderActivity;
        this.layout = layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchX = v.getX() - event.getRawX();
                activity.touchY = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                activity.prefsEditor.putString(activity.sizeXKey, layout.getWidth() + "").commit();
                activity.prefsEditor.putString(activity.sizeYKey, layout.getHeight() + "").commit();
                break;
            case MotionEvent.ACTION_MOVE:
                // The handle's target is the finger plus the stored offset, less 5% of screen
                // width. With a 1000 px wide screen, a raw X of 600 and an offset of 0, endX is
                // 550.
                float endX = event.getRawX() + activity.touchX - ((activity.screenWidth * 5) / 100);
                float endY = event.getRawY() + activity.touchY - ((activity.screenWidth * 5) / 100);
                // A move is ignored unless endX exceeds 30% of screen width and endY exceeds 25%
                // of screen height, which keeps the window from shrinking below that size.
                if (endX > ((activity.screenWidth * 30) / 100) && endY > ((activity.screenHeight * 25) / 100)) {
                    v.animate().x(endX).y(endY).setDuration(0).start();
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(AppLockHelper.adjustByPercent(activity.screenWidth, 5, 100, (int) (event.getRawX() + activity.touchX)), AppLockHelper.adjustByPercent(activity.screenWidth, 5, 100, (int) (event.getRawY() + activity.touchY))));
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
