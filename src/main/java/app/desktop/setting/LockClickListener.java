/*
 * Handles a tap on the app menu's lock row. The row goes through
 * AppLockHelper.withBackgroundColor, and a LockRunnable built from this listener's fields runs 200
 * ms later.
 */
package app.desktop.setting;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AppLockHelper;

public class LockClickListener implements View.OnClickListener{

    public final String packageName;
    public final LinearLayout layout;
    public final String activityName;
    /**
     * LockRunnable reads this fragment's popup, lock flag and context when the delay ends.
     */
    public final RecentSearchFragment fragment;

    public LockClickListener(RecentSearchFragment fragment, LinearLayout layout, String packageName, String activityName){
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onClick(View v) {
        AppLockHelper.withBackgroundColor(layout,-1).postDelayed(new LockRunnable(this),200);

    }
}
