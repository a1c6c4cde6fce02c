/*
 * Image-loading target that draws the loaded bitmap as a circle, building the drawable from the
 * folder activity's context resources.
 */
package app.desktop.setting;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

/**
 * Implements a target that shows a loaded bitmap in an ImageView as a circular drawable.
 */
public class FolderIconTarget extends BitmapImageViewTarget {
    public final FolderDetailActivity activity;
    public final ImageView imageView;

    /**
     * The view handed to the super constructor and imageView are stored separately, and
     * setResource draws only into imageView, so the two can be different views.
     */
    public FolderIconTarget(FolderDetailActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Overrides the default so the bitmap is wrapped in a circular RoundedBitmapDrawable instead
     * of being set as it is.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = activity.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
