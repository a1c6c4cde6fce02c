/*
 * Lets the user drag a folder window around the screen and remembers where it was left.
 * ACTION_DOWN records the window's position and the raw touch point. Each ACTION_MOVE places the
 * window at that start plus the raw finger offset. ACTION_UP writes the final X and Y as strings
 * through the folder activity's preferences editor. From down until up or cancel, the main pager
 * is told not to intercept touches, so a drag is not taken as a page swipe.
 */
package app.desktop.setting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solriza.computer.launcher.ui.FolderDetailActivity;
import com.solriza.computer.launcher.ui.MainActivity;

import java.util.Calendar;

// Drags the folder window within the screen and stores its position when released.
public class FolderDragTouchListener implements View.OnTouchListener {

    /**
     * Window position and raw screen touch point captured at ACTION_DOWN; every move is measured
     * against these.
     */
    public float rawStartX, rawStartY, startX, startY;
    public float touchX, touchY;
    public float upX, upY;
    public final FolderDetailActivity folderActivity;
    public final RelativeLayout layout;
    public FolderDragTouchListener(FolderDetailActivity folderActivity, RelativeLayout layout) {
        this.folderActivity = folderActivity;
        this.layout = layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MainActivity.viewPager.requestDisallowInterceptTouchEvent(true);
                layout.clearAnimation();
                layout.setAlpha(1f);
                startX = layout.getX();
                startY = layout.getY();
                rawStartX = event.getRawX();
                rawStartY = event.getRawY();
                Calendar.getInstance().getTimeInMillis();
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                float locationX = layout.getX();
                float locationY = layout.getY();
                folderActivity.prefsEditor.putString(folderActivity.locationXKey, "" + locationX).commit();
                folderActivity.prefsEditor.putString(folderActivity.locationYKey, "" + locationY).commit();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset comes from raw screen coordinates, so it does not depend on where the
                // touched view sits. For example, a window starting at X 200 with a raw finger
                // move from 500 to 560 gives moveToX 260.
                int endX = (int) (event.getRawX() - rawStartX);
                int endY = (int) (event.getRawY() - rawStartY);
                float moveToX = startX + endX;
                float moveToY = startY + endY;
                // Each axis is clamped separately. A move that would put the window at 0 or past
                // the far edge leaves that coordinate unchanged, while the other axis can still
                // follow the finger.
                if (moveToX > 0 && moveToX < folderActivity.screenWidth - layout.getWidth()) {
                    layout.setX(moveToX);
                }
                if (moveToY > 0 && moveToY < folderActivity.screenHeight - layout.getHeight()) {
                    layout.setY(moveToY);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                MainActivity.viewPager.requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
