package app.desktop.setting;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Target implementation for loading a drawable into an ImageView in the fragment.
 */
public class FragmentIconTarget extends BitmapImageViewTarget { // Handles image loading for fragment icons
    public final RecentSearchFragment owner;
    public final ImageView imageView;

    public FragmentIconTarget(RecentSearchFragment owner, ImageView view, ImageView imageView) {
        super(view);
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // The load can finish after the fragment is detached, and getResources would then throw,
        // so both checks come first.
        if (owner.appContext != null) {
            if (owner.isAdded()) { // Check if fragment is added before setting image
                Resources resources = owner.getResources();
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
