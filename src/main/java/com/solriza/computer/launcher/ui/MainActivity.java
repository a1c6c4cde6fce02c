/*
 * Builds and runs the launcher's home screen: a pager of home pages whose names are stored in a
 * preference-backed list, a bottom dock with pinned apps and a clock, a slide-up all-apps panel,
 * an end-side drawer, a calendar and a notification area. onCreate picks the orientation from a
 * setting, stores the screen size in static fields and sizes most views as percentages of it. Two
 * local broadcasts rebuild the home pager or the dock, and a system package receiver is registered
 * alongside them. onResume counts resumes for a rating dialog and applies pending settings
 * changes. Static fields and methods expose views and status bar helpers to other classes.
 */
package com.solriza.computer.launcher.ui;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.solriza.computer.launcher.receiver.ApplicationReceiver;
import com.solriza.computer.launcher.win11launcher.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;
import app.launcher.widget.BackPressExitListener;
import app.launcher.widget.LauncherWidgetHost;
import app.launcher.widget.RateClickListener;
import app.launcher.widget.RatingChangeListener;
import app.desktop.setting.AllAppsFragment;
import app.desktop.setting.BaseActivity;
import app.desktop.setting.BottomPagerFragment;
import app.desktop.setting.ClockUpdater;
import app.desktop.setting.CloseClickListener;
import app.desktop.setting.DesktopSettingFragment;
import app.desktop.setting.DockFragment;
import app.desktop.setting.HideHeaderTask;
import app.desktop.setting.ResetFlagTask;
import app.desktop.setting.HomeAnimationRunnable;
import app.desktop.setting.HomeFragment;
import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.MainMenuClickListener;
import app.desktop.setting.MenuCloseClickListener;
import app.desktop.setting.SearchOpenClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Static fields hold the latest instance's views, pager and screen size so other classes can reach
 * them without a reference to the activity; onCreate assigns them, and they are shared by every
 * instance.
 */
public class MainActivity extends BaseActivity {

    public static CalendarView calendarView;
    public static LinearLayout allAppsLayout;
    public static DrawerLayout drawerLayout;
    public static TextView notificationBadge;
    /**
     * Home page names in page order, loaded from and saved to homeListStore under
     * "HOME_FRAGMENT_LIST"; each name becomes the "arrayhelper" argument of one HomeFragment.
     */
    public static ArrayList<String> homeFragmentList = new ArrayList<String>();
    public static ViewPager viewPager;
    public static HomePagerAdapter pagerAdapter;
    /**
     * HomeFragment instances built by the HomePagerAdapter constructor, which appends to this
     * list, so it must be emptied before each new adapter or pages would be duplicated.
     */
    public static ArrayList<Fragment> fragmentList;
    /**
     * In the landscape branches of onCreate these take the display's height and width swapped, so
     * sizes computed from them follow the chosen orientation rather than the raw metrics.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static LauncherWidgetHost widgetHost;
    public static AppWidgetManager appWidgetManager;
    /**
     * Chooses between the portrait and landscape sizing branches in onCreate.
     */
    public static boolean isPortrait = true;
    /**
     * Latest created instance; the static status bar helpers do nothing while this is null.
     */
    public static Activity activity;
    public RelativeLayout drawerPanel;
    public RelativeLayout drawerContainer;
    public LinearLayout timeLayout;
    public LinearLayout dockAppsLayout;
    public TextView clockText;
    public ImageView searchIcon;
    public TextView searchText;
    public LinearLayout searchView;
    public FragmentTransaction fragmentTransaction;
    public ImageView notiIcon;
    public ImageView windowsIcon;
    public LinearLayout dockLayout;
    /**
     * Created in onCreate and read again by adapterReceiver and onResume, so both depend on
     * onCreate having run first.
     */
    public PrefsListStore homeListStore;
    public ApplicationReceiver applicationReceiver;
    /**
     * Refreshed on every onResume; wallpaper offsets are only moved while this is true.
     */
    public boolean hasStoragePermission = false;
    public Context context;
    public Calendar calendar;
    public RelativeLayout notificationLayout;
    /**
     * Read from a boolean resource; when true the clock and badge keep the text sizes from the
     * layout instead of the pixel dimensions set below.
     */
    public boolean isTablet = false;
    public Thread clockThread = null;
    /**
     * Handles the local "LOAD_ADAPTER_MAIN" broadcast by rebuilding the home pager from the stored
     * page list and then choosing which page to show.
     */
    public BroadcastReceiver adapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                // Both lists are cleared because the adapter constructor appends to fragmentList
                // rather than replacing it.
                homeFragmentList.clear();
                fragmentList.clear();

