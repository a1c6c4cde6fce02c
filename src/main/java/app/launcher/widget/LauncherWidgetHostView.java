/*
 * Wraps a hosted app widget and turns gestures made on it into launcher actions. On touch down it
 * records the position and time, and on release it compares them. A hold over 200 ms fires the
 * stored long-click listener. A move over 50 pixels pages the main view pager left or right,
 * reveals the app list with a slide-up and a bounce of the bottom bar, or starts the search
 * activity. Anything else leaves the touch to the widget.
 */
package app.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.SearchActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.desktop.setting.BottomPagerFragment;

public class LauncherWidgetHostView extends AppWidgetHostView {

    public float downX = 0;
    public float downY = 0;
    public long downTime;
    public Context context;
    /**
     * Set through the overridden setOnLongClickListener, which does not pass it to the base View,
     * so only onInterceptTouchEvent ever calls it.
     */
    public View.OnLongClickListener longClickListener;

    public LauncherWidgetHostView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getDefaultView() {
        return super.getDefaultView();
    }

    // Horizontal swipes change the page, a swipe up opens the app list, a swipe down opens search.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            boolean mLongClick = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    // Keeps ancestors such as the pager from taking over this gesture, so it is
                    // judged here on release; returning false lets the widget still receive the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = event.getX();
                    downY = event.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    // A hold longer than 200 ms counts as a long click even when a swipe follows;
                    // with no listener set, the call throws and the catch below returns false.
                    if (System.currentTimeMillis() - downTime > 200) {
                        longClickListener.onLongClick(this);
                        mLongClick = true;
                    }
                    float upX = event.getX();
                    float upY = event.getY();
                    // Horizontal tests run first, so a diagonal with 60 pixels left and 80 up
                    // pages forward instead of opening the app list; for example, down at x 300
                    // and up at x 200 gives 100, which is over 50, so the next page is shown.
                    if (downX - upX > 50) {
                        if (MainActivity.viewPager != null) {
                            MainActivity.viewPager.setCurrentItem(MainActivity.viewPager.getCurrentItem() + 1);
                        }
                        return true;
                    } else if (upX - downX > 50) {
                        if (MainActivity.viewPager != null) {
                            MainActivity.viewPager.setCurrentItem(MainActivity.viewPager.getCurrentItem() - 1);
                        }
                        return true;
                    } else if (downY - upY > 50) {
                        MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp)
                                .duration(300)
                                .playOn(MainActivity.allAppsLayout);
                        if (BottomPagerFragment.mainLayout != null) {
                            // Drops the bar to y 300, then after 150 ms raises it to -80 and
                            // settles it at 0 over 200 ms, the same chain that HideBarRunnable and
                            // ShowBarRunnable perform.
                            BottomPagerFragment.mainLayout.setY(300);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    BottomPagerFragment.mainLayout.animate().withEndAction(new Runnable() {
                                        public void run() {
                                            BottomPagerFragment.mainLayout.animate().setDuration(200).y(0.0f);
                                        }
                                    }).y(-80f);
                                }
                            }, 150);
                        }
                        return true;
                    } else if (upY - downY > 50) {
                        // The new-task flag lets startActivity work from a context that is not an
                        // activity.
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } else {
                        // No swipe: the stored coordinates are zeroed and the touch is consumed
                        // only if it was a long click.
                        this.downX = 0;
                        this.downY = 0;
                        return mLongClick;
                    }
                // Move and all other actions are never intercepted, so swipes are judged only from
                // the down and up points.
                default:
                    return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }
}
