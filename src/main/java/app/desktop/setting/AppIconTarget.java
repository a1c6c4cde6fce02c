package app.desktop.setting;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solriza.computer.launcher.ui.SearchActivity;

public class AppIconTarget extends f.c.a.q.j.b_2 {
    
    public final SearchActivity.ContactsAdapter adapter;
    public final SearchActivity.ContactsAdapter.ContactViewHolder holder;

    public AppIconTarget(SearchActivity.ContactsAdapter adapter, ImageView imageView, SearchActivity.ContactsAdapter.ContactViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void i(Bitmap bitmap) {
        Resources resources = adapter.activity.getResources();
        // Wraps the loaded bitmap and turns on the circular flag, so contact avatars appear round.
        d.j.d.l.b_2 circularBitmapDrawable = new d.j.d.l.a(resources, bitmap);
        circularBitmapDrawable.b(true);
        holder.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
