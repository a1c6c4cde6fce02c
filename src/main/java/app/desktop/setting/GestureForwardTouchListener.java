package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * GestureForwardTouchListener is a class that intercepts touch events and forwards them
 * to a GestureDetector.
 */
public class GestureForwardTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    /**
     * The parent fragment is accepted but not kept.
     */
    public GestureForwardTouchListener(RecentSearchFragment parent, GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Consumes every event so the detector gets the full stream, including ACTION_UP.
        return true;
    }
}
