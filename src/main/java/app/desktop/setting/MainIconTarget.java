package app.desktop.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image-loading target that shows the loaded bitmap as a circular drawable in the given ImageView.
 */
public class MainIconTarget extends f.c.a.q.j.b_2 {
    public final DockFragment owner;
    public final ImageView imageView;

    /**
     * The view passed in goes to the target base class; the bitmap is drawn into imageView, which
     * may be a different view.
     */
    public MainIconTarget(DockFragment owner, ImageView view, ImageView imageView) {
        super(view);
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void i(Bitmap bitmap) {
        Resources resources = owner.context.getResources();
        d.j.d.l.b_2 drawable = new d.j.d.l.a(resources, bitmap);
        // Called with true on the rounded drawable so the icon is shown circular.
        drawable.b(true);

        imageView.setImageDrawable(drawable);
    }
}
