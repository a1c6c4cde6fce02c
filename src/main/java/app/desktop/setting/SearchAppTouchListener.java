/*
 * Feeds every touch on a search result into the given GestureDetector, which tells taps, presses
 * and other gestures apart. Returning true consumes each event, so the view's own click handling
 * never receives it.
 */
package app.desktop.setting;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solriza.computer.launcher.ui.SearchActivity;

public class SearchAppTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public SearchAppTouchListener(SearchActivity.AppsAdapter appsAdapter, GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        return true;
    }
}
