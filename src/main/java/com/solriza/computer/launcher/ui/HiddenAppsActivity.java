/*
 * Shows the apps whose package names AccessibilityHelper.getHiddenApps returns as a grid of icon
 * tiles on a light panel over a dimmed background, and lets the user open each app or act on it
 * from a popup menu. onCreate builds the panel, its close button and a FlowLayout, then calls
 * populateHiddenApps, which matches the stored names against AppInfo2.apps and adds one tile per
 * match, each with its own GestureDetector. A tap launches the app; a long press or double tap
 * calls showAppMenu with the tile's view id, which is its index in hiddenApps. The menu lists app
 * shortcuts, then lock or unlock, unhide, app info and uninstall rows; the lock and uninstall rows
 * are handled by separate listener classes that read this activity's public popupWindow, locked
 * and context fields.
 */
package com.solriza.computer.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import app.launcher.AppInfo2;
import app.desktop.setting.BaseActivity;
import app.desktop.setting.AccessibilityHelper;
import app.util.AppLockHelper;
import app.ads.AdUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HiddenAppsActivity extends BaseActivity {
    public RelativeLayout folderContainer;
    public ImageView resizeIcon;
    public TextView emptyText;
    public FlowLayout appGrid;
    public SharedPreferences preferences;
    /**
     * Tiles in the grid, in AppInfo2.apps order; rebuilt by each populateHiddenApps call, and each
     * tile's view id is its index here.
     */
    public ArrayList<AppInfo2> hiddenApps;
    /**
     * The most recently shown menu; the menu actions dismiss it before they act.
     */
    public PopupWindow popupWindow;
    /**
     * Set to this activity in onCreate; the listener classes use it for dialogs, toasts and
     * settings calls.
     */
    public Context context;
    public RelativeLayout rootLayout;
    public Typeface typeface;
    public int screenWidth;
    public int screenHeight;
    /**
     * Percent of screen height per menu row; showAppMenu multiplies it by the row count to size
     * the popup.
     */
    public int itemHeightPercent = 5;
    /**
     * Percent of screen width given to each menu row built by createMenuItem.
     */
    public int itemWidthPercent = 45;
    /**
     * Passed to AccessibilityHelper.getAppIcon when drawing icons; onCreate fills it from
     * AccessibilityHelper.getIconPackPackage.
     */
    public String iconPack = "";
    /**
     * Whether the app of the last opened menu is in the locked list; set by showAppMenu and read
     * by LockRunnable to choose between unlocking and locking.
     */
    public boolean locked = false;

    public String folderLocXKey = "folder_loc_x";
    public String folderLocYKey = "folder_loc_y";
    public String folderSizeXKey = "folder_size_x";
    public String folderSizeYKey = "folder_size_y";

    /**
     * Rebuilds the grid from scratch: clears old tiles, finds which installed apps are hidden, and
     * adds a tile for each. Called at the end of onCreate and again after an app is unhidden.
     */
    public void populateHiddenApps() {
        // Clearing first keeps a repeat call from stacking a second set of tiles.
        appGrid.removeAllViews();
        ArrayList<String> appsString = new ArrayList<>();
        appsString.addAll(AccessibilityHelper.getHiddenApps(context));
        hiddenApps = new ArrayList<>();
        // The message depends only on the stored name list; names that match nothing in
        // AppInfo2.apps give an empty grid with no message.
        if (appsString.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setTextColor(Color.BLACK);
            emptyText.setTypeface(typeface);
            emptyText.setText(R.string.no_hid_app_found);
            emptyText.bringToFront();
        }
        // Scans AppInfo2.apps rather than the stored names, so a name with no entry there gets no
        // tile, and a package listed in several entries gets one tile per entry.
        for (int i = 0; i < AppInfo2.apps.size(); i++) {
            AppInfo2 app = AppInfo2.apps.get(i);
            if (appsString.contains(app.packageName))
                hiddenApps.add(app);
        }

        for (int i = 0; i < hiddenApps.size(); i++) {
            AppInfo2 app = hiddenApps.get(i);
            String pack = app.packageName;
            String className = app.className;
            RelativeLayout rly = new RelativeLayout(context);
            // Tile box is 16% of width by 11% of height with a 1%-of-width margin; on a 1080x1920
            // screen that is 172x211 px with 10 px margins.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth * 16 / 100, screenHeight * 11 / 100);
            lp1.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
            rly.setLayoutParams(lp1);
            rly.setGravity(RelativeLayout.CENTER_HORIZONTAL);
            ImageView appIcon = new ImageView(context);
            // Icon box is 18% of width square (194 px at 1080 wide) with 3% padding (32 px) on
            // each side, centered horizontally in the tile.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth * 18 / 100, screenWidth * 18 / 100);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            appIcon.setLayoutParams(lp);
            appIcon.setImageDrawable(AccessibilityHelper.getAppIcon(context, pack, className, iconPack));
            appIcon.setPadding(screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100, screenWidth * 3 / 100);
            rly.addView(appIcon);

            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(screenWidth * 18 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp2.setMargins(0, 0, 0, screenWidth / 100);
            tv.setLayoutParams(lp2);
            // The label comes from the system rather than AppInfo2; if the package is no longer
            // installed the lookup throws, the exception is swallowed and the tile reads
            // "(unknown)".
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(pack, 0);
            } catch (final PackageManager.NameNotFoundException e) {


            }
            final CharSequence name = (applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)";
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            rly.addView(tv);
            tv.setTextColor(Color.parseColor("#333333"));
            appGrid.addView(rly);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // The id is the loop index, so showAppMenu can map the tile back to hiddenApps through
            // getId.
            rly.setTag("STILL_VIEW");
            rly.setId(i);

            // Returning true from the touch listener consumes every event, so the detector
            // receives the full down-to-up sequence it needs to tell taps, double taps and long
            // presses apart.
            GestureDetector gd = new GestureDetector(context, new AppGestureListener(context, rly, pack, className));
            rly.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    gd.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }
    }


    /**
     * Builds and shows the action menu for hiddenApps at index app, placed at raw screen
     * coordinates xx, yy. Rows are added top to bottom as shortcuts, lock or unlock, unhide, app
     * info, uninstall; the popup height is computed from the row count, so every row must be added
     * before it is measured.
     */
    public void showAppMenu(View view, int app, float xx, float yy) {
        AppInfo2 appInfo2 = hiddenApps.get(app);
        LinearLayout ppop = new LinearLayout(context);
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.parseColor("#e8e8e8"));
        d.setStroke(screenWidth / 200, Color.parseColor("#10000000"));
        ppop.setBackground(d);
        String packageName = appInfo2.packageName;
        String className = appInfo2.className;
        LinearLayout shortcutItem, lockItem, unhideItem, infoItem, uninstallItem;
        // Kept in the field so that LockRunnable later acts on the same state this menu displays.
        locked = AccessibilityHelper.getLockedApps(context).contains(appInfo2.packageName);
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        // App shortcuts are listed only for apps that are not locked, and only when
        // AdUtils.isDefaultLauncher is true. Shortcut queries need API 25 or higher.
        if (!locked && AdUtils.isDefaultLauncher(context)) {
            LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            try {
                UserHandle user;
                if (Build.VERSION.SDK_INT >= 25) {
                    LauncherApps.ShortcutQuery sq = new LauncherApps.ShortcutQuery();
                    sq.setPackage(packageName);
                    // Dynamic, manifest and pinned shortcuts are all requested.
                    sq.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                            LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
                            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
                    // The owning user is found from the package's uid; if getPackageUid throws
                    // NameNotFoundException the catch below skips all shortcuts and the fixed rows
                    // still appear.
                    user = UserHandle.getUserHandleForUid(context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA));
                    shortcuts = launcher.getShortcuts(sq, user);
                    if (shortcuts != null) {
                        for (int i = 0; i < shortcuts.size(); ++i) {
                            final ShortcutInfo s = shortcuts.get(i);
                            // Icons are fetched at the display's density.
                            Drawable drawable = launcher.getShortcutIconDrawable(s, context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence label = s.getShortLabel();
                            shortcutItem = AccessibilityHelper.createAppItemView(context, drawable, label + "");
                            ppop.addView(shortcutItem);
                            shortcutItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts the shortcut by package, id and owning user, then
                                    // closes the menu.
                                    launcher.startShortcut(s.getPackage(), s.getId(), null, null, s.getUserHandle());
                                    if (popupWindow != null)
                                        popupWindow.dismiss();
                                }
                            });

                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

        }
        Drawable d1;
        // Label and icon are chosen from locked, so the same row toggles the lock either way.
        if (locked) {
            d1 = context.getResources().getDrawable(R.drawable.unlock_icon, null);
            lockItem = createMenuItem(context, d1, R.string.unlock_str);
        } else {
            d1 = context.getResources().getDrawable(R.drawable.lock_icon, null);
            lockItem = createMenuItem(context, d1, R.string.lock_str);
        }
        ppop.addView(lockItem);

        unhideItem = createMenuItem(context, getResources().getDrawable(R.drawable.unhide_icon, null), R.string.unhide_app);
        ppop.addView(unhideItem);

        infoItem = createMenuItem(context, getResources().getDrawable(R.drawable.info_icon_black, null), R.string.app_info);
        ppop.addView(infoItem);

        uninstallItem = createMenuItem(context, getResources().getDrawable(R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        ppop.addView(uninstallItem);
        // Popup is 40% of width and 5% of height per row; on a 1080x1920 screen with two shortcuts
        // plus the four fixed rows, width is 432 px and height is 96 * 6 = 576 px.
        int width = screenWidth * 40 / 100;
        int childCount = ppop.getChildCount();
        int height = itemHeightPercent * screenHeight / 100 * childCount;

        ppop.setOrientation(LinearLayout.VERTICAL);
        ppop.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The listener holds this activity so its runnable can read locked and popupWindow when it
        // runs.
        lockItem.setOnClickListener(new LockClickListener(this, lockItem, packageName, className));
        unhideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rewrites the stored hidden list directly: read the HIDDEN_APPS JSON from default
                // preferences, drop this package, and write it back. A missing value or unparsable
                // JSON is treated as an empty list.
                SharedPreferences sharedPreferences = null;
                SharedPreferences.Editor e = null;
                if (context != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    e = sharedPreferences.edit();
                }
                // Holds package name strings and shadows the hiddenApps field inside this
                // listener.
                ArrayList<String> hiddenApps = new ArrayList<>();
                if (sharedPreferences != null) {
                    String hiddenJ = sharedPreferences.getString("HIDDEN_APPS", "NOPREFSAVED");
                    // matches treats its argument as a regular expression; this pattern has no
                    // special characters, so it acts as an equality test against the default.
                    if (!hiddenJ.matches("NOPREFSAVED")) {
                        try {
                            JSONArray hiddenAppsJ = new JSONArray(hiddenJ);
                            for (int i = 0; i < hiddenAppsJ.length(); i++) {
                                hiddenApps.add(hiddenAppsJ.getString(i));
                            }
                        } catch (JSONException e1) {
                            hiddenApps = new ArrayList<>();
                        }
                    } else
                        hiddenApps = new ArrayList<>();
                }
                // Removes only the first occurrence; nothing changes if the name is absent.
                hiddenApps.remove(packageName);
                JSONArray hiddenAppsJson = new JSONArray(hiddenApps);
                if (sharedPreferences != null)
                    AppLockHelper.putJsonArray(e, "HIDDEN_APPS", hiddenAppsJson, "HIDDEN_APPS");
                // The menu is closed and the grid rebuilt only after the preference is written,
                // then ApplyActivity starts and a toast is shown.
                if (popupWindow != null)
                    popupWindow.dismiss();
                populateHiddenApps();
                startActivity(new Intent(context, ApplyActivity.class));
                Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            }
        });
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row flashes white; after 200 ms the highlight is cleared, the menu closed
                // and the system details page for the package opened, falling back to the general
                // app list if no activity handles that intent.
                AppLockHelper.withBackgroundColor(infoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoItem.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null)
                            popupWindow.dismiss();
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }, 200);

            }
        });
        uninstallItem.setOnClickListener(new UninstallClickListener(this, uninstallItem, packageName));
        // Pivot starts at the top-left corner so the menu grows out from the touch point.
        ppop.setPivotX(0);
        ppop.setPivotY(0);
        float x = xx;
        float y = yy;
        // If the menu would run past the right edge it opens to the left of the touch with the
        // pivot on its right side; on a 1080 px wide screen a touch at x = 800 gives 800 + 432 >
        // 1080, so x becomes 368. The bottom edge is handled the same way with the menu height.
        if ((x) + (screenWidth * 40 / 100) > screenWidth) {
            x = x - (screenWidth * 40 / 100);
            ppop.setPivotX(width);
        }
        if ((y) + (height) > screenHeight) {
            y = y - (height);
            ppop.setPivotY(height);
        }
        // Focusable popup of exactly the computed size, with gravity START | TOP so x and y act as
        // offsets from the top-left.
        popupWindow = new PopupWindow(ppop, width, height, true);
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, (int) x, (int) y);
        // Scale starts at zero and animates to full size over 300 ms about the chosen pivot.
        ppop.setScaleY(0);
        ppop.setScaleX(0);
        ppop.animate().scaleX(1f).setDuration(300);
        ppop.animate().scaleY(1f).setDuration(300);
    }

    /**
     * Builds one horizontal menu row: an icon 5% of width square, then the label 2% of width to
     * its right, in the launcher typeface. The row is itemWidthPercent of width by
     * itemHeightPercent of height with 3% side padding.
     */
    public LinearLayout createMenuItem(Context context, Drawable iconD, int textC) {
        Typeface typeface = AccessibilityHelper.getTypeface(context);
        LinearLayout tem = new LinearLayout(context);
        tem.setLayoutParams(new LinearLayout.LayoutParams(itemWidthPercent * screenWidth / 100, itemHeightPercent * screenHeight / 100));
        tem.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);
        ImageView ptmicon = new ImageView(context);
        ptmicon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 5 / 100, screenWidth * 5 / 100));
        ptmicon.setImageDrawable(iconD);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        textView.setLayoutParams(lp);
        textView.setText(textC);
        float size = getResources().getDimension(R.dimen.home_name_size);
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX or the size
        // would be scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));
        tem.addView(ptmicon);
        tem.addView(textView);
        tem.setOrientation(LinearLayout.HORIZONTAL);
        tem.setGravity(Gravity.CENTER_VERTICAL);
        return tem;
    }

    /**
     * Screen sizes are read first because every later size is a percentage of them; setContentView
     * must come before the findViewById calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        typeface = AccessibilityHelper.getTypeface(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // This white, set after the transparent one, is the status bar color that stays.
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.hidden_app_act);
        iconPack = AccessibilityHelper.getIconPackPackage(context);

        preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        rootLayout = findViewById(R.id.mainlay);
        folderContainer = new RelativeLayout(context);

        emptyText = findViewById(R.id.empty_text_view);
        emptyText.setPadding(screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100);


        // These params are replaced by MATCH_PARENT ones below, so the panel ends up filling
        // rootLayout with a 3%-of-height top padding.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(screenWidth * 90 / 100, screenHeight * 60 / 100);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rlp.setMargins(0, 0, 0, screenHeight * 8 / 100);
        folderContainer.setLayoutParams(rlp);

        folderContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        rootLayout.addView(folderContainer);
        // Semi-transparent black behind the panel gives the dimmed look.
        rootLayout.setBackgroundColor(Color.parseColor("#50000000"));
        folderContainer.setVisibility(View.INVISIBLE);

        folderContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        folderContainer.setPadding(0, screenHeight * 3 / 100, 0, 0);
        folderContainer.setLayoutParams(rly);


        // The resize icon and the maximize icon are added but set GONE, so only the close button
        // shows in the 5%-high bar aligned to the end.
        resizeIcon = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resizeIcon.setLayoutParams(lp);
        resizeIcon.setImageResource(R.drawable.resize_icon_folder);
        resizeIcon.setPadding(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100);
        folderContainer.addView(resizeIcon);
        resizeIcon.setVisibility(View.GONE);
        LinearLayout folderButtons = new LinearLayout(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 5 / 100);
        folderButtons.setLayoutParams(lp2);
        folderContainer.addView(folderButtons);
        folderButtons.setOrientation(LinearLayout.HORIZONTAL);
        folderButtons.setGravity(Gravity.END);

        ImageView maximizeIcon = new ImageView(context);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(screenHeight * 6 / 100, screenHeight * 5 / 100);
        int pad = screenHeight / 100;
        maximizeIcon.setPadding(0, pad, 0, pad);
        maximizeIcon.setLayoutParams(lp4);
        maximizeIcon.setImageResource(R.drawable.folder_maximize_icon);
        folderButtons.addView(maximizeIcon);
        maximizeIcon.setVisibility(View.GONE);
        ImageView closeIcon = new ImageView(context);
        lp4 = new LinearLayout.LayoutParams(screenHeight * 6 / 100, screenHeight * 5 / 100);
        pad = screenHeight / 100;
        closeIcon.setPadding(0, pad, 0, pad);
        closeIcon.setLayoutParams(lp4);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        folderButtons.addView(closeIcon);
        // Tints the icon white on a red background for 100 ms, then restores the grey tint,
        // finishes and opens MainActivity.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIcon.getDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
              
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                 
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        finish();
                        startActivity(new Intent(context, MainActivity.class));


                    }
                }, 100);

            }
        });
        // Tapping the dimmed background also closes this screen back to MainActivity; tiles
        // consume their own touches so they do not reach this.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                startActivity(new Intent(context, MainActivity.class));

            }
        });
        // The grid sits at the panel's bottom with side margins of 3% of width and top and bottom
        // margins of 6% of height.
        appGrid = new FlowLayout(context, null);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int sww = screenWidth * 3 / 100, shh = screenHeight * 6 / 100;
        lp.setMargins(sww, shh, sww, shh);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appGrid.setLayoutParams(lp);
        folderContainer.addView(appGrid);

        // Runs last because it needs appGrid, emptyText, the screen sizes and iconPack to be set.
        populateHiddenApps();

    }

    /**
     * Per-tile gesture handler for one app's package and class: a single tap launches it, a long
     * press or double tap opens its menu.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View appView;
        public String packageName;
        public String className;

        public AppGestureListener(Context context, View appView, String packageName, String className) {
            this.appView = appView;
            this.packageName = packageName;
            this.className = className;
        }

        /**
         * The return value is ignored, since the tile's touch listener always returns true.
         */
        @Override
        public boolean onDown(final MotionEvent e) {

            return super.onDown(e);

        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            AppLockHelper.animateScaleX(appView, 0.9f, 300L);
            appView.animate().scaleY(0.9f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            AppLockHelper.animateScaleX(appView, 1f, 100L);
                            appView.animate().scaleY(1).setDuration(100);
                            showAppMenu(appView, appView.getId(), e.getRawX(), e.getRawY());
                        }
                    }
            ).setDuration(100);
        }

        /**
         * Called only once a second tap is ruled out, so a double tap does not also launch the
         * app.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {

            AdUtils.launchApp(context, packageName, className, null, appView);
            return super.onSingleTapConfirmed(e);


        }

        /**
         * Same shrink, restore and menu as a long press.
         */
        public boolean onDoubleTap(MotionEvent e) {
            AppLockHelper.animateScaleX(appView, 0.9f, 300L);

            appView.animate().scaleY(0.9f).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            AppLockHelper.animateScaleX(appView, 1f, 100L);
                            appView.animate().scaleY(1).setDuration(100);
                            showAppMenu(appView, appView.getId(), e.getRawX(), e.getRawY());
                        }
                    }
            ).setDuration(100);

            return super.onDoubleTap(e);

        }
    }

}
