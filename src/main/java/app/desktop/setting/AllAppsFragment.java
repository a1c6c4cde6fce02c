/*
 * Builds a launcher's all-apps screen. It copies the shared installed-app list, drops hidden
 * packages, and either adds letter headers and sorts by title or sorts by newest install, then
 * shows the result in a RecyclerView with a letter strip and a four-column letter grid. Touches on
 * app rows go through a GestureDetector: a confirmed single tap launches the app, and a long press
 * or double tap opens a popup menu to pin, lock, hide, inspect or uninstall it. Pinning writes
 * into the current home page's JSON list in default SharedPreferences and then sends a local
 * broadcast. The code reads the context stored by onAttach from onCreateView onward, and several
 * views are kept in static fields that each new view creation overwrites.
 */
package app.desktop.setting;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solriza.computer.launcher.service.LauncherAccessibilityService;
import com.solriza.computer.launcher.ui.ApplicationSettingActivity;
import com.solriza.computer.launcher.ui.ApplyActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.MultiClickRecyclerView;
import com.solriza.computer.launcher.ui.SearchActivity;
import com.solriza.computer.launcher.win11launcher.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads.AdUtils;
import app.launcher.index.HeaderViewHolder;
import app.launcher.index.IndexAdapter;
import app.launcher.index.TouchAdapter;
import app.launcher.AppInfo2;
import app.util.AppLockHelper;

/**
 * Passed as the listener to both the TouchAdapter letter strip and the IndexAdapter letter grid;
 * onItemClick scrolls the list so the tapped letter's header is at the top.
 */
public class AllAppsFragment extends Fragment implements TouchAdapter.OnItemTouchListener, IndexAdapter.OnItemClickListener {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView appList;
    /**
     * The one list that loadAppItems clears and refills in place; the adapter keeps this same
     * object as allItems, but its shownItems is a separate copy that has to be replaced by hand
     * after a reload.
     */
    public List<AppInfo> items;
    /**
     * Maps each header letter to the index of its header row in items; the LinkedHashMap keeps
     * insertion order, which is the order the letter strip and grid receive. It gets entries only
     * when headers exist, that is, in alphabetical mode.
     */
    public HashMap<String, Integer> letterPositions;
    public LinearLayoutManager layoutManager;
    public MultiClickRecyclerView indexList;
    /**
     * Static, so they are reachable without an instance; each onCreateView replaces them with the
     * views it just inflated.
     */
    public static RelativeLayout allAppsLayout, longPressView;
    public static RecyclerView gridIndex;
    public static LinearLayout infoContainer;
    /**
     * Accent colour painted behind every app icon in the list.
     */
    public int backgroundColor;
    public ImageView hideIcon, iconTop;
    public AppListAdapter appAdapter;
    public static RelativeLayout mainLayout;
    public int screenWidth, screenHeight;
    /**
     * Set in onAttach and read by almost every method here, including onCreateView and the row
     * bindings.
     */
    public Context context;
    /**
     * Passed to IconLoadTask as its prefix argument when an icon is loaded in the background.
     */
    public String iconPack = "";
    public Typeface typeface;
    public static RelativeLayout leftLayout;
    /**
     * Lock state of the app whose popup menu was opened most recently; the lock row's click reads
     * it to choose between unlocking and locking.
     */
    public boolean isLocked = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Swaps the display sides in landscape so screenWidth is the portrait width in either
        // orientation; every size below is a percentage of these two values. For example, a 2340
        // by 1080 landscape display gives screenWidth 1080 and screenHeight 2340.
        if (MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.section_all_apps, container, false);

        swipeRefresh = rootView.findViewById(R.id.swipe_container);

        // Keep the refresh indicator from sliding into view
        swipeRefresh.setProgressViewEndTarget(false, 0);

        // The refresh listener only turns the spinner off, so a pull does not reload anything.
        swipeRefresh.setOnRefreshListener(new RefreshListener());

        // Both collections must exist before loadAppItems runs, since it clears and fills them.
        items = new ArrayList<>();
        letterPositions = new LinkedHashMap<>();

        mainLayout = rootView.findViewById(R.id.mainlay);
        // Uses the context from onAttach, so this line depends on the fragment already being
        // attached.
        mainLayout.setBackgroundColor(AccessibilityHelper.getDockColor(context));

        iconPack = AccessibilityHelper.getIconPackPackage(context);

        typeface = AccessibilityHelper.getTypeface(context);
        backgroundColor = AccessibilityHelper.getAccentColor(context);

        // Loaded before the adapter is built, so the adapter's first shownItems copy already holds
        // the apps.
        loadAppItems();

        longPressView = rootView.findViewById(R.id.long_press_view);
        infoContainer = rootView.findViewById(R.id.info_container);
        leftLayout = rootView.findViewById(R.id.left_lay);

        iconTop = rootView.findViewById(R.id.icon_top);
        // A square icon whose side is 7 percent of screenWidth, with a top margin of 5 percent; at
        // 1080 that is 7560 / 100 = 75 px with a 54 px margin, using integer division.
        RelativeLayout.LayoutParams iconTopParam = new
                RelativeLayout.LayoutParams((screenWidth * 7) / 100, (screenWidth * 7) / 100);
        iconTopParam.setMargins(0, (screenWidth * 5) / 100, 0, 0);
        iconTop.setLayoutParams(iconTopParam);
        iconTop.setImageResource(R.drawable.start_expand);

