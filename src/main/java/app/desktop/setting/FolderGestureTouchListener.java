package app.desktop.setting;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

public class FolderGestureTouchListener implements View.OnTouchListener { // Handles touch events for gestures

    public final GestureDetector detector;

    /**
     * Forwards the touch events it receives to the given gesture detector.
     */
    public FolderGestureTouchListener(FolderDetailActivity folderDetailActivity, GestureDetector detector) {
        // The activity argument is not kept; only the detector is used.
        this.detector = detector;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent); // Forward touch events to gesture detector
        // Always true, so no other handler sees these touches.
        return true;
    }
}
