/*
 * Glide bitmap target for a contact row in SearchActivity's contacts list: when the image arrives,
 * it is cropped to a circle and shown in the row's avatar view.
 */
package app.desktop.setting;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solriza.computer.launcher.ui.SearchActivity;

public class AppIconTarget extends BitmapImageViewTarget {
    
    public final SearchActivity.ContactsAdapter adapter;
    public final SearchActivity.ContactsAdapter.ContactViewHolder holder;

    public AppIconTarget(SearchActivity.ContactsAdapter adapter, ImageView imageView, SearchActivity.ContactsAdapter.ContactViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Replaces the default behaviour of setting the bitmap as is: it builds a circular drawable
     * with the activity's resources, so density is applied, and puts it on holder.avatar.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = adapter.activity.getResources();
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        circularBitmapDrawable.setCircular(true);
        holder.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
