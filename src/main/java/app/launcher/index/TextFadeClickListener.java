/*
 * Handles a tap on an index label. It first reports the label to the all-apps fragment. If the
 * index grid is showing, it zooms the grid to 1.5x and fades it for 250 ms, then hides it and
 * brings in the app list with a fade and a left slide.
 */
package app.launcher.index;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.desktop.setting.AllAppsFragment;

public class TextFadeClickListener implements View.OnClickListener {
    public final IndexAdapter adapter;
    public final IndexViewHolder holder;

    public TextFadeClickListener(IndexAdapter adapter, IndexViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ((AllAppsFragment) adapter.listener).onItemClick(holder.label);

        // When the grid is not visible, only the callback runs.
        if (AllAppsFragment.gridIndex.getVisibility() == View.VISIBLE) {
            AllAppsFragment.gridIndex.animate().scaleX(1.5f).setDuration(250);
            AllAppsFragment.gridIndex.animate().scaleY(1.5f).setDuration(250);
            AllAppsFragment.gridIndex.animate().alpha(0.2f);

            // The delay matches the 250 ms scale, so the grid is hidden only after the zoom ends.
            // Handler() binds to the looper of the calling UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AllAppsFragment.gridIndex.setVisibility(View.GONE);
                    AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn).duration(100).playOn(AllAppsFragment.allAppsLayout);
                    YoYo.with(Techniques.SlideInLeft).duration(200).playOn(AllAppsFragment.leftLayout);
                }
            }, 250);
        }
    }
}
