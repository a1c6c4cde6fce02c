/*
 * Shows and edits one home page as a five-column grid whose cells mirror a list of tagged strings
 * kept in PrefsListStore under the page's key. onCreateView builds the empty grid and starts a
 * background load that ends in reloadHome. Each edit (adding an app or widget, removing an item,
 * dropping a dragged cell) writes the list back to the store and then rebuilds every cell, so a
 * cell's view id equals its index in items. Each page also listens for a local broadcast named
 * after its key, which lets a drop on another page tell it to rebuild. One static popup is shared
 * by all pages, and showMenu closes the old one before opening the next.
 */
package app.desktop.setting;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;
import app.launcher.widget.LauncherWidgetHostView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One home page of MainActivity's pager: a grid of cells stored as a JSON list under the page's key
 * (the "arrayhelper" argument). A cell is "TAG_EMPTY", "TAG_APP//package//class[//user]",
 * "TAG_FOLDER//key//title", "TAG_CONTACT//contact uri" or "TAG_WIDGET//id".
 */
public class HomeFragment extends Fragment implements View.OnDragListener {
    /**
     * Sentinel from firstEmptyCell meaning the page has no free cell.
     */
    public static final int EMPTY_INDEX = -1;
    /**
     * Minimum list length: 35 cells fill seven rows of five columns.
     */
    public static final int CELLS = 35;
    /**
     * Static, so a menu opened on one page is closed by any page's next menu or drop.
     */
    public static PopupWindow popupWindow;

    public Context context;
    public String storeKey;
    /**
     * In-memory copy of the page list; cell ids index into it, so it must match what reloadHome
     * last drew.
     */
    public ArrayList<String> items = new ArrayList<>();
    public PrefsListStore store;
    public GridLayout homeLayout;
    public ProgressBar loadingCursor;
    public Typeface typeface;
    public int screenWidth, screenHeight;
    /**
     * Percent of screen height each menu row gets in showMenu.
     */
    public int rowCount = 5;
    /**
     * Only results carrying this request code are treated as widget binds in onActivityResult.
     */
    public int widgetRequestCode = 1002;
    public boolean isTablet, pendingRefresh;

    /**
     * Rebuilds the page when a "load_home_" + key broadcast arrives, which is how dropOn refreshes
     * the page a cell was dragged from.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            reloadHome();
        }
    };

    /**
     * Does nothing when no popup has been created yet.
     */
    public static void dismissOverlay() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without arguments; the key names both
        // the stored list and this page's broadcast.
        storeKey = requireArguments().getString("arrayhelper");
        store = new PrefsListStore(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        isTablet = getResources().getBoolean(R.bool.isTablet);
        FrameLayout root = new FrameLayout(context);
        homeLayout = new GridLayout(context);
        // Five columns matches the screenWidth / 5 cell width and the i % 5, i / 5 cell
        // coordinates used below.
        homeLayout.setColumnCount(5);
        root.addView(homeLayout);
        loadingCursor = new ProgressBar(context);
        root.addView(loadingCursor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Registered here and removed in onDestroyView, so each created view has one matching
        // registration.
        LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, new IntentFilter("load_home_" + storeKey));
        // The list is read off the main thread and the grid is built when the task finishes.
        new MemoryCleanTask(this).execute();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
    }

    /** Reads the page's list, padding a new page with empty cells. */
    public ArrayList<String> loadItems() {
        // A new or short page is padded and saved at once: a stored list of 30 entries gets 5
        // "TAG_EMPTY" appended and then reads back as 35. Longer lists are kept as they are.
        ArrayList<String> list = store.loadList(storeKey);
        if (list.size() < CELLS) {
            list.addAll(Collections.nCopies(CELLS - list.size(), "TAG_EMPTY"));
            store.saveList(storeKey, list);
        }
        return list;
    }

