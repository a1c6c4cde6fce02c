package app.desktop.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solriza.computer.launcher.ui.FolderDetailActivity;

/**
 * Implements a target that shows a loaded bitmap in an ImageView as a circular drawable.
 */
public class FolderIconTarget extends f.c.a.q.j.b_2 {
    public final FolderDetailActivity activity;
    public final ImageView imageView;

    /**
     * The base class gets view, while the circular bitmap goes into imageView.
     */
    public FolderIconTarget(FolderDetailActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void i(Bitmap bitmap) {
        Resources resources = activity.context.getResources();
        d.j.d.l.b_2 drawable = new d.j.d.l.a(resources, bitmap);
        // Passing true marks the drawable circular.
        drawable.b(true);
        imageView.setImageDrawable(drawable);
    }
}
