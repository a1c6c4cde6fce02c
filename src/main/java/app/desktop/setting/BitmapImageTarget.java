package app.desktop.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Target that receives a loaded bitmap and shows it on targetView, which may differ from the view
 * passed to the superclass constructor.
 */
public class BitmapImageTarget extends f.c.a.q.j.b_2 {
    public final ImageView targetView;
    public final HomeFragment homeScreen;
    public BitmapImageTarget(HomeFragment homeScreen,ImageView imageView,ImageView targetView) {
        super(imageView);
        this.homeScreen = homeScreen;
        this.targetView = targetView;
    }

    @Override
    public void i(Bitmap bitmap) {
        Resources resources = homeScreen.context.getResources();
        d.j.d.l.b_2 circularBitmapDrawable =
                new d.j.d.l.a(resources, bitmap);
        circularBitmapDrawable.b(true);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
