/*
 * Glide target that turns a loaded bitmap into a circular drawable. The bitmap is shown on a
 * separate targetView rather than the view given to the superclass.
 */
package app.desktop.setting;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends BitmapImageViewTarget {
    public final ImageView targetView;
    public final HomeFragment homeScreen;
    public BitmapImageTarget(HomeFragment homeScreen,ImageView imageView,ImageView targetView) {
        super(imageView);
        this.homeScreen = homeScreen;
        this.targetView = targetView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // Resources come from homeScreen.context, which must be set before the load completes.
        // setResource sets only targetView, so the constructor's imageView receives nothing here.
        Resources resources = homeScreen.context.getResources();
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(resources, bitmap);
        circularBitmapDrawable.setCircular(true);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
