/*
 * Shows one folder as a floating panel over a full-screen root. The panel's size and position come
 * from four prefs keyed by the folder name, its title from the matching TAG_FOLDER entry of the
 * home list, and its grid from the folder's own list in PrefsListStore. Moving, resizing and icon
 * gestures go to listener objects that receive this activity and the panel. A long press on an
 * icon calls dragOut, which rewrites both lists, broadcasts a reload for the home page and closes.
 */
package com.solriza.computer.launcher.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriza.computer.launcher.win11launcher.R;

import app.ads.AdUtils;
import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.BaseActivity;
import app.desktop.setting.FolderDragTouchListener;
import app.desktop.setting.FolderFadeInListener;
import app.desktop.setting.FolderGestureTouchListener;
import app.desktop.setting.FolderResizeTouchListener;
import app.desktop.setting.HomeFragment;
import app.launcher.misc.PrefsListStore;

import java.util.ArrayList;

/**
 * An open home-page folder ("folder_name" extra: the key of its list of "TAG_APP//package//class"
 * entries): a window that moves by its title bar and resizes by its corner handle, keeping its place
 * and size in prefs, with the folder's apps to launch.
 */
public class FolderDetailActivity extends BaseActivity {
    public Context context;
    public RelativeLayout folderView;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Pref keys built from the folder name: folder "f1" gives "f1_SIZE_X"; a missing extra gives
     * "null_SIZE_X".
     */
    public String sizeXKey, sizeYKey, locationXKey, locationYKey;
    public int screenWidth, screenHeight;
    public float touchX, touchY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // Display size in pixels; every default size, padding and icon dimension below is a
        // percentage of it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        final String folderName = getIntent().getStringExtra("folder_name");
        sizeXKey = folderName + "_SIZE_X";
        sizeYKey = folderName + "_SIZE_Y";
        locationXKey = folderName + "_LOCATION_X";
        locationYKey = folderName + "_LOCATION_Y";
        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        RelativeLayout root = new RelativeLayout(this);
        // A tap that reaches the root finishes the activity.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        folderView = new RelativeLayout(this);
        folderView.setBackgroundColor(Color.parseColor("#E6202020"));
        folderView.setVisibility(View.INVISIBLE);
        // Stored sizes are strings parsed as int, so they must hold integers. Defaults on a
        // 1080x1920 display: width 1080*80/100 = 864, height 1920*50/100 = 960.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Integer.parseInt(prefs.getString(sizeXKey, "" + screenWidth * 80 / 100)),
                Integer.parseInt(prefs.getString(sizeYKey, "" + screenHeight * 50 / 100)));
        root.addView(folderView, params);
        // Position defaults on that display: x 1080*10/100 = 108, y 1920*20/100 = 384; the stored
        // strings are parsed as float.
        folderView.setX(Float.parseFloat(prefs.getString(locationXKey, "" + screenWidth * 10 / 100)));
        folderView.setY(Float.parseFloat(prefs.getString(locationYKey, "" + screenHeight * 20 / 100)));

        TextView title = new TextView(this);
        // A generated id is needed so the grid can be placed under the title with
        // RelativeLayout.BELOW.
        title.setId(View.generateViewId());
        title.setTextColor(Color.WHITE);
        title.setPadding(screenWidth * 3 / 100, screenWidth * 2 / 100, 0, screenWidth * 2 / 100);
        folderView.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setOnTouchListener(new FolderDragTouchListener(this, folderView));

        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(4);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.addRule(RelativeLayout.BELOW, title.getId());
        folderView.addView(grid, gridParams);
        final PrefsListStore store = new PrefsListStore(this);
        final String homeName = getIntent().getStringExtra("home_name");
        // Looks in the home list named by "home_name" for this folder's entry;
        // "TAG_FOLDER//f1//Tools" gives the title "Tools". The trailing "//" in the prefix keeps
        // "f1" from matching "f10", and limit -1 keeps an empty name at index 2. With no match the
        // title stays empty.
        for (String item : store.loadList(homeName)) {
            if (item.startsWith("TAG_FOLDER//" + folderName + "//")) {
                title.setText(item.split("//", -1)[2]);
            }
        }
        ArrayList<String> apps = store.loadList(folderName);
        String iconPack = AccessibilityHelper.getIconPackPackage(this);
        for (final String app : apps) {
            // Each entry is "TAG_APP//package//class", so parts[1] and parts[2] feed both the icon
            // lookup and the launch.
            final String[] parts = app.split("//");
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(AccessibilityHelper.getAppIcon(this, parts[1], parts[2], iconPack));
            // Square icons at 12% of screen width, 129 px on a 1080 px display, four to a row.
            cell.addView(icon, new LinearLayout.LayoutParams(screenWidth * 12 / 100, screenWidth * 12 / 100));
            grid.addView(cell);
            cell.setOnTouchListener(new FolderGestureTouchListener(this, new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    AdUtils.launchApp(context, parts[1], parts[2], null, icon);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dragOut(store, homeName, folderName, app);
                }
            })));
        }

        // Resize handle in the panel's bottom end corner, 8% of screen width square.
        ImageView resize = new ImageView(this);
        resize.setImageResource(R.drawable.resize_icon_folder);
        RelativeLayout.LayoutParams resizeParams = new RelativeLayout.LayoutParams(screenWidth * 8 / 100, screenWidth * 8 / 100);
        resizeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resizeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        folderView.addView(resize, resizeParams);
        resize.setOnTouchListener(new FolderResizeTouchListener(this, folderView));

        // The panel starts INVISIBLE and at alpha 0; the animator starts by itself on the next
        // frame and fades to full over 150 ms with FolderFadeInListener attached.
        folderView.setAlpha(0f);
        folderView.animate().alpha(1f).setDuration(150).setListener(new FolderFadeInListener(this));
    }

    /** Takes app out of the folder onto the first free cell of the home page, and closes the folder. */
    public void dragOut(PrefsListStore store, String homeName, String folderName, String app) {
        // With no free cell firstEmptyCell returns EMPTY_INDEX, and the method returns with both
        // lists unchanged and the folder still open.
        ArrayList<String> home = store.loadList(homeName);
        int cell = HomeFragment.firstEmptyCell(home);
        if (cell == HomeFragment.EMPTY_INDEX) {
            return;
        }
        // The home list is saved before the app leaves the folder; remove drops only the first
        // equal entry, so a duplicate would stay.
        home.set(cell, app);
        store.saveList(homeName, home);
        ArrayList<String> folder = store.loadList(folderName);
        folder.remove(app);
        store.saveList(folderName, folder);
        // Sent as "load_home_" plus the home name so receivers for that page can reload the saved
        // list, then the folder closes.
        AccessibilityHelper.broadcastMessage(this, "load_home_" + homeName);
        finish();
    }
}
