/*
 * Handles touches on a home-screen app tile. A single tap briefly shrinks the tile, then
 * MenuActionRunnable launches the app. A long press builds a popup menu at the touch point and
 * starts dragging the tile. The menu first lists the app's launcher shortcuts, but only when the
 * package is not in the locked list and this launcher is the default. Lock or unlock, hide, info,
 * remove and uninstall rows follow, each with its own click listener. The popup is kept in
 * HomeFragment.popupWindow so those handlers can dismiss it.
 */
package app.desktop.setting;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ads.AdUtils;
import app.launcher.widget.LongPressTouchListener;

import com.solriza.computer.launcher.win11launcher.R;

import java.util.List;

public class AppTileTouchListener extends LongPressTouchListener {
    public final HomeFragment home;
    /**
     * Fields of the tile's stored entry, split on "//"; MenuActionRunnable reads an optional
     * fourth field as the user profile.
     */
    public final String[] parts;
    public final String packageName;
    public final String label;
    public final ImageView icon;
    public final LinearLayout layout;
    /**
     * Passed to AccessibilityHelper.getUserHandle to choose the profile whose shortcuts are
     * queried.
     */
    public final int userIndex;

    public AppTileTouchListener(HomeFragment homeFragment, Context context, LinearLayout layout, String[] parts, String packageName, String label, ImageView icon, int userIndex) {
        super(context);
        this.home = homeFragment;
        this.layout = layout;
        this.parts = parts;
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.userIndex = userIndex;
    }

