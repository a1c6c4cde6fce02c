/*
 * Opens a popup grid of collections that the user can add to or remove from the collection page. A
 * click builds one folder-icon entry per key/title pair, sorts them and hands the same list to
 * both the adapter and the touch callback. The new adapter and popup are written back into the
 * fragment that owns the load task. The fragment can then refresh or dismiss them later.
 */
package app.desktop.setting;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.PopupWindow;

import com.solriza.computer.launcher.win11launcher.R;

import app.launcher.AppIconEntry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The "Add collection" tile: a popup grid of the collections the server offers, plus the new-apps
 * one. A tap (RecyclerTouchListener) adds or removes a collection, fetching its apps first.
 */
public class AddCollectionClickListener implements View.OnClickListener {
    /**
     * KEYS and TITLES are parallel arrays of 17 entries each: KEYS[i] is shown under TITLES[i],
     * and the last key pairs with the recently installed apps title. Both must change together.
     */
    public static final String[] KEYS = {"FIREBASE_BUISNESS_APPS", "FIREBASE_COMMUNICATION_APPS", "FIREBASE_ENTERTAINMENT_APPS",
            "FIREBASE_GAME_APPS", "FIREBASE_KIDS_APPS", "FIREBASE_LIFESTYLE_APPS", "FIREBASE_MEDIA_APPS", "FIREBASE_MUSIC_APPS",
            "FIREBASE_PERSONALIZATION_APPS", "FIREBASE_PHOTOS_APPS", "FIREBASE_PRODUCTIVITY_APPS", "FIREBASE_SHOPPING_APPS",
            "FIREBASE_SOCIAL_APPS", "FIREBASE_TOOLS_APPS", "FIREBASE_TRANSPORT_APPS", "FIREBASE_VIDEO_APPS", "custom_apptech_new_apps"};
    public static final int[] TITLES = {R.string.category_buisness, R.string.category_communication, R.string.category_entertainment,
            R.string.category_games, R.string.category_kids, R.string.category_lifestyle, R.string.category_media, R.string.category_music,
            R.string.category_personalization, R.string.category_photos, R.string.category_productivity, R.string.category_shopping,
            R.string.category_social, R.string.category_tools, R.string.category_transport, R.string.category_video, R.string.recent_install_apps};

    /**
     * Kept only to reach its fragment, which supplies context, screen size and the fields written
     * on click.
     */
    public final CategoryFragment.LoadCategoriesTask task;

    public AddCollectionClickListener(CategoryFragment.LoadCategoriesTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // A fresh list is built on each click, so every popup starts from the full set of
        // collections.
        CategoryFragment fragment = task.fragment;
        ArrayList<AppIconEntry> entries = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            AppIconEntry entry = new AppIconEntry();
            // The entry's package field carries the collection key and its class field the
            // localized title, reusing AppIconEntry as a plain pair.
            entry.packageName = KEYS[i];
            entry.className = fragment.getString(TITLES[i]);
            entry.icon = fragment.getResources().getDrawable(R.drawable.folder_icon, null);
            entries.add(entry);
        }
        // Positions after sorting are the ones the adapter shows, and the touch callback gets this
        // same list, so a tapped position maps to the right key.
        Collections.sort(entries, new ClassNameComparator(fragment));
        RecyclerView list = new RecyclerView(fragment.context);
        list.setBackgroundColor(Color.parseColor("#E6202020"));
        list.setLayoutManager(new GridLayoutManager(fragment.context, 3));
        fragment.collectionAdapter = fragment.new CategoryAdapter(entries);
        list.setAdapter(fragment.collectionAdapter);
        list.addOnItemTouchListener(new RecyclerTouchListener(fragment.context, list, new RecyclerItemCallback(fragment, list, entries)));
        // Integers multiply before dividing: on a 1080×2340 screen the popup is 972 by 1404
        // pixels. It is focusable, so a tap outside closes it.
        fragment.popupWindow = new PopupWindow(list, fragment.screenWidth * 90 / 100, fragment.screenHeight * 60 / 100, true);
        fragment.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
