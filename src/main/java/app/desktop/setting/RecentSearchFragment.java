/*
 * Shows the search screen's recent apps and recent contacts as tiles, read from JSON arrays in
 * default shared preferences under RECENT_APPS and RECENT_CONTACTS. Each app tile opens a popup
 * menu on long press or double tap. onAttach stores the context that onCreateView and all later
 * handlers use. showAppMenu builds the popup, stores it in appMenu, and records in isHidden
 * whether the package is locked. The separate click-listener and runnable classes read those
 * fields when their delayed actions run.
 */
package app.desktop.setting;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.AdUtils;
import app.util.AppLockHelper;
import app.launcher.AppInfo;

import com.solriza.computer.launcher.ui.ApplyActivity;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.ui.SearchActivity;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class RecentSearchFragment extends Fragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView. Every preference,
     * view and system-service call here goes through it.
     */
    public Context appContext;
    public LinearLayout recentAppsContainer;
    public FlowLayout recentAppsLay;
    public LinearLayout recentContactContainer;
    public FlowLayout recentContactsLay;
    public Typeface typeface;
    public TextView recentAppsText;
    public TextView recentContactsText;
    public TextView recentSearchedText;

    /**
     * Set in onCreateView. When MainActivity.isPortrait is false, the display's height goes into
     * screenWidth and its width into screenHeight.
     */
    public int screenWidth, screenHeight;
    /**
     * Percent of screenHeight for each popup row; showAppMenu multiplies it by the row count to
     * size the popup.
     */
    public int itemHeightPercent = 5;

    /**
     * showAppMenu sets this to whether the package is in the locked-apps list. LockRunnable reads
     * it when its delay ends to choose between unlock and lock.
     */
    public boolean isHidden = false;
    /**
     * The popup most recently built by showAppMenu; it is replaced on each call and dismissed by
     * the row actions when they run.
     */
    public PopupWindow appMenu;
    /**
     * Percent of screenWidth used for each menu row's width in createMenuItem.
     */
    public int itemWidthPercent = 45;

    /**
     * Builds and shows the per-app popup at the raw screen point (x, y). Optional app-shortcut
     * rows come first, then fixed rows for pin, lock or unlock, hide, app info and uninstall. The
     * popup's size comes from the row count, and it flips left or up when it would pass the
     * screen's right or bottom edge.
     */
    public void showAppMenu(final View view, float x, float y, final String packageName, final String activityName){
        AccessibilityHelper.hideKeyboard(getActivity());
        LinearLayout layout = new LinearLayout(appContext);
        layout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        // Computed on every open and stored in the field, so the lock row's delayed action sees
        // the state of the most recently opened menu.
        isHidden =AccessibilityHelper.getLockedApps(appContext).contains(packageName);


        // Shortcut rows are added only for unlocked packages, and only when
        // isDefaultLauncher returns true.
        if(!isHidden&&AdUtils.isDefaultLauncher(appContext)) {
            // On API 25 (N_MR1) and later, this asks LauncherApps for the package's pinned,
            // dynamic and manifest shortcuts, under the user that owns the package's uid. Below
            // that version the list stays empty and no shortcut rows are added.
            final LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<ShortcutInfo> shortcuts = new ArrayList<>();

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    shortcuts = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery()
                                    .setPackage(packageName)
                                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                                            | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                            | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST),
                            UserHandle.getUserHandleForUid(appContext.getPackageManager().getPackageUid(packageName, PackageManager.GET_META_DATA)));
                }
                // getShortcuts may return null. Each shortcut becomes a row with its icon at the
                // display's density and its short label.
                if(shortcuts!=null) {
                    for (int i = 0; i < shortcuts.size(); i++) {
                        final ShortcutInfo shortcutInfo = shortcuts.get(i);
                        Drawable drawable = launcherApps.getShortcutIconDrawable(shortcutInfo, appContext.getResources().getDisplayMetrics().densityDpi);

                        LinearLayout newThings = AccessibilityHelper.createAppItemView(appContext, drawable, shortcutInfo.getShortLabel() + "");
                        layout.addView(newThings);
                        newThings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starts the shortcut for its own package and user, then closes
                                // the popup.
                                launcherApps.startShortcut(shortcutInfo.getPackage(),
                                        shortcutInfo.getId(),
                                        null,
                                        null,
                                        shortcutInfo.getUserHandle());

                                if (appMenu != null) {
                                    appMenu.dismiss();
                                }
                            }
                        });
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // For a package no longer installed, getPackageUid throws before any shortcut row
                // exists, so the menu still opens with only the fixed rows.
                e.printStackTrace();
            }
        }

        // The pin row's PinClickListener adds this app to the home page currently shown in
        // MainActivity's pager.
        LinearLayout pin = createMenuItem(appContext, getResources().getDrawable(R.drawable.pin_to_start_black, null), R.string.pin_to_home);
        layout.addView(pin);
        pin.setOnClickListener(new PinClickListener(this,pin,packageName, activityName));

        // A locked package gets an unlock row and any other package a lock row. Both use the same
        // LockClickListener, which branches on isHidden.
        LinearLayout lock = isHidden?createMenuItem(appContext, getResources().getDrawable(R.drawable.unlock_icon, null), R.string.unlock_str):createMenuItem(appContext, getResources().getDrawable(R.drawable.lock_icon, null), R.string.lock_str);
        layout.addView(lock);

        LinearLayout hide = createMenuItem(appContext, getResources().getDrawable(R.drawable.hide_icon_black, null), R.string.hide_app_str);
        layout.addView(hide);

        LinearLayout info = createMenuItem(appContext, getResources().getDrawable(R.drawable.info_icon_black, null), R.string.app_info);
        layout.addView(info);

        LinearLayout uninstall = createMenuItem(appContext, getResources().getDrawable(R.drawable.uninstall_icon_black, null), R.string.uninstall_str);
        layout.addView(uninstall);

        // Example: with screenWidth 1080, screenHeight 2000 and no shortcut rows, w = 432 and h =
        // 100 × 5 = 500. Each shortcut row adds 100 to h.
        int w = screenWidth * 40 / 100;
        int h = (screenHeight * itemHeightPercent / 100) * layout.getChildCount();

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(w, h));


        lock.setOnClickListener(new LockClickListener(this,lock, packageName, activityName));
        // The hide row records the package as hidden, closes the popup and starts ApplyActivity,
        // then shows the toast.
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityHelper.addHiddenApp(appContext,packageName);

                if(appMenu!=null) {
                    appMenu.dismiss();
                }
                startActivity(new Intent(appContext, ApplyActivity.class));
                Toast.makeText(appContext,getString(R.string.app_hidden),Toast.LENGTH_SHORT).show();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // After 200 ms the row's background is reset to colour 0 and the popup is closed.
                // The system app-details screen then opens for package:<name>; if no activity
                // handles that, the general manage-applications list opens instead.
                AppLockHelper.withBackgroundColor(info,-1).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        info.setBackgroundColor(0x0000000);
                        if(appMenu!=null) {
                            appMenu.dismiss();
                        }

                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + packageName);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            Intent i = new Intent(
                                    Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(i);
                        }

                    }
                },200);
            }
        });
        // The uninstall row closes the popup after 200 ms and passes the package to
        // AccessibilityHelper.openRemoveAppActivity.
        uninstall.setOnClickListener(new UninstallClickListener(this,uninstall, packageName));


        // A pivot at (0, 0) makes the scale-in animation grow from the corner at the touch point.
        layout.setPivotX(0);
        layout.setPivotY(0);

        // Example: screenWidth 1080, w 432, x 800. Since 800 + 432 exceeds 1080, x becomes 368 and
        // the pivot moves to the right edge, so the growth stays anchored at the touch point. The
        // vertical check works the same way with h.
        if(x+w>screenWidth){
            x = x-w;
            layout.setPivotX(w);

        }
        if(y+h>screenHeight){
            y=y-h;
            layout.setPivotY(h);
        }

        // Assigned before any row can be tapped, so the listeners above, which read appMenu at
        // click time, find this popup. The true flag makes it focusable.
        appMenu = new PopupWindow(layout, w, h, true);
        appMenu.showAtLocation(view, (Gravity.TOP|Gravity.START), (int)x,(int)y);


        // The popup starts at zero scale and grows to full size over 300 ms on each axis.
        layout.setScaleY(0);
        layout.setScaleX(0);

        layout.animate().scaleX(1).setDuration(300);
        layout.animate().scaleY(1).setDuration(300);
    }

    /**
     * Inflates the layout and sizes padding from screenWidth. It then fills the recent-apps
     * section with at most eight tiles. When contacts permission and the setting allow, it also
     * fills the recent-contacts section with at most four tiles. A section with nothing to show is
     * hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.recent_search_fragment, container,false);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // In landscape the two display dimensions are swapped, so the percentage sizes below use
        // the same edges as in portrait. This overwrites the values set just above.
        if(MainActivity.isPortrait){
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }else{
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        typeface = AccessibilityHelper.getTypeface(appContext);

        recentSearchedText = (TextView)root.findViewById(R.id.recent_searched_text);

        recentContactContainer = (LinearLayout)root.findViewById(R.id.recent_contact_container);
        recentContactsText = (TextView)root.findViewById(R.id.recent_contacts_text);
        recentContactsLay = (FlowLayout)root.findViewById(R.id.recent_contacts_lay);

        recentAppsContainer = (LinearLayout)root.findViewById(R.id.recent_apps_container);
        recentAppsText = (TextView)root.findViewById(R.id.recent_apps_text);
        recentAppsText.setTypeface(typeface);
        recentContactsText.setTypeface(typeface);
        recentAppsLay = (FlowLayout)root.findViewById(R.id.recent_apps_lay);

        // All spacing is a percentage of screenWidth. For example, 1080 gives 21 px (2%) of top
        // and bottom padding on both tile grids.
        recentContactsLay.setPadding(0,screenWidth*2/100,0,screenWidth*2/100);
        recentAppsLay.setPadding(0,screenWidth*2/100,0,screenWidth*2/100);

        recentContactContainer.setPadding(screenWidth/100,screenWidth*3/100,screenWidth/100,0);
        recentAppsContainer.setPadding(screenWidth/100,0,screenWidth/100,screenWidth*3/100);
        recentSearchedText.setPadding(screenWidth/100,screenWidth*2/100,0,0);
        recentSearchedText.setVisibility(View.GONE);


        if(AccessibilityHelper.isRecentAppSearchEnabled(appContext)) {
            recentAppsContainer.setVisibility(View.VISIBLE);

            // A copy of the hidden packages, matched case-insensitively below against the package
            // part of each recent entry.
            List<String> hidden = new ArrayList<>();
            hidden.addAll(AccessibilityHelper.getHiddenApps(appContext));



            SharedPreferences preferences = null;
            if(appContext!=null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                preferences.edit();
            }
            List<String> packageNames;
            if (preferences == null) {
                packageNames = new ArrayList<>();
            } else {
                packageNames = new ArrayList<>();
                // Stored entries take the form package//activity or package//activity//profileId.
                // A missing key (the NOPREFSAVED marker) or invalid JSON gives an empty list.
                String packagesNamesString = preferences.getString("RECENT_APPS", "NOPREFSAVED");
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
            // Reversed so the entry at the end of the stored array is shown first.
            Collections.reverse(packageNames);
            if (packageNames.size() == 0) {
                recentAppsContainer.setVisibility(View.GONE);
            }else {
                recentAppsContainer.setVisibility(View.VISIBLE);

                recentAppsLay.removeAllViews();

                //check hidden apps
                for (int i = 0; i < hidden.size(); i++) {
                    // packageNamesTO is the same list, not a copy, so iterator.remove() trims
                    // packageNames itself. For example, hidden com.a removes both
                    // com.a//com.a.Main and COM.A//X.
                    List<String> packageNamesTO = packageNames;
                    Iterator<String> iterator = packageNamesTO.iterator();
                    while(iterator.hasNext()){
                        String s = iterator.next();
                        if(s.split("//")[0].equalsIgnoreCase(hidden.get(i))){
                            iterator.remove();
                        }
                    }
                }

                //check maximum
                int maximum = 7;
                // Only indices 0 to 7 pass i <= maximum, so there are at most eight tiles. An
                // entry skipped for having fewer than two parts still uses up one of those
                // indices.
                for (int i = 0; i < packageNames.size(); i++) {
                    if (i <= maximum) {
                        String[] split = packageNames.get(i).split("//");
                        if(split.length<2){
                            continue;
                        }
                        final String packageName = split[0];
                        final String activityName = split[1];

                        final LinearLayout holder = new LinearLayout(appContext);
                        // Each tile is 22% by 20% of screenWidth, for example 237 by 216 px at
                        // 1080, with a 1% margin on every side.
                        LinearLayout.LayoutParams holderParam = new LinearLayout.LayoutParams(screenWidth * 22 / 100, screenWidth * 20 / 100);
                        holderParam.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                        holder.setLayoutParams(holderParam);
                        holder.setOrientation(LinearLayout.VERTICAL);
                        holder.setGravity(Gravity.CENTER);
                        recentAppsLay.addView(holder);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(Color.parseColor("#20fbfbfb"));
                        shape.setCornerRadius(screenWidth * 2 / 100);
                        holder.setBackground(shape);

                        final ImageView icon = new ImageView(appContext);
                        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
                        iconParam.setMargins(0, screenWidth * 2 / 100, 0, 0);
                        icon.setLayoutParams(iconParam);


                        holder.addView(icon);
                        // The default icon comes from AccessibilityHelper.getAppIcon with the
                        // package returned by getIconPackPackage; a profile entry may replace it
                        // below.
                        icon.setImageDrawable(AccessibilityHelper.getAppIcon(appContext, packageName, activityName, AccessibilityHelper.getIconPackPackage(appContext)));


                        final int managedProfileId;
                        // A third part is a profile id. For a non-zero id, the icon is replaced by
                        // the badged icon of the package's activities in that user, and the last
                        // one listed wins. An entry with two parts gets id 0.
                        if (split.length == 3) {
                            managedProfileId = Integer.parseInt(split[2]);
                            if (managedProfileId != 0) {
                                LauncherApps launcherApps = (LauncherApps) appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);

                                List<LauncherActivityInfo> activities = launcherApps.getActivityList(packageName, AccessibilityHelper.getUserHandle(managedProfileId));
                                for (LauncherActivityInfo info : activities) {
                                    icon.setImageDrawable(info.getBadgedIcon(0));

                                }
                            }
                        } else {
                            managedProfileId = 0;
                        }

                        TextView name = new TextView(appContext);
                        name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        name.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                        name.setGravity(Gravity.CENTER);
                        holder.addView(name);
                        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                        PackageManager packageManager = appContext.getPackageManager();
                        ApplicationInfo app = null;
                        // getApplicationInfo throws for a package that is not installed, which
                        // leaves app null so the tile shows ??? as its title.
                        try {
                            app = packageManager.getApplicationInfo(packageName, 0);
                        } catch (final PackageManager.NameNotFoundException ignored) {
                        }
                        CharSequence title;
                        if (app != null) {
                            title = packageManager.getApplicationLabel(app);
                        } else {
                            title = "???";
                        }

                        name.setText(title);
                        name.setMaxLines(1);
                        name.setEllipsize(TextUtils.TruncateAt.END);
                        name.setTypeface(typeface);

                        // Taps on the tile go through a GestureDetector fed by
                        // GestureForwardTouchListener. The listener keeps this tile's package,
                        // activity and profile id.
                        GestureDetector gest = new GestureDetector(appContext, new RecentAppGestureListener(appContext, holder, packageName, activityName, managedProfileId));
                        holder.setOnTouchListener(new GestureForwardTouchListener(this, gest));

                    }
                }
                // Every remaining entry may have been filtered out as hidden or skipped as
                // malformed, so the section is hidden when no tile was added.
                if (recentAppsLay.getChildCount() == 0) {
                    recentAppsContainer.setVisibility(View.GONE);
                }
            }
        }else{
            recentAppsContainer.setVisibility(View.GONE);
        }

        // Hidden by default, so without SearchActivity.hasContactsPermission this section never
        // shows.
        recentContactContainer.setVisibility(View.GONE);
        if(SearchActivity.hasContactsPermission) {
            if(AccessibilityHelper.isContactRecentSearchEnabled(appContext)) {
                recentContactContainer.setVisibility(View.VISIBLE);
                List<AppInfo> contacts = new ArrayList<>();

                SharedPreferences preferences = null;
                if(appContext!=null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    preferences.edit();
                }
                List<String> packageNames;
                if (preferences == null) {
                    packageNames = new ArrayList<>();
                } else {
                    packageNames = new ArrayList<>();
                    // Each RECENT_CONTACTS entry is used as a contact _ID string, parsed the same
                    // way as the recent apps.
                    String packagesNamesString = preferences.getString("RECENT_CONTACTS", "NOPREFSAVED");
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
                // Reversed so the last stored id is looked up and shown first.
                Collections.reverse(packageNames);
                if (packageNames.size() == 0) {
                    recentContactContainer.setVisibility(View.GONE);
                }else {
                    recentContactContainer.setVisibility(View.VISIBLE);
                    recentContactsLay.removeAllViews();
                    for (int i = 0; i < packageNames.size(); i++) {
                        String id = packageNames.get(i);
                        Cursor cursor = null;
                        Uri uri = ContactsContract.Contacts.CONTENT_URI;
                        // Runs one query per stored id against the Contacts table, filtered on
                        // _ID. requireNonNull throws if the fragment is no longer attached to an
                        // activity.
                        cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(uri,null,ContactsContract.Contacts._ID + " = ? ", new String[]{String.valueOf(id)},null);

                        if(cursor!=null&&cursor.getCount()>0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {

                                if (cursor.getColumnIndex(ContactsContract.Contacts._ID) >= 0) {
                                    // Only rows whose _ID equals the stored id are kept. An id
                                    // with no matching contact adds nothing, so contacts can be
                                    // shorter than packageNames.
                                    if (id.equals(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)))) {
                                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                        int thumb = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
                                        int contactId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                                        String lookup = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                                        // AppInfo fields hold contact data here: packageName is
                                        // the display name, name the thumbnail URI, size the _ID
                                        // read as a long, and path the lookup key.
                                        AppInfo info = new AppInfo();
                                        info.packageName = name;
                                        info.name = cursor.getString(thumb);
                                        info.size = cursor.getLong(contactId);
                                        info.path = lookup;
                                        info.name = cursor.getString(thumb);
                                        contacts.add(info);
                                    }
                                }
                                cursor.moveToNext();
                            }
                        }
                        // Each cursor is closed after its own id is processed, whether or not it
                        // matched, so only one is open at a time.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    //check maximum
                    for (int i = 0; i < contacts.size(); i++) {
                        // i <= 3 keeps contacts 0 to 3, so there are at most four contact tiles.
                        if (i <= 3) {

                            String thummbUri = contacts.get(i).name;
                            String name = contacts.get(i).packageName;

                            LinearLayout holder = new LinearLayout(appContext);
                            LinearLayout.LayoutParams holderParam = new LinearLayout.LayoutParams(screenWidth * 22 / 100, screenWidth * 20 / 100);
                            holderParam.setMargins(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            holder.setLayoutParams(holderParam);
                            holder.setOrientation(LinearLayout.VERTICAL);
                            holder.setGravity(Gravity.CENTER);
                            recentContactsLay.addView(holder);

                            GradientDrawable shape = new GradientDrawable();
                            shape.setColor(Color.parseColor("#20fbfbfb"));
                            shape.setCornerRadius(screenWidth * 2 / 100);
                            holder.setBackground(shape);

                            ImageView icon = new ImageView(appContext);
                            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(screenWidth * 11 / 100, screenWidth * 11 / 100);
                            iconParam.setMargins(0, screenWidth * 2 / 100, 0, 0);
                            icon.setLayoutParams(iconParam);

                            holder.addView(icon);
                            // A contact without a thumbnail gets the contact_anonymous drawable.
                            // Otherwise Glide loads the URI as a bitmap into a FragmentIconTarget
                            // for the icon.
                            if (thummbUri == null) {
                                icon.setImageResource(R.drawable.contact_anonymous);
                            } else {
                                RequestBuilder<Bitmap> request = Glide.with(appContext).asBitmap().load(thummbUri);
                                request.into(new FragmentIconTarget(this,icon, icon));
                            }
                            TextView nameTV = new TextView(appContext);
                            nameTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            nameTV.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                            nameTV.setText(name);
                            nameTV.setGravity(Gravity.CENTER);
                            holder.addView(nameTV);
                            nameTV.setMaxLines(1);
                            nameTV.setEllipsize(TextUtils.TruncateAt.END);
                            nameTV.setTypeface(typeface);
                            nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
                            // Each contact tile's view id is its index in contacts; for example,
                            // the third tile gets id 2.
                            holder.setId(i);

                            // A single tap opens the contact from its _ID and lookup key; double
                            // tap and long press only play a bounce.
                            GestureDetector gest = new GestureDetector(appContext, new RecentContactGestureListener(appContext, holder, contacts.get(i).size, contacts.get(i).path));
                            holder.setOnTouchListener(new GestureFragmentTouchListener(this, gest));
                        }
                    }

                }
            }else{
                recentContactContainer.setVisibility(View.GONE);
            }
        }
        return root;
}

    /**
     * Builds one popup row: an icon 5% of screenWidth square and the label with a 2% left margin.
     * The row is itemWidthPercent of screenWidth wide and itemHeightPercent of screenHeight tall.
     * Example at 1080 × 2000: a 486 by 100 px row with a 54 px icon.
     */
    public LinearLayout createMenuItem(Context context, Drawable icon, int text) {
        Typeface typeface  = AccessibilityHelper.getTypeface(context);
        LinearLayout itemLay = new LinearLayout(context);
        LinearLayout.LayoutParams itemLayParams = new LinearLayout.LayoutParams(screenWidth*itemWidthPercent/100,screenHeight*itemHeightPercent/100);
        itemLay.setLayoutParams(itemLayParams);

        // Side padding is 3% of screenWidth, which is 32 px at 1080.
        itemLay.setPadding(screenWidth*3/100,0,screenWidth*3/100,0);

        ImageView itemIcon = new ImageView(context);
        itemIcon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth*5/100, screenWidth*5/100));
        itemIcon.setImageDrawable(icon);

        TextView itemName = new TextView(context);
        LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        itemNameParams.setMargins(screenWidth*2/100,0,0,0);

        itemName.setLayoutParams(itemNameParams);
        itemName.setText(text);
        itemName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.home_name_size));
        itemName.setTypeface(typeface);
        itemName.setTextColor(Color.parseColor("#333333"));

        itemLay.addView(itemIcon);
        itemLay.addView(itemName);
        itemLay.setOrientation(LinearLayout.HORIZONTAL);
        itemLay.setGravity(Gravity.CENTER_VERTICAL);

        return itemLay;
    }


    /**
     * Gesture handler for one recent-app tile. As an inner class it reaches the fragment's
     * appContext, showAppMenu and getActivity directly.
     */
    public class RecentAppGestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * Profile id from the stored entry, or 0 when the entry had no third part. It is turned
         * into a user handle only when launching.
         */
        public int userId;
        public View view;
        public String packageName;
        public String activityName;

        public RecentAppGestureListener(Context context,final View view, final String packageName, final String activityClass, int userId) {
            this.view = view;
            this.packageName = packageName;
            this.activityName = activityClass;
            this.userId = userId;

        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            AppLockHelper.animateScaleX(view,0.9f,300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AppLockHelper.animateScaleX(view,1f,100);
                    view.animate().scaleY(1f).setDuration(100);
                    view.getId();
                    getFragment().showAppMenu(view,e.getRawX(), e.getRawY(),packageName, activityName);
                }

            }).setDuration(100);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returns false, so flings are not consumed.
            return false;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            view.getId();
            getFragment().showAppMenu(view,e.getRawX(), e.getRawY(),packageName, activityName);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AccessibilityHelper.hideKeyboard(getActivity());
            view.animate().alpha(0.7f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1f);
                    AdUtils.launchApp((RecentSearchFragment.this).appContext,packageName,activityName,AccessibilityHelper.getUserHandle(userId),view);

                }
            }).setDuration(50);
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Returns the enclosing fragment so the animation's end action can reach showAppMenu.
         */
        final RecentSearchFragment getFragment() {
            return RecentSearchFragment.this;
        }
    }
    /**
     * Gesture handler for one recent-contact tile; only a confirmed single tap does anything
     * beyond a bounce animation.
     */
    public class RecentContactGestureListener extends GestureDetector.SimpleOnGestureListener {


        public View view;
        /**
         * The contact's _ID and lookup key, which getLookupUri combines when the tile is tapped.
         */
        public long contactId;
        public String lookupKey;

        public RecentContactGestureListener(Context context,final View view, final long id, final String lookupKey) {
            this.view = view;
            this.contactId = id;
            this.lookupKey = lookupKey;

        }


        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            AppLockHelper.animateScaleX(view,0.9f,300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AppLockHelper.animateScaleX(view,1f,100);
                    view.animate().scaleY(1f).setDuration(100);
                }

            }).setDuration(100);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            AppLockHelper.animateScaleX(view,0.9f,300);
            view.animate().scaleY(0.9f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    AppLockHelper.animateScaleX(view,1f,100);
                    view.animate().scaleY(1f).setDuration(100);
                }

            }).setDuration(100);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AccessibilityHelper.hideKeyboard(getActivity());
            view.animate().alpha(0.7f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setAlpha(1f);
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                        i.setData(uri);
                        try {
                            appContext.startActivity(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ignored) {

                    }

                }
            }).setDuration(50);
            return super.onSingleTapConfirmed(e);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

}