    @Override
    public void onLongPress() {
        HomeFragment homeFragment = home;
        LinearLayout v = layout;
        int resId = v.getId();
        // Local copies of the press position, shifted below so the popup stays on screen without
        // touching the inherited fields.
        float startRawX = this.startRawX;
        float startRawY = this.startRawY;
        // The tile's view id doubles as its index into home.items, and the entry is split again
        // from there; element 1 is the package and element 2 the label.
        String[] parts = homeFragment.items.get(resId).split("//");
        LinearLayout menuLayout = new LinearLayout(homeFragment.context);
        menuLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        String packageName = parts[1];
        String label = parts[2];
        // Here pendingRefresh records whether the package is locked; it suppresses the shortcut
        // rows and picks the unlock or lock row below.
        if (AccessibilityHelper.getLockedApps(homeFragment.context).contains(packageName)) {
            homeFragment.pendingRefresh = true;
        } else homeFragment.pendingRefresh = false;
        if (!homeFragment.pendingRefresh)
            if (AdUtils.isDefaultLauncher(homeFragment.context)) {
                LauncherApps launcherApps = (LauncherApps) homeFragment.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                // Shortcut queries through LauncherApps exist only from API 25, and the system
                // answers them only for the default launcher, hence the check above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                    query.setPackage(packageName);
                    // Pinned, dynamic and manifest shortcuts are all requested, so every kind can
                    // appear in the menu.
                    query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, AccessibilityHelper.getUserHandle(userIndex));
                    // When getShortcuts returns null, no shortcut rows are added and the menu
                    // starts with the lock row.
                    if (shortcuts != null) {
                        for (int i = 0; i < shortcuts.size(); i++) {
                            ShortcutInfo info = shortcuts.get(i);
                            // Icons are loaded at the screen's density so they match other menu
                            // icons in sharpness.
                            Drawable shortcutIcon = launcherApps.getShortcutIconDrawable(info, homeFragment.context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence label1 = info.getShortLabel();
                            LinearLayout linearLayout = AccessibilityHelper.createAppItemView(homeFragment.context, shortcutIcon, label1 + "");
                            menuLayout.addView(linearLayout);
                            linearLayout.setOnClickListener(new ShortcutClickListener(homeFragment, launcherApps, info));
                        }
                    }
                }
            }
        LinearLayout lockLayout;
        if (homeFragment.pendingRefresh)
            lockLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.unlock_icon, null), R.string.unlock_str);
        else
            lockLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.lock_icon, null), R.string.lock_str);
        menuLayout.addView(lockLayout);
        LinearLayout hideLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.hide_icon_black, null), R.string.hide_app_str);
        menuLayout.addView(hideLayout);
        LinearLayout infoLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.info_icon_black, null), R.string.app_info);
        menuLayout.addView(infoLayout);
        LinearLayout removeLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        menuLayout.addView(removeLayout);
        LinearLayout unLayout = homeFragment.createMenuItem(homeFragment.context, homeFragment.getResources().getDrawable(R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        menuLayout.addView(unLayout);
        // The Settings entry (package "#Settings") keeps only the remove row; the other rows are
        // built but left detached, and their listeners are still set below.
        if (packageName.equalsIgnoreCase("#Settings")) {
            menuLayout.removeAllViews();
            menuLayout.addView(removeLayout);
        }
        // Width is 40% of the screen; height is rowCount percent of the screen height per row.
        // Example: screenHeight 2000, rowCount 5, 7 rows gives 5*2000/100*7 = 700 px.
        int popUpWidth = homeFragment.screenWidth * 40 / 100;
        int popUpHeight = homeFragment.rowCount * homeFragment.screenHeight / 100 * menuLayout.getChildCount();
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(popUpWidth, popUpHeight));
        removeLayout.setOnClickListener(new SlotRemoveClick(homeFragment, removeLayout, resId));
        lockLayout.setOnClickListener(new AppLockClick(homeFragment, lockLayout, packageName, label));
        hideLayout.setOnClickListener(new HideAppClick(homeFragment, packageName));
        infoLayout.setOnClickListener(new AppDetailsClick(homeFragment, infoLayout, packageName));
        unLayout.setOnClickListener(new AppUninstallClick(homeFragment, unLayout, packageName));
        // A top-left pivot makes the scale-in grow out of the touch point; the checks below move
        // the pivot when the popup is shifted.
        menuLayout.setPivotX(0);
        menuLayout.setPivotY(0);
        // If the popup would pass the right edge, it opens to the left of the touch and grows from
        // its right side. Example: screenWidth 1000, touch at x 800: 800+400 > 1000, so x becomes
        // 400.
        if (startRawX + 40 * homeFragment.screenWidth / 100 >
                homeFragment.screenWidth) {
            startRawX -= 40 * homeFragment.screenWidth / 100;
            menuLayout.setPivotX(popUpWidth);
        }
        // Same rule vertically: a menu that would run off the bottom opens above the touch point
        // and grows upward.
        if (startRawY + popUpHeight > homeFragment.screenHeight) {
            startRawY -= popUpHeight;
            menuLayout.setPivotY(popUpHeight);
        }
        // Stored on the fragment so ShortcutClickListener and the row handlers can dismiss it.
        homeFragment.popupWindow = new PopupWindow(menuLayout, popUpWidth, popUpHeight, true);
        homeFragment.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.START,
                (int) startRawX, (int) startRawY);
        // Scale starts at zero and both axes animate to full size over 300 ms.
        menuLayout.setScaleY(0f);
        menuLayout.setScaleX(0f);
        menuLayout.animate().scaleX(1f).setDuration(300);
        menuLayout.animate().scaleY(1f).setDuration(300);
        AccessibilityHelper.searchQuery = homeFragment.storeKey;
        // The tile itself is passed as the drag's local state, so the drop side receives the view,
        // not a copy of its data.
        layout.setTag("DRAG_VIEW");
        final View.DragShadowBuilder shadow = new CategoryFragment.ItemShadowBuilder(layout);
        // startDragAndDrop replaces startDrag from API 24; the opaque flag applies only on the
        // newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            layout.startDragAndDrop(null, shadow, layout, View.DRAG_FLAG_OPAQUE);
        else layout.startDrag(null, shadow, layout, 0);
        // The tile is hidden while its shadow is dragged, so it looks lifted off the grid.
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSingleTap() {
        // Shrinks to 90% for 50 ms; the end action then restores the size and launches the app.
        layout.animate().scaleX(0.9f).setDuration(50);
        layout.animate().scaleY(0.9f)
                .withEndAction(new MenuActionRunnable(this)).setDuration(50);
    }
}
