/*
 * Image-loading target for the dock fragment that shows the loaded bitmap as a circular drawable
 * built with the resources of the fragment's context.
 */
package app.desktop.setting;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image-loading target that shows the loaded bitmap as a circular drawable in the given ImageView.
 */
public class MainIconTarget extends BitmapImageViewTarget {
    public final DockFragment owner;
    public final ImageView imageView;

    public MainIconTarget(DockFragment owner, ImageView view, ImageView imageView) {
        super(view);
        this.owner = owner;
        this.imageView = imageView;
    }

    /**
     * Replaces the default bitmap handling so the image is clipped to a circle. It draws into
     * imageView, which need not be the view given to the super constructor.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = owner.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);

        imageView.setImageDrawable(drawable);
    }
}