                homeFragmentList = homeListStore.loadList("HOME_FRAGMENT_LIST");
                // The old adapter and its page views are detached before a new adapter is built
                // from the reloaded list.
                viewPager.setAdapter(null);
                viewPager.removeAllViews();
                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // requireNonNull throws a NullPointerException if the broadcast has no extras; a
                // missing "key_adap" value returns after the rebuild and leaves the pager wherever
                // the new adapter starts.
                String Str = Objects.requireNonNull(intent.getExtras()).getString("key_adap");
                if (Str == (null)) {
                    return;
                }

                // "adding" in any letter case jumps to the newest page, e.g. with three pages to
                // item 2; any other value goes back to the first page.
                if (Str.equalsIgnoreCase("adding")) {
                    viewPager.setCurrentItem(fragmentList.size() - 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    };

    /**
     * Handles the local "load_pinfo" broadcast by swapping in a fresh bottom pager and dock
     * fragment; on a first launch it also asks the first home page to reload and writes "done"
     * under "isItemFirstTimeLaunch" in "mypref".
     */
    public BroadcastReceiver dockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                showFragment(new BottomPagerFragment(), "bottom_frag");
                DockFragment dockFragment = new DockFragment();
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.dock_apps_lay, dockFragment, "dock_frag");
                fragmentTransaction.commit();

