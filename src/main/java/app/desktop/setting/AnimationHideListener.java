package app.desktop.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.solriza.computer.launcher.ui.MainActivity;

/**
 * Hides the "All Apps" layout after its animation ends.
 * This listener handles changing the visibility of the layout once the animation is complete.
 */
public class AnimationHideListener extends AnimatorListenerAdapter {

    /**
     * The listener argument is ignored; only a static layout is hidden.
     */
    public AnimationHideListener(final AllAppsFragment.RefreshListener listener) {
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animator animator) {
        // Hiding the layout after the animation ends, not before, lets the closing animation play
        // out in full.
        super.onAnimationEnd(animator);
        // Hide the "All Apps" layout after the animation finishes
        MainActivity.allAppsLayout.setVisibility(View.GONE);

    }
}