        // Opens a dialog with two radio buttons that switch the list between title order and
        // newest-install order.
        iconTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.all_apps_selection);
                dialog.show();

                RadioGroup radioGroup = dialog.findViewById(R.id.radioGrp1);

                RadioButton radioButton4 = dialog.findViewById(R.id.radioButton4),
                        radioButton3 = dialog.findViewById(R.id.radioButton3);

                // Reads the same key and default as loadAppItems, so with no saved value the
                // title-order button is shown as checked.
                SharedPreferences mypref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                boolean showAlphabetically = mypref.getBoolean("show_alphabetically", true);
                // The button is checked before the change listener is attached, so opening the
                // dialog does not itself trigger a reload.
                if (showAlphabetically) {
                    radioButton3.setChecked(true);
                } else {
                    radioButton4.setChecked(true);
                }

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {

                            case R.id.radioButton3:
                                // Saves the choice first, because loadAppItems reads it back from
                                // the same preferences when it sorts.
                                AccessibilityHelper.setShowAlphabetically(context, true);
                                loadAppItems();
                                // One second later, shownItems is replaced with a fresh copy of
                                // items and the list is redrawn. Without this the adapter would
                                // keep showing its older copy, because loadAppItems changed only
                                // items.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        appAdapter.shownItems = new ArrayList<>(items);
                                        appAdapter.notifyDataSetChanged();
                                    }
                                }, 1 * 1000);
                                break;

                            case R.id.radioButton4:
                                // Same steps as the other branch, with the preference set to false
                                // so loadAppItems sorts by install date.
                                AccessibilityHelper.setShowAlphabetically(context, false);
                                loadAppItems();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        appAdapter.shownItems = new ArrayList<>(items);
                                        appAdapter.notifyDataSetChanged();
                                    }
                                }, 1 * 1000);
                                break;

                        }
                    }
                });
            }
        });

        // Params for Main Menu Items
        LinearLayout.LayoutParams settingParam = new
                LinearLayout.LayoutParams((screenWidth * 7) / 100, (screenWidth * 7) / 100);
        // Shared by all six side icons: each is 7 percent of screenWidth square, with a bottom gap
        // of 3 percent of screenHeight, which is 70 px at a height of 2340.
        settingParam.setMargins(0, 0, 0, (screenHeight * 3) / 100);

        ImageView appSettingsIcon = rootView.findViewById(R.id.icon_0);
        appSettingsIcon.setLayoutParams(settingParam);

        ImageView settingsIcon = rootView.findViewById(R.id.icon_1);
        settingsIcon.setLayoutParams(settingParam);

        ImageView hiddenAppsIcon = rootView.findViewById(R.id.icon_2);
        hiddenAppsIcon.setLayoutParams(settingParam);

        hideIcon = rootView.findViewById(R.id.icon_3);
        hideIcon.setLayoutParams(settingParam);

        ImageView searchIcon = rootView.findViewById(R.id.icon_4);
        searchIcon.setLayoutParams(settingParam);

        ImageView accessibilityIcon = rootView.findViewById(R.id.icon_5);
        accessibilityIcon.setLayoutParams(settingParam);

        // Like every side icon, it shrinks to 98 percent as press feedback, then restores its size
        // after 100 ms and only then performs its action.
        hiddenAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hiddenAppsIcon.setScaleX(0.98f);
                hiddenAppsIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hiddenAppsIcon.setScaleX(1.00f);
                        hiddenAppsIcon.setScaleY(1.00f);

                        // With no PIN stored, the user is first asked to set one; otherwise
                        // authentication is requested with the tag for opening hidden apps.
                        String pin = AccessibilityHelper.getLockPin(context);
                        if (pin.equalsIgnoreCase("")) {
                            AccessibilityHelper.showSetPinDialog(context);
                        } else {
                            AdUtils.launchAuthenticationOrFallback(context, "open_hidden_apps");
                        }
                    }
                }, 100);

            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                settingsIcon.setScaleX(0.98f);
                settingsIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        settingsIcon.setScaleX(1.00f);
                        settingsIcon.setScaleY(1.00f);

                        // Opens the system Settings screen through the standard settings action.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));

                    }
                }, 100);

            }
        });

        accessibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                accessibilityIcon.setScaleX(0.98f);
                accessibilityIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        accessibilityIcon.setScaleX(1.00f);
                        accessibilityIcon.setScaleY(1.00f);

                        // If the launcher's accessibility service is off, the user is sent to
                        // accessibility settings to turn it on; if it is on, a "power" action is
                        // sent to it 50 ms later.
                        boolean enabled = AccessibilityHelper.isAccessibilityServiceEnabled(context,
                                LauncherAccessibilityService.class);
                        if (!enabled) {
                            AccessibilityHelper.openAccessibilitySettings(context);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    AccessibilityHelper.sendAccessibilityAction(context, "power");

                                }
                            }, 50);
                        }

                    }
                }, 100);


            }
        });

        // Opens this app's own settings screen after the press feedback.
        appSettingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appSettingsIcon.setScaleX(0.98f);
                appSettingsIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        appSettingsIcon.setScaleX(1.00f);
                        appSettingsIcon.setScaleY(1.00f);

                        context.startActivity(new Intent(context, ApplicationSettingActivity.class));

                    }
                }, 100);

            }
        });

        // Opens the search screen after the press feedback.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchIcon.setScaleX(0.98f);
                searchIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        searchIcon.setScaleX(1.00f);
                        searchIcon.setScaleY(1.00f);

                        context.startActivity(new Intent(context, SearchActivity.class));

                    }
                }, 100);

            }
        });

        // Slides MainActivity's all-apps layout, which is a different field from this class's
        // static allAppsLayout, down and out over 150 ms and sets it to GONE when the animation
        // ends.
        hideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideIcon.setScaleX(0.98f);
                hideIcon.setScaleY(0.98f);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideIcon.setScaleX(1.00f);
                        hideIcon.setScaleY(1.00f);

                        YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                MainActivity.allAppsLayout.setVisibility(View.GONE);
                            }
                        }).duration(150).playOn(MainActivity.allAppsLayout);

                    }
                }, 100);

            }
        });

        // The hide icon starts hidden, and onResume hides it again each time the fragment resumes.
        hideIcon.setVisibility(View.GONE);

        appList = rootView.findViewById(R.id.rvList);
        indexList = rootView.findViewById(R.id.rvIndex);

        // Starts in list mode: the list container is visible and the letter grid is hidden until a
        // header is tapped.
        allAppsLayout = rootView.findViewById(R.id.all_apps_lay);
        gridIndex = rootView.findViewById(R.id.grid_index);

        gridIndex.setVisibility(View.GONE);
        allAppsLayout.setVisibility(View.VISIBLE);
        allAppsLayout.setPadding(0, 0, 0, 0);

        layoutManager = new LinearLayoutManager(context);
        appAdapter = new AppListAdapter(items);

        // Receives a copy of the letters as they stand right now, so a later reload of
        // letterPositions does not change the strip's contents.
        TouchAdapter indexAdapter = new TouchAdapter(
                new ArrayList<>(letterPositions.keySet()), this);

        appList.setLayoutManager(layoutManager);
        appList.setAdapter(appAdapter);

        indexList.setLayoutManager(new LinearLayoutManager(context));
        indexList.setAdapter(indexAdapter);
        // The interceptor returns false for every event, so touches are never taken from the
        // strip's own item views.
        indexList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {

                }

                return false;
            }
        });

        appList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Hides the keyboard when a single scroll step moves more than 50 px in either
                // direction; for example, dy of -60 gives 60 and closes it, while dy of 30 does
                // not.
                int scrollg = Math.abs(dy);

                if (scrollg > 50) {

                    // requireActivity throws if the fragment is no longer attached when the scroll
                    // event arrives.
                    hideKeyboard(requireActivity());
                }

            }
        });

        // A four-column grid of the same letters; tapping one goes to onItemClick through the
        // IndexAdapter.
        gridIndex.setLayoutManager(new GridLayoutManager(context, 4));
        gridIndex.setAdapter(new IndexAdapter(new ArrayList<String>(letterPositions.keySet()), AllAppsFragment.this));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here rather than in onCreateView because requireView returns the root view
        // only once onCreateView has returned it; query changes go to SearchQueryListener with
        // this fragment.
        SearchView searchView = requireView().findViewById(R.id.searchName);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * Rebuilds items from the shared app list. Hidden packages are skipped, header rows are added
     * in title mode, the list is sorted, and each header's index is recorded in letterPositions.
     */
    private void loadAppItems() {

        // Cleared in place instead of replaced, so the adapter's allItems, which is this same list
        // object, sees the new contents.
        items.clear();

        ArrayList<String> hiddenApps = new ArrayList<>();
        hiddenApps.clear();
        hiddenApps.addAll(AccessibilityHelper.getHiddenApps(context));

        // Reads the static AppInfo2.apps list directly and copies each entry into a new AppInfo.
        ArrayList<AppInfo2> tmpList = AppInfo2.apps;

        for (int i = 0; i < tmpList.size(); i++) {

            AppInfo2 appInfo = tmpList.get(i);
            String title = appInfo.label;

            AppInfo item = new AppInfo();
            item.title = title;
            item.packageName = appInfo.packageName;
            // The class name goes into subtitle and the user id into iconState; later, subtitle is
            // the launch label and iconState decides both the icon source and the user handle.
            item.subtitle = appInfo.className;
            item.installDate = appInfo.installDate;
            item.iconState = appInfo.userId;
            item.icon = appInfo.icon;

            // Hiding works by package name, so every entry of a hidden package is left out.
            if (!hiddenApps.contains(item.packageName)) {
                items.add(item);
            }
        }

        HashSet<String> sectionInfoSet = new HashSet<>();

        // A letter is added when an item's first letter differs from the next item's, and the last
        // item is compared against "#". The set removes duplicates. For example, titles "Chrome",
        // "Clock", "Maps" in that order: C against C adds nothing, C against M adds C, and M
        // against # adds M.
        for (int i = 0; i < items.size(); i++) {
            String firstLetter, nextLetter;

            // Items with an empty title contribute no letter.
            if (items.get(i).title.length() > 0) {

                firstLetter = Character.toString(items.get(i).title.charAt(0)).toUpperCase();
                nextLetter = "#";

                // On the last item, reading index i + 1 throws IndexOutOfBoundsException, which is
                // caught so that nextLetter stays "#".
                try {
                    nextLetter = Character.toString(items.get(i + 1).title.charAt(0)).toUpperCase();
                } catch (IndexOutOfBoundsException er) {
                    // Do nothing.
                }

                if (!firstLetter.equalsIgnoreCase(nextLetter)) {
                    sectionInfoSet.add(firstLetter);
                }
            }
        }

        SharedPreferences mypref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        boolean showAlphabetically = mypref.getBoolean("show_alphabetically", true);

        // In title mode each header's title is its letter, so it sorts before the apps that start
        // with that letter: ignoring case, "C" is a prefix of "Chrome" and so compares lower.
        if (showAlphabetically) {
            for (String text : sectionInfoSet) {
                AppInfo section = new AppInfo();
                section.sectionTitle = text;
                section.title = text;
                items.add(section);
            }

            // A raw Comparator that casts both elements, which works because items contains only
            // AppInfo objects.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object element1, Object element2) {
                    AppInfo appInfo1 = (AppInfo) element1;
                    AppInfo appInfo2 = (AppInfo) element2;
                    return appInfo1.title.compareToIgnoreCase(appInfo2.title);
                }
            });
        } else {
            // Install-date mode adds no headers and compares the second date with the first, so
            // the newest install comes first.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object element1, Object element2) {
                    AppInfo appInfo1 = (AppInfo) element1;
                    AppInfo appInfo2 = (AppInfo) element2;
                    Date installDate1 = appInfo1.installDate;
                    Date installDate2 = appInfo2.installDate;
                    return installDate2.compareTo(installDate1);
                }
            });
        }

        // Only header rows have a sectionTitle, so only they are recorded; the first index seen
        // for a letter is kept, and a key already in the map is left unchanged.
        List<AppInfo> list = items;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).sectionTitle != null) {
                String letter = list.get(i).sectionTitle;
                if (letterPositions.get(letter) == null) {
                    letterPositions.put(letter, i);
                }
            }
        }
    }

    /**
     * Fills the shared popup container with five menu rows, places it next to the pressed row and
     * expands it. Each row closes the menu and then performs its own action.
     */
    public void showAppMenu(View appView, String appTag, String appLabel,
                            float x, float y, String sortIndex) {

        // Does nothing once the fragment is detached or before onAttach has set the context.
        if (isAdded() && context != null) {

            longPressView.setVisibility(View.VISIBLE);
            // The container is a static view reused for every popup, so the previous app's rows
            // are removed first.
            infoContainer.removeAllViews();

            LinearLayout pinItem = createMenuItem(context, getResources()
                    .getDrawable(R.drawable.pin_to_start, null), R.string.pin_to_home);
            infoContainer.addView(pinItem);

            LinearLayout appLock = null;
            // Checked again each time the menu opens, so the second row offers either unlock or
            // lock for this package.
            isLocked = AccessibilityHelper.getLockedApps(context).contains(appTag);

            if (isLocked) {
                appLock = createMenuItem(context, getResources()
                        .getDrawable(R.drawable.unlock_icon_white, null), R.string.unlock_str);
            } else {
                appLock = createMenuItem(context, getResources()
                        .getDrawable(R.drawable.lock_icon_white, null), R.string.lock_str);

            }
            infoContainer.addView(appLock);

            LinearLayout hideApp = createMenuItem(context, getResources()
                    .getDrawable(R.drawable.hide_icon_white, null), R.string.hide_app_str);
            infoContainer.addView(hideApp);

            LinearLayout info = createMenuItem(context, getResources()
                    .getDrawable(R.drawable.info_icon_white, null), R.string.app_info);
            infoContainer.addView(info);

            LinearLayout uninstall = createMenuItem(context, getResources()
                    .getDrawable(R.drawable.uninstall_icon_white, null), R.string.uninstall_str);
            infoContainer.addView(uninstall);

            // Tapping the dimmed overlay collapses the menu vertically over 200 ms and then hides
            // the overlay.
            longPressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    infoContainer.animate()
                            .scaleY(0.1f)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    longPressView.setVisibility(View.GONE);
                                }
                            }).setDuration(200);

                }
            });

            // An effectively final copy of appLock, needed so the anonymous listener below can
            // refer to it.
            LinearLayout finalAppLock = appLock;
            pinItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every row follows the same order: a faint highlight, removal after 100 ms, a
                    // collapse of the menu, and then the action in the end callback, so the action
                    // starts only after the menu is gone.
                    pinItem.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pinItem.setBackgroundColor(Color.TRANSPARENT);

                            infoContainer.animate()
                                    .scaleY(0.1f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            longPressView.setVisibility(View.GONE);
                                            // Pins the app into the first free slot of the home
                                            // page currently shown.
                                            saveAppToPage(appTag, appLabel, sortIndex);
                                        }
                                    }).setDuration(200);

                        }
                    }, 100);

                }
            });

            appLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finalAppLock.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalAppLock.setBackgroundColor(Color.TRANSPARENT);

                            infoContainer.animate()
                                    .scaleY(0.1f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            longPressView.setVisibility(View.GONE);

                                            // The unlock dialog receives the package and the label
                                            // joined by "//".
                                            if (isLocked) {
                                                AccessibilityHelper.showUnlockAppDialog(context, appTag + "//" + appLabel);
                                            } else {

                                                String pin = AccessibilityHelper.getLockPin(context);
                                                // Locking needs an existing PIN; with none, the user
                                                // is told to create one and no lock is added.
                                                if (pin.equalsIgnoreCase("")) {
                                                    Toast.makeText(context, getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                                                    AccessibilityHelper.showSetPinDialog(context);
                                                } else {

                                                    AccessibilityHelper.addLockedApp(context, appTag);
                                                    Toast.makeText(context, getString(R.string.app_locked),
                                                            Toast.LENGTH_SHORT).show();

                                                }

                                            }
                                        }
                                    }).setDuration(200);

                        }
                    }, 100);

                }
            });

            hideApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    hideApp.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideApp.setBackgroundColor(Color.TRANSPARENT);

                            infoContainer.animate()
                                    .scaleY(0.1f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            longPressView.setVisibility(View.GONE);

                                            // The package is stored as hidden and ApplyActivity is
                                            // started after it.
                                            AccessibilityHelper.addHiddenApp(context, appTag);
                                            startActivity(new Intent(context, ApplyActivity.class));
                                            Toast.makeText(context, getString(R.string.app_hidden),
                                                    Toast.LENGTH_SHORT).show();

                                        }
                                    }).setDuration(200);

                        }
                    }, 100);


                }
            });

            info.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onClick(View view) {

                    info.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            info.setBackgroundColor(Color.TRANSPARENT);

                            // Open the specific App Info page:
                            infoContainer.animate()
                                    .scaleY(0.1f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            longPressView.setVisibility(View.GONE);
                                            // Tries the app's own details page in system settings;
                                            // if no activity handles that, the general app list is
                                            // opened instead.
                                            try {
                                                Intent intent = new Intent(
                                                        android.provider.Settings
                                                                .ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.parse("package:" + appTag));
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                // Open the generic Apps page:
                                                Intent intent = new Intent(
                                                        android.provider.Settings
                                                                .ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                startActivity(intent);

                                            }
                                        }
                                    }).setDuration(200);

                        }
                    }, 100);

                }
            });

            uninstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    uninstall.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uninstall.setBackgroundColor(Color.TRANSPARENT);

                            infoContainer.animate()
                                    .scaleY(0.1f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {

                                            longPressView.setVisibility(View.GONE);

                                            // Hands the package to AccessibilityHelper to start
                                            // its removal screen.
                                            AccessibilityHelper.openRemoveAppActivity(context, appTag);

                                        }
                                    }).setDuration(200);

                        }
                    }, 100);

                }
            });

            // The menu is half of screenWidth wide and as tall as its rows need.
            RelativeLayout.LayoutParams layoutParams = new
                    RelativeLayout.LayoutParams(
                    (screenWidth * 50) / 100,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoContainer.setLayoutParams(layoutParams);

            int dockColor = AccessibilityHelper.getDockColor(context);
            // The background is the dock colour scaled by a factor of 1.3.
            int backColor = AccessibilityHelper.scaleColor(dockColor, 1.3f);

            infoContainer.setBackgroundColor(backColor);
            // Placed horizontally at 40 percent of the pressed row's width from its left edge.
            infoContainer.setX(appView.getX() + (appView.getWidth() * 40) / 100);
            infoContainer.setY(appView.getY() + (appView.getHeight() / 2));

            // Starts at zero height with its pivot at the top, so the 200 ms animation makes it
            // grow downward.
            infoContainer.setScaleY(0.0f);
            infoContainer.setPivotY(0);
            infoContainer.setScaleY(0.0f);
            infoContainer.animate()
                    .scaleY(1.0f)
                    .setDuration(200);

            // The height is estimated as 12 percent of screenWidth per row, and the touch y is
            // lifted by 12 percent of screenHeight. For example, with 5 rows, width 1080 and
            // height 2340: total 645, y 1900 gives yVal 1620, and 1620 + 645 is more than 1872, so
            // yVal becomes 975.
            int totalHeight = infoContainer.getChildCount() * ((screenWidth * 12) / 100);
            float yVal = y;
            yVal = yVal - (screenHeight * 12) / 100;

            if (yVal + totalHeight > (screenHeight * 80) / 100) {
                yVal = (yVal - totalHeight);
                // When shifted upward, the pivot moves to the bottom edge so the expansion appears
                // to grow from below.
                infoContainer.setPivotY(infoContainer.getHeight());
            }

            // Sets the final position; the y here replaces the one set above, using the adjusted
            // yVal less half of the row's height.
            infoContainer.setX(appView.getX() + (appView.getWidth() * 40) / 100);
            infoContainer.setY(yVal - (appView.getHeight() / 2));
        }
    }

    /**
     * Builds one menu row: a horizontal layout with an icon and a white label in the launcher
     * font. The sizes come from screenWidth; at 1080 the padding is 32 px, the icon is 64 px
     * square and the gap before the label is 21 px.
     */
    public LinearLayout createMenuItem(Context context, Drawable iconDrawable, int textResId) {

        Typeface typeface = AccessibilityHelper.getTypeface(context);

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(param);
        layout.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100,
                (screenWidth * 3) / 100, (screenWidth * 3) / 100);

        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams((screenWidth * 6) / 100, (screenWidth * 6) / 100);
        icon.setLayoutParams(params);
        icon.setImageDrawable(iconDrawable);

        TextView value = new TextView(context);
        LinearLayout.LayoutParams param2 = new
                LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.setMargins((screenWidth * 2) / 100, 0, 0, 0);
        value.setLayoutParams(param2);
        value.setText(textResId);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        value.setTypeface(typeface);
        value.setTextColor(Color.parseColor("#fbfbfb"));

        layout.addView(icon);
        layout.addView(value);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        return layout;
    }


    /**
     * Holds either an app row or a letter header. A header has sectionTitle and title set to the
     * letter and its other fields left unset; for an app row, subtitle holds the class name and
     * iconState holds the user id.
     */
    public class AppInfo {
        public Drawable icon;
        public String title, subtitle, sectionTitle, packageName;
        public Date installDate;
        public int iconState;
    }

    /**
     * One listener per bound row, turning the detector's gestures into launch and menu actions.
     * The appClassName argument is stored as appLabel, and sortIndex is the user id as text.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View tappedView;
        public String appTag, appLabel, sortIndex;

        public AppGestureListener(Context context, View view, String appTag,
                                  String appClassName, String sortIndex) {
            this.tappedView = view;
            this.appTag = appTag;
            this.appLabel = appClassName;
            this.sortIndex = sortIndex;
        }

        /**
         * Called only after the detector has ruled out a double tap. After a 100 ms highlight, the
         * app is launched with the user handle built from sortIndex, which must parse as an
         * integer.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            tappedView.setBackgroundColor(Color.parseColor("#10fbfbfb"));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tappedView.setBackgroundColor(Color.TRANSPARENT);
                    AdUtils.launchApp(context, appTag, appLabel,
                            AccessibilityHelper.getUserHandle(Integer.parseInt(sortIndex)), tappedView);
                }
            }, 100);
            // Returns the superclass value, which does not change what has already been scheduled.
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            tappedView.setBackgroundColor(Color.parseColor("#10fbfbfb"));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tappedView.setBackgroundColor(Color.TRANSPARENT);

                    if (appTag.equalsIgnoreCase("#Settings")) {

                        Toast.makeText(context, "Settings added to home",
                                Toast.LENGTH_SHORT).show();

                        saveAppToPage(appTag, appLabel, sortIndex);

                    } else {
                        showAppMenu(tappedView, appTag, appLabel,
                                e.getRawX(), e.getRawY(),
                                sortIndex);
                    }

                }
            }, 300);
        }

        /**
         * Defers to the superclass; the detector is fed every event by the row's touch listener in
         * any case.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        /**
         * A double tap opens the same popup menu as a long press, after the same 300 ms highlight.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            tappedView.setBackgroundColor(Color.parseColor("#10fbfbfb"));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tappedView.setBackgroundColor(Color.TRANSPARENT);
                    showAppMenu(tappedView, appTag, appLabel,
                            e.getRawX(), e.getRawY(),
                            sortIndex);
                }
            }, 300);

            return super.onDoubleTap(e);
        }

        /**
         * Flings are reported as not handled and cause no action.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }

    /**
     * The only place the context field is set; nothing else in the class assigns it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;

    }

    /**
     * Hides the icon again on every resume, whatever state it was left in.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideIcon.setVisibility(View.GONE);
    }

    /**
     * Adds one app entry to the home page shown in MainActivity's ViewPager. The page's JSON list
     * is read, the first usable slot is filled, the list is written back, and a reload broadcast
     * is sent.
     */
    public void saveAppToPage(String appTag, String appClassName, String sortIndex) {

        // Without a ViewPager there is no current page, so nothing is changed.
        if (MainActivity.viewPager != null) {

            SharedPreferences mypref = null;
            SharedPreferences.Editor prefEditor = null;

            // The preferences are opened only when a context exists; otherwise the page starts
            // from an empty list and nothing is written.
            if (context != null) {
                mypref = PreferenceManager.getDefaultSharedPreferences(context);
                prefEditor = mypref.edit();
            }

            // The current page index selects the preference key for that page from
            // homeFragmentList.
            int currentPage = MainActivity.viewPager.getCurrentItem();

            if (MainActivity.homeFragmentList == null) {
                return;
            }

            String descKey = MainActivity.homeFragmentList.get(currentPage);

            ArrayList<String> homeItems;

            if (mypref != null) {
                // The sentinel string marks a page with no saved value; because it contains no
                // regex special characters, matches works here as a plain equality test.
                String json = mypref.getString(descKey, "NOPREFSAVED");
                homeItems = new ArrayList<>();

                if (json.matches("NOPREFSAVED")) {
                    homeItems = new ArrayList<>();
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(json);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            homeItems.add(jsonArray.getString(i));
                        }
                    } catch (JSONException ex) {
                        homeItems = new ArrayList<>();
                    }
                }
            } else {
                homeItems = new ArrayList<>();
            }

            // Walks the home grid in the order AccessibilityHelper gives and fills only the first
            // usable slot. That slot is either one marked TAG_EMPTY or an app entry whose package
            // (the field after the first "//") is now hidden. A page that was never saved is
            // padded with empty cells first, as HomeFragment pads it, so every position exists.
            while (homeItems.size() < HomeFragment.CELLS) homeItems.add("TAG_EMPTY");
            // The order of this list decides which free slot is filled first.
            ArrayList<Integer> gridPositions = AccessibilityHelper.getGridPositions();

            for (int i = 0; i < gridPositions.size(); i++) {

                int position = gridPositions.get(i);

                String item = homeItems.get(position);

                // Home entries have the form "TAG_APP//package//class//userId", so the element
                // after the first split is the package; for example,
                // "TAG_APP//com.example.a//com.example.a.Main//0" gives "com.example.a".
                if (item.contains("TAG_APP") &&
                        AccessibilityHelper.getHiddenApps(context).contains(item.split("//")[1])) {
                    // Shows the new package name as a short toast before the slot is replaced.
                    Toast.makeText(context, appTag, Toast.LENGTH_SHORT).show();
                    String tmpTag = "TAG_APP" + "//" + appTag + "//"
                            + appClassName + "//" + sortIndex;
                    homeItems.set(position, tmpTag);
                    break;
                }

                // The loop breaks at the first match, so one call places the app at most once; if
                // no slot qualifies, the page is saved unchanged.
                if (item.equalsIgnoreCase("TAG_EMPTY")) {
                    String tmpTag = "TAG_APP" + "//" + appTag + "//"
                            + appClassName + "//" + sortIndex;
                    homeItems.set(position, tmpTag);
                    break;
                }

            }

            // Save the new item back:
            JSONArray jsonArray = new JSONArray(homeItems);

            if (mypref != null) {
                // Written through AppLockHelper with the page key, only when an editor was opened.
                AppLockHelper.putJsonArray(prefEditor, descKey, jsonArray, descKey);
            }

            // The broadcast name is "load_home_" followed by the page key, and it is sent even
            // when no slot was filled.
            AppLockHelper.sendLocalBroadcast("load_home_" + descKey,
                    LocalBroadcastManager.getInstance(context));

        }

    }

    /**
     * Closes the soft keyboard for the given activity.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Passing 0 as the flags asks for the keyboard to be hidden without conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The tapped view must be a TextView whose text is a key of letterPositions, because the
     * Integer looked up is unboxed. An offset of 0 puts the header at the top of the list.
     */
    @Override
    public void onItemClick(View v) {
        CharSequence letter = ((TextView) v).getText();
        layoutManager.scrollToPositionWithOffset(letterPositions.get(letter), 0);
    }

    /**
     * Shows shownItems, which starts as a copy of allItems. Search results and the sort-order
     * change replace it, while allItems stays the fragment's live items list.
     */
    public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

        public final List<AppInfo> allItems;
        public List<AppInfo> shownItems;

        /**
         * Filters allItems by title or package name and swaps the result into shownItems.
         */
        public class AppFilter extends Filter {

            private final AppListAdapter adapter;

            AppFilter(AppListAdapter adapter) {
                super();
                this.adapter = adapter;
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {

                // Lowercasing both the query and the fields makes matching ignore case.
                String query = constraint.toString().toLowerCase();
                ArrayList<AppInfo> newList = new ArrayList<>();

                // An empty query restores every item, headers included. Otherwise only entries
                // whose lowercased title or package contains the lowercased query are kept. Headers
                // have no package and match only by letter.
                if (query.isEmpty()) {
                    newList = new ArrayList<>(adapter.allItems);

                } else {
                    for (AppInfo appInfo : adapter.allItems) {

                        // Null check for appInfo:
                        if (appInfo == null) {
                            continue;
                        }

                        // Filter match for title or packageName:
                        if ((appInfo.title != null && appInfo.title.toLowerCase().contains(query)) ||
                                (appInfo.packageName != null && appInfo.packageName.toLowerCase().contains(query))) {
                            // Headers are kept only when their letter contains the query, so a
                            // search can show a header with none of its apps below it.
                            newList.add(appInfo);
                        }
                    }
                }

                // The new list is passed in values and cast back in publishResults.
                FilterResults filterResults = new FilterResults();
                filterResults.values = newList;
                return filterResults;
            }

            /**
             * The Filter framework calls this on the main thread, so the list can be replaced and
             * redrawn here.
             */
            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {

                adapter.shownItems = (List<AppInfo>) results.values;
                adapter.notifyDataSetChanged();

            }
        }

        /**
         * shownItems is a separate list, so later changes to allItems do not show up until
         * shownItems is replaced.
         */
        public AppListAdapter(List<AppInfo> allItems) {
            super();
            this.allItems = allItems;
            this.shownItems = new ArrayList<>(allItems);
        }

        /**
         * Type 0 is a header, recognised by a non-null sectionTitle; type 1 is an app row.
         */
        @Override
        public int getItemViewType(int position) {
            return shownItems.get(position).sectionTitle != null ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 0 is a letter header, anything else an app row
            if (viewType == 0) {
                View view = AppLockHelper.inflate(parent, R.layout.index_item, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = AppLockHelper.inflate(parent, R.layout.list_item, parent, false);
                return new AppViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            AppInfo item = shownItems.get(position);

            // A header bound to a holder of another class is left unbound.
            if (getItemViewType(position) == 0) {

                if (holder instanceof HeaderViewHolder) {

                    HeaderViewHolder header = (HeaderViewHolder) holder;
                    header.label.setText(item.sectionTitle);
                    header.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Tapping a header switches to the letter grid. If the grid is hidden, it is
                    // shown, the list is hidden, the left panel slides out, and the grid shrinks
                    // from double size to normal over 200 ms.
                    header.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            header.label.setBackgroundColor(Color.parseColor("#10fbfbfb"));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    header.label.setBackgroundColor(Color.TRANSPARENT);

                                    if (gridIndex.getVisibility() == View.GONE) {
                                        gridIndex.setVisibility(View.VISIBLE);
                                        allAppsLayout.setVisibility(View.GONE);
                                        YoYo.with(Techniques.SlideOutLeft).duration(300).playOn(leftLayout);
                                        gridIndex.setScaleX(2.0f);
                                        gridIndex.setScaleY(2.0f);
                                        gridIndex.animate().alpha(1.0f);
                                        gridIndex.animate().scaleX(1.0f)
                                                .setDuration(200);
                                        gridIndex.animate().scaleY(1.0f)
                                                .setDuration(200);
                                    }

                                }
                            }, 100);

                        }
                    });

                }

            } else if (holder instanceof AppViewHolder) {

                AppViewHolder appHolder = (AppViewHolder) holder;

                appHolder.nameView.setText(item.title);
                // The typeface and accent colour are read from fields set in onCreateView.
                appHolder.nameView.setTypeface(typeface);
                appHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.home_name_size));
                appHolder.iconView.setBackgroundColor(backgroundColor);

                final ImageView iconView = appHolder.iconView;
                // The row's icon task, if any, is kept as the tag; a task whose row was bound
                // again meanwhile leaves the icon alone.
                iconView.setTag(null);
                Drawable d;

                // The "#Settings" entry is recognised by its package field.
                if (item.packageName.equalsIgnoreCase("#Settings")) {
                    d = getResources().getDrawable(R.drawable.computer_setting, null);
                    iconView.setImageDrawable(d);
                } else {
                    if (item.iconState == 0) {
                        // An iconState of 0 loads the icon in the background through the icon pack
                        // in iconPack. Any other value uses the stored drawable. The "#Settings"
                        // entry always uses the built-in drawable.
                        iconView.setTag(new IconLoadTask(context, item.packageName, item.subtitle, iconPack, iconView).execute(new String[0]));
                    } else {
                        d = item.icon;
                        iconView.setImageDrawable(d);
                    }
                }

                // The package and class name become the tag and label that are launched, pinned or
                // locked.
                String appTag = item.packageName;
                String appLabel = item.subtitle;
                // The user handle text is built from iconState by AppLockHelper; the single-tap
                // handler parses it back to an integer.
                String userHandle = AppLockHelper.appendSortIndex(new StringBuilder(), item.iconState, "");

                Context ctx = context;
                AppGestureListener gestureListener = new AppGestureListener(ctx,
                        appHolder.container, appTag, appLabel,
                        userHandle);
                // A new detector and listener are made on every bind, so a recycled row always
                // acts on the app it is now showing.
                GestureDetector gestureDetector = new GestureDetector(context, gestureListener);

                // Returning true consumes every event, so the detector receives the whole gesture
                // from down to up.
                appHolder.container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        return true;
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return shownItems.size();
        }

        @Override
        public Filter getFilter() {
            return new AppFilter(this);
        }
    }

    /**
     * Loads one icon through AccessibilityHelper off the main thread and sets it on the row, but
     * only if the row still holds this task as its tag.
     */
    public class IconLoadTask extends AsyncTask {

        public Context context;
        public String packageName, label, prefix;
        public Drawable icon;
        public ImageView iconView;

        IconLoadTask(Context context, String packageName, String label,
                     String prefix, ImageView iconView) {
            this.context = context;
            this.packageName = packageName;
            this.label = label;
            this.prefix = prefix;
            this.iconView = iconView;
        }


        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Object[] objects) {
            // Runs on a background thread and stores the result in the icon field for
            // onPostExecute.
            icon = AccessibilityHelper.getAppIcon(context, packageName, label, prefix);
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // A rebind clears or replaces the tag, so a task finishing after its row was reused
            // leaves the new icon untouched.
            if (iconView.getTag() == this) {
                iconView.setImageDrawable(icon);
            }
        }

        @Override
        public void onProgressUpdate(Object[] values) {
        }
    }

    /**
     * Handles the pull-to-refresh gesture on the list container.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            // Only ends the spinner; the app list is not reloaded here.
            swipeRefresh.setRefreshing(false);

        }
    }
}
