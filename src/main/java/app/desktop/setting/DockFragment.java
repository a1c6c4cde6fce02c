/*
 * Builds and runs a launcher dock from a saved list of entries of the form
 * TYPE//field//field[//field]. App entries become icon slots and contact entries become photo
 * slots, all placed in appContainer. reloadDock rebuilds every slot from PrefsListStore and gives
 * each slot the id of its index in dockItems. The gesture listeners, the popup menus and onDrag
 * all use that id to find the entry they act on. Long press starts a drag, double tap opens a
 * menu, and single tap launches. Drops either move an item from a home page into the dock or swap
 * two dock entries, then save and rebuild; a local "load_dock" broadcast also triggers a rebuild.
 */
package app.desktop.setting;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdUtils;
import app.util.AppLockHelper;
import app.launcher.misc.PrefsListStore;
import com.solriza.computer.launcher.ui.ApplyActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Listens for drags on the dock area and on each slot. onCreateView must run before reloadDock or
 * either menu, since it sets the screen sizes and the containers they use.
 */
public class DockFragment extends Fragment implements View.OnDragListener
{
    /**
     * Set by reloadDock when READ_CONTACTS is granted; contact entries build no slot while it is
     * false, and nothing here sets it back to false.
     */
    public boolean hasContactPermission = false;
    /**
     * Stored in onAttach and used for every view, query and preference access.
     */
    public Context context;
    /**
     * In-memory dock list. Each slot's view id is its index here, so any edit must be saved and
     * followed by reloadDock to keep the ids matching.
     */
    public ArrayList<String> dockItems;
    public PrefsListStore store;
    public LinearLayout dockLayout;
    public LinearLayout appContainer;
    /**
     * Sizes come from onCreateView, and every dock and menu size is a percentage of these.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Percent of screenHeight per menu row; at a height of 2000, 5 × 2000 / 100 = 100 px.
     */
    public int cellCount = 5;
    /**
     * Profile number for the default user; it is also passed to getBadgedIcon as density 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by showAppMenu for the package whose menu is open, and read by AppLockRunnable to choose
     * between lock and unlock.
     */
    public boolean appLocked = false;
    public String iconPack;
    /**
     * One popup shared by both menus: each new menu replaces it, and menu actions and drag
     * movement dismiss it.
     */
    public PopupWindow popup;
    /**
     * Rebuilds every slot from the stored list: it makes a new store, empties the container and
     * filters out hidden apps. It then adds one slot per TAG_APP entry, and one per TAG_CONTACT
     * entry when permission allows. Other types, such as TAG_EMPTY, add no view, so view ids can
     * skip numbers while still matching dockItems indices.
     */
    public void reloadDock()
    {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED)
        {
            hasContactPermission = true;
        }

