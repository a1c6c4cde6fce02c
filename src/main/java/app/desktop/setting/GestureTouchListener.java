/*
 * Sends every touch on the view to the gesture detector and always returns true, so the view
 * consumes the whole stream and the detector sees each event from down to up.
 */
package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the gesture detector and consumes them.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
