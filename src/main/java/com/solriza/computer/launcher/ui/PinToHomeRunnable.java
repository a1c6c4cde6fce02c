/*
 * Pins an app into the home page that the home pager currently shows. The page's cell list is
 * stored as a JSON array of strings in the default SharedPreferences, under the name
 * MainActivity.homeFragmentList gives for the pager's current index. The runnable fills the list
 * up to HomeFragment.CELLS and writes the entry "TAG_APP//package//class//flags" into the first
 * qualifying cell in AccessibilityHelper.getGridPositions order. It then saves the list and sends
 * a local broadcast named "load_home_" plus that key. It runs from PinToHomeClickListener after
 * the row highlight delay.
 */
package com.solriza.computer.launcher.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppLockHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.HomeFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PinToHomeRunnable implements Runnable {
    public final PinToHomeClickListener listener;

    public PinToHomeRunnable(PinToHomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The popup is dismissed before any checks, so it closes even when no home page is
        // available and nothing gets pinned.
        listener.activity.popupWindow.dismiss();
        SearchActivity activity = listener.activity;

        String packageName = listener.packageName;
        String className = listener.className;
        int flags = listener.flags;

        int page = 0;
        // Both the pager and the page-name list are static on MainActivity; if either is null
        // there is no page to pin to, so nothing is saved or broadcast.
        if (MainActivity.viewPager != null) {
            ArrayList<String> savedList;

            final Context context = activity.context;
            SharedPreferences.Editor editor = null;

            SharedPreferences sp = null;
            // Without a context, sp and editor stay null: the list starts empty and is padded, but
            // it is never written back, while the broadcast still goes out.
            if (context != null) {
                sp = PreferenceManager.getDefaultSharedPreferences(context);
                editor = sp.edit();
            }

            page = MainActivity.viewPager.getCurrentItem();
            String key = null;
            if (MainActivity.homeFragmentList != null) {
                // The same string serves as the preference key of the page's cell list and as the
                // suffix of the broadcast name.
                key = MainActivity.homeFragmentList.get(page);


                if (sp == null) {
                    savedList = new ArrayList<>();
                } else {

                    savedList = new ArrayList<>();
                    // The "NOPREFSAVED" default marks a page that was never stored; it has no
                    // regex metacharacters, so matches() acts as an equality test. A stored value
                    // that is not valid JSON also falls back to an empty list.
                    String saveStr = sp.getString(key, "NOPREFSAVED");
                    if (saveStr.matches("NOPREFSAVED")) {
                        savedList = new ArrayList<>();
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(saveStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                savedList.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            savedList = new ArrayList<>();
                        }
                    }
                }

                // A page that was never saved is padded with empty cells first, as HomeFragment pads it.
                while (savedList.size() < HomeFragment.CELLS) savedList.add("TAG_EMPTY");
                ArrayList<Integer> gridPositions = AccessibilityHelper.getGridPositions();

                // Put the app into the first empty cell, or into a cell whose app is hidden
                for (int i = 0; i < gridPositions.size(); i++) {
                    int cellNum = gridPositions.get(i);
                    // Each cell is either "TAG_EMPTY" or "TAG_APP//package//class//flags", so
                    // splitting on "//" puts the package at index 1, e.g.
                    // "TAG_APP//com.x//com.x.Main//0" gives "com.x".
                    String app = savedList.get(cellNum);
                    if (app.contains("TAG_APP")) {

                        String[] splited = app.split("//");

                        String pack = splited[1];

                        ArrayList<String> sShown = AccessibilityHelper.getHiddenApps(activity.context);
                        if (sShown.contains(pack)) {
                            Toast.makeText(activity.context, packageName, Toast.LENGTH_SHORT).show();
                            // The new entry overwrites the cell and the loop stops, so exactly one
                            // cell changes; the toast shows the package being pinned, not the one
                            // replaced.
                            savedList.set(cellNum, "TAG_APP" + "//" + packageName + "//" + className + "//" +flags );
                            break;
                        }

                    } else if (app.equalsIgnoreCase("TAG_EMPTY")) {

                        savedList.set(cellNum, "TAG_APP" + "//" + packageName + "//"  + className + "//" + flags);
                        break;

                    }
                }

                // The list is saved even when no cell was empty or hidden; in that case the stored
                // list only gains any padding added above.
                JSONArray jsonArray = new JSONArray(savedList);

                if (sp != null) {
                    AppLockHelper.putJsonArray(editor, key, jsonArray, key);
                }
                Context contextRun = activity.context;
                String saveFile = "load_home_" + key;
                Log.d("sender", "Broadcasting message");
                // The broadcast name ties the update to this page, e.g. key "page2" gives
                // "load_home_page2".
                AppLockHelper.sendLocalBroadcast(saveFile, LocalBroadcastManager.getInstance(contextRun));

            }

        }
    }
}