        store = new PrefsListStore(context);
        appContainer.removeAllViews();
        // Replaces dockItems, so unsaved in-memory changes are lost.
        dockItems = store.loadList("DOCK_LIST");
        //remove hidden apps
        ArrayList<String> hiddenApps = new ArrayList<>();
        hiddenApps.addAll(AccessibilityHelper.getHiddenApps(context));
        // Drops each entry whose second field equals a hidden package, ignoring case. Entries with
        // a single field are kept, and removing through the iterator avoids a
        // ConcurrentModificationException.
        for(int i=0; i<hiddenApps.size(); i++)
        {
            for (Iterator<String> iterator = dockItems.iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                String[] data = item.split("//");
                if(data.length > 1)
                {
                    if(data[1].equalsIgnoreCase(hiddenApps.get(i)))
                    {
                        iterator.remove();
                    }
                }

            }
        }
        // k is the entry index and becomes the slot id below.
        for(int k=0; k < dockItems.size(); k++)
        {
            String[] dataRow = dockItems.get(k).split("//");
            // Field 0 is the entry type; app entries carry the package in field 1 and the activity
            // in field 2.
            String type = dataRow[0];
            if(type.equalsIgnoreCase("TAG_APP"))
            {
                String packageName = dataRow[1];
                String activityName = dataRow[2];
                RelativeLayout slot = new RelativeLayout(context);
                slot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                slot.setGravity(RelativeLayout.CENTER_HORIZONTAL);
                //set icon
                ImageView button = new ImageView(context);
                //make slot size based on screen width
                int w = 12*screenWidth/100;
                // Square icon 12% of screenWidth; 12 × 1080 / 100 gives 129 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                button.setLayoutParams(params);
                button.setImageDrawable(AccessibilityHelper.getAppIcon(context, packageName, activityName, iconPack));
                //check if settings
                if(packageName.equalsIgnoreCase("#Settings"))
                {
                    // The #Settings pseudo-package gets this fixed drawable instead of the
                    // looked-up icon.
                    Drawable drawable = getResources().getDrawable(R.drawable.computer_setting, null);
                    button.setImageDrawable(drawable);
                }
                //padding
                int pad = screenWidth/100;
                // 1% padding, 10 px at a width of 1080.
                button.setPadding(pad, pad, pad, pad);

                slot.addView(button);
                // An optional fourth field holds a profile number; DEFAULT_VERSION_NAME or 0 keep
                // the normal icon.
                if(dataRow.length == 4)
                {
                    if(!dataRow[3].equalsIgnoreCase("DEFAULT_VERSION_NAME"))
                    {
                        // Integer.parseInt throws NumberFormatException on any other non-numeric
                        // value, which ends the rebuild part-way.
                        int versionId = Integer.parseInt(dataRow[3]);
                        if(versionId != DEFAULT_VALUE)
                        {
                            final LauncherApps appLauncher = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                            // For another profile, the badged icon of that package's launcher
                            // activity replaces the normal one. With several activities the last
                            // one wins, and with none the normal icon stays.
                            final List<LauncherActivityInfo> apps = appLauncher.getActivityList(packageName, AccessibilityHelper.getUserHandle(versionId));
                            for (LauncherActivityInfo app : apps)
                            {
                                button.setImageDrawable(app.getBadgedIcon(DEFAULT_VALUE));
                            }
                        }
                    }

                }
                appContainer.addView(slot);
                // The tag marks a resting dock slot for onDrag, and the slot gets the same drag
                // listener as the dock area.
                slot.setTag("DOCK_STILL_VIEW");
                slot.setOnDragListener(this);
                //add touch listener
                slot.setId(k);

                // Recomputes the same profile number for the gesture listener, using 0 when the
                // field is absent.
                int version;
                if(dataRow.length == 4 && !dataRow[3].equalsIgnoreCase("DEFAULT_VERSION_NAME"))
                {
                    version = Integer.parseInt(dataRow[3]);
                }
                else
                {
                    version = DEFAULT_VALUE;
                }
                AppGestureListener gestureListener = new AppGestureListener(context, slot, packageName, activityName, version);
                final GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
                GestureTouchListener touchListener = new GestureTouchListener(gestureDetector);
                // Touches reach AppGestureListener through a GestureDetector.
                slot.setOnTouchListener(touchListener);
            }
            else if(type.equalsIgnoreCase("TAG_CONTACT") && hasContactPermission)
            {
                String[] contact = dockItems.get(k).split("//");
                String uri = contact[1];
                String uriAppend = contact[2];
                // A content URI's own "//" was cut by split, so fields 1 and 2 are joined with
                // "//" again to rebuild it.
                Cursor cursor = context.getContentResolver().query(Uri.parse(uri+"//"+uriAppend), null, null, null, null);
                // With no cursor or no row, no slot is added; the entry stays in the list but is
                // not shown.
                if (cursor != null && cursor.moveToFirst()) {
                    int contactIdIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                    int lookUpKeyIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    long contactId = cursor.getLong(contactIdIdx);
                    String lookupKey = cursor.getString(lookUpKeyIdx);
                    // The thumbnail URI is null when the contact has no photo.
                    String posterUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));

                    RelativeLayout slot = new RelativeLayout(context);
                    slot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    slot.setGravity(RelativeLayout.CENTER_HORIZONTAL);

                    //set icon
                    ImageView button = new ImageView(context);
                    //make slot size based on screen width
                    int w = 10*screenWidth/100;
                    // Contact icons are 10% of screenWidth, a little smaller than the 12% app
                    // icons.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    button.setLayoutParams(params);
                    //padding
                    int pad = screenWidth/100;
                    button.setPadding(pad, pad, pad, pad);
                    // Loads the photo as a bitmap; the anonymous-contact drawable is shown when
                    // loading fails.
                    RequestBuilder<Bitmap> target = Glide.with(context).asBitmap().load(posterUri).error(getResources().getDrawable(R.drawable.contact_anonymous, null));
                    target.into(new MainIconTarget(DockFragment.this, button, button));

                    slot.addView(button);
                    slot.setOnDragListener(this);
                    slot.setTag("DOCK_STILL_VIEW");
                    appContainer.addView(slot);
                    // The same id-equals-index rule as for app slots.
                    slot.setId(k);
                    //add touch listener
                    ContactGestureListener gestureListener = new ContactGestureListener(context, slot, contactId, lookupKey);
                    final GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
                    GestureTouchForwarder touchListener = new GestureTouchForwarder(gestureDetector);
                    slot.setOnTouchListener(touchListener);
                }
                // Closed whether or not a row was found.
                if(cursor != null)
                {
                    cursor.close();
                }
            }
        }
    }
    /**
     * First drag-location point; 0 means not yet recorded, and both drop and drag end reset it.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * Menu row width as a percent of screenWidth.
     */
    public int itemWidthPercent = 45;
    /**
     * Gesture handling for a contact slot, holding the slot view and the contact ID and lookup key
     * read in reloadDock.
     */
    public class ContactGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        public View view;
        public long contactId;
        public String lookupKey;
        public ContactGestureListener(Context context, View inView, long inContactId, String inLookupKey)
        {
            view = inView;
            contactId = inContactId;
            lookupKey = inLookupKey;
        }
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return super.onDown(e);
        }
        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            super.onLongPress(e);
            // Retags the slot so onDrag treats it as the dragged dock item; drag end tags it back.
            view.setTag("DOCK_DRAG_VIEW");
            View.DragShadowBuilder my = new DockDragShadowBuilder(view);
            if(Build.VERSION.SDK_INT >= 24)
            {
                // The slot view travels as the drag's local state, which onDrag reads back as
                // draggedView. API 24 and later use startDragAndDrop; older versions use
                // startDrag.
                view.startDragAndDrop(null, my, view, View.DRAG_FLAG_OPAQUE);
            }
            else
            {
                view.startDrag(null, my, view, 0);
            }
            // The slot stays hidden while its shadow moves; drag end shows it again.
            view.setVisibility(View.INVISIBLE);
        }
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e)
        {
            //shrink view and expand
            AppLockHelper.animateScaleX(view, 0.9f, 300);
            // Shrinks to 90%, then grows back and opens the remove menu at the raw tap point,
            // using the slot id as the entry index.
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run()
                {
                    AppLockHelper.animateScaleX(view, 1f, 100);
                    view.animate().scaleY(1f).setDuration(100);
                    showRemoveMenu(view,
                            view.getId(),
                            e.getRawX(),
                            e.getRawY());
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }
        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            //animate shrink and open item
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
            // After 100 ms the slot returns to full size and the contact opens through its lookup
            // URI. A failure to start the activity is printed and ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    //open contact
                    try
                    {
                        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                        contactIntent.setData(uri);
                        try { context.startActivity(contactIntent); } catch(Exception e) { e.printStackTrace();}
                    }
                    catch(Exception e)
                    {

                    }
                }
            }, 100);
            return super.onSingleTapConfirmed(e);
        }
        @Override
        public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY)
        {
            // Flings are not consumed.
            return false;
        }
    }

    /**
     * Gesture handling for an app slot.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        public final DockFragment outer = DockFragment.this;

        public View view;
        public String packageName;
        public String activityName;
        /**
         * Receives the profile number from reloadDock, not the slot position.
         */
        public int dockIndex = 0;
        public AppGestureListener(Context context, View inView, String inPackageName, String inActivityName, int inDockIndex)
        {
            view = inView;
            packageName = inPackageName;
            activityName = inActivityName;
            dockIndex = inDockIndex;
        }
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return super.onDown(e);
        }
        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            super.onLongPress(e);
            // Long press opens the app menu and starts a drag at the same time. Moving past the
            // drag-location threshold in onDrag closes the menu again.
            showAppMenu(view, view.getId(), (int) e.getRawX(), (int)e.getRawY());
            view.setTag("DOCK_DRAG_VIEW");
            View.DragShadowBuilder my = new DockDragShadowBuilder(view);
            if(Build.VERSION.SDK_INT >= 24)
            {
                view.startDragAndDrop(null, my, view, View.DRAG_FLAG_OPAQUE);
            }
            else
            {
                view.startDrag(null, my, view, 0);
            }
            view.setVisibility(View.INVISIBLE);
            AccessibilityHelper.vibrate(context);
        }
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e)
        {
            //shrink view and expand
            AppLockHelper.animateScaleX(view, 0.9f, 300);
            // The same shrink-then-menu pattern as the contact listener, but it opens the full app
            // menu.
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run()
                {
                    AppLockHelper.animateScaleX(view, 1f, 100);
                    view.animate().scaleY(1f).setDuration(100);
                    showAppMenu(view, view.getId(), (int) e.getRawX(), (int) e.getRawY());
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }
        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            //animate shrink
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
            // After 100 ms FolderItemAnimateRunnable runs with this listener.
            new Handler().postDelayed(new FolderItemAnimateRunnable(AppGestureListener.this), 100);
            return super.onSingleTapConfirmed(e);
        }
    }
    /**
     * Rebuilds the dock on each "load_dock" local broadcast; it is registered in onCreateView.
     */
    public final BroadcastReceiver dockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                //reload Dock
                reloadDock();
            }
        }
    };


    /**
     * Builds and shows the menu for the entry at index, which is the slot's view id. Rows from top
     * to bottom are any app shortcuts, then lock or unlock, hide, app info, remove and uninstall;
     * the #Settings entry keeps only remove.
     */
    public void showAppMenu(View v, int index, int xp, int yp)
    {
        //init popup menu
        String[] slotData = dockItems.get(index).split("//");
        LinearLayout popLayout = new LinearLayout(context);
        popLayout.setOrientation(LinearLayout.VERTICAL);
        popLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        final String packageName = slotData[1];
        final String activityName = slotData[2];
        //check if locked
        appLocked = AccessibilityHelper.getLockedApps(context).contains(packageName);

        // Shortcuts are listed only for unlocked apps, only when AdUtils.isDefaultLauncher is
        // true, and only on API 25 or later.
        if(!appLocked && AdUtils.isDefaultLauncher(context))
        {
            final LauncherApps launchContent = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<ShortcutInfo> appShortCut = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                {
                    int userId = 128;
                    LauncherApps.ShortcutQuery appQuery = new LauncherApps.ShortcutQuery();
                    appQuery.setPackage(packageName);
                    appQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                    // Queries manifest, dynamic and pinned shortcuts for the user that owns the
                    // package. A NameNotFoundException from the UID lookup is printed, and the
                    // menu is built without shortcuts.
                    appShortCut = launchContent.getShortcuts(appQuery, UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName,userId)));
                    if (appShortCut != null)
                    {
                        //listing app shortcuts in the menu
                        for (int i = 0; i < appShortCut.size(); i++)
                        {
                            final ShortcutInfo shortcut = appShortCut.get(i);
                            Drawable icon = launchContent.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcut.getShortLabel();
                            String label = shortLabel + "";
                            LinearLayout lineItem = AccessibilityHelper.createAppItemView(context, icon, label);
                            popLayout.addView(lineItem);
                            lineItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tapped shortcut starts for its own user and closes the
                                    // menu.
                                    launchContent.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                    if(popup != null)
                                    {
                                        popup.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        //show lock option
        LinearLayout lockItem;
        if(appLocked)
        {
            lockItem = createMenuItem(context, getResources().getDrawable(R.drawable.unlock_icon, null), R.string.unlock_str);
        }
        else
        {
            lockItem = createMenuItem(context, getResources().getDrawable(R.drawable.lock_icon, null), R.string.lock_str);
        }
        popLayout.addView(lockItem);
        //show hide option
        LinearLayout hideItem = createMenuItem(context, getResources().getDrawable(R.drawable.hide_icon_black, null), R.string.hide_app_str);
        popLayout.addView(hideItem);


        //show app info
        LinearLayout infoItem = createMenuItem(context, getResources().getDrawable(R.drawable.info_icon_black, null), R.string.app_info);
        popLayout.addView(infoItem);

        //add remove option
        LinearLayout removeItem = createMenuItem(context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        popLayout.addView(removeItem);

        //show uninstall option
        LinearLayout uninstallItem = createMenuItem(context, getResources().getDrawable(R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        popLayout.addView(uninstallItem);

        // Remove deletes the entry at index and shifts the later entries down.
        removeItem.setOnClickListener(new AppRemoveClickListener(this, removeItem, index));

        lockItem.setOnClickListener(new AppLockClickListener(this, lockItem, packageName, activityName));

        // Hide adds the package to the hidden list, closes the menu and starts ApplyActivity; the
        // next reloadDock filters the entry out.
        hideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //hide app from home screen
                AccessibilityHelper.addHiddenApp(context, packageName);
                if(popup != null)
                {
                    popup.dismiss();
                }
                Intent exitFeature = new Intent(context, ApplyActivity.class);
                startActivity(exitFeature);
                Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            }
        });

        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Highlights the row for 200 ms, then opens the system app details page. If no
                // activity handles that, it opens the app list instead.
                AppLockHelper.withBackgroundColor(infoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoItem.setBackgroundColor(Color.TRANSPARENT);
                        if(popup != null)
                        {
                            popup.dismiss();
                        }
                        try
                        {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
                        }
                        catch(ActivityNotFoundException e)
                        {
                            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }

                    }
                }, 200);

            }
        });

        uninstallItem.setOnClickListener(new AppUninstallClickListener(this, uninstallItem, packageName));


        // The #Settings pseudo-app offers only removal.
        if(packageName.equalsIgnoreCase("#Settings"))
        {
            popLayout.removeAllViews();
            popLayout.addView(removeItem);
        }

        //init layout params
        //get width and height of layout
        int popUpwidth = screenWidth*40/100;
        // Height is one cellCount-percent row per child, so 5 rows at a height of 2000 give 5 ×
        // 100 = 500 px; the width is 40% of screenWidth.
        int popUpheight = cellCount*screenHeight/100*popLayout.getChildCount();

        //show popup menu
        popLayout.setPivotX(0);
        popLayout.setPivotY(0);
        // A menu that would run past the right edge opens to the left of the touch and scales from
        // its right edge. With a width of 1080, a 432 px menu and a touch at x 800, 1232 > 1080,
        // so x becomes 368.
        if(xp + (40*screenWidth/100) > screenWidth)
        {
            xp = xp - (40*screenWidth/100);
            popLayout.setPivotX(popUpwidth);
        }
        // The same flip vertically: a touch at y 1700 with a 500 px menu at a height of 2000 moves
        // up to 1200 and pivots at the bottom.
        if(yp + popUpheight > screenHeight)
        {
            yp = yp - popUpheight;
            popLayout.setPivotY(popUpheight);
        }
        // Focusable popup, which replaces the shared reference.
        popup = new PopupWindow(popLayout, popUpwidth, popUpheight,true);

        popup.showAtLocation(v, Gravity.START | Gravity.TOP,xp, yp);

        //animation
        popLayout.setScaleY(0f);
        // Grows from the pivot corner to full size over 300 ms.
        popLayout.setScaleX(0f);
        popLayout.animate().scaleX(1).setDuration(300);
        popLayout.animate().scaleY(1).setDuration(300);
    }
    /**
     * Remove-only menu used by contact slots. It shares the size, flip and grow steps of
     * showAppMenu, but its remove row sets the entry to TAG_EMPTY instead of deleting it.
     */
    public void showRemoveMenu(View v, int index, float xp, float yp)
    {
        //init popup menu
        dockItems.get(index).split("//");
        LinearLayout popLayout = new LinearLayout(context);
        popLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        //add remove option
        LinearLayout removeItem = createMenuItem(context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        popLayout.addView(removeItem);

        //init layout params
        //get width and height of layout
        int popUpwidth = screenWidth*40/100;
        // With one row, the height is a single cellCount percent of screenHeight.
        int popUpheight = cellCount*screenHeight/100*popLayout.getChildCount();
        popLayout.setOrientation(LinearLayout.VERTICAL);
        popLayout.setLayoutParams(new ViewGroup.LayoutParams(popUpwidth, popUpheight));

        // DockSlotClearListener keeps the other entries at their indices.
        removeItem.setOnClickListener(new DockSlotClearListener(this, removeItem, index));

        //show popup menu
        popLayout.setPivotX(0);
        popLayout.setPivotY(0);
        // xp and yp are floats here and are cast to int only when the popup is shown.
        if(xp + (40*screenWidth/100)> screenWidth)
        {
            xp = xp - (40*screenWidth/100);
            popLayout.setPivotX(popUpwidth);
        }
        if(yp + popUpheight > screenHeight)
        {
            yp = yp - popUpheight;
            popLayout.setPivotY(popUpheight);
        }

        popup = new PopupWindow(popLayout, popUpwidth, popUpheight,true);

        popup.showAtLocation(v, Gravity.START | Gravity.TOP,(int)xp, (int)yp);

        //animation
        popLayout.setScaleY(0f);
        popLayout.setScaleX(0f);
        popLayout.animate().scaleX(1).setDuration(300);
        popLayout.animate().scaleY(1).setDuration(300);
    }
    /**
     * Builds one menu row with the icon first and the title after it, centred vertically. At 1080
     * × 2000 the row is 486 × 100 px, with 32 px side padding, a 54 px icon and a 21 px title
     * margin.
     */
    public LinearLayout createMenuItem(Context context, Drawable icon, int title)
    {
        Typeface typeface = AccessibilityHelper.getTypeface(context);
        //init item layout
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidthPercent*screenWidth/100, cellCount*screenHeight/100));
        int padstd = 3*screenWidth/100;
        itemLayout.setPadding(padstd, 0,padstd,0);
        ImageView clearIcon = new ImageView(context);
        int imgSize = 5*screenWidth/100;
        clearIcon.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
        clearIcon.setImageDrawable(icon);
        TextView clearTitle = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(2*screenWidth/100,0,0,0);
        clearTitle.setLayoutParams(titleParams);
        clearTitle.setText(title);
        // Text size in pixels, taken from the home_name_size dimension.
        clearTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        clearTitle.setTypeface(typeface);
        clearTitle.setTextColor(Color.parseColor("#333333"));

        itemLayout.addView(clearIcon);
        itemLayout.addView(clearTitle);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);

        return  itemLayout;
    }
    @Override
    public void onAttach(@NonNull Context inContext) {
        super.onAttach(inContext);
        // Saved before onCreateView, which needs it.
        context = inContext;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // When isPortrait is false the two display sides are swapped, so screenWidth keeps the
        // width the portrait layout would have.
        if (MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        View view = inflater.inflate(R.layout.dock_fragment, container, false);
        dockLayout = view.findViewById(R.id.dock_fragment_main);
        // The dock area itself is a drop target for items dragged from the home screen.
        dockLayout.setTag("DOCK_DROP");
        dockLayout.setPadding(screenWidth/100, 0, screenWidth/100, 0);
        dockLayout.setOnDragListener(this);
        // appContainer must be set before reloadDock, which empties and fills it.
        appContainer = view.findViewById(R.id.app_container);
        //get icon pack
        iconPack = AccessibilityHelper.getIconPackPackage(context);
        //reload dock
        reloadDock();
        //register dock receiver
        LocalBroadcastManager.getInstance(Objects.requireNonNull(context)).registerReceiver(dockReceiver,
                new IntentFilter("load_dock"));
        return(view);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister receiver before activity quit
        try {
            // Pairs with the registration in onCreateView.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dockReceiver);
        } catch (IllegalArgumentException ignored) {

        }
    }
    /**
     * Handles drag events for the dock area and for every slot, with the dragged view as the local
     * state. Tags tell the roles apart: DOCK_DRAG_VIEW for the dock slot being dragged,
     * DOCK_STILL_VIEW for other slots, DOCK_DROP for the dock area and DRAG_VIEW for a home-screen
     * item. Tags are compared with ==, which matches only the same string instance, as identical
     * literals are. Returning true keeps this view receiving the rest of the drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent motionEvent) {
        View draggedView = (View) motionEvent.getLocalState();
        switch (motionEvent.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Hovering one dock slot over another plays the make-room animation, and leaving
                // it plays the animation back.
                if(view.getTag() == "DOCK_STILL_VIEW" && draggedView.getTag() == "DOCK_DRAG_VIEW")
                {
                    AccessibilityHelper.animateViewFrom(draggedView, draggedView, view);
                }

                break;

            case DragEvent.ACTION_DRAG_EXITED:
                if(view.getTag() == "DOCK_STILL_VIEW" && draggedView.getTag() == "DOCK_DRAG_VIEW")
                {
                    AccessibilityHelper.animateViewBack(draggedView, draggedView, view);
                }

                break;

            case DragEvent.ACTION_DRAG_ENDED:
                //show dragged view
                downX = 0;downY = 0;
                // Every view that accepted the drag gets this event, so the runnable can be posted
                // several times; each run sets the same state.
                if(view != null && draggedView != null)
                {
                    // DROP arrives before this event, so clearing the home page key here happens
                    // after the drop has used it.
                    AccessibilityHelper.searchQuery = "";
                    View dragView = (View) motionEvent.getLocalState();
                    if(dragView == null)
                    {
                        break;
                    }
                    else
                    {
                        // Posted so the slot reappears after the drag has finished.
                        dragView.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                draggedView.setVisibility(View.VISIBLE);
                                // A slot released without a swap is a drop target again.
                                if (draggedView.getTag() == "DOCK_DRAG_VIEW") draggedView.setTag("DOCK_STILL_VIEW");
                            }
                        });
                    }


                }
                break;
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DROP:
                // A home-screen item dropped on the dock area or on a slot is moved. Its page
                // list, keyed by AccessibilityHelper.searchQuery, is read, the cell at the dragged
                // view's id is set to TAG_EMPTY and saved, and the item is appended to the dock
                // and saved. Then the dock is rebuilt and that page is told to reload.
                downX = 0;downY = 0;
                //check if an item from the home screen was dropped onto the dock
                if((view.getTag() == "DOCK_DROP" || view.getTag() == "DOCK_STILL_VIEW")
                        && draggedView.getTag() == "DRAG_VIEW")
                {
                    //load the home page the item was dragged from
                    ArrayList<String> temp = store.loadList(AccessibilityHelper.searchQuery);
                    // The dragged view's id is its index in that page list.
                    String draggedItem = temp.get(draggedView.getId());
                    //empty cell
                    temp.set(draggedView.getId(), "TAG_EMPTY");
                    store.saveList(AccessibilityHelper.searchQuery, temp);
                    //add dragged item to dock
                    dockItems.add(draggedItem);
                    store.saveList("DOCK_LIST", dockItems);
                    reloadDock();
                    //reload home page
                    AccessibilityHelper.broadcastMessage(context, AppLockHelper.stringBuilderOf("load_home_").append(AccessibilityHelper.searchQuery).toString());

                }
                // A dock slot dropped on another swaps the two entries by their ids, which are
                // dockItems indices; dropping slot 0 on slot 3 exchanges entries 0 and 3.
                if (view.getTag() == "DOCK_STILL_VIEW" && draggedView.getTag() == "DOCK_DRAG_VIEW")
                {
                    //swap dock items
                    Collections.swap(dockItems, draggedView.getId(), view.getId());
                    store.saveList("DOCK_LIST", dockItems);
                    //reload contents
                    reloadDock();
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // 0 marks an unset start point, so a start at exactly 0 is taken again on the next
                // event.
                if(downX == 0)
                {
                    downX = motionEvent.getX();
                }
                if(downY == 0)
                {
                    downY = motionEvent.getY();
                }
                //dragged just a little
                int offset = 2*screenWidth/100;
                //top and bottom touch
                if (motionEvent.getX() <= downX + offset && motionEvent.getX() >= downX - offset) {
                    // While the finger stays within 2% of screenWidth of the start on both axes
                    // (21 px at 1080), the popup stays open; beyond that it closes.
                    if (motionEvent.getY() <= downY + offset && motionEvent.getY() >= downY - offset) {
                        return true;
                    }
                }
                if(popup != null)
                {
                    popup.dismiss();
                }
                break;
        }
        return true;
    }
    /**
     * Drag shadow one eighth larger than the slot, held at its centre.
     */
    public static class DockDragShadowBuilder extends View.DragShadowBuilder {


        /**
         * Set by onProvideShadowMetrics, which the framework calls before onDrawShadow reads it.
         */
        public Point shadowSize;


        public DockDragShadowBuilder(View v) {
            super(v);
        }


        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // A 129 px slot gives 129 + 16 = 145 px per side.
            int width = getView().getWidth();
            width = width+getView().getWidth()/8;

            int height = getView().getHeight();
            height = height+getView().getHeight()/8;


            shadowSize = size;
            shadowSize.set(width, height);


            // Puts the touch point at the centre of the shadow.
            touch.set(width/2, height/2);
        }
        @Override
        public void onDrawShadow(Canvas canvas) {
            // draw default shadow with scaling:
            canvas.scale(
                    (float)shadowSize.x / (float)getView().getWidth(),
                    (float)shadowSize.y / (float)getView().getHeight());
            // The canvas is scaled by shadow size over view size, so the view fills the larger
            // shadow.
            getView().draw(canvas);
        }


    }
}
