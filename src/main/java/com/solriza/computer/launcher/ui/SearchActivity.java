/*
 * Runs the launcher's search screen. Installed apps minus the hidden ones are copied into allApps,
 * contacts load into a static cache on a background task, and each text change cancels the pending
 * timer and schedules a new filter run 150 ms later on the UI thread. Long-press or double-tap on
 * an app result opens a popup menu from showAppMenu, whose rows hand off to listener and runnable
 * classes that read this activity's popupWindow, isLocked and context fields. A single tap records
 * the app in the RECENT_APPS preference list and launches it. Sizes are percentages of screenWidth
 * and screenHeight, fixed in onCreate.
 */
package com.solriza.computer.launcher.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;

import app.util.AppLockHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.win11launcher.R;

import androidx.fragment.app.FragmentTransaction;

import app.ads.AdUtils;
import app.launcher.AppInfo;
import app.launcher.AppInfo2;
import app.desktop.setting.BaseActivity;
import app.desktop.setting.DelayedFocusRunnable;
import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.RecentSearchFragment;
import app.desktop.setting.PlayStoreSearchClickListener;
import app.desktop.setting.MapSearchClickListener;
import app.desktop.setting.AppIconTarget;
import app.desktop.setting.ContactRecentClickListener;
import app.desktop.setting.SearchAppTouchListener;
import app.desktop.setting.SearchFilterRunnable;
import app.desktop.setting.SearchCloseListener;
import app.desktop.setting.GoogleSearchClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity implements View.OnDragListener {

    public Typeface typeface;
    public AppsAdapter appsAdapter;
    /**
     * Copy of AppInfo2.apps with hidden packages removed in onCreate; removing from it leaves the
     * shared static list untouched.
     */
    public ArrayList<AppInfo2> allApps;
    /**
     * The list AppsAdapter displays; it starts empty, so no app rows exist until a search fills
     * it.
     */
    public ArrayList<AppInfo2> visibleApps;
    public Context context;
    public LinearLayout searchButtonsLayout;
    public LinearLayout contactSearchContainer, appsSearchContainer;
    public RecyclerView contactsRecyclerView, appsRecyclerView;
    public ContactsAdapter contactsAdapter;
    /**
     * The list ContactsAdapter displays; the loader fills allContacts, not this list.
     */
    public ArrayList<AppInfo> contactList = new ArrayList<AppInfo>();
    /**
     * Static cache shared by every instance of this activity; loadContactsIntoCache clears and
     * refills it on each load.
     */
    public static ArrayList<AppInfo> allContacts = new ArrayList<AppInfo>();
    public LinearLayout mainLayout, searchContainer;
    public RelativeLayout searchLayout;
    public LinearLayout button1Container, button2Container, button3Container;
    public ImageView button1Image, button2Image, button3Image;
    public TextView button1Text, button2Text, button3Text;
    public ImageView searchIcon;
    public EditText searchEdit;
    public TextView contactsText, appsText, searchStringText;
    public LinearLayout searchStringContainer;
    /**
     * Holds only the latest debounce timer; onTextChanged cancels it so that only the last
     * keystroke's task runs.
     */
    public Timer searchTimer;
    /**
     * Set in onCreate and swapped in landscape, so screenWidth is always the portrait width; every
     * layout size in this class is a percentage of these two values.
     */
    public int screenWidth, screenHeight;
    /**
     * Static and rewritten in each onCreate from the READ_CONTACTS check.
     */
    public static boolean hasContactsPermission = false;

    /**
     * Height of one popup row as a percent of screenHeight; showAppMenu multiplies it by the row
     * count and createMenuItem uses it per row, so the popup height matches the sum of its rows.
     */
    public int popupHeightPercent = 5;
    /**
     * Width of one popup row as a percent of screenWidth, used only by createMenuItem.
     */
    public int popupWidthPercent = 45;
    public FragmentTransaction fragmentTransaction;
    public boolean appSearchEnabled = true;

    public RelativeLayout recentSearchContainer;
    /**
     * The most recent popup; each showAppMenu call replaces it, and the menu listeners and
     * runnables dismiss whatever it holds when they run.
     */
    public PopupWindow popupWindow;
    /**
     * Written by showAppMenu for the app whose menu is open and read later by LockRunnable, so it
     * must be set before the lock row can be tapped.
     */
    public boolean isLocked = false;

    /**
     * Becomes true only when the contacts permission is granted and contact search is enabled.
     */
    public boolean showRecentApps = false;


    /**
     * Builds and shows the long-press menu for one app at screen coordinates x,y. Rows are, in
     * order: the app's launcher shortcuts when allowed, then pin, lock or unlock, hide, info and
     * uninstall. The popup's height grows with the number of rows.
     */
    public void showAppMenu(final View v, float x, float y, final String packageName, final String className, final int flags) {
        // The keyboard is hidden first so it does not cover the popup.
        AccessibilityHelper.hideKeyboard(this);

        LinearLayout listView = new LinearLayout(context);
        listView.setBackgroundColor(Color.parseColor("#e8e8e8"));
        ArrayList<String> lockedApps = AccessibilityHelper.getLockedApps(context);
        // This decides both the lock row's icon and label and whether shortcut rows are offered.
        if (lockedApps.contains(packageName)) {
            isLocked = true;
        } else {
            isLocked = false;
        }

        // Shortcuts are skipped for locked apps and when this app is not the default launcher,
        // since LauncherApps serves shortcuts only to the default launcher.
        if (!isLocked && AdUtils.isDefaultLauncher(context)) {
            final LauncherApps launcher2 = (LauncherApps) context.getSystemService(LAUNCHER_APPS_SERVICE);
            try {
                // ShortcutQuery exists only from API 25; on older devices the menu holds just the
                // fixed rows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
                    query.setPackage(packageName);
                    // Dynamic, pinned and manifest shortcuts are all requested, so each kind
                    // becomes a row.
                    query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_GET_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_GET_PINNED | LauncherApps.ShortcutQuery.FLAG_GET_MANIFEST);
                    final PackageManager packageManager = context.getPackageManager();
                    // The user handle comes from the package's uid. If the package is not
                    // installed, NameNotFoundException is caught below, and the menu is built
                    // without shortcut rows.
                    List<ShortcutInfo> shortcuts = launcher2.getShortcuts(query, UserHandle.getUserHandleForUid(packageManager.getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    if (shortcuts != null) {
                        for (int i = 0; i < shortcuts.size(); i++) {
                            final ShortcutInfo shortcut = shortcuts.get(i);
                            // The icon is fetched at the screen's density so it renders sharp in
                            // the row.
                            Drawable appIcon = launcher2.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                            final CharSequence appName = shortcut.getShortLabel();

                            final LinearLayout item = AccessibilityHelper.createAppItemView(context, appIcon, appName + "");
                            listView.addView(item);

                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // The shortcut is started for its own package, id and user,
                                    // and then the popup is closed.
                                    launcher2.startShortcut(shortcut.getPackage(), shortcut.getId(), null, null, shortcut.getUserHandle());
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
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

        //Pin to Home
        Drawable icon;
        // The pin row is built with createMenuItem, like every fixed row here, so it has the
        // standard row size.
        icon = getResources().getDrawable(R.drawable.pin_to_start_black, null);

        final LinearLayout pinItem = createMenuItem(context, icon, R.string.pin_to_home);
        listView.addView(pinItem);
        // The listener keeps pinItem so it can highlight the row before the delayed pin runs.
        pinItem.setOnClickListener(new PinToHomeClickListener(this, pinItem, packageName, className, flags));

        // Lock
        View.OnClickListener lockClickListener;
        Drawable lockIcon;
        int lockText;
        // A locked app gets an unlock row and an unlocked app gets a lock row; LockRunnable reads
        // isLocked again when the row is tapped.
        if (isLocked) {
            lockIcon = getResources().getDrawable(R.drawable.unlock_icon, null);
            lockText = R.string.unlock_str;
        } else {
            lockIcon = getResources().getDrawable(R.drawable.lock_icon, null);
            lockText = R.string.lock_str;
        }
        final LinearLayout lockItem = createMenuItem(context, lockIcon, lockText);
        listView.addView(lockItem);

        //Hide App
        View.OnClickListener hideClickListener;
        Drawable hideIcon;
        hideIcon = getResources().getDrawable(R.drawable.hide_icon_black, null);
        final LinearLayout hideItem = createMenuItem(context, hideIcon, R.string.hide_app_str);
        listView.addView(hideItem);

        //App Info
        View.OnClickListener infoClickListener;
        Drawable infoIcon;
        infoIcon = getResources().getDrawable(R.drawable.info_icon_black, null);
        final LinearLayout infoItem = createMenuItem(context, infoIcon, R.string.app_info);
        listView.addView(infoItem);

        //Uninstall
        View.OnClickListener uninstallClickListener;
        Drawable uninstallIcon;
        uninstallIcon = getResources().getDrawable(R.drawable.uninstall_icon_black, null);
        final LinearLayout uninstallItem = createMenuItem(context, uninstallIcon, R.string.uninstall_str);
        listView.addView(uninstallItem);

        // The popup is 40% of the screen width, narrower than the 45% rows that createMenuItem
        // produces.
        int width = (screenWidth * 40) / 100;

        int count = listView.getChildCount();
        // The division happens before the multiplication. For example, a screen height of 2000
        // gives 2000*5/100 = 100 px per row, and five fixed rows with no shortcuts give 500.
        int height = (screenHeight * popupHeightPercent) / 100 * count;
        listView.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        listView.setLayoutParams(layoutParams);

        lockClickListener = new LockClickListener(this, lockItem, packageName, className);
        lockItem.setOnClickListener(lockClickListener);


        hideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View item) {
                // Hiding adds the package to the hidden list and opens ApplyActivity; this
                // screen's allApps only drops the app on its next onCreate.
                AccessibilityHelper.addHiddenApp(context, packageName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                startActivity(new Intent(context, ApplyActivity.class));

                Toast.makeText(context, getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            }
        };

        hideItem.setOnClickListener(hideClickListener);

        infoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View item) {
                // The 200 ms delay lets the row's white highlight show before the settings screen
                // opens.
                AppLockHelper.withBackgroundColor(infoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoItem.setBackgroundColor(Color.TRANSPARENT);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // If no activity handles the app-details intent, the general app list in
                        // settings opens instead.
                        try {
                            Intent ai = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            ai.setData(Uri.parse("package:" + packageName));
                            startActivity(ai);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Intent manageApplicationsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(manageApplicationsIntent);
                        }
                    }
                }, 200);

            }
        };

        infoItem.setOnClickListener(infoClickListener);


        uninstallClickListener = new UninstallClickListener(this, uninstallItem,packageName);
        uninstallItem.setOnClickListener(uninstallClickListener);


        // By default the popup scales out from its top-left corner, which sits at the touch point.
        listView.setPivotX(0);
        listView.setPivotY(0);

        // When the popup would run past the right edge, it opens to the left and scales from its
        // right edge. For example, with a width of 1080, the popup is 432 wide; x = 800 gives 1232
        // > 1080, so x becomes 368.
        if (x + (screenWidth * 40) / 100 > screenWidth) {
            x = x - (screenWidth * 40) / 100;
            listView.setPivotX(width);
        }

        // The same flip applies vertically: a popup that would pass the bottom edge opens upward
        // from its bottom edge.
        if (y + height > screenHeight) {
            y = y - height;
            listView.setPivotY(height);
        }
        popupWindow = new PopupWindow(
                listView,
                width,
                height, true
        );
        // getRawX/getRawY give screen coordinates, which match the START|TOP offsets used here.
        popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, (int) x, (int) y);


        // The list starts at scale 0 and grows to full size over 300 ms around the pivot set
        // above.
        listView.setScaleY(0);
        listView.setScaleX(0);

        listView.animate().scaleX(1).setDuration(300);
        listView.animate().scaleY(1).setDuration(300);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inner classes, helpers and the static listener classes all reach the activity through
        // this field.
        context = this;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // In landscape the two values are swapped, so percentages stay based on the portrait width
        // and height.
        if (MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        typeface = AccessibilityHelper.getTypeface(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            hasContactsPermission = false;
        } else {
            hasContactsPermission = true;
        }

        allApps = new ArrayList<AppInfo2>();
        visibleApps = new ArrayList<AppInfo2>();
        // The app list is copied first so that the hidden-app removal below works on a private
        // list.
        allApps.addAll(AppInfo2.apps);

        final ArrayList<String> hiddenApps = new ArrayList<>();
        hiddenApps.addAll(AccessibilityHelper.getHiddenApps(context));

        // Each hidden package is compared, ignoring case, against every app. Removing through the
        // iterator avoids a ConcurrentModificationException during the scan.
        for (int i = 0; i < hiddenApps.size(); i++) {
            for (Iterator<AppInfo2> iterator = allApps.iterator(); iterator.hasNext(); ) {
                AppInfo2 app = iterator.next();
                if (app.packageName.equalsIgnoreCase(hiddenApps.get(i))) {
                    // Remove the current element from the iterator and the list.
                    iterator.remove();
                }
            }
        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.search_activity);


        if (AccessibilityHelper.isAppSearchEnabled(context)) {
            appSearchEnabled = true;
        } else {
            appSearchEnabled = false;
        }

        searchIcon = findViewById(R.id.search_icon);

        mainLayout = findViewById(R.id.mainlay);
        mainLayout.setBackgroundColor(AccessibilityHelper.getDockColor(context));
        // A tap on the background outside the results goes to SearchCloseListener.
        mainLayout.setOnClickListener(new SearchCloseListener(this));

        recentSearchContainer = findViewById(R.id.recent_search_container);
        searchContainer = findViewById(R.id.search_container);
        searchLayout = findViewById(R.id.search_lay);
        searchEdit = findViewById(R.id.search_edit);
        searchStringContainer = findViewById(R.id.search_string_container);
        searchStringText = findViewById(R.id.search_string_text);
        searchButtonsLayout = findViewById(R.id.search_buttons_lay);

        // The vertical padding is 2% of the screen height, e.g. 40 px on a 2000 px screen.
        searchStringContainer.setPadding(0, screenHeight * 2 / 100, 0, screenHeight * 2 / 100);
        searchButtonsLayout.setPadding(0, screenHeight * 2 / 100, 0, 0);

        button1Container = findViewById(R.id.button_1);
        button2Container = findViewById(R.id.button_2);
        button3Container = findViewById(R.id.button_3);
        button1Image = findViewById(R.id.button_1_img);
        button2Image = findViewById(R.id.button_2_img);
        button3Image = findViewById(R.id.button_3_img);
        button1Text = findViewById(R.id.button_1_txt);
        button2Text = findViewById(R.id.button_2_txt);
        button3Text = findViewById(R.id.button_3_txt);

        // Each of the three search buttons takes 33% of the width, so together they fill about the
        // full row.
        button1Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        button2Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        button3Container.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 33 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The button icons are squares 8% of the width on a side, e.g. 86 px at 1080.
        button1Image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 8 / 100, screenWidth * 8 / 100));
        button2Image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 8 / 100, screenWidth * 8 / 100));
        button3Image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 8 / 100, screenWidth * 8 / 100));

        button1Text.setText(R.string.maps_str);
        button2Text.setText(R.string.play_store_str);
        button3Text.setText(R.string.google_str);

        button1Text.setTypeface(typeface);
        button2Text.setTypeface(typeface);
        button3Text.setTypeface(typeface);

        button1Image.setImageResource(R.drawable.ic_map);
        button2Image.setImageResource(R.drawable.ic_play_store);
        button3Image.setImageResource(R.drawable.ic_google);

        contactSearchContainer = findViewById(R.id.contact_search_container);
        contactsText = findViewById(R.id.contacts_text);
        contactsText.setTypeface(typeface);
        contactsRecyclerView = findViewById(R.id.contacts_recyler_view);
        appsSearchContainer = findViewById(R.id.apps_search_container);
        appsText = findViewById(R.id.apps_text);

        // The search bar is 6% of the screen height tall and sits 4% below the top.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 6 / 100);
        params2.setMargins(0, screenHeight * 4 / 100, 0, 0);
        searchLayout.setLayoutParams(params2);
        searchLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // The search icon is a 7% square, inset 5% from the left and centered vertically.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        params3.setMargins(screenWidth * 5 / 100, 0, 0, 0);
        searchIcon.setLayoutParams(params3);
        searchIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_black, null));

        searchEdit.setBackground(null);
        searchEdit.setHint(R.string.type_here_to_search);
        searchEdit.setHintTextColor(Color.parseColor("#333333"));
        searchEdit.setTextColor(Color.parseColor("#333333"));
        searchEdit.setTypeface(typeface);
        searchEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
        // The field takes focus with its cursor hidden, and DelayedFocusRunnable runs 200 ms
        // later.
        searchEdit.setCursorVisible(false);
        searchEdit.requestFocus();

        new Handler().postDelayed(new DelayedFocusRunnable(this), 200);

        // Only the Y scale goes from 0 to 1 around the center, so the bar unfolds vertically over
        // 200 ms; fillAfter keeps it at full size afterwards.
        final ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setFillAfter(true);
        scale.setFillEnabled(true);
        searchLayout.startAnimation(scale);


        appsRecyclerView = findViewById(R.id.apps_recyler_view);
        // The adapter holds the visibleApps list itself, so later changes to that list appear once
        // the adapter is notified.
        appsAdapter = new AppsAdapter(this, visibleApps);
        appsRecyclerView.setAdapter(appsAdapter);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));

        // textWatcher is a field initializer, so it is already assigned when onCreate runs.
        searchEdit.addTextChangedListener(textWatcher);

        searchContainer.setPadding(screenWidth * 2 / 100, 0, screenWidth * 2 / 100, screenHeight / 100);
        appsText.setPadding(0, screenWidth * 2 / 100, 0, screenWidth * 2 / 100);
        contactsText.setPadding(0, screenWidth / 100, 0, screenWidth / 100);

        appsText.setTypeface(typeface);

        // The app and contact result sections stay hidden until there is a query.
        appsSearchContainer.setVisibility(View.GONE);


        contactSearchContainer.setVisibility(View.GONE);
        contactsText.setVisibility(View.GONE);
        // Contacts load only with the permission granted. Without it, both contact search settings
        // are forced off.
        if (hasContactsPermission) {
            // onPostExecute runs on the main thread after onCreate returns, and by then
            // contactsAdapter is assigned below.
            new ContactsLoader().execute(new String[0]);
            if (AccessibilityHelper.isContactSearchEnabled(context)) {
                showRecentApps = true;
            }
        } else {
            AccessibilityHelper.setContactSearchEnabled(context, false);
            AccessibilityHelper.setContactRecentSearchEnabled(context, false);
        }

        contactsAdapter = new ContactsAdapter(contactList);
        contactsRecyclerView.setAdapter(contactsAdapter);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));

        // The recent-search fragment fills recent_search_container under the tag RECENT_FRAG; the
        // text watcher hides or shows that container.
        RecentSearchFragment recentSearchFragment = new RecentSearchFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.recent_search_container, recentSearchFragment, "RECENT_FRAG");
        fragmentTransaction.commit();

        // The three buttons open map, Play Store and Google searches through their own listener
        // classes.
        button1Container.setOnClickListener(new MapSearchClickListener(this));

        button2Container.setOnClickListener(new PlayStoreSearchClickListener(this));

        button3Container.setOnClickListener(new GoogleSearchClickListener(this));

        if (AccessibilityHelper.isSearchSuggestionsEnabled(context)) {
            searchStringContainer.setVisibility(View.VISIBLE);
        } else {
            searchStringContainer.setVisibility(View.GONE);
        }
    }

    /** The delayed filter run of a search. */
    public class SearchQueryTask extends TimerTask {
        /**
         * This exposes the outer activity to SearchFilterRunnable, which receives this task.
         */
        public final SearchActivity activity = SearchActivity.this;

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the filtering is posted to the UI
            // thread, where views may be changed.
            SearchActivity.this.runOnUiThread(new SearchFilterRunnable(this));
        }
    }

    /**
     * Debounces typing: onTextChanged cancels the pending timer and afterTextChanged then
     * schedules a new one. For example, typing "abc" within 150 ms leaves only the task scheduled
     * after "c" to run.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {

            // Each non-empty change shows the suggestion row per the setting, hides recent
            // searches and starts a new 150 ms timer.
            if (s.length() > 0) {

                if (AccessibilityHelper.isSearchSuggestionsEnabled(context)) {
                    searchStringContainer.setVisibility(View.VISIBLE);
                } else {
                    searchStringContainer.setVisibility(View.GONE);
                }
                // The suggestion row shows the query in quotes after the localized search label.
                searchStringText.setText(getString(R.string.search_str) + "  \"" + s.toString() + "\"");

                recentSearchContainer.setVisibility(View.GONE);
                searchTimer = new Timer();

                searchTimer.schedule(new SearchQueryTask(), 150);

            } else if (s.length() == 0) {
                // Clearing the field restores recent searches and hides all result sections
                // without running a filter.
                recentSearchContainer.setVisibility(View.VISIBLE);
                contactSearchContainer.setVisibility(View.GONE);
                appsSearchContainer.setVisibility(View.GONE);
                searchStringContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchTimer != null) {
                searchTimer.cancel();
            }
        }
    };

    /**
     * Shows contacts as a horizontal row. It reads AppInfo fields as loadContactsIntoCache filled
     * them: packageName holds the display name and name holds the photo thumbnail URI.
     */
    public class ContactsAdapter extends RecyclerView.Adapter {
        public final SearchActivity activity = SearchActivity.this;

        public List<AppInfo> contacts;

        public ContactsAdapter(List<AppInfo> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            final AppInfo ci = contacts.get(i);
            contactViewHolder.name.setText(ci.packageName);

            // A contact with no thumbnail URI gets the anonymous avatar; otherwise Glide loads the
            // URI as a bitmap into AppIconTarget.
            String uri = ci.name;
            if (uri == null) {
                contactViewHolder.avatar.setImageResource(R.drawable.contact_anonymous);
            } else {
                Objects.requireNonNull(SearchActivity.this,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                RequestBuilder<Bitmap> requestBuilder = Glide.with(SearchActivity.this).asBitmap().load(uri);
                requestBuilder.into(new AppIconTarget(this, contactViewHolder.avatar, contactViewHolder));
            }

            contactViewHolder.name.setTextColor(Color.parseColor("#fbfbfb"));

            // A tap on the card goes to ContactRecentClickListener with this contact.
            contactViewHolder.container.setOnClickListener(new ContactRecentClickListener(this, ci));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = AppLockHelper.inflate(viewGroup, R.layout.contacts_single, viewGroup, false);
            return new ContactViewHolder(itemView);
        }

        public class ContactViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;
            public TextView name;
            public LinearLayout container;

            public ContactViewHolder(View v) {
                super(v);
                name = v.findViewById(R.id.app_name);
                avatar = v.findViewById(R.id.app_icon);
                container = v.findViewById(R.id.singlelist);

                // The avatar is an 11%-of-width square, and the card is 22% wide by 20% tall with
                // a rounded translucent background.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
                params.setMargins(0, screenWidth * 2 / 100, 0, 0);
                avatar.setLayoutParams(params);

                name.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 17 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
                name.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth * 22 / 100, screenWidth * 20 / 100);
                params2.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

                container.setLayoutParams(params2);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#20fbfbfb"));
                drawable.setCornerRadius(screenWidth * 2 / 100);
                container.setBackground(drawable);

                container.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);

                name.setTypeface(typeface);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 removes the transition animation when the activity pauses.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returning false tells the system this view wants no further drag events for the current
     * drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        return false;
    }

    /**
     * Loads contacts off the main thread and refreshes the contact list afterwards.
     */
    public class ContactsLoader extends AsyncTask {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // This runs on a background thread, so it must not touch views.
            SearchActivity.this.loadContactsIntoCache();
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
        }

        @Override
        public void onPostExecute(Object result) {
            // This runs on the main thread after the load, so notifying the adapter here is
            // allowed.
            contactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the static allContacts from the contacts provider. Starred and times-contacted values
     * are stored in columns and rows, the id in size, the name in packageName and the thumbnail
     * URI in name.
     */
    private void loadContactsIntoCache() {
        if (allContacts != null) {
            // The cache is cleared before the query, so a failed query leaves it empty.
            allContacts.clear();
            try {
                // The device owner's profile sorts first and contacts with phone numbers next. Any
                // exception is caught below, including one from a null cursor.
                Cursor cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "IS_USER_PROFILE DESC,HAS_PHONE_NUMBER DESC");
                AppInfo ci;

                int nameIndex = cur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                int uriIndex = cur.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI);
                int idIndex = cur.getColumnIndex(ContactsContract.Data._ID);
                int starredIndex = cur.getColumnIndex(ContactsContract.Data.STARRED);
                int timesContactedIndex = cur.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED);

                while (cur.moveToNext()) {
                    ci = new AppInfo();
                    ci.size = cur.getLong(idIndex);
                    ci.packageName = cur.getString(nameIndex);
                    ci.name = cur.getString(uriIndex);

                    ci.columns = cur.getInt(starredIndex);
                    ci.rows = cur.getInt(timesContactedIndex);
                    allContacts.add(ci);
                }
                cur.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows app results; each bind creates a new GestureDetector that maps taps, long presses and
     * double taps on the row to AppGestureListener.
     */
    public class AppsAdapter extends RecyclerView.Adapter {

        public List<AppInfo2> items;
        public Context context;

        public AppsAdapter(Context context, List<AppInfo2> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final AppViewHolder viewHolder = (AppViewHolder) holder;
            final AppInfo2 item = items.get(i);
            viewHolder.label.setText(item.label);

            Drawable icon;
            AccessibilityHelper.getAppIcon(context, item.packageName, item.className, AccessibilityHelper.getIconPackPackage(context));
            // Apps with a nonzero userId use their stored icon; others are looked up through the
            // selected icon pack.
            if (item.userId != 0) {
                icon = item.icon;
            } else {
                icon = AccessibilityHelper.getAppIcon(context, item.packageName, item.className, AccessibilityHelper.getIconPackPackage(context));
            }
            viewHolder.icon.setImageDrawable(icon);


            // The item's userId is passed in the flags position, so the pin and recent keys built
            // from it end in the userId.
            final GestureDetector gestureDetector = new GestureDetector(context, new SearchActivity.AppGestureListener(context, viewHolder.container, item.packageName,item.className,item.user ,item.userId));
            viewHolder.container.setOnTouchListener(new SearchAppTouchListener(this,gestureDetector));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = AppLockHelper.inflate(viewGroup, R.layout.home_search_single, viewGroup, false);
            return new AppViewHolder(itemView);
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView label;
            public LinearLayout container;
            public ImageView icon, arrow;

            public AppViewHolder(View v) {
                super(v);
                label = v.findViewById(R.id.text1);
                icon = v.findViewById(R.id.icon1);
                container = v.findViewById(R.id.mainlay);
                arrow = v.findViewById(R.id.arrow_icon);

                // The icon is an 11%-of-width square with 2% side margins and 1% top and bottom
                // margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 11 / 100,
                        screenWidth * 11 / 100);
                params.setMargins(screenWidth * 2 / 100,
                        screenWidth / 100,
                        screenWidth * 2 / 100,
                        screenWidth / 100);
                icon.setLayoutParams(params);

                label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setGravity(Gravity.CENTER);
                label.setMaxLines(2);

                label.setPadding(screenWidth * 3 / 100, 0, screenWidth / 100, 0);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));


                // Each row is 90% of the width and 14% tall, e.g. 972 by 151 px on a 1080 px wide
                // screen.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth * 90 / 100, screenWidth * 14 / 100);
                params2.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

                container.setLayoutParams(params2);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#20fbfbfb"));
                drawable.setCornerRadius(screenWidth * 2 / 100);

                container.setBackground(drawable);



                // The arrow is a 5% square at the row's end with a 3% right margin.
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth * 5 / 100, screenWidth * 5 / 100);
                params3.addRule(RelativeLayout.ALIGN_PARENT_END);
                params3.setMargins(0,0,screenWidth * 3 / 100,0);
                arrow.setLayoutParams(params3);
                arrow.setAlpha(0.7f);

                label.setTypeface(typeface);


            }
        }
    }

    /**
     * Builds one popup row with an icon and a label. For example, a 1080 by 2000 screen gives a
     * 486 by 100 row with 32 px side padding and a 54 px icon. The row height uses
     * popupHeightPercent, which also feeds the popup height in showAppMenu.
     */
    public LinearLayout createMenuItem(Context context, Drawable icon, int textRes) {

        Typeface typeface = AccessibilityHelper.getTypeface(context);
        LinearLayout listItem = new LinearLayout(context);


        ImageView menuIcon;
        TextView menuText;


        LinearLayout.LayoutParams listItemParams = new LinearLayout.LayoutParams(screenWidth * popupWidthPercent / 100, screenHeight * popupHeightPercent / 100);
        listItem.setLayoutParams(listItemParams);
        listItem.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);

        menuIcon = new ImageView(context);
        menuIcon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 5 / 100, screenWidth * 5 / 100));
        menuIcon.setImageDrawable(icon);

        menuText = new TextView(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(screenWidth * 2 / 100, 0, 0, 0);

        menuText.setLayoutParams(params2);
        menuText.setText(textRes);
        menuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

        menuText.setTypeface(typeface);
        menuText.setTextColor(Color.parseColor("#333333"));

        listItem.addView(menuIcon);
        listItem.addView(menuText);

        listItem.setOrientation(LinearLayout.HORIZONTAL);
        listItem.setGravity(Gravity.CENTER_VERTICAL);

        return listItem;
    }

    /**
     * Maps gestures on one app result row to actions: a single tap launches the app, while a long
     * press or double tap opens the app menu.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View view;
        public UserHandle user;
        public int flags;
        public String packageName, className;


        public AppGestureListener(Context context, View view, String packageName, String className, UserHandle user, int flags) {
            this.view = view;
            this.packageName = packageName;
            this.className = className;
            this.user = user;
            this.flags = flags;

        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning false leaves flings unhandled.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // Raw coordinates are used because showAppMenu places the popup in screen coordinates.
            showAppMenu(view, e.getRawX(), e.getRawY(),packageName,className ,flags);

        }

        /**
         * The row dims to 0.7 alpha for 50 ms. When the dim ends, alpha is restored, the keyboard
         * is hidden, the recent list is updated and the app is launched.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            //Animation
            view.animate().alpha(0.7f).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setAlpha(1.0f);

                            AccessibilityHelper.hideKeyboard(SearchActivity.this);


                            final Context context = SearchActivity.this.context;
                            // The recent entry's key has the form package//class//flags, e.g.
                            // "com.x//com.x.Main//0".
                            final String key = packageName + "//" + className + "//" + flags;
                            ArrayList<String> saveRecents;

                            SharedPreferences.Editor editor = null;
                            SharedPreferences sp = null;
                            if (context != null) {
                                sp = PreferenceManager.getDefaultSharedPreferences(context);
                                editor = sp.edit();
                            }


                            if (sp == null) {
                                saveRecents = new ArrayList<>();
                            } else {
                                saveRecents = new ArrayList<>();
                                // The same sentinel and JSON fallback are used as for home pages:
                                // a missing or malformed RECENT_APPS value gives an empty list.
                                String saveStr = sp.getString("RECENT_APPS", "NOPREFSAVED");
                                if (saveStr.matches("NOPREFSAVED")) {
                                    saveRecents = new ArrayList<>();
                                } else {
                                    try {
                                        JSONArray jsonArray = new JSONArray(saveStr);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            saveRecents.add(jsonArray.getString(i));
                                        }
                                    } catch (JSONException e) {
                                        saveRecents = new ArrayList<>();
                                    }
                                }
                            }

                            // Move the launched app to the end of the recent list
                            saveRecents.remove(key);
                            saveRecents.add(key);
                            // The list is saved under RECENT_APPS before the launch, so the entry
                            // exists even if the launch fails.
                            JSONArray jsonArray = new JSONArray(saveRecents);

                            if (sp != null) {
                                AppLockHelper.putJsonArray(editor, "RECENT_APPS", jsonArray, "RECENT_APPS");
                            }

                            AdUtils.launchApp(SearchActivity.this.context, packageName, className, user, view);

                        }
                    }).setDuration(50);

            return super.onSingleTapConfirmed(e);

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Double tap shrinks the row to 0.9 and, after 100 ms, restores it and opens the same
            // menu as a long press.
            AppLockHelper.animateScaleX(view, 0.9f, 300);

            view.animate().scaleY(0.9f).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            AppLockHelper.animateScaleX(view, 1.0f, 100);
                            view.animate().scaleY(1.0f).setDuration(100);

                            showAppMenu(view, e.getRawX(), e.getRawY(),packageName,className ,flags);
                        }
                    }).setDuration(100);

            return super.onDoubleTap(e);
        }

    }

    /**
     * Handles a tap on the lock or unlock row; after a 200 ms highlight, LockRunnable acts on the
     * state showAppMenu saved in isLocked.
     */
    public static class LockClickListener implements View.OnClickListener {

        public final SearchActivity activity;
        public final LinearLayout item;
        public final String packageName, className;

        public LockClickListener(SearchActivity activity, LinearLayout item, String packageName, String className) {
            this.activity = activity;
            this.item = item;
            this.packageName = packageName;
            this.className = className;
        }

        @Override
        public void onClick(final View v) {

            AppLockHelper.withBackgroundColor(item, Color.WHITE).postDelayed(new LockRunnable(this), 200);
        }
    }

    public static class LockRunnable implements Runnable {
        public final LockClickListener listener;

        public LockRunnable(LockClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener.activity.popupWindow != null) {
                listener.activity.popupWindow.dismiss();
            }

            // A locked app gets the unlock dialog keyed by package//class; otherwise the app is
            // locked.
            if (listener.activity.isLocked) {

                AccessibilityHelper.showUnlockAppDialog(listener.activity.context, listener.packageName + "//"  + listener.className);
            } else {

                // If getLockPin returns an empty string, the user is asked to create a PIN and the
                // app is not locked on this tap.
                if (AccessibilityHelper.getLockPin(listener.activity.context).equalsIgnoreCase("")) {
                    Toast.makeText(listener.activity.context, listener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                    AccessibilityHelper.showSetPinDialog(listener.activity.context);
                } else {
                    AccessibilityHelper.addLockedApp(listener.activity.context, listener.packageName);
                    Toast.makeText(listener.activity.context, listener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles a tap on the uninstall row; after a 200 ms highlight, UninstallRunnable does the
     * work.
     */
    public static class UninstallClickListener implements View.OnClickListener {

        public final SearchActivity activity;
        public final LinearLayout item;
        public final String packageName;

        public UninstallClickListener(SearchActivity activity, LinearLayout item, String packageName) {
            this.activity = activity;
            this.item = item;
            this.packageName = packageName;
        }

        @Override
        public void onClick(final View v) {
            AppLockHelper.withBackgroundColor(item, Color.WHITE).postDelayed(new UninstallRunnable(this), 200);
        }
    }

    public static class UninstallRunnable implements Runnable {
        public final UninstallClickListener listener;

        public UninstallRunnable(UninstallClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The highlight is cleared and the popup closed before the removal screen opens.
            listener.item.setBackgroundColor(Color.TRANSPARENT);
            if (listener.activity.popupWindow != null) {
                listener.activity.popupWindow.dismiss();
            }

            AccessibilityHelper.openRemoveAppActivity(listener.activity.context, listener.packageName);

        }
    }
}
