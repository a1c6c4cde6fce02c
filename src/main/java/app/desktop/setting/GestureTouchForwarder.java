package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * It intercepts touch events and passes them to a GestureDetector for processing.
 */
public final class GestureTouchForwarder implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchForwarder(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
