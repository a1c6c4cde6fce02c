/*
 * Touch handler for a contact tile on the home screen. A tap shrinks the tile briefly, then opens
 * the contact through its lookup URI. A long press opens the item menu at the touch point and
 * starts a drag of the tile, leaving the tile hidden.
 */
package app.desktop.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.widget.LongPressTouchListener;

public class ContactDragGesture extends LongPressTouchListener {

    public final LinearLayout layout;
    public final HomeFragment homeScreen;
    /**
     * contactId and lookupKey together build the contact's lookup URI when the tile is tapped.
     */
    public final long contactId;
    public final String lookupKey;

    public ContactDragGesture(HomeFragment homeScreen,Context context, LinearLayout layout, long id, String key){
        super(context);
        this.homeScreen = homeScreen;
        this.layout = layout;
        contactId = id;
        lookupKey = key;
    }

    @Override
    public void onSingleTap() {
        layout.setScaleX(0.95f);
        layout.setScaleY(0.95f);
        Handler mHandler2 = new Handler();
        mHandler2.postDelayed(new Runnable() {
            public void run() {
                layout.setScaleX(1.0f);
                layout.setScaleY(1.0f);
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                    intent.setData(uri);
                    try {
                        // A failure to start the activity, such as no app handling the URI, is
                        // only printed. The outer catch silently drops any other error.
                        homeScreen.context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }catch (Exception e){
                }
            }
        }, 100L);
    }

    @Override
    public void onLongPress() {
        // startRawX and startRawY are the screen coordinates of the touch, kept by
        // LongPressTouchListener. The item menu opens there.
        homeScreen.showItemMenu(layout, layout.getId(), startRawX, startRawY, false);
        AccessibilityHelper.searchQuery = homeScreen.storeKey;
        // The tag and the layout passed as local state let a drop target identify and move this
        // tile.
        layout.setTag("DRAG_VIEW");
        CategoryFragment.ItemShadowBuilder shadowBuilder = new CategoryFragment.ItemShadowBuilder(layout);
        // From Android 7.0 (API 24) the newer startDragAndDrop is used with an opaque shadow;
        // older releases fall back to startDrag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            layout.startDragAndDrop(null, shadowBuilder, layout, View.DRAG_FLAG_OPAQUE);
        else
            layout.startDrag(null, shadowBuilder, layout, 0);
        // The tile is hidden so that only the drag shadow shows while it moves.
        layout.setVisibility(View.INVISIBLE);
    }
}
