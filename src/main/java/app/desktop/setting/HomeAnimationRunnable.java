/*
 * Stateless shared runnable that swaps AllAppsFragment's static gridIndex for allAppsLayout, then
 * fades the layout in over 100 ms while leftLayout slides in from the left over 200 ms; both
 * animations start together.
 */
package app.desktop.setting;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;


public final class HomeAnimationRunnable implements Runnable {
    public static final HomeAnimationRunnable instance=new HomeAnimationRunnable();

    @Override
    public final void run() {
        AllAppsFragment.gridIndex.setVisibility(View.GONE);
        AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(100).playOn(AllAppsFragment.allAppsLayout);
        YoYo.with(Techniques.SlideInLeft).duration(200).playOn(AllAppsFragment.leftLayout);
    }
}