                if (AccessibilityHelper.isFirstTimeLaunch(context)) {
                    AccessibilityHelper.broadcastMessage(context, "load_home_FIRST_HOME");
                    SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    // commit writes the preference synchronously, before the next line runs,
                    // unlike the apply calls used elsewhere.
                    prefs.edit().putString("isItemFirstTimeLaunch", "done").commit();
                }
            }
        }
    };

    /**
     * Replaces whatever fragment the all-apps container holds with the given one under the given
     * tag; it does nothing before onCreate has set context.
     */
    public void showFragment(Fragment frag, String tag) {
        if (context != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft1 = fm.beginTransaction();
            ft1.replace(R.id.all_apps_lay, frag, tag);
            ft1.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and activity are set before anything else because the orientation checks, stores
        // and static helpers below read them.
        context = this;
        activity = this;
        getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // These first values are overwritten by every branch of the orientation check below.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        isTablet = getResources().getBoolean(R.bool.isTablet);
        // The stored setting is compared ignoring case: "PORT" and "LAND" lock the orientation,
        // "AUTO" follows the sensor and sizes from the current configuration. For example, under
        // "LAND" on a display reporting 1080 by 2340, screenWidth becomes 2340 and screenHeight
        // 1080.
        if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("PORT")) {
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("LAND")) {
            isPortrait = false;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("AUTO")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = false;
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                screenHeight = getResources().getDisplayMetrics().widthPixels;
            } else {
                isPortrait = true;
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            // Unknown setting falls back to portrait
            isPortrait = true;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both widget objects use the application context; the host starts listening in onResume
        // and stops in onDestroy.
        appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

        widgetHost = new LauncherWidgetHost(context.getApplicationContext(), 1001);
        getWindow().setNavigationBarColor(AccessibilityHelper.getDockColor(context));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // On a first run the stored list is empty, so two pages, "FIRST_HOME" and "SECOND_HOME",
        // are seeded and saved straight away, and later loads find them.
        homeListStore = new PrefsListStore(context);
        homeFragmentList = homeListStore.loadList("HOME_FRAGMENT_LIST");
        if (homeFragmentList.size() == 0) {
            homeFragmentList.add("FIRST_HOME");
            homeFragmentList.add("SECOND_HOME");
            homeListStore.saveList("HOME_FRAGMENT_LIST", homeFragmentList);
        }
        // The list must exist before the adapter is built further down, since its constructor adds
        // one fragment per page name.
        fragmentList = new ArrayList<>();
        // The layout must be inflated before any of the findViewById lookups below can return
        // views.
        setContentView(R.layout.activity_main);
        dockLayout = findViewById(R.id.dock_lay);
        calendarView = findViewById(R.id.cal_view);
        calendarView.setVisibility(View.GONE);
        drawerLayout = findViewById(R.id.mainDrawer);
        dockAppsLayout = findViewById(R.id.dock_apps_lay);
        timeLayout = findViewById(R.id.time_lay);
        clockText = findViewById(R.id.timeText);
        notiIcon = findViewById(R.id.noti_icon);
        notificationBadge = findViewById(R.id.noti_badge);
        searchView = findViewById(R.id.search_view);
        searchIcon = findViewById(R.id.search_icon);
        searchText = findViewById(R.id.search_text);
        drawerPanel = findViewById(R.id.drawerlay);
        drawerContainer = findViewById(R.id.drawer_container);
        notificationLayout = findViewById(R.id.notification_lay);


        searchText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp;
        // In portrait the dock spans the width at the bottom of the parent (rule 12 is
        // ALIGN_PARENT_BOTTOM) and is 8% of screenHeight tall, e.g. 187 px for a height of 2340.
        if (isPortrait) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 8 / 100);
            lp.addRule(12);
            dockLayout.setLayoutParams(lp);
            lp = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(14);
            lp.addRule(RelativeLayout.ABOVE, dockLayout.getId());
            lp.setMargins(0, 0, 0, (screenHeight * 2) / 100);
        } else {
            // In landscape the dock is 5% of screenHeight, e.g. 54 px for a height of 1080.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 5 / 100);
            lp.addRule(12);
            dockLayout.setLayoutParams(lp);
            lp = new RelativeLayout.LayoutParams((screenWidth * 90) / 100, screenHeight * 90 / 100);
            lp.addRule(13);
        }

        // The drawer panel's bottom margin is the dock height plus dp_16, so it sits above the
        // dock; this relies on the dock's layout params having been set just above.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerPanel.getLayoutParams();
        params.bottomMargin = (dockLayout.getLayoutParams()).height + getResources().getDimensionPixelSize(R.dimen.dp_16);
        drawerPanel.setLayoutParams(params);
        dockLayout.setBackgroundColor(AccessibilityHelper.getDockColor(context));

        windowsIcon = findViewById(R.id.windows_icon);
        viewPager = findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive, so swiping between nearby home
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The search box is 8% of screenHeight tall; its text is hidden, but the padding is still
        // applied.
        searchView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 8 / 100));
        searchText.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);

        allAppsLayout = findViewById(R.id.all_apps_lay);
        // Portrait icons are squares of 14% of screenWidth with 2% padding, e.g. 151 px with 21 px
        // padding at width 1080; landscape uses 12% with 3% padding.
        if (isPortrait) {
            windowsIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 14) / 100, (screenWidth * 14) / 100));

            windowsIcon.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);
            searchIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 14) / 100, (screenWidth * 14) / 100));
            searchIcon.setImageResource(R.drawable.cortana);

            searchIcon.setPadding((screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100, (screenWidth * 2) / 100);
        } else {
            windowsIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 12) / 100, (screenWidth * 12) / 100));

            windowsIcon.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
            searchIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 12) / 100, (screenWidth * 12) / 100));
            searchIcon.setImageResource(R.drawable.cortana);

            searchIcon.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        }
        allAppsLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params2;
        // The app drawer size setting picks a panel that fills the parent or one that is 80% of
        // screenHeight; either way it is placed above the dock.
        if (AccessibilityHelper.getAppDrawerSize(context)) {
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else
            params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 80 / 100);
        RelativeLayout.LayoutParams lp2;
        params2.addRule(RelativeLayout.ABOVE, dockLayout.getId());
        allAppsLayout.setLayoutParams(params2);
        // In portrait the pinned-app strip takes 38% of screenWidth and the clock area 25%; in
        // landscape both are fractions of screenHeight, 65% and 25%, e.g. 702 and 270 px for a
        // height of 1080.
        if (isPortrait) {
            dockAppsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    (screenWidth * 38) / 100, ViewGroup.LayoutParams.MATCH_PARENT));
            lp2 = new RelativeLayout.LayoutParams((screenWidth * 25) / 100, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            dockAppsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    (screenHeight * 65) / 100, ViewGroup.LayoutParams.MATCH_PARENT));
            lp2 = new RelativeLayout.LayoutParams((screenHeight * 25) / 100, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The clock area is aligned to the parent's end edge and its content to the end, so it
        // stays at the far side of the dock.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_END);
        timeLayout.setLayoutParams(lp2);
        timeLayout.setGravity(Gravity.END);

        searchView.setOnClickListener(new SearchOpenClickListener(MainActivity.this));
        // A tap tints the icon with the accent colour; 100 ms later the icon goes back to white
        // and the all-apps panel is toggled. Opening a full-size panel gives the status bar the
        // dock colour and returns early; every other path, including closing, sets it back to
        // transparent.
        windowsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowsIcon.getDrawable().setColorFilter(AccessibilityHelper.getAccentColor(context), PorterDuff.Mode.MULTIPLY);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        windowsIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        if (allAppsLayout.getVisibility() == View.GONE) {
                            allAppsLayout.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInUp)
                                    .duration(150)
                                    .playOn(allAppsLayout);
                            if (AccessibilityHelper.getAppDrawerSize(context)) {
                                applyStatusBarColor();
                                return;
                            }
                        } else {

                            // Closing slides the panel down over 150 ms and only sets it GONE when
                            // the animation ends, so it stays visible while it moves.
                            YoYo.with(Techniques.SlideOutDown).
                                    withListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            allAppsLayout.setVisibility(View.GONE);
                                        }
                                    }).duration(150).playOn(allAppsLayout);
                        }

                        resetStatusBarColor();
                    }
                }, 100);


            }
        });

        // A LoadAppsTask, an inner class of a new AppInfo2, is created with this activity and
        // executed once per onCreate.
        AppInfo2 keyNumbers = new AppInfo2();
        AppInfo2.LoadAppsTask AppInfoTask = keyNumbers.new LoadAppsTask(this);
        AppInfoTask.execute();

        clockText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Padding is 1% of screenWidth on each side; on phones the text size comes from the
        // clock_notification_size dimension in pixels.
        clockText.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        clockText.setTextColor(Color.parseColor("#fbfbfb"));
        clockText.setGravity(Gravity.CENTER);
        if (!isTablet) {
            clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.clock_notification_size));
        }

        // Placeholder until the clock thread posts the current time
        clockText.setText("2:53 PM\n6/16/20");
        // Tapping the clock shows or hides the calendar, as decided in toggleCalendar.
        clockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCalendar();
            }
        });

        // The calendar gets the same bottom margin as the drawer panel, dock height plus dp_16,
        // and a dp_16 right margin, so it opens just above the dock.
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) calendarView.getLayoutParams();
        lp3.bottomMargin = (dockLayout.getLayoutParams()).height + getResources().getDimensionPixelSize(R.dimen.dp_16);
        lp3.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        calendarView.setLayoutParams(lp3);
        notiIcon.setOnClickListener(new MainMenuClickListener(MainActivity.this));

        // A transparent scrim leaves the home screen undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // The badge is a square of 4% of screenWidth placed 22% across and 2% of screenHeight
        // down, e.g. 43 px at 237, 46 for 1080 by 2340; it starts hidden on a red oval.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(screenWidth * 4 / 100, screenWidth * 4 / 100);
        lp4.setMargins(screenWidth * 22 / 100, screenHeight * 2 / 100, 0, 0);
        notificationBadge.setLayoutParams(lp4);
        notificationBadge.setTextColor(Color.WHITE);
        notificationBadge.setGravity(Gravity.CENTER);
        notificationBadge.setVisibility(View.GONE);
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setColor(Color.RED);
        notificationBadge.setBackground(shapeDrawable);
        if (!isTablet) {
            notificationBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        }
        drawerContainer.setPadding(screenWidth * 3 / 100, 0, screenWidth * 3 / 100, 0);
        // Both click targets use shared singleton listeners rather than new instances.
        drawerContainer.setOnClickListener(CloseClickListener.instance);
        notificationLayout.setOnClickListener(MenuCloseClickListener.instance);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // Moves the wallpaper with the pages once the pager is attached to a window. The fraction
        // is (position + offset) / (pages - 1): with three pages, position 1 and offset 0.5 give
        // 1.5 / 2 = 0.75.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (viewPager.getWindowToken() != null) {
                    if (hasStoragePermission) {
                        // Scroll the wallpaper along with the home pages
                        float xPosition = (position + positionOffset) / (fragmentList.size() - 1);
                        WallpaperManager.getInstance(getBaseContext()).setWallpaperOffsets(viewPager.getWindowToken(), xPosition, 0.0f);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Package broadcasts carry a "package:" data URI, so the filter needs the "package" scheme
        // or none of these actions would match.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");

        applicationReceiver = new ApplicationReceiver();
        registerReceiver(applicationReceiver, packageFilter);
        // Both local receivers are unregistered in onDestroy; their action names must match what
        // the senders broadcast.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(context)).registerReceiver(adapterReceiver, new IntentFilter("LOAD_ADAPTER_MAIN"));
        LocalBroadcastManager.getInstance(Objects.requireNonNull(context)).registerReceiver(dockReceiver, new IntentFilter("load_pinfo"));


        // This thread posts a clock update to the UI thread every 30 seconds, until onDestroy
        // interrupts it.
        clockThread = new Thread(new ClockRunnable());
        clockThread.start();


        // The settings and notification fragments are placed in their own containers under fixed
        // tags, separate from the all-apps container that showFragment fills.
        DesktopSettingFragment ds = new DesktopSettingFragment();
        if (context != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft1 = fm.beginTransaction();
            ft1.replace(R.id.settings_frag, ds, "settings_frag");
            ft1.commit();
        }

        NotificationFragment ns = new NotificationFragment();
        if (context != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft1 = fm.beginTransaction();
            ft1.replace(R.id.notification_lay, ns, "noti_frag");
            ft1.commit();
        }

        // The all-apps container starts out holding a bottom pager, hidden until the start icon is
        // tapped.
        showFragment(new BottomPagerFragment(), "bottom_frag");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widget updates are only received while the host is listening.
        widgetHost.startListening();
        // Count resumes; after enough of them ask once for a rating
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored count defaults to 1 and goes up by one per resume, so the 25th resume stores
        // 26 and passes the check. The counter is then set to -30, which takes another 56 resumes
        // to pass 25 again; the reset happens even when the dialog is not shown.
        int count = prefs.getInt("RATE_COUNT", 1);
        prefs.edit().putInt("RATE_COUNT", ++count).apply();

        if (getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("RATE_COUNT", 1) > 25) {
            context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("RATE_COUNT", -30).apply();
            if (getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("SHOW_RATE_ME", "").equalsIgnoreCase("")) {
                Typeface tf = AccessibilityHelper.getTypeface(MainActivity.this);
                // A one-element array is used as a mutable int cell shared with
                // RatingChangeListener; it starts at 0.
                int[] rate = {0};
                // The dialog is sized from the display width as it is now, not from the
                // screenWidth field that onCreate may have swapped.
                int SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
                final Dialog dialog = new Dialog(MainActivity.this);
                LinearLayout mainLayout = new LinearLayout(MainActivity.this);
                LinearLayout layout = new LinearLayout(MainActivity.this);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                layout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.addView(layout);

                // The outer layout is black with a corner radius of 5% of the width; the inner
                // layout is light grey with 3%, e.g. 54 and 32 px at width 1080.
                GradientDrawable shape1 = new GradientDrawable();
                shape1.setColor(Color.BLACK);
                shape1.setCornerRadius((SCREEN_WIDTH * 5) / 100);
                mainLayout.setBackground(shape1);

                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor("#e8e8e8"));
                shape.setCornerRadius(0);
                shape.setCornerRadius((SCREEN_WIDTH * 3) / 100);
                layout.setBackground(shape);
                layout.setPadding((SCREEN_WIDTH * 2) / 100, (SCREEN_WIDTH * 2) / 100, (SCREEN_WIDTH * 2) / 100, (SCREEN_WIDTH * 2) / 100);
                dialog.setContentView(mainLayout);

                final TextView titleText = new TextView(MainActivity.this);
                LinearLayout.LayoutParams lp55 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleText.setTypeface(tf);
                titleText.setLayoutParams(lp55);
                titleText.setTextColor(Color.parseColor("#111111"));
                titleText.setText(getString(R.string.gret_from) + " " + getString(R.string.app_name));

                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                titleText.setPadding(0, 0, (SCREEN_WIDTH * 2) / 100, (SCREEN_WIDTH * 5) / 100);
                layout.addView(titleText);
                titleText.setGravity(Gravity.CENTER);

                TextView descriptionText = new TextView(MainActivity.this);
                LinearLayout.LayoutParams lp56 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                descriptionText.setTypeface(tf);
                descriptionText.setLayoutParams(lp56);
                descriptionText.setGravity(Gravity.CENTER);
                descriptionText.setTextColor(Color.parseColor("#111111"));
                descriptionText.setText(getString(R.string.rate_more_desc));

                descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                descriptionText.setPadding((SCREEN_WIDTH * 2) / 100, 0, (SCREEN_WIDTH * 2) / 100, (SCREEN_WIDTH * 2) / 100);
                layout.addView(descriptionText);

                RatingBar ratingBar = new RatingBar(MainActivity.this);
                LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params11.setMargins(0, (SCREEN_WIDTH * 3) / 100, 0, 0);
                ratingBar.setLayoutParams(params11);
                ratingBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#9da300")));
                ratingBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#333333")));

                // A RatingBar's progress drawable is a layer list of background, secondary
                // progress and progress; the colour filters and then the tints below restyle those
                // three layers.
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP);

                Drawable progress = ratingBar.getProgressDrawable();
                LayerDrawable stars1 = (LayerDrawable) progress;
                stars1.getDrawable(0).setTint(Color.parseColor("#90000000"));
                stars1.getDrawable(1).setTint(Color.TRANSPARENT);
                stars1.getDrawable(2).setTint(AccessibilityHelper.getAlphaAccentColor(MainActivity.this, 200));

                // Five stars; the rating chosen is passed to RatingChangeListener, which is given
                // the rate button and the shared cell.
                ratingBar.setNumStars(5);
                layout.addView(ratingBar);

                // The button row is 55% of the dialog's width basis with small margins, and the
                // button fills it.
                LinearLayout linearLayout = new LinearLayout(MainActivity.this);
                LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(
                        (SCREEN_WIDTH * 55) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                params22.setMargins((SCREEN_WIDTH * 3) / 100, (SCREEN_WIDTH * 6) / 100, (SCREEN_WIDTH * 3) / 100, (SCREEN_WIDTH * 3) / 100);
                linearLayout.setLayoutParams(params22);
                layout.addView(linearLayout);

                Button rateusButton = new Button(MainActivity.this);
                rateusButton.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rateusButton.setGravity(Gravity.CENTER);
                rateusButton.setText(getString(R.string.rate_us));
                linearLayout.addView(rateusButton);
                rateusButton.setBackgroundColor(AccessibilityHelper.getAlphaAccentColor(MainActivity.this, 200));
                rateusButton.setTextColor(Color.parseColor("#fbfbfb"));

                // The dialog window is made 90% of the display width and as tall as its content;
                // the attributes are applied after show().
                WindowManager.LayoutParams lp23 = new WindowManager.LayoutParams();
                lp23.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
                lp23.width = (SCREEN_WIDTH * 90) / 100;
                lp23.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp23);
                GradientDrawable shape2 = new GradientDrawable();
                shape2.setColor(Color.TRANSPARENT);
                // A transparent window background leaves only the rounded black layout visible.
                dialog.getWindow().setBackgroundDrawable(shape2);
                dialog.setCancelable(true);

                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(rateusButton, MainActivity.this, rate));
                rateusButton.setOnClickListener(new RateClickListener(ratingBar, MainActivity.this));
                // The back-key handler gets a one-element flag array it can use to track presses
                // across calls.
                boolean[] backPressed = {false};
                dialog.setOnKeyListener(new BackPressExitListener(backPressed, MainActivity.this));
            }
        }
        // After a settings change every home page, the dock colour, the bottom pager and the dock
        // fragment are refreshed. Then HideHeaderTask runs after 2 seconds, and ResetFlagTask
        // clears the flag, so this happens once per change.
        if (AccessibilityHelper.isSettingsChanged) {
            // Each stored page is sent its own reload message, e.g. "load_home_SECOND_HOME".
            ArrayList<String> homeList = homeListStore.loadList("HOME_FRAGMENT_LIST");
            for (int ii = 0; ii < homeList.size(); ii++) {
                AccessibilityHelper.broadcastMessage(context, "load_home_" + homeList.get(ii));
            }
            getWindow().setNavigationBarColor(AccessibilityHelper.getDockColor(context));
            dockLayout.setBackgroundColor(AccessibilityHelper.getDockColor(context));
            showFragment(new BottomPagerFragment(), "bottom_frag");
            DockFragment dockFragment = new DockFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.dock_apps_lay, dockFragment, "dock_frag");
            fragmentTransaction.commit();
            new Handler().postDelayed(HideHeaderTask.instance, 2000);
            new Handler().postDelayed(ResetFlagTask.instance, 2000);
        }
        // After a dialog has been shown the requested orientation is set again from the setting
        // and the flag is cleared; a value other than the three known ones leaves the orientation
        // unchanged here.
        if (AccessibilityHelper.isDialogShowing) {
            AccessibilityHelper.isDialogShowing = false;
            if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("PORT")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("LAND")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("AUTO")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        // Wallpaper scrolling in the pager listener reads this result.
        hasStoragePermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        // When the drawer size setting has changed, the all-apps panel is re-sized with the same
        // rule as in onCreate: full height or 80% of screenHeight, above the dock.
        if (!AccessibilityHelper.isDrawerSizeChanged)
            return;
        RelativeLayout.LayoutParams params123;
        if (AccessibilityHelper.getAppDrawerSize(context)) {
            params123 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else params123 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 80) / 100);
        params123.addRule(RelativeLayout.ABOVE, dockLayout.getId());
        allAppsLayout.setLayoutParams(params123);
    }

    //DESKTOP PORTION
    public static void hideCalendar() {
        // Only a visible calendar is animated: with its pivot at the bottom edge it shrinks toward
        // the dock to zero height over 200 ms, then HideHeaderTask.instance runs.
        if (calendarView.getVisibility() == View.VISIBLE) {
            calendarView.setPivotY(calendarView.getHeight());
            calendarView.animate().withEndAction(HideHeaderTask.instance).scaleY(0f).setDuration(200);
        }
    }

    /**
     * Gives the status bar the dock colour, used while a full-size app drawer is open.
     */
    public static void applyStatusBarColor() {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(AccessibilityHelper.getDockColor(activity));
        }
    }

    /**
     * Makes the status bar transparent again, matching its state from onCreate.
     */
    public static void resetStatusBarColor() {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A GONE calendar gets the dock colour, a pivot at its bottom edge and is made visible, then
     * grows to full height over 200 ms; any other state goes to hideCalendar.
     */
    public final void toggleCalendar() {
        if (calendarView.getVisibility() == View.GONE) {
            calendarView.setBackgroundColor(AccessibilityHelper.getDockColor(context));
            calendarView.setPivotY(calendarView.getHeight());
            calendarView.setVisibility(View.VISIBLE);
            calendarView.animate().scaleY(1f).setDuration(200);
        } else {
            hideCalendar();
        }
    }


    /**
     * One back press closes every overlay that is open at once and never calls the superclass, so
     * back does not finish the home screen.
     */
    @Override
    public void onBackPressed() {
        HomeFragment.dismissOverlay();
        hideCalendar();
        // The app info popup shrinks to 10% height over 200 ms, then the long-press view is hidden
        // and the status bar made transparent.
        if (AllAppsFragment.infoContainer != null && AllAppsFragment.infoContainer.getVisibility() == View.VISIBLE) {
            AllAppsFragment.infoContainer.animate().scaleY(0.1f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (AllAppsFragment.longPressView != null) {
                        AllAppsFragment.longPressView.setVisibility(View.GONE);
                        resetStatusBarColor();
                    }
                }
            }).setDuration(200);
        }
        View endDrawer = drawerPanel;
        // The end drawer closes without animation, so it is already shut while the other overlays
        // are still animating.
        if (endDrawer != null && drawerLayout.isDrawerOpen(endDrawer)) {
            drawerLayout.closeDrawer(endDrawer, false);
        }
        // If the letter index grid is showing it grows to 1.5 times and fades to 0.2 alpha over
        // 250 ms, then HomeAnimationRunnable runs; only when it is not showing does a visible
        // all-apps panel slide down and hide.
        if (AllAppsFragment.gridIndex != null && AllAppsFragment.gridIndex.getVisibility() == View.VISIBLE) {
            AllAppsFragment.gridIndex.animate().scaleX(1.5f).setDuration(250);
            AllAppsFragment.gridIndex.animate().scaleY(1.5f).setDuration(250);
            AllAppsFragment.gridIndex.animate().alpha(0.2f);
            new Handler().postDelayed(HomeAnimationRunnable.instance, 250);
        } else if (allAppsLayout.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown).
                    withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            allAppsLayout.setVisibility(View.GONE);
                            resetStatusBarColor();
                        }
                    }).duration(150).playOn(allAppsLayout);
        }
    }


    @Override
    public void onDestroy() {
        // Stops widget updates and interrupts the clock thread so its loop ends and it stops
        // posting to this activity.
        widgetHost.stopListening();
        clockThread.interrupt();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is caught and ignored here.
        try {
            unregisterReceiver(applicationReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(adapterReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dockReceiver);

        } catch (IllegalArgumentException ignore) {
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pages come from fragments built ahead of time in the constructor, one per entry of
     * homeFragmentList, each with its page name under "arrayhelper"; flag 0 selects the
     * set-user-visible-hint behaviour.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm, 0);
            for (int i = 0; i < homeFragmentList.size(); i++) {
                HomeFragment frag = new HomeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arrayhelper", homeFragmentList.get(i));
                frag.setArguments(bundle);
                fragmentList.add(frag);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so each data-set change makes the pager drop and
            // re-add every page instead of keeping any.
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in the constructor, so position must be below getCount.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }



    }

    /**
     * Each pass posts a ClockUpdater to the UI thread and sleeps 30 seconds. An interrupt during
     * the sleep throws, and the catch sets the interrupt flag again so the loop condition ends the
     * thread; any other exception is swallowed and the loop carries on.
     */
    public class ClockRunnable implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    runOnUiThread(new ClockUpdater(MainActivity.this, true));
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e2) {
                }
            }
        }
    }
}
