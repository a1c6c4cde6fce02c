package app.desktop.setting;

import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

/**
 * Reveals the all-apps panel: it hides the grid index, then fades in the panel and slides in the
 * left pane.
 */
public final class HomeAnimationRunnable implements Runnable {
    public static final HomeAnimationRunnable instance=new HomeAnimationRunnable();

    @Override
    public final void run() {
        ArrayList<String> homeFragments = MainActivity.homeFragmentList;
        // Uses static views on AllAppsFragment, so they must be set before this runs.
        AllAppsFragment.gridIndex.setVisibility(View.GONE);
        AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(100).playOn(AllAppsFragment.allAppsLayout);
        YoYo.with(Techniques.SlideInLeft).duration(200).playOn(AllAppsFragment.leftLayout);
    }
}
