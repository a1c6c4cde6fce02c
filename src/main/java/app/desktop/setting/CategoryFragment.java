/*
 * Shows the user's app collections as a vertical list of reorderable sections, each a titled flow
 * of tinted app tiles, ending with a tile that adds a new collection. The ordered list of
 * collection keys lives in categories and is persisted under FRAGMENTS_TO_ADD through
 * PrefsListStore. reloadApps runs LoadCategoriesTask: its background step fills per-category lists
 * from stored package names and AppInfo2.apps, and its main-thread step rebuilds every section
 * through addCategorySection. Tiles route touches through AppGestureListener to launch, open a
 * pop-up menu or start a drag, and onDrag swaps stored entries by tile id on a drop. Menu actions,
 * broadcasts, onResume and FetchCollectionTask all end in reloadApps.
 */
package app.desktop.setting;

import androidx.core.graphics.ColorUtils;

import okhttp3.Request;

import okhttp3.OkHttpClient;

import okhttp3.MultipartBody;

import androidx.palette.graphics.Target;

import androidx.palette.graphics.Palette;

import androidx.fragment.app.FragmentTransaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.ApplyActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

import app.ads.AdUtils;
import app.launcher.AppIconEntry;
import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;
import app.util.AppLockHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements View.OnDragListener {
    /**
     * Collection key whose picker dialog was opened last; it is set before the dialog is added and
     * cleared to an empty string in onResume.
     */
    public static String editCategory;
    /**
     * Set from outside this class to ask for one reload the next time onResume runs; onResume
     * clears it after starting that reload.
     */
    public static boolean needsReload;

    /**
     * Holds one child per section plus the add-collection tile; its child order is the on-screen
     * order, and sections are made draggable inside it by their handle.
     */
    public DragLinearLayout dragContainer;
    public ProgressBar progressBar;
    /**
     * Most recently shown app menu; tile gestures, menu actions and drag movement dismiss it
     * through this field.
     */
    public PopupWindow popupWindow;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Reads and writes named string lists; each collection's entries and the FRAGMENTS_TO_ADD key
     * list both go through it.
     */
    public PrefsListStore appStore;
    public CategoryAdapter collectionAdapter;
    public LinearLayout fragContainer;
    public LinearLayout contentLayout;
    public Typeface typeface;
    public Context context;
    public Dialog dialog;

    /**
     * Icon pack package read in onCreateView and passed to every icon lookup in
     * addCategorySection.
     */
    public String iconPack = "";
    /**
     * Both sizes are set in onCreateView with portrait meaning; almost every pixel size in this
     * class is a percentage of one of them, computed with integer division.
     */
    public int screenWidth;
    public int screenHeight;

    public ArrayList<String> colorPalette = new ArrayList<String>();
    /**
     * Height of one menu row as a percent of screenHeight; createMenuItem and the menu height in
     * showAppMenu both use it, so the popup is sized to its rows.
     */
    public int rowScale = 5;
    /**
     * Ordered collection keys, one section each; every rebuild moves the add-collection key to the
     * end of this same list.
     */
    public ArrayList<String> categories;
    /**
     * Drag handle of the section built last; addCategorySection replaces it on each call and
     * registers it as that section's handle before returning.
     */
    public ImageView dragIcon;
    /**
     * The per-category lists are filled by LoadCategoriesTask in the background and read on the
     * main thread when the sections are built.
     */
    public ArrayList<AppInfo2> businessApps = new ArrayList<AppInfo2>();

    public boolean isEnabled = true;
    public ArrayList<AppInfo2> communicationApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> entertainmentApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> gameApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> otherApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> shoppingApps = new ArrayList<AppInfo2>();
    /**
     * Installed packages returned by the last FetchCollectionTask; being a set, a package id
     * repeated in the response is kept once.
     */
    public HashSet<String> socialPackages = new HashSet<String>();
    public RelativeLayout mainLayout;
    /**
     * Lock state of the app whose menu showAppMenu opened last; LockRunnable reads it to choose
     * between unlocking and locking.
     */
    public boolean appLocked = false;

    public ArrayList<AppInfo2> kidsApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> lifestyleApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> mediaApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> musicApps = new ArrayList<AppInfo2>();

    /**
     * Start point of the current drag; 0 means not yet taken, and both values are reset to 0 on
     * drop and on drag end.
     */
    public float touchStartX = 0.0f;
    public float touchStartY = 0.0f;
    public ArrayList<AppInfo2> personalizationApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> photosApps = new ArrayList<AppInfo2>();
    public int loadCount = 3;
    /**
     * Last started load; reloadApps cancels it before starting the next one.
     */
    public LoadCategoriesTask loadTask;
    public ArrayList<AppInfo2> productivityApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> socialApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> toolsApps = new ArrayList<AppInfo2>();
    public ArrayList<AppInfo2> transportApps = new ArrayList<AppInfo2>();
    /**
     * Collections server address, resolved in onAttach.
     */
    public String socialUrl;
    public ArrayList<AppInfo2> videoApps = new ArrayList<AppInfo2>();
    /**
     * Width of a menu row as a percent of screenWidth, used by createMenuItem.
     */
    public int itemWidthPercent = 45;
    /**
     * Collection key of the tile whose long press ran last; onDrag loads and saves this list when
     * a tile is dropped.
     */
    public String dragCategory = "";

    /**
     * Rebuilds the page whenever a local broadcast with action update_category_page arrives;
     * registered in onCreateView and unregistered in onDestroy.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CategoryFragment.this.reloadApps();
        }
    };

    /**
     * Two-phase load: doInBackground resolves the stored package names of each fixed category into
     * AppInfo2 entries, and onPostExecute, on the main thread, rebuilds every section in
     * categories order. It writes the fragment's shared per-category lists; AsyncTask.execute
     * queues tasks on one serial executor, so two loads never fill those lists at the same time.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
        public final CategoryFragment fragment = CategoryFragment.this;

        public LoadCategoriesTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Every list is emptied before matching, so a reload keeps no apps from the previous
            // pass, including packages that are no longer installed.
            CategoryFragment.this.socialApps.clear();
            CategoryFragment.this.mediaApps.clear();
            CategoryFragment.this.videoApps.clear();
            CategoryFragment.this.gameApps.clear();
            CategoryFragment.this.shoppingApps.clear();
            CategoryFragment.this.kidsApps.clear();
            CategoryFragment.this.lifestyleApps.clear();
            CategoryFragment.this.musicApps.clear();
            CategoryFragment.this.photosApps.clear();
            CategoryFragment.this.productivityApps.clear();
            CategoryFragment.this.toolsApps.clear();
            CategoryFragment.this.otherApps.clear();
            CategoryFragment.this.businessApps.clear();
            CategoryFragment.this.communicationApps.clear();
            CategoryFragment.this.entertainmentApps.clear();
            CategoryFragment.this.transportApps.clear();
            CategoryFragment.this.personalizationApps.clear();
            // Only keys present in categories are resolved; a fixed category that is not shown
            // keeps an empty list.
            for (int i = 0; i < CategoryFragment.this.categories.size(); i++) {
                if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                    // Each stored entry here is a plain package name, and the list is read fresh
                    // from preferences on every load.
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_SOCIAL_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        // Every AppInfo2 entry whose package matches case-insensitively is added,
                        // so a package with two entries in AppInfo2.apps yields two tiles, and
                        // tiles follow the stored order. The cost is stored entries times
                        // installed apps.
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.socialApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_MEDIA_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.mediaApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_VIDEO_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.videoApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_GAME_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.gameApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_SHOPPING_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.shoppingApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_KIDS_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.kidsApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_LIFESTYLE_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.lifestyleApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_MUSIC_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.musicApps.add(AppInfo2.apps.get(k));
                                Log.i("Music folder", AppInfo2.apps.get(k).label);
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_PHOTOS_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.photosApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_PRODUCTIVITY_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.productivityApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_TOOLS_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.toolsApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_BUISNESS_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.businessApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_COMMUNICATION_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.communicationApps.add(AppInfo2.apps.get(k));
                                Log.i("Communication folder", AppInfo2.apps.get(k).label);
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_ENTERTAINMENT_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.entertainmentApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_TRANSPORT_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.transportApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                    ArrayList<String> packages = CategoryFragment.this.appStore.loadList("FIREBASE_PERSONALIZATION_APPS");
                    for (int j = 0; j < packages.size(); j++) {
                        String packageName = packages.get(j);
                        for (int k = 0; k < AppInfo2.apps.size(); k++) {
                            if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                CategoryFragment.this.personalizationApps.add(AppInfo2.apps.get(k));
                            }
                        }
                    }
                }
            }
            // The filled lists are the result; nothing is passed on to onPostExecute.
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public void onPostExecute(Void result) {
            // The fragment may have been detached while the load ran; getString and getResources
            // throw when it is not attached, so the rebuild is dropped.
            if (!CategoryFragment.this.isAdded()) {
                return;
            }
            // Without a context no view can be built, so the old sections stay as they are.
            if (CategoryFragment.this.context != null) {
                // All old sections are removed first; the loop recreates every one, so no view is
                // reused between loads.
                CategoryFragment.this.dragContainer.removeAllViews();
                // Remove-then-add moves the add-collection key to the end. Example: [news,
                // window_new_collection, games] becomes [news, games, window_new_collection].
                // Because the list itself changes, a later save of categories stores this key too.
                CategoryFragment.this.categories.remove("window_new_collection");
                CategoryFragment.this.categories.add("window_new_collection");
                int i = 0;
                // The index i becomes the id of the section and of its flow layout, so it must
                // match the position in categories.
                while (i < CategoryFragment.this.categories.size()) {
                    // Each fixed key maps to its filled list and a localized title; the key passed
                    // as category decides which stored list the edit, drag and remove code touch.
                    if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.socialApps, CategoryFragment.this.getString(R.string.category_social), i, "FIREBASE_SOCIAL_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.mediaApps, CategoryFragment.this.getString(R.string.category_media), i, "FIREBASE_MEDIA_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.videoApps, CategoryFragment.this.getString(R.string.category_video), i, "FIREBASE_VIDEO_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.gameApps, CategoryFragment.this.getString(R.string.category_games), i, "FIREBASE_GAME_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.shoppingApps, CategoryFragment.this.getString(R.string.category_shopping), i, "FIREBASE_SHOPPING_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.kidsApps, CategoryFragment.this.getString(R.string.category_kids), i, "FIREBASE_KIDS_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.lifestyleApps, CategoryFragment.this.getString(R.string.category_lifestyle), i, "FIREBASE_LIFESTYLE_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.musicApps, CategoryFragment.this.getString(R.string.category_music), i, "FIREBASE_MUSIC_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.photosApps, CategoryFragment.this.getString(R.string.category_photos), i, "FIREBASE_PHOTOS_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.productivityApps, CategoryFragment.this.getString(R.string.category_productivity), i, "FIREBASE_PRODUCTIVITY_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.toolsApps, CategoryFragment.this.getString(R.string.category_tools), i, "FIREBASE_TOOLS_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.businessApps, CategoryFragment.this.getString(R.string.category_buisness), i, "FIREBASE_BUISNESS_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.communicationApps, CategoryFragment.this.getString(R.string.category_communication), i, "FIREBASE_COMMUNICATION_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.entertainmentApps, CategoryFragment.this.getString(R.string.category_entertainment), i, "FIREBASE_ENTERTAINMENT_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.transportApps, CategoryFragment.this.getString(R.string.category_transport), i, "FIREBASE_TRANSPORT_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                        CategoryFragment.this.addCategorySection(CategoryFragment.this.personalizationApps, CategoryFragment.this.getString(R.string.category_personalization), i, "FIREBASE_PERSONALIZATION_APPS");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("custom_apptech_new_apps")) {
                        // The newest-installs section is built from all installed apps instead of
                        // a stored list.
                        CategoryFragment fragment = CategoryFragment.this;
                        // Sorting a copy leaves the shared AppInfo2.apps in its own order.
                        ArrayList byInstallDate = new ArrayList(AppInfo2.apps);
                        Collections.sort(byInstallDate, new InstallDateComparator(fragment));
                        // After remove(j) the next item shifts into j and is skipped. This
                        // only matters if this package appears twice in a row.
                        for (int j = 0; j < byInstallDate.size(); j++) {
                            if (((AppInfo2) byInstallDate.get(j)).packageName.equalsIgnoreCase(fragment.context.getPackageName())) {
                                byInstallDate.remove(j);
                            }
                        }
                        // At most six apps are kept. Example: 9 apps keep indices 0 to 5; 4 apps
                        // keep all 4.
                        List<AppInfo2> firstSix = new ArrayList<>();
                        if (byInstallDate.size() > 6) {
                            firstSix = byInstallDate.subList(0, 6);
                        } else {
                            firstSix.addAll(byInstallDate);
                        }
                        // subList is a view of byInstallDate; copying it into a new list keeps the
                        // hidden-app removal in addCategorySection from writing through to the
                        // sorted list.
                        ArrayList newestApps = new ArrayList(firstSix);
                        Context context = fragment.context;
                        if (context != null) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit();
                        }
                        ArrayList excluded = new ArrayList();
                        if (AppInfo2.apps != null) {
                            for (int j = 0; j < excluded.size(); j++) {
                                Iterator it = newestApps.iterator();
                                while (it.hasNext()) {
                                    if (((AppInfo2) it.next()).packageName.equalsIgnoreCase((String) excluded.get(j))) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                        String title = fragment.getString(R.string.recent_install_apps);
                        // This key hides the edit icon, the remove menu row and tile dragging for
                        // this section.
                        fragment.addCategorySection(newestApps, title, i, "custom_apptech_new_apps");
                    } else if (CategoryFragment.this.categories.get(i).equalsIgnoreCase("window_new_collection")) {
                        // Add-collection tile: a centered row of an icon and a label, with margins
                        // of 3% of screenWidth on every side, e.g. 32 px at 1080 wide.
                        LinearLayout linearLayout = new LinearLayout(CategoryFragment.this.context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins((CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100);
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setGravity(Gravity.CENTER);
                        ImageView imageView = new ImageView(CategoryFragment.this.context);
                        // The plus icon is 6% of screenWidth square, e.g. 64 px at 1080 wide.
                        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((CategoryFragment.this.screenWidth * 6) / 100, (CategoryFragment.this.screenWidth * 6) / 100);
                        iconParams.setMargins((CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100, (CategoryFragment.this.screenWidth * 3) / 100);
                        imageView.setLayoutParams(iconParams);
                        linearLayout.addView(imageView);
                        imageView.setImageResource(R.drawable.add_button);
                        TextView textView = new TextView(CategoryFragment.this.context);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textView.setTypeface(CategoryFragment.this.typeface);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
                        textView.setTextColor(Color.parseColor("#fbfbfb"));
                        linearLayout.addView(textView);
                        textView.setText(CategoryFragment.this.getResources().getString(R.string.add_collection));
                        linearLayout.setBackgroundColor(Color.parseColor("#50444444"));
                        // Added straight to dragContainer without setViewDraggable, so unlike the
                        // sections it has no drag handle.
                        CategoryFragment.this.dragContainer.addView(linearLayout);
                        linearLayout.setOnClickListener(new AddCollectionClickListener(this));
                    } else {
                        // user-made collection: entries are stored as "package//class"
                        ArrayList<String> entries = CategoryFragment.this.appStore.loadList(CategoryFragment.this.categories.get(i));
                        ArrayList<AppInfo2> collectionApps = new ArrayList<>();
                        for (int j = 0; j < entries.size(); j++) {
                            // Only the part before the first // is matched and the class part is
                            // ignored, so every AppInfo2 entry of that package joins the
                            // collection; an entry without // is used whole.
                            String packageName = entries.get(j).split("//")[0];
                            for (int k = 0; k < AppInfo2.apps.size(); k++) {
                                if (packageName.equalsIgnoreCase(AppInfo2.apps.get(k).packageName)) {
                                    collectionApps.add(AppInfo2.apps.get(k));
                                }
                            }
                        }
                        // For a user collection the key is also the visible title.
                        CategoryFragment.this.addCategorySection(collectionApps, CategoryFragment.this.categories.get(i), i, CategoryFragment.this.categories.get(i));
                    }
                    i++;
                }
                // Set after all sections exist; DragListenerHolder receives the section swaps made
                // by dragging a handle.
                CategoryFragment.this.dragContainer.setOnViewSwapListener(new DragListenerHolder(this));
            }
        }
    }

    /**
     * Builds one section: the title, a drag handle, an edit button and a flow of app tiles. sectionTitle is
     * the title, sectionId the section index, and category the collection key. Hidden apps are removed from
     * the list passed in, so the caller's list changes.
     */
    public void addCategorySection(ArrayList<AppInfo2> sectionApps, String sectionTitle, int sectionId, final String category) {
        // Hidden packages are read fresh each time a section is built.
        ArrayList hiddenApps = new ArrayList();
        hiddenApps.clear();
        hiddenApps.addAll(AccessibilityHelper.getHiddenApps(this.context));

        // For each hidden package the whole section list is scanned and every case-insensitive
        // match removed; removing through the iterator avoids a ConcurrentModificationException.
        if (AppInfo2.apps != null) {
            for (int i = 0; i < hiddenApps.size(); i++) {
                Iterator<AppInfo2> iterator = sectionApps.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().packageName.equalsIgnoreCase((String) hiddenApps.get(i))) {
                        iterator.remove();
                    }
                }
            }
        }

        // sectionLayout holds sectionContent (title row above the tile flow), an empty container,
        // and the empty-state hint when there are no apps.
        RelativeLayout sectionLayout = new RelativeLayout(this.context);
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin 1% and bottom margin 3% of screenWidth, e.g. 10 and 32 px at 1080.
        sectionParams.setMargins(0, (this.screenWidth *  1) / 100, 0, (this.screenWidth *  3) / 100);
        sectionLayout.setLayoutParams(sectionParams);

        LinearLayout sectionContent = new LinearLayout(this.context);
        sectionContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionContent.setPadding(0, 0, 0, this.screenWidth / 100);
        sectionContent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionContent.addView(titleLayout);

        TextView title = new TextView(this.context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(15);
        title.setLayoutParams(titleParams);
        title.setText(sectionTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        title.setTextColor(Color.parseColor("#fbfbfb"));
        title.setTypeface(this.typeface);
        titleLayout.addView(title);

        // 3% of screenWidth on all four sides of the title row, e.g. 32 px at 1080.
        int titlePadding = (this.screenWidth * 3) / 100;
        titleLayout.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);

        // The field is replaced here and used as this section's handle at the end of the method.
        dragIcon = new ImageView(this.context);
        // The handle is 10% by 5% of screenWidth and pinned to the end of the title row.
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams((this.screenWidth * 10) / 100, (this.screenWidth * 5) / 100);
        dragParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        dragIcon.setImageResource(R.drawable.drag_icon);
        dragIcon.setLayoutParams(dragParams);
        dragIcon.setPadding(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);
        titleLayout.addView(dragIcon);
        title.setTypeface(this.typeface);
        title.setPadding(0, 0, (this.screenWidth * 2) / 100, 0);

        ImageView editIcon = new ImageView(this.context);
        // These sizes come from MainActivity.screenWidth, not this fragment's field. The 10% end
        // margin places the pencil just before the drag handle, which is also pinned to the end
        // and is 10% wide.
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams((MainActivity.screenWidth * 7) / 100, (MainActivity.screenWidth * 4) / 100);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editParams.setMargins((MainActivity.screenWidth * 2) / 100, 0, (MainActivity.screenWidth * 10) / 100, (MainActivity.screenWidth * 2) / 100);
        editIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit, null));
        editIcon.setLayoutParams(editParams);
        editIcon.getDrawable().setTint(Color.WHITE);
        // Opens the picker for this section: the static editCategory carries the key, and the
        // dialog is added through the child fragment manager with tag dialogEditCat and cannot be
        // cancelled. Any exception, such as a commit after the state is saved, is swallowed.
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CategoryFragment.editCategory = category;
                    AppPickerDialogFragment dialogFragment = new AppPickerDialogFragment();
                    FragmentManager fragmentManager = CategoryFragment.this.getChildFragmentManager();
                    dialogFragment.setCancelable(false);
                    dialogFragment.setShowsDialog(true);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(dialogFragment, "dialogEditCat");
                    transaction.commit();
                } catch (Exception unused) {
                }
            }
        });

        // The newest-installs section gets no edit button because its list is computed, not
        // stored.
        if (!category.equalsIgnoreCase("custom_apptech_new_apps")) {
            titleLayout.addView(editIcon);
        }

        // Wraps the flow so it spans the full section width.
        LinearLayout recycler = new LinearLayout(this.context);
        recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sectionContent.addView(recycler);

        FlowLayout flow = new FlowLayout(this.context, null);
        flow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler.addView(flow);
        // The flow shares id sectionId with its section and container.
        flow.setId(sectionId);

        // Side padding of 3% of screenWidth, e.g. 32 px at 1080, with no vertical padding.
        int flowPadding = (this.screenWidth * 3) / 100;
        flow.setPadding(flowPadding, 0, flowPadding, 0);

        // Gets only the id sectionId below; nothing is added to it.
        LinearLayout container = new LinearLayout(this.context);
        // Read once per section, so every tile's stored index comes from the same snapshot.
        ArrayList<String> stored = this.appStore.loadList(category);
        for (int idx = 0; idx < sectionApps.size(); idx++) {
            AppInfo2 app = sectionApps.get(idx);

            // Each tile is a square of 22% of screenWidth, e.g. 237 px at 1080.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((this.screenWidth * 22) / 100, (this.screenWidth * 22) / 100);
            RelativeLayout l1 = new RelativeLayout(this.context);
            l1.setLayoutParams(layoutParams);
            flow.addView(l1);

            RelativeLayout l2 = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams l2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The inner view is inset by 1% of screenWidth on every side and is the one that
            // receives the tint color.
            l2Params.setMargins(this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100, this.screenWidth / 100);
            l2.setLayoutParams(l2Params);
            l1.addView(l2);

            ImageView iconImage = new ImageView(this.context);
            // Icon is 13% of screenWidth square and centered in the tile, e.g. 140 px at 1080,
            // with inner padding that shrinks the drawn image.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((this.screenWidth * 13) / 100, (this.screenWidth * 13) / 100);
            iconParams.setMargins((this.screenWidth * 1) / 100, 0, (this.screenWidth * 1) / 100, 0);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconImage.setLayoutParams(iconParams);
            iconImage.setPadding((this.screenWidth * 2) / 100, (this.screenWidth * 1) / 100, (this.screenWidth * 2) / 100, (this.screenWidth * 1) / 100);
            // The AppInfo2 icon is shown first and then replaced by the icon pack lookup.
            iconImage.setImageDrawable(app.icon);
            l2.addView(iconImage);

            // The lookup takes the icon pack package, and its result replaces the image even when
            // it is null.
            Drawable drawable = AccessibilityHelper.getAppIcon(this.context, app.packageName, app.className, this.iconPack);
            iconImage.setImageDrawable(drawable);
            Bitmap bitmap = null;
            if (drawable != null) {
                // Palette needs a Bitmap: a BitmapDrawable's bitmap is used directly, anything
                // else is drawn onto a new ARGB bitmap of its intrinsic size, or onto 1×1 when it
                // reports no positive size, as a ColorDrawable does.
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
            }

            // tint the tile with a color taken from the icon
            if (bitmap != null) {
                // generate with a listener works off the main thread and calls back on it, so the
                // color arrives after the tile is shown. The vibrant swatch wins, else the accent
                // color, and either goes through scaleColor with 0.9; l2 is captured per loop
                // pass, so each callback colors its own tile.
                new Palette.Builder(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette colorPalette) {
                        int color = AccessibilityHelper.getAccentColor(CategoryFragment.this.context);
                        if (colorPalette != null) {
                            Palette.Swatch swatch = colorPalette.getSwatchForTarget(Target.VIBRANT);
                            l2.setBackgroundColor(AccessibilityHelper.scaleColor(swatch != null ? swatch.getRgb() : color, 0.9f));
                        }
                    }
                });
            }

            // The label is pinned to the tile bottom, kept to one line and cut with an ellipsis at
            // the end.
            TextView nameText = new TextView(this.context);
            nameText.setText(app.label);
            nameText.setTextColor(Color.parseColor("#fbfbfb"));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            nameText.setTypeface(this.typeface);
            nameText.setPadding((this.screenWidth * 1) / 100, 0, 0, (this.screenWidth * 1) / 100);
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            l2.addView(nameText);

            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nameText.setLayoutParams(nameParams);
            // The tile id is the index of its app's entry in the stored list, found as the load
            // matched it, so the swap and remove code reach that entry past hidden or unmatched
            // apps. Tiles of a list that is not stored get -1.
            int storedIndex = -1;
            // First match wins. Example: stored [a//x, b//y, c//z] with b hidden gives the a and c
            // tiles ids 0 and 2; a package stored twice gives both its tiles the first index.
            for (int s = 0; s < stored.size() && storedIndex < 0; s++) {
                if (stored.get(s).split("//")[0].equalsIgnoreCase(app.packageName)) storedIndex = s;
            }
            l1.setId(storedIndex);
            // Marks the tile as a drop target for onDrag; a long press switches it to DRAG_VIEW
            // until the drag ends.
            l1.setTag("STILL_VIEW");
            // One detector per tile, bound to this tile's view, package, class and collection key.
            final GestureDetector cGestureDetector = new GestureDetector(context, new AppGestureListener(this.context, l1, app.packageName, app.className, category));
            // Every tile shares the fragment's onDrag, so each tile receives the drag events that
            // pass over it.
            l1.setOnDragListener(this);
            l1.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true for every event gives the detector the full down-to-up
                    // sequence it needs for taps, double taps, long presses and flings.
                    cGestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }

        // An empty section shows a tappable hint that opens the same picker as the edit button,
        // also for the newest-installs section, which has no edit button.
        if (sectionApps.size() == 0) {

            TextView emptyView = new TextView(this.context);
            emptyView.setText(R.string.tap_to_add_app);
            emptyView.setTypeface(this.typeface);
            emptyView.setTextColor(Color.parseColor("#90fbfbfb"));
            // Top padding uses 10% of screenHeight; the other sides use 5% of screenWidth.
            emptyView.setPadding((this.screenWidth * 5) / 100, (this.screenHeight * 10) / 100, (this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100);
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyView.setGravity(Gravity.CENTER);
            // Added before sectionContent, so in the RelativeLayout it is drawn beneath the title
            // row.
            sectionLayout.addView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        CategoryFragment.editCategory = category;
                        AppPickerDialogFragment dialogFragment = new AppPickerDialogFragment();
                        FragmentManager fragmentManager = CategoryFragment.this.getChildFragmentManager();
                        dialogFragment.setCancelable(false);
                        dialogFragment.setShowsDialog(true);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(dialogFragment, "dialogEditCat");
                        transaction.commit();
                    } catch (Exception unused) {
                    }
                }
            });
        }

        sectionLayout.addView(sectionContent);
        sectionLayout.addView(container);

        // The section, its flow and this container all carry the id sectionId.
        container.setId(sectionId);
        // The section must already be a child when setViewDraggable runs; the parent check below
        // guards that.
        this.dragContainer.addView(sectionLayout);
        sectionLayout.setId(sectionId);

        if (this.dragContainer == sectionLayout.getParent()) {
            // The handle created in this call becomes the touch area that drags this section.
            this.dragContainer.setViewDraggable(sectionLayout, dragIcon);
            return;
        }
        Log.e("DragLinearLayout", sectionLayout + " is not a child, cannot make draggable.");
    }

    /**
     * Refreshes the typeface, then starts a new load. A load whose rebuild has not run yet is
     * cancelled, so its rebuild never runs beside the new load's background work.
     */
    public void reloadApps() {
        // The typeface is refreshed first so the sections this load builds use the current font.
        this.typeface = AccessibilityHelper.getTypeface(this.context);

        if (this.loadTask != null) this.loadTask.cancel(false);
        this.loadTask = new LoadCategoriesTask();
        this.loadTask.execute(new Void[0]);
        this.loadCount++;
    }

    /**
     * Pop-up menu for an app tile. packageName is the package, className the class, x and y the raw touch
     * point, and category the collection key.
     */
    public void showAppMenu(final View view, final String packageName, final String className, float x, float y, final String category) {
        // The newest-installs list gets no remove row because its content is computed.
        boolean isNewApps = category.equalsIgnoreCase("custom_apptech_new_apps");
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Stored in the field for LockRunnable, which runs after the menu closes and decides
        // between unlocking and locking from it.
        this.appLocked = AccessibilityHelper.getLockedApps(this.context).contains(packageName);
        // Shortcuts are listed only for an unlocked app and only when AdUtils.isDefaultLauncher
        // returns true; LauncherApps serves shortcuts only to the default launcher.
        if (!this.appLocked && AdUtils.isDefaultLauncher(this.context)) {
            final LauncherApps launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            new ArrayList();
            try {
                // getShortcuts and ShortcutQuery exist from API 25.
                if (Build.VERSION.SDK_INT >= 25) {
                    // The user handle is taken from the package uid, and a missing package lands
                    // in the catch block.
                    List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST), UserHandle.getUserHandleForUid(this.context.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                    if (shortcuts != null) {
                        // Each shortcut becomes a menu row above the fixed rows, with its icon at
                        // the display density and its short label as text.
                        for (int i = 0; i < shortcuts.size(); i++) {
                            final ShortcutInfo shortcutInfo = shortcuts.get(i);
                            Drawable shortcutIconDrawable = launcherApps.getShortcutIconDrawable(shortcutInfo, this.context.getResources().getDisplayMetrics().densityDpi);
                            CharSequence shortLabel = shortcutInfo.getShortLabel();
                            LinearLayout shortcutItem = AccessibilityHelper.createAppItemView(this.context, shortcutIconDrawable, "" + shortLabel);
                            linearLayout.addView(shortcutItem);
                            shortcutItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts the shortcut for its own package, id and user, then
                                    // closes the menu.
                                    launcherApps.startShortcut(shortcutInfo.getPackage(), shortcutInfo.getId(), null, null, shortcutInfo.getUserHandle());
                                    if (CategoryFragment.this.popupWindow != null) {
                                        CategoryFragment.this.popupWindow.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        // Rows in order: lock or unlock, hide, info, remove (left out for newest installs),
        // uninstall.
        final LinearLayout appItemView = this.appLocked ? createMenuItem(this.context, getResources().getDrawable(R.drawable.unlock_icon, null), R.string.unlock_str) : createMenuItem(this.context, getResources().getDrawable(R.drawable.lock_icon, null), R.string.lock_str);
        linearLayout.addView(appItemView);
        final LinearLayout appItemView2 = createMenuItem(this.context, getResources().getDrawable(R.drawable.hide_icon_black, null), R.string.hide_app_str);
        linearLayout.addView(appItemView2);
        final LinearLayout infoItem = createMenuItem(this.context, getResources().getDrawable(R.drawable.info_icon_black, null), R.string.app_info);
        linearLayout.addView(infoItem);
        LinearLayout appItemView3 = createMenuItem(this.context, getResources().getDrawable(R.drawable.remove_icon_black, null), R.string.remove_str);
        if (!isNewApps) {
            linearLayout.addView(appItemView3);
        }
        final LinearLayout appItemView4 = createMenuItem(this.context, getResources().getDrawable(R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        linearLayout.addView(appItemView4);
        // Example at 1080 × 2000 with rowScale 5: width is 432 px and one row is (5 × 2000) / 100
        // = 100 px, so five fixed rows plus two shortcuts give 700 px. The division comes before
        // the multiply, so the height is a whole multiple of one row.
        int menuWidth = (this.screenWidth * 40) / 100;
        int menuHeight = (this.rowScale * this.screenHeight) / 100 * linearLayout.getChildCount();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(menuWidth, menuHeight));

        // Lock, uninstall and remove use separate listener classes that flash the row and act 200
        // ms later.
        appItemView.setOnClickListener(new LockClickListener(this, appItemView, packageName, className));

        appItemView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the package, closes the menu and starts ApplyActivity; nothing here
                // reloads the sections directly.
                AccessibilityHelper.addHiddenApp(CategoryFragment.this.context, packageName);
                if (CategoryFragment.this.popupWindow != null) {
                    CategoryFragment.this.popupWindow.dismiss();
                }
                CategoryFragment categoryFragment = CategoryFragment.this;
                categoryFragment.startActivity(new Intent(categoryFragment.context, ApplyActivity.class));
                Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.app_hidden), Toast.LENGTH_SHORT).show();
            }
        });
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row flashes white for 200 ms, then the highlight is cleared and the menu
                // closed before the settings screen opens.
                AppLockHelper.withBackgroundColor(infoItem, Color.WHITE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoItem.setBackgroundColor(Color.TRANSPARENT);
                        if (CategoryFragment.this.popupWindow != null) {
                            CategoryFragment.this.popupWindow.dismiss();
                        }
                        try {
                            // Opens the app's details page; when no activity handles it, the
                            // general app list opens instead.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + packageName));
                            CategoryFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException unused) {
                            CategoryFragment.this.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }
                    }
                }, 200L);
            }
        });

        appItemView4.setOnClickListener(new UninstallClickListener(this, appItemView4, packageName));

        // The tile view goes with the remove listener because its id is the entry's index in the
        // stored list.
        appItemView3.setOnClickListener(new RemoveClickListener(this, appItemView3, category, view));

        // A top-left pivot makes the scale-in grow out of the touch point.
        linearLayout.setPivotX(0.0f);
        linearLayout.setPivotY(0.0f);
        // keep the popup inside the screen
        if (x + menuWidth > this.screenWidth) {
            // Example at 1080 wide: touch x 900 with width 432 gives 1332 > 1080, so x becomes 468
            // and the pivot moves to the right edge, so the menu grows back toward the finger.
            x -= menuWidth;
            linearLayout.setPivotX(menuWidth);
        }
        if (y + menuHeight > this.screenHeight) {
            // Same for y: with height 700 and a touch at 1500 on a 2000 screen, y becomes 800 and
            // growth starts from the bottom edge.
            y -= menuHeight;
            linearLayout.setPivotY(menuHeight);
        }
        // The field keeps this popup so later handlers and the drag code can dismiss it.
        PopupWindow popupWindow = new PopupWindow(linearLayout, menuWidth, menuHeight, true);
        this.popupWindow = popupWindow;
        // x and y are absolute screen coordinates.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, (int) x, (int) y);
        // The menu starts collapsed and scales to full size over 300 ms; both animate() calls
        // return the view's one animator, so the X and Y scales run together.
        linearLayout.setScaleY(0.0f);
        linearLayout.setScaleX(0.0f);
        linearLayout.animate().scaleX(1.0f).setDuration(300L);
        linearLayout.animate().scaleY(1.0f).setDuration(300L);

    }

    /**
     * Builds one menu row: a 5%-of-width icon and a dark label in a horizontal row of
     * itemWidthPercent of screenWidth by rowScale percent of screenHeight, e.g. 486 × 100 px at
     * 1080 × 2000. The typeface comes from the context passed in, not from the fragment's field.
     */
    public LinearLayout createMenuItem(Context context, Drawable drawable, int textId) {
        Typeface typeface = AccessibilityHelper.getTypeface(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams((this.itemWidthPercent * this.screenWidth) / 100, (this.rowScale * this.screenHeight) / 100));
        linearLayout.setPadding((this.screenWidth * 3) / 100, 0, (this.screenWidth * 3) / 100, 0);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((this.screenWidth * 5) / 100, (this.screenWidth * 5) / 100));
        imageView.setImageDrawable(drawable);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((this.screenWidth * 2) / 100, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(textId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        textView.setTypeface(typeface);
        textView.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 11011 comes back from the usage-access screen.
        if (requestCode == 11011) {
            boolean usageAllowed = false;
            if (this.context != null) {
                try {
                    ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0);
                    // The usage-stats app-op must be MODE_ALLOWED; any other mode, a missing own
                    // package or a null context counts as not granted.
                    usageAllowed = ((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            // Only a granted permission triggers a reload; otherwise a long toast asks for usage
            // access.
            if (usageAllowed) {
                reloadApps();
            } else {
                Toast.makeText(this.context, R.string.please_usage_access, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's whole life; onCreateView and every builder use this field.
        this.context = context;
        // the collections server's address is a setting: the "COLLECTIONS_SERVER" pref, else the
        // collections_server string
        this.socialUrl = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("COLLECTIONS_SERVER", context.getString(R.string.collections_server));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.category_fragment_firebase, viewGroup, false);
        // When MainActivity.isPortrait is false the display height goes into screenWidth and its
        // width into screenHeight, so sizes keep portrait proportions. Example: a 2000 × 1080
        // landscape display gives screenWidth 1080.
        if (MainActivity.isPortrait) {
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            this.screenWidth = getResources().getDisplayMetrics().heightPixels;
            this.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        // Same mypref file that onAttach reads for the server address.
        this.prefs = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Rebuilt from scratch each time the view is created.
        this.categories = new ArrayList<>();
        this.prefsEditor = this.prefs.edit();

        this.mainLayout = view.findViewById(R.id.mainlay);
        this.mainLayout.setBackgroundColor(AccessibilityHelper.getDockColor(this.context));

        this.colorPalette.add("#170d12");
        this.colorPalette.add("#2a2c45");
        this.colorPalette.add("#46587f");
        this.colorPalette.add("#cca379");
        this.colorPalette.add("#93a2b6");
        this.colorPalette.add("#761314");
        this.colorPalette.add("#b61e28");
        this.colorPalette.add("#8c2a2c");
        this.colorPalette.add("#e55971");
        this.colorPalette.add("#cdaca4");

        // The icon pack is read once per view creation.
        this.iconPack = AccessibilityHelper.getIconPackPackage(this.context);

        this.fragContainer = view.findViewById(R.id.frag_container);
        // Sections go into this layout; fragContainer only gets padding here.
        this.dragContainer = view.findViewById(R.id.inscrollLay);

        this.fragContainer.setPadding(0, this.screenWidth / 100, 0, (this.screenWidth *  1) / 100);

        this.appStore = new PrefsListStore(this.context);
        // An empty marker means first launch: the list starts with only the newest-installs key,
        // is stored, and the marker is set to done with commit, which writes synchronously. Later
        // launches load the stored list; if it is empty, only the add tile appears.
        if (this.prefs.getString("first_launch_cat", "").equalsIgnoreCase("")) {
            ArrayList<String> defaults = new ArrayList<>();
            defaults.add("custom_apptech_new_apps");
            this.categories.addAll(defaults);
            this.appStore.saveList("FRAGMENTS_TO_ADD", defaults);
            this.prefsEditor.putString("first_launch_cat", "done");
            this.prefsEditor.commit();
        } else {
            this.categories.addAll(this.appStore.loadList("FRAGMENTS_TO_ADD"));
        }

        // The first load starts after categories is filled, since the background step reads it.
        reloadApps();

        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.updateReceiver, new IntentFilter("update_category_page"));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requireNonNull throws if onAttach never set the context.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(this.context)).unregisterReceiver(this.updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One reload per raised flag; the flag is cleared right after the load is started.
        if (needsReload) {
            reloadApps();
            needsReload = false;
        }
        // Any picker key left over from an earlier edit is cleared on every resume.
        editCategory = "";
    }


    /**
     * Turns gestures on one tile into actions: a single tap launches or first switches the bottom
     * pager, a double tap opens the menu, a long press opens the menu and starts a drag, and a
     * downward fling hides the all-apps layout. It keeps the tile view, package, class and
     * collection key it was built with; the context argument is not stored.
     */
    public class AppGestureListener extends GestureDetector.SimpleOnGestureListener {

        public View view;
        public String packageName;
        public String className;
        public String category;

        public AppGestureListener(Context context, View view, String pack, String cls, String category) {
            this.view = view;
            this.packageName = pack;
            this.className = cls;
            this.category = category;

        }
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // Shrinks the tile to 90%, then after 100 ms restores it and opens the menu at the
            // tap's raw screen point.
            AppLockHelper.animateScaleX(view, 0.9f, 300L);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AppLockHelper.animateScaleX(view, 1f, 100L);
                    view.animate().scaleY(1f).setDuration(100);
                    outerFragment().showAppMenu(view, packageName, className, e.getRawX(), e.getRawY(), category);
                }
            }).setDuration(100);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(final MotionEvent event1, final MotionEvent event2, float velocityX, float velocityY) {
            // Thresholds are 50 px of travel and 100 px/s of speed. Left, right and up flings
            // return false and do nothing; the sideways checks come first, so a fling far enough
            // both sideways and down is not handled as down.
            if (event1.getX() - event2.getX() > 50.0f && Math.abs(velocityX) > 100.0f) {
                return false;
            } else if (event2.getX() - event1.getX() > 50.0f && Math.abs(velocityX) > 100.0f) {
                return false;
            } else if (event1.getY() - event2.getY() > 50.0f && Math.abs(velocityY) > 100.0f) {
                return false;
            } else if (event2.getY() - event1.getY() > 50.0f && Math.abs(velocityY) > 100.0f) {
                // Slides the all-apps layout down over 300 ms and sets it GONE when the animation
                // ends, so it stays hidden after the slide.
                YoYo.with(Techniques.SlideOutDown).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        MainActivity.allAppsLayout.setVisibility(View.GONE);
                    }
                }).duration(300L).playOn(MainActivity.allAppsLayout);
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            // Same shrink-and-menu as a double tap; the menu appears after the 100 ms scale, while
            // the drag starts at once.
            super.onLongPress(e);
            AppLockHelper.animateScaleX(view, 0.9f, 300L);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AppLockHelper.animateScaleX(view, 1f, 100L);
                    view.animate().scaleY(1f).setDuration(100);
                    outerFragment().showAppMenu(view, packageName, className, e.getRawX(), e.getRawY(), category);
                }
            }).setDuration(100);
            // Recorded before the check, so onDrag saves to the list of the tile being dragged.
            dragCategory = category;
            if (!dragCategory.equalsIgnoreCase("custom_apptech_new_apps")) {
                // The DRAG_VIEW tag marks this tile as the source for onDrag's swap and hover
                // animations.
                view.setTag("DRAG_VIEW");
                ItemShadowBuilder itemShadowBuilder = new ItemShadowBuilder(view);
                // startDragAndDrop with DRAG_FLAG_GLOBAL from API 24, the older startDrag below
                // it; no ClipData is sent.
                if (Build.VERSION.SDK_INT >= 24) {
                    // The dragged view itself is passed as local state for onDrag.
                    view.startDragAndDrop(null, itemShadowBuilder, view, View.DRAG_FLAG_GLOBAL);
                } else {
                    view.startDrag(null, itemShadowBuilder, view, 0);
                }
                // Hidden while the shadow moves; ACTION_DRAG_ENDED makes it visible again and
                // restores the STILL_VIEW tag.
                view.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // When the bottom pager shows page 0, a tap only switches to page 1 with animation;
            // the app launches only when another page is showing.
            if (BottomPagerFragment.viewPager.getCurrentItem() == 0) {
                BottomPagerFragment.viewPager.setCurrentItem(1, true);
            } else {
                AdUtils.launchApp(CategoryFragment.this.context, packageName, className, null, view);
            }
            return super.onSingleTapConfirmed(e);
        }

        final CategoryFragment outerFragment() {
            return CategoryFragment.this;
        }

    }

    /**
     * Downloads a collection's package list from the server, keeps the installed packages, stores
     * them under collectionKey, appends that key to categories and reloads. It must be run with a
     * String[] whose first element is the URL, because doInBackground casts the whole params
     * array.
     */
    public class FetchCollectionTask extends AsyncTask {
        public OkHttpClient httpClient = new OkHttpClient();
        public String category;
        public String collectionKey;

        public FetchCollectionTask(String category, String collectionKey) {
            this.category = category;
            this.collectionKey = collectionKey;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Emptied before the request, so only this response's packages are saved.
            CategoryFragment.this.socialPackages.clear();
            // The content is hidden and the progress bar shown only when contentLayout is set; the
            // same check restores them after a successful parse.
            if (CategoryFragment.this.contentLayout != null) {
                CategoryFragment.this.contentLayout.setVisibility(View.INVISIBLE);
                CategoryFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            // A POST with a multipart form carrying one field, category.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("category", this.category);
            MultipartBody body = bodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urls[0]);
            requestBuilder.method("POST", body);
            String response;
            try {
                // A synchronous call on the background thread; body().string() reads the whole
                // response. A network error, a null body or any other exception yields null.
                response = this.httpClient.newCall(requestBuilder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            // A null response changes nothing and leaves the loading views as onPreExecute set
            // them.
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The values are ignored, but getString throws JSONException when error or
                    // message is missing, so both keys must be present for the list to be used.
                    object.getString("error");
                    object.getString("message");
                    // Each array item must carry packageid; only packages installed on this device
                    // are kept.
                    JSONArray jsonArray = object.getJSONArray("social_pakageid");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String packageId = jsonArray.getJSONObject(i).getString("packageid");
                        if (AccessibilityHelper.isPackageInstalled(CategoryFragment.this.context, packageId)) {
                            CategoryFragment.this.socialPackages.add(packageId);
                        }
                    }
                    // The saved order comes from the HashSet, not from the server response.
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(CategoryFragment.this.socialPackages);
                    CategoryFragment.this.appStore.saveList(this.collectionKey, list);
                    // Appended without a presence check, so a key already in categories appears
                    // twice. The saved list also holds the add-collection key, which the next
                    // rebuild moves back to the end.
                    CategoryFragment.this.categories.add(this.collectionKey);
                    CategoryFragment.this.appStore.saveList("FRAGMENTS_TO_ADD", CategoryFragment.this.categories);
                    CategoryFragment.this.reloadApps();
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.collection_added), Toast.LENGTH_SHORT).show();
                    if (CategoryFragment.this.collectionAdapter != null) {
                        // The adapter refresh picks up the new key in categories for its
                        // highlight.
                        CategoryFragment.this.collectionAdapter.notifyDataSetChanged();
                    }
                    if (CategoryFragment.this.contentLayout != null) {
                        CategoryFragment.this.contentLayout.setVisibility(View.VISIBLE);
                        CategoryFragment.this.progressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds AppIconEntry items to collection_single_item tiles, showing each item's icon and its
     * className text. An item whose packageName is in categories gets a solid accent background,
     * any other a translucent dark one, rebuilt on every bind so a recycled holder never keeps the
     * previous item's state.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        public final List<AppIconEntry> items;

        public CategoryAdapter(List<AppIconEntry> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CollectionHolder holder = (CollectionHolder) viewHolder;
            AppIconEntry item = items.get(position);
            holder.icon.setImageDrawable(item.icon);
            holder.name.setText(item.className);
            boolean contains = CategoryFragment.this.categories.contains(items.get(position).packageName);
            LinearLayout background = holder.background;
            if (contains) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(AccessibilityHelper.getAccentColor(CategoryFragment.this.context));
                background.setBackground(drawable);
            } else {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#90000000"));
                background.setBackground(drawable);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CollectionHolder(AppLockHelper.inflate(parent, R.layout.collection_single_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class CollectionHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView icon;
            public RelativeLayout container;
            public LinearLayout background;

            public CollectionHolder(View view) {
                super(view);
                name = view.findViewById(R.id.collectionName);
                icon = view.findViewById(R.id.collectionIcon);
                container = view.findViewById(R.id.singleList);
                background = view.findViewById(R.id.single2);
                // Padding, icon and tile sizes are 2%, 7% and 30% of screenWidth, e.g. 21, 75 and
                // 324 px at 1080.
                int padding = CategoryFragment.this.screenWidth * 2 / 100;
                container.setPadding(padding, padding, padding, padding);
                name.setTypeface(CategoryFragment.this.typeface);
                int iconSize = CategoryFragment.this.screenWidth * 7 / 100;
                icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                int namePadding = CategoryFragment.this.screenWidth * 2 / 100;
                name.setPadding(namePadding, CategoryFragment.this.screenWidth * 4 / 100, namePadding, namePadding);
                // Initial background: the accent color at alpha 50 of 255, composited over a
                // translucent black; onBindViewHolder replaces it for every bound item.
                background.setBackgroundColor(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(AccessibilityHelper.getAccentColor(CategoryFragment.this.context), 50), Color.parseColor("#99000000")));
                int tileSize = CategoryFragment.this.screenWidth * 30 / 100;
                background.setLayoutParams(new RelativeLayout.LayoutParams(tileSize, tileSize));
                name.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#000000"));
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, CategoryFragment.this.getResources().getDimension(R.dimen.home_name_size));
            }
        }
    }


    /**
     * Drag shadow one eighth larger than the tile, held at its center. Example: a 200 × 200 tile
     * gives 225 × 225 (200 / 8 = 25 added) with the touch point at 112, 112, and onDrawShadow
     * scales the canvas by 1.125 to draw the tile at that size.
     */
    public static class ItemShadowBuilder extends View.DragShadowBuilder {
        public Point shadowSize;

        public ItemShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width = getView().getWidth();
            int add = getView().getWidth() / 8 + width;
            int height = getView().getHeight();
            int add2 = getView().getHeight() / 8 + height;
            size.set(add, add2);
            // Stored for onDrawShadow, which runs after this and needs the size to scale the
            // canvas.
            shadowSize = size;
            touch.set(add / 2, add2 / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            canvas.scale(((float) shadowSize.x) / ((float) getView().getWidth()), ((float) shadowSize.y) / ((float) getView().getHeight()));
            getView().draw(canvas);
        }
    }

    /**
     * Drag listener shared by all tiles. Tags are compared by reference against the same
     * literals.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // The local state is the tile passed by the long press; every tile with this listener
        // receives these events.
        final View draggedView = (View) dragEvent.getLocalState();
        int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DRAG_LOCATION) {
            // The first location event of a drag fixes the start point; a coordinate of exactly 0
            // is taken again on the next event.
            if (this.touchStartX == 0.0f) {
                this.touchStartX = dragEvent.getX();
            }
            if (this.touchStartY == 0.0f) {
                this.touchStartY = dragEvent.getY();
            }
            // moving away from the start point closes the app menu
            float slop = (this.screenWidth * 5) / 100;
            // The slop is 5% of screenWidth, e.g. 54 px at 1080; leaving that square around the
            // start closes the menu the long press opened.
            if (dragEvent.getX() > this.touchStartX + slop || dragEvent.getX() < this.touchStartX - slop || dragEvent.getY() > this.touchStartY + slop || dragEvent.getY() < this.touchStartY - slop) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } else if (action == DragEvent.ACTION_DROP) {
            this.touchStartX = 0.0f;
            this.touchStartY = 0.0f;
            // Tiles swap only within one collection, whose flow layout holds both.
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW" && view.getParent() == draggedView.getParent()) {
                // Loads the dragged tile's collection, swaps the two stored entries and saves
                // before the reload rebuilds the tiles in the new order. Example: ids 0 and 2 on
                // [a, b, c] give [c, b, a].
                ArrayList<String> entries = this.appStore.loadList(this.dragCategory);
                // The tile ids are the apps' indices in the stored list.
                Collections.swap(entries, view.getId(), draggedView.getId());
                this.appStore.saveList(this.dragCategory, entries);
                reloadApps();
            }
        } else if (action == DragEvent.ACTION_DRAG_ENDED) {
            // Reset here too, because a drag that ends outside any tile sends no drop.
            this.touchStartX = 0.0f;
            this.touchStartY = 0.0f;
            if (view != null && draggedView != null) {
                // The shared drag name is cleared before the deferred restore.
                AccessibilityHelper.dragName = "";
                View localState = (View) dragEvent.getLocalState();
                if (localState == null) {
                    return true;
                }
                // The restore is posted, so it runs after the current event dispatch; every tile
                // gets ACTION_DRAG_ENDED, so this may run once per tile, and each run sets the
                // same visibility and tag.
                localState.post(new Runnable() {
                    @Override
                    public void run() {
                        AccessibilityHelper.isDragging = false;
                        // A folder-tagged view returns to its folder tag; any other dragged view
                        // returns to STILL_VIEW, ready to be a drop target again.
                        if (draggedView.getTag() == "DRAG_VIEW_FOLDER") {
                            draggedView.setVisibility(View.VISIBLE);
                            draggedView.setTag("STILL_VIEW_FOLDER");
                        } else {
                            draggedView.setVisibility(View.VISIBLE);
                            draggedView.setTag("STILL_VIEW");
                        }
                    }
                });
            }
        } else if (action == DragEvent.ACTION_DRAG_ENTERED) {
            // Hovering over another still tile plays animateViewFrom; leaving it plays
            // animateViewBack.
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                AccessibilityHelper.animateViewFrom(draggedView, draggedView, view);
            }
        } else if (action == DragEvent.ACTION_DRAG_EXITED) {
            if (view.getTag() == "STILL_VIEW" && draggedView.getTag() == "DRAG_VIEW") {
                AccessibilityHelper.animateViewBack(draggedView, draggedView, view);
            }
        }
        // Returning true for every event keeps this tile receiving the rest of the drag.
        return true;
    }

    /**
     * Flashes the lock row white and 200 ms later runs LockRunnable, which acts on the package and
     * class held here.
     */
    public static class LockClickListener implements View.OnClickListener {
        public final CategoryFragment owner;
        public final LinearLayout layout;
        public final String packageName;
        public final String className;

        public LockClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String packageName, String className) {
            this.owner = categoryFragment;
            this.layout = linearLayout;
            this.packageName = packageName;
            this.className = className;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            AppLockHelper.withBackgroundColor(this.layout, Color.WHITE).postDelayed(new LockRunnable(this), 200L);
        }
    }

    /**
     * Closes the menu, then goes by the fragment's appLocked: it asks to unlock package//class;
     * or, with no PIN set, asks the user to create one without locking; or else it locks the
     * package.
     */
    public static class LockRunnable implements Runnable {
        public final LockClickListener listener;

        public LockRunnable(LockClickListener lockClickListener) {
            this.listener = lockClickListener;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (this.listener.owner.popupWindow != null) {
                this.listener.owner.popupWindow.dismiss();
            }
            if (this.listener.owner.appLocked) {
                AccessibilityHelper.showUnlockAppDialog(this.listener.owner.context, this.listener.packageName + "//" + this.listener.className);
            } else if (AccessibilityHelper.getLockPin(this.listener.owner.context).equalsIgnoreCase("")) {
                Toast.makeText(this.listener.owner.context, listener.owner.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AccessibilityHelper.showSetPinDialog(this.listener.owner.context);
            } else {
                AccessibilityHelper.addLockedApp(this.listener.owner.context, this.listener.packageName);
                Toast.makeText(this.listener.owner.context, listener.owner.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flashes the uninstall row white and 200 ms later runs UninstallRunnable for the package held
     * here.
     */
    public static class UninstallClickListener implements View.OnClickListener {
        public final CategoryFragment owner;
        public final LinearLayout layout;
        public final String packageName;

        public UninstallClickListener(CategoryFragment categoryFragment, LinearLayout linearLayout, String packageName) {
            this.owner = categoryFragment;
            this.layout = linearLayout;
            this.packageName = packageName;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            AppLockHelper.withBackgroundColor(this.layout, Color.WHITE).postDelayed(new UninstallRunnable(this), 200L);
        }
    }

    /**
     * Clears the highlight, closes the menu and opens the removal screen for the package; nothing
     * here reloads the page.
     */
    public static class UninstallRunnable implements Runnable {
        public final UninstallClickListener listener;

        public UninstallRunnable(UninstallClickListener uninstallClickListener) {
            this.listener = uninstallClickListener;
        }

        @Override // java.lang.Runnable
        public void run() {
            this.listener.layout.setBackgroundColor(Color.TRANSPARENT);
            if (this.listener.owner.popupWindow != null) {
                this.listener.owner.popupWindow.dismiss();
            }
            AccessibilityHelper.openRemoveAppActivity(this.listener.owner.context, this.listener.packageName);
        }
    }
}
