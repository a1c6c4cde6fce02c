package app.desktop.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

/**
 * This listener makes the folder view visible once its animation ends.
 */
public class FolderFadeInListener extends AnimatorListenerAdapter {

    public final FolderDetailActivity activity;

    public FolderFadeInListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The folder view stays hidden until the animation has finished, then is shown.
        super.onAnimationEnd(animator);

        // After the animation ends, make the folder view visible
        activity.folderView.setVisibility(View.VISIBLE);
    }
}