    /** Builds every cell again from the stored list, so views and ids follow the saved order. */
    public void reloadHome() {
        // Broadcasts and posted rebuilds can arrive after the fragment is detached, and
        // getResources would then throw.
        if (!isAdded()) {
            return;
        }
        items = loadItems();
        typeface = AccessibilityHelper.getTypeface(context);
        // Every cell is rebuilt from scratch, which also renumbers view ids to the current list
        // order.
        homeLayout.removeAllViews();
        ArrayList hidden = AccessibilityHelper.getHiddenApps(context);
        String iconPack = AccessibilityHelper.getIconPackPackage(context);
        // On a 1080×2340 screen each cell is 216 by 257 pixels, computed in integers.
        int cellWidth = screenWidth / 5, cellHeight = screenHeight * 11 / 100;
        for (int i = 0; i < items.size(); i++) {
            // A limit of -1 keeps trailing empty parts, so "TAG_FOLDER//key//" still splits into
            // three parts with an empty title.
            String[] parts = items.get(i).split("//", -1);
            ViewGroup cell;
            // With no widget host, a widget entry falls through to the last branch and is drawn as
            // an empty cell, while the list still holds the widget.
            if (parts[0].equalsIgnoreCase("TAG_WIDGET") && MainActivity.widgetHost != null) {
                int widgetId = Integer.parseInt(parts[1]);
                AppWidgetProviderInfo info = MainActivity.appWidgetManager.getAppWidgetInfo(widgetId);
                RelativeLayout widgetCell = new RelativeLayout(context);
                cell = widgetCell;
                // If the provider info is null, the empty RelativeLayout still takes the cell,
                // holding the position.
                if (info != null) {
                    LauncherWidgetHostView hostView = (LauncherWidgetHostView) MainActivity.widgetHost.createView(context.getApplicationContext(), widgetId, info);
                    widgetCell.addView(hostView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Index 12 gives column 2, row 2; the editor uses these to place its menu over
                    // the widget.
                    hostView.setOnLongClickListener(new WidgetLongClickListener(this, widgetCell, hostView, i % 5, i / 5));
                }
            } else {
                LinearLayout layout = new LinearLayout(context);
                cell = layout;
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(context);
                // The icon is a square 12% of screen width, e.g. 129 pixels on a 1080-wide screen.
                icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 12 / 100, screenWidth * 12 / 100));
                TextView title = new TextView(context);
                title.setTextColor(Color.parseColor("#fbfbfb"));
                title.setTypeface(typeface);
                title.setMaxLines(1);
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                layout.addView(icon);
                layout.addView(title);
                // An app needs at least three parts and a package not in the hidden list; a hidden
                // app's cell is drawn like an empty one but its entry stays in the list.
                if (parts[0].equalsIgnoreCase("TAG_APP") && parts.length > 2 && !hidden.contains(parts[1])) {
                    icon.setImageDrawable(AccessibilityHelper.getAppIcon(context, parts[1], parts[2], iconPack));
                    title.setText(labelOf(parts[1]));
                    // A fourth part is the user number unless it is "DEFAULT_VERSION_NAME";
                    // "TAG_APP//pkg//cls//10" gives 10, and a three-part entry gives 0.
                    int user = parts.length == 4 && !parts[3].equalsIgnoreCase("DEFAULT_VERSION_NAME") ? Integer.parseInt(parts[3]) : 0;
                    layout.setOnTouchListener(new AppTileTouchListener(this, context, layout, parts, parts[1], parts[2], icon, user));
                } else if (parts[0].equalsIgnoreCase("TAG_FOLDER")) {
                    icon.setImageResource(R.drawable.folder_icon);
                    title.setText(parts[2]);
                    layout.setOnTouchListener(new FolderDragAction(this, context, layout, parts));
                } else if (parts[0].equalsIgnoreCase("TAG_CONTACT") && parts.length > 2) {
                    // as in the dock, the contact's URI was split on "//" with the entry
                    Cursor cursor = context.getContentResolver().query(Uri.parse(parts[1] + "//" + parts[2]), null, null, null, null);
                    // If the contact row is missing, the cell keeps a blank icon and title, has no
                    // touch listener, and is still tagged STILL_VIEW below.
                    if (cursor != null && cursor.moveToFirst()) {
                        long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                        title.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        Glide.with(context).asBitmap().load(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)))
                                .error(getResources().getDrawable(R.drawable.contact_anonymous, null)).into(new BitmapImageTarget(this, icon, icon));
                        layout.setOnTouchListener(new ContactDragGesture(this, context, layout, contactId, lookupKey));
                    }
                    // The cursor is closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // Only cells built in this fallback branch open the app picker on tap and the
                    // page menu on long press.
                    layout.setTag("EMPTY_VIEW");
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAppPicker(v);
                        }
                    });
                    layout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPageMenu(v);
                            return true;
                        }
                    });
                }
                // Every non-widget cell ends up tagged, either EMPTY_VIEW or STILL_VIEW; widget
                // cells get no tag.
                if (layout.getTag() == null) {
                    layout.setTag("STILL_VIEW");
                }
            }
            // onDrag, dropOn and showWidgetEditor read this id back as the list index.
            cell.setId(i);
            cell.setOnDragListener(this);
            homeLayout.addView(cell, new ViewGroup.LayoutParams(cellWidth, cellHeight));
        }
    }

    /**
     * "#Settings" is a pseudo-package with its own label; a package that is no longer installed
     * shows its raw name.
     */
    public String labelOf(String packageName) {
        if (packageName.equalsIgnoreCase("#Settings")) {
            return getString(R.string.search_set);
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** The first empty cell of a page's list in grid order, or EMPTY_INDEX when the page is full. */
    public static int firstEmptyCell(List<String> items) {
        // Cells are tried in the order AccessibilityHelper.getGridPositions returns, not by index,
        // and positions past the list's end are skipped.
        for (int cell : AccessibilityHelper.getGridPositions()) {
            if (cell < items.size() && items.get(cell).equalsIgnoreCase("TAG_EMPTY")) {
                return cell;
            }
        }
        return EMPTY_INDEX;
    }

    public void addAppToHome(String packageName, String className) {
        putInFirstEmptyCell("TAG_APP//" + packageName + "//" + className);
    }

    public void addWidget(int appWidgetId) {
        putInFirstEmptyCell("TAG_WIDGET//" + appWidgetId);
    }

    public void putInFirstEmptyCell(String entry) {
        // The list is read again from the store before editing rather than trusting the in-memory
        // copy; on a full page the entry is dropped without notice.
        items = loadItems();
        int cell = firstEmptyCell(items);
        if (cell == EMPTY_INDEX) {
            return;
        }
        items.set(cell, entry);
        store.saveList(storeKey, items);
        reloadHome();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the bind screen hands back the widget id it was given
        if (requestCode == widgetRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra yields widget id 0.
            addWidget(data.getIntExtra("appWidgetId", 0));
        }
    }

    /** Long-press menu of an empty cell: widgets, a new page after the others, or this page removed. */
    public void showPageMenu(View anchor) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        LinearLayout widgets = createMenuItem(context, getResources().getDrawable(R.drawable.add_button, null), R.string.add_widget);
        LinearLayout addPage = createMenuItem(context, getResources().getDrawable(R.drawable.add_button, null), R.string.add_page);
        LinearLayout removePage = createMenuItem(context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_page);
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlay();
                // Rows are told apart by identity; the widget row opens the picker and leaves the
                // page list alone.
                if (v == widgets) {
                    showWidgetPicker();
                    return;
                }
                ArrayList<String> pages = store.loadList("HOME_FRAGMENT_LIST");
                if (v == addPage) {
                    // A new page key built from the current time is added after all the others.
                    pages.add("HOME_" + System.currentTimeMillis());
                } else if (pages.size() > 1) {
                    pages.remove(storeKey);
                } else {
                    return;
                }
                store.saveList("HOME_FRAGMENT_LIST", pages);
                // Tells the pager update whether a page was added rather than removed.
                AccessibilityHelper.sendAdapterUpdate(context, v == addPage);
            }
        };
        for (LinearLayout item : new LinearLayout[]{widgets, addPage, removePage}) {
            item.setOnClickListener(action);
            menu.addView(item);
        }
        // The menu is three rows high, placed at the anchor's offset within its parent.
        showMenu(anchor, menu, 3, anchor.getX(), anchor.getY());
    }

    /** Lists the apps that are not hidden; tapping one adds it to this page. */
    public void showAppPicker(View anchor) {
        ArrayList hidden = AccessibilityHelper.getHiddenApps(context);
        FlowLayout flow = new FlowLayout(context, null);
        for (AppInfo2 app : AppInfo2.apps) {
            if (!hidden.contains(app.packageName)) {
                LinearLayout row = AccessibilityHelper.createAppItemView(context, app.icon, app.label);
                row.setOnClickListener(new AddToHomeClickListener(this, row, app, flow));
                flow.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(flow);
        // Height is capped at eight rows and the scroll view shows the rest; with every app hidden
        // there are no rows and the popup has zero height.
        showMenu(anchor, scroll, Math.min(flow.getChildCount(), 8), 0, screenHeight * 10 / 100f);
    }

    /** Lists the installed widget providers; tapping one binds it to this page. */
    public void showWidgetPicker() {
        // Copied so the sort does not touch the list the widget manager returned.
        List<AppWidgetProviderInfo> providers = new ArrayList<>(MainActivity.appWidgetManager.getInstalledProviders());
        Collections.sort(providers, new WidgetLabelComparator(this));
        android.app.Dialog dialog = new android.app.Dialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#e8e8e8"));
        for (int i = 0; i < providers.size(); i++) {
            AppWidgetProviderInfo info = providers.get(i);
            LinearLayout row = AccessibilityHelper.createAppItemView(context, info.loadIcon(context, 0), info.loadLabel(context.getPackageManager()));
            // The listener receives the sorted list and the row's position, so its index refers to
            // this order, and it also receives the dialog.
            row.setOnClickListener(new WidgetBindClickListener(this, providers, i, dialog));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        dialog.setContentView(scroll);
        dialog.show();
    }

    /** Remove menu of a widget cell: frees the cell and the widget id. */
    public void showWidgetEditor(RelativeLayout layout, LauncherWidgetHostView item, int cellX, int cellY) {
        // The view id is the cell's list index, captured when the menu opens.
        final int index = layout.getId();
        LinearLayout remove = createMenuItem(context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOverlay();
                // The widget id is released from the host before the cell is cleared and saved.
                MainActivity.widgetHost.deleteAppWidgetId(item.getAppWidgetId());
                items.set(index, "TAG_EMPTY");
                store.saveList(storeKey, items);
                reloadHome();
            }
        });
        // Column 2, row 3 on a 1080×2340 screen puts the menu at x 432 and y 772.2, which becomes
        // 772.
        showMenu(layout, remove, 1, screenWidth * cellX / 5f, screenHeight * 11 / 100f * cellY);
    }

    /** Long-press menu of a folder (rename, remove) or a contact (remove). */
    public void showItemMenu(LinearLayout layout, int index, float x, float y, boolean folder) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        if (folder) {
            LinearLayout rename = createMenuItem(context, getResources().getDrawable(R.drawable.ic_edit, null), R.string.rename_folder);
            rename.setOnClickListener(new FolderOpenListener(this, rename, index));
            menu.addView(rename);
        }
        LinearLayout remove = createMenuItem(context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        remove.setOnClickListener(new ItemRemoveListener(this, remove, index));
        menu.addView(remove);
        // Two rows for a folder, one for a contact.
        showMenu(layout, menu, menu.getChildCount(), x, y);
    }

    public void showMenu(View anchor, View menu, int rows, float x, float y) {
        dismissOverlay();
        menu.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Height is evaluated left to right in integers: with rowCount 5 on a 2340-high screen, 5
        // × 2340 / 100 = 117 pixels per row, so three rows make 351. Width is 45% of the screen.
        popupWindow = new PopupWindow(menu, screenWidth * 45 / 100, rowCount * screenHeight / 100 * rows, true);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, (int) x, (int) y);
    }

    /** A menu row with an icon followed by a label. */
    public LinearLayout createMenuItem(Context context, Drawable drawable, int label) {
        return AccessibilityHelper.createAppItemView(context, drawable, getString(label));
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The local state is the view whose drag began; it is null for drags started without one.
        View dragged = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // Event x is relative to this cell, so adding the cell's left edge gives x across
                // the grid.
                float x = view.getX() + event.getX();
                // Edge zones are 3% of width, under 32.4 or over 1047.6 pixels on a 1080-wide
                // screen; each location event inside a zone posts another half-second page turn.
                if (x < screenWidth * 3 / 100f) {
                    new Handler().postDelayed(PreviousPageRunnable.instance, 500);
                } else if (x > screenWidth * 97 / 100f) {
                    new Handler().postDelayed(PagerAdvanceRunnable.INSTANCE, 500);
                }
                return true;
            case DragEvent.ACTION_DROP:
                if (dragged != null) {
                    // The source index comes from the dragged view's id and the target index from
                    // this cell's id.
                    dropOn(dragged.getId(), view.getId());
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                if (dragged != null) {
                    // Posted to the dragged view's queue so the rebuild runs after the drag events
                    // have been delivered.
                    dragged.post(new Runnable() {
                        @Override
                        public void run() {
                            reloadHome();
                        }
                    });
                }
                return true;
            // Returning true for ACTION_DRAG_STARTED is what lets this cell receive the later
            // location, drop and end events.
            default:
                return true;
        }
    }

    /**
     * Moves the dragged cell (from the page AccessibilityHelper.searchQuery names) onto target: an
     * empty cell takes it, an app on an app makes a folder, an app on a folder joins it.
     */
    public void dropOn(int from, int target) {
        dismissOverlay();
        // The key of the page the drag came from.
        String sourceKey = AccessibilityHelper.searchQuery;
        boolean samePage = storeKey.equals(sourceKey);
        // On the same page, source and items are one list, so clearing the source cell below also
        // clears it in items.
        ArrayList<String> source = samePage ? items : store.loadList(sourceKey);
        // Out-of-range sources and a drop back onto the same cell change nothing.
        if (from < 0 || from >= source.size() || (samePage && from == target)) {
            return;
        }
        String moved = source.get(from);
        String targetItem = items.get(target);
        if (targetItem.equalsIgnoreCase("TAG_EMPTY")) {
            items.set(target, moved);
        } else if (moved.startsWith("TAG_APP") && targetItem.startsWith("TAG_APP")) {
            // The new folder lists the target app first, then the moved app, under a key built
            // from the current time.
            String folderKey = "FOLDER_" + System.currentTimeMillis();
            ArrayList<String> folder = new ArrayList<>();
            folder.add(targetItem);
            folder.add(moved);
            store.saveList(folderKey, folder);
            items.set(target, "TAG_FOLDER//" + folderKey + "//Folder");
        } else if (moved.startsWith("TAG_APP") && targetItem.startsWith("TAG_FOLDER")) {
            String folderKey = targetItem.split("//")[1];
            ArrayList<String> folder = store.loadList(folderKey);
            folder.add(moved);
            store.saveList(folderKey, folder);
        } else {
            // Any other pairing, such as a folder, contact or widget dropped on an occupied cell,
            // leaves both pages unchanged.
            return;
        }
        // The source is cleared only after the target took the item. Example: dragging an app from
        // cell 3 to empty cell 7 on one page sets items[7] to the app and items[3] to "TAG_EMPTY",
        // then saves once.
        source.set(from, "TAG_EMPTY");
        store.saveList(storeKey, items);
        // A different source page is saved separately and told by broadcast to rebuild its own
        // grid.
        if (!samePage) {
            store.saveList(sourceKey, source);
            AccessibilityHelper.broadcastMessage(context, "load_home_" + sourceKey);
        }
        reloadHome();
    }

    /** Loads the page off the main thread, builds it, then hides the loading cursor. */
    public static class MemoryCleanTask extends AsyncTask<Void, Void, ArrayList<String>> {
        /**
         * The fragment is held directly, so the task can outlive the fragment's view.
         */
        public final HomeFragment outer;

        public MemoryCleanTask(HomeFragment outer) {
            this.outer = outer;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            // Runs on a background thread; loadItems may also save the padded list here.
            return outer.loadItems();
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            // The loaded list is not used; reloadHome reads the store again on the main thread.
            outer.reloadHome();
            new Handler().post(new FolderHideRunnable(this));
        }
    }
}
