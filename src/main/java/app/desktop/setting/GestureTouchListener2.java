package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener2(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.detector;
        // This local is never read. Every event goes to the detector and is always consumed, so
        // the view receives no clicks of its own.
        int i = HomeFragment.EMPTY_INDEX;
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
