/*
 * Sends a touch on an index label to the owning fragment as soon as the finger goes down, without
 * waiting for a click.
 */
package app.launcher.index;

import android.view.MotionEvent;
import android.view.View;

import app.desktop.setting.AllAppsFragment;

public class IndexTouchListener implements View.OnTouchListener {
    public final TouchAdapter adapter;
    public final IndexViewHolder holder;

    public IndexTouchListener(TouchAdapter adapter, IndexViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((AllAppsFragment) adapter.listener).onItemClick(holder.label);
                break;
        }
        // Returns true for every action, so the whole gesture is consumed even though only
        // ACTION_DOWN does anything.
        return true;
    }
}
