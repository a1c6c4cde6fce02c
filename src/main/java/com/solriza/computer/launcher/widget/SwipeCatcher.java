/*
 * Turns touches on a RelativeLayout into launcher actions. Touches that reach the layout itself
 * feed gestureDetector, whose GestureListener handles vertical flings and long press. Every touch
 * that passes through onInterceptTouchEvent, including those bound for children, feeds
 * swipeGestureDetector, whose FlingListener handles vertical flings and double tap. An up or down
 * fling runs runSwipeUpAction or runSwipeDownAction, which read an integer code from the "mypref"
 * preferences and run the matching action: an accessibility action, the search screen, or
 * revealing the all-apps panel held in MainActivity's static fields.
 */
package com.solriza.computer.launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;

import com.solriza.computer.launcher.ui.ApplicationSettingActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.SearchActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.desktop.setting.AccessibilityHelper;

public class SwipeCatcher extends RelativeLayout {

    /**
     * The distance is in pixels, and the velocity is compared with GestureDetector's fling
     * velocity in pixels per second.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    public Context context;
    public GestureDetector gestureDetector;
    public GestureDetector swipeGestureDetector;

    public SwipeCatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context, new GestureListener(context));
        swipeGestureDetector = new GestureDetector(context, new FlingListener(context));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only observes the touch; the return value is the superclass decision, so children still
        // receive their touches.
        swipeGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true claims the gesture from ACTION_DOWN, so later move and up events reach
        // gestureDetector; without it no fling could be detected here.
        gestureDetector.onTouchEvent(e);
        return true;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener(Context context) {
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Horizontal flings are rejected before the vertical checks, even when the vertical
            // movement also qualifies.
            if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                return false;

            if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                return false;

            // Example: a start y of 500, an end y of 300 and a velocityY of -800 give 200 > 120
            // and 800 > 200, so this counts as a swipe up.
            if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
                runSwipeUpAction();
            else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)
                runSwipeDownAction();
            else
                return false;
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Uses the outer class's context field; the constructor's context parameter is not
            // kept.
            Intent intent = new Intent(context, ApplicationSettingActivity.class);
            context.startActivity(intent);
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * This matches GestureListener's fling rule but is fed from the intercept path. A fling on
     * empty space can reach both detectors. Being fed every touch, it also takes the double tap.
     */
    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public FlingListener(Context context) {
            super();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                return false;

            if ((e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                return false;

            if ((e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                runSwipeUpAction();
            } else if ((e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                runSwipeDownAction();
            } else
                return false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap reads the "ges_double_tap" setting, and its default code 0 sends the
            // lock action.
            runGestureAction("ges_double_tap", "0");
            return true;
        }
    }

    public void runSwipeUpAction() {
        runGestureAction("ges_swipe_up", "5");
    }

    /** Runs the action that the gesture setting under key holds; the double tap reads it too. */
    public void runGestureAction(String key, String defaultCode) {
        SharedPreferences preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The preference is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException. Codes outside 0 to 5 do nothing, and 5 (the swipe-up default)
        // opens the app drawer.
        int valueSwipeUp = Integer.parseInt(preferences.getString(key, defaultCode));
        // Codes 0 to 3 each send one named action through AccessibilityHelper.
        if (valueSwipeUp == 0) {
            AccessibilityHelper.sendAccessibilityAction(context, "lock");
        } else if (valueSwipeUp == 1) {
            AccessibilityHelper.sendAccessibilityAction(context, "recent");
        } else if (valueSwipeUp == 2) {
            AccessibilityHelper.sendAccessibilityAction(context, "notification");
        } else if (valueSwipeUp == 3) {
            AccessibilityHelper.sendAccessibilityAction(context, "power");
        } else if (valueSwipeUp == 4) {
            Intent intent = new Intent(context, SearchActivity.class);
            // setFlags replaces any flags the intent had, leaving only FLAG_ACTIVITY_NO_ANIMATION.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } else if (valueSwipeUp == 5) {
            // Acts only when the panel exists and is GONE, so a visible or INVISIBLE panel is left
            // as is and the slide-in does not replay.
            if (MainActivity.allAppsLayout != null) {
                if (MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                    MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(150).playOn(MainActivity.allAppsLayout);
                    // The boolean from getAppDrawerSize decides whether the status bar color is
                    // applied or reset.
                    boolean b = AccessibilityHelper.getAppDrawerSize(context);
                    if (b) {
                        MainActivity.applyStatusBarColor();
                    } else {
                        MainActivity.resetStatusBarColor();
                    }
                }
            }
        }
    }

    /**
     * Uses the same code mapping as runGestureAction but with its own key and default 4, and its
     * code 4 first closes the end-side drawer.
     */
    public void runSwipeDownAction() {
        SharedPreferences preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored string is not numeric; codes
        // outside 0 to 5 do nothing.
        int valueSwipeDown = Integer.parseInt(preferences.getString("ges_swipe_down", "4"));
        if (valueSwipeDown == 0) {
            AccessibilityHelper.sendAccessibilityAction(context, "lock");
        } else if (valueSwipeDown == 1) {
            AccessibilityHelper.sendAccessibilityAction(context, "recent");
        } else if (valueSwipeDown == 2) {
            AccessibilityHelper.sendAccessibilityAction(context, "notification");
        } else if (valueSwipeDown == 3) {
            AccessibilityHelper.sendAccessibilityAction(context, "power");
        } else if (valueSwipeDown == 4) {
            // Closes an open end drawer before the search screen opens over it.
            if (MainActivity.drawerLayout.isDrawerVisible(GravityCompat.END)) {
                MainActivity.drawerLayout.closeDrawer(GravityCompat.END);
            }
            Intent intent = new Intent(context, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } else if (valueSwipeDown == 5) {
            // Behaves the same as code 5 for swipe up: it reveals the panel with a 150 ms slide-in
            // only when the panel is GONE.
            if (MainActivity.allAppsLayout != null) {
                if (MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                    MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(150).playOn(MainActivity.allAppsLayout);
                    boolean b = AccessibilityHelper.getAppDrawerSize(context);
                    if (b) {
                        MainActivity.applyStatusBarColor();
                    } else {
                        MainActivity.resetStatusBarColor();
                    }
                }
            }
        }
    }
}
