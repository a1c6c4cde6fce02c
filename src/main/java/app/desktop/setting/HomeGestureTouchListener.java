package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Routes every touch on the home view to one gesture detector, whose listener decides what each
 * tap or gesture does.
 */
public final class HomeGestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public HomeGestureTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event goes to the detector and is always consumed, so the view receives no clicks
        // of its own.
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
