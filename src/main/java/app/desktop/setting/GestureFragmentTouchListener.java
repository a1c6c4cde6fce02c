package app.desktop.setting;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Touch listener that handles touch events to detect gestures using GestureDetector
public class GestureFragmentTouchListener implements View.OnTouchListener { // Handles touch events for gestures
    public final GestureDetector detector;

    /**
     * Forwards the touch events it receives to the given gesture detector.
     */
    public GestureFragmentTouchListener(RecentSearchFragment recentSearchFragment, GestureDetector detector) { // Constructor to initialize with gesture detector
        // The fragment argument is not stored; only the detector is kept.
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) { // On touch event method
        detector.onTouchEvent(motionEvent); // Forward touch events to gesture detector
        // Returns true so later events in the gesture keep reaching the detector.
        return true;
    }
}
