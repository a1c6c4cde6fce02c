/*
 * Tells single taps from long presses on a view using a timer. A down event posts longPressTask
 * for 500 ms. Moving more than 20 pixels, lifting, or cancelling removes the task; if it does run,
 * it sets longPressed and calls onLongPress. On release, a touch that drifted at most 2 pixels
 * horizontally and did not long-press calls onSingleTap. Both hooks throw NullPointerException
 * unless a subclass overrides them.
 */
package app.launcher.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressTouchListener implements View.OnTouchListener {

    public boolean longPressed = false;
    /**
     * The no-argument Handler binds to the creating thread's looper, so the listener must be built
     * on a thread that has one, such as the UI thread.
     */
    public Handler handler = new Handler();
    public float downRawX;
    public float downRawY;
    public Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            onLongPress();
        }
    };
    public float startRawX = 0;
    public float startRawY = 0;

    public LongPressTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                handler.postDelayed(longPressTask, 500);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                // Only horizontal drift is tested here, so a press that moved 10 pixels vertically
                // still counts as a tap; a tap returns false, and any other release returns true.
                if (Math.abs(event.getRawX() - downRawX) <= 2 && !longPressed) {
                    onSingleTap();
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float upRawY = event.getRawY();
                float dY = upRawY - downRawY;
                float dX1 = event.getRawX() - downRawX;
                // Moving more than 20 pixels cancels the pending long press.
                if (dY > 20 || dY < -20 || dX1 > 20 || dX1 < -20) {
                    handler.removeCallbacks(longPressTask);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                break;
        }
        // Down and cancel reach this point and consume the event, which keeps later move and up
        // events coming to this listener.
        return true;
    }

    public void onLongPress() {
        throw null;
    }
    public void onSingleTap() {
        throw null;
    }
}
