/*
 * Places a recent app into a free cell of the home page currently shown in MainActivity.viewPager.
 * The page's cells are a JSON array in default shared preferences, keyed by that page's tag from
 * MainActivity.homeFragmentList. Cells written here take the form "TAG_APP//package//activity".
 * The array is saved back through AppLockHelper.putJsonArray, then a local broadcast is sent whose
 * action is load_home_ plus the tag.
 */
package app.desktop.setting;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.util.AppLockHelper;

import com.solriza.computer.launcher.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class PinRunnable implements Runnable{

    public final PinClickListener returnClass;

    public PinRunnable(PinClickListener returnClass){
        this.returnClass = returnClass;
    }

    @Override
    public void run() {
        returnClass.fragment.appMenu.dismiss();
        RecentSearchFragment fragment = returnClass.fragment;
        String packageName = returnClass.packageName;
        String activityName = returnClass.activityName;
        Objects.requireNonNull(fragment);

        SharedPreferences preferences;
        SharedPreferences.Editor editor = null;
        // Without a view pager or a page list there is no current page, so nothing is written or
        // broadcast.
        if(MainActivity.viewPager!=null) {

            // With no context, preferences and editor stay null; the page is read as empty and the
            // result is not saved.
            if (fragment.appContext != null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(fragment.appContext);
                editor = preferences.edit();
            } else {
                preferences = null;
            }
            int currentIndex = MainActivity.viewPager.getCurrentItem();
            if(MainActivity.homeFragmentList!=null) {

                String fragment_tag = MainActivity.homeFragmentList.get(currentIndex);
                List<String> packageNames;
                if (preferences == null) {
                    packageNames = new ArrayList<>();
                } else {
                    packageNames = new ArrayList<>();
                    // A missing key returns the marker NOPREFSAVED. matches() treats the marker as
                    // a regex with no special characters, so this is a whole-string equality test.
                    // Invalid JSON also gives an empty list, which drops anything already parsed.
                    String packagesNamesString = preferences.getString(fragment_tag, "NOPREFSAVED");
                    if (packagesNamesString.matches("NOPREFSAVED")) {
                        packageNames = new ArrayList<>();
                    } else {
                        try {
                            JSONArray packageNamesArray = new JSONArray(packagesNamesString);
                            for (int indexStr = 0; indexStr < packageNamesArray.length(); indexStr++) {
                                packageNames.add(packageNamesArray.getString(indexStr));
                            }
                        } catch (JSONException e) {
                            packageNames = new ArrayList<>();
                        }
                    }
                }

                // Grid cells are tried in the order given by getGridPositions. A page that was
                // never saved is padded with empty cells first, as HomeFragment pads it.
                while (packageNames.size() < HomeFragment.CELLS) packageNames.add("TAG_EMPTY");
                // get(gPos) below requires each returned position to be a valid index into the
                // padded list.
                List<Integer> gridPosition = AccessibilityHelper.getGridPositions();

                // Put the app into the first grid cell that is empty or holds a hidden app
                for (int i = 0; i < gridPosition.size(); i++) {
                    int gPos = gridPosition.get(i);
                    String packageInfoTO = packageNames.get(gPos);
                    // For a cell TAG_APP//com.a//com.a.Main, split("//")[1] is com.a. The cell is
                    // reused only if com.a is in the hidden list, and then the toast shows the new
                    // package name.
                    if (packageInfoTO.contains("TAG_APP")) {
                        List<String> hidden = AccessibilityHelper.getHiddenApps(fragment.appContext);
                        if (hidden.contains(packageInfoTO.split("//")[1])) {
                            Toast.makeText(fragment.appContext, packageName, Toast.LENGTH_SHORT).show();
                            packageNames.set(gPos, "TAG_APP//".concat(packageName).concat("//").concat(activityName));
                            break;
                        } else {
                            continue;
                        }

                    } else if (packageInfoTO.equalsIgnoreCase("TAG_EMPTY")) {
                        packageNames.set(gPos, "TAG_APP//".concat(packageName).concat("//").concat(activityName));
                        break;
                    } else {
                        continue;
                    }

                }

                // If no cell qualified, the unchanged list is still saved and the broadcast is
                // still sent.
                JSONArray jsonArray = new JSONArray(packageNames);
                if (preferences != null) {
                    AppLockHelper.putJsonArray(editor, fragment_tag, jsonArray, fragment_tag);
                }


                // Example: the tag page0 gives the action load_home_page0.
                String bm = "load_home_"+fragment_tag;
                Log.d("sender", "Broadcasting message");
                AppLockHelper.sendLocalBroadcast(bm, LocalBroadcastManager.getInstance(fragment.appContext));
            }
        }
    }
}
