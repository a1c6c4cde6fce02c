/*
 * Shows a full-screen, bottom-anchored dialog listing every launchable activity, sorted by label,
 * with the hidden packages removed. The search box feeds each keystroke to AppFilter, which swaps
 * the adapter's visible list. The alphabet index bar is built from the visible list through
 * SectionIndexer. When Back is pressed, the dialog reads the category's JSON list from default
 * SharedPreferences and appends savedApps. It writes the list back, then broadcasts
 * "update_category_page" and dismisses itself 300 ms later. context is set in onAttach and is used
 * throughout onCreateView, so attachment must come first.
 */
package app.desktop.setting;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

import app.util.AppLockHelper;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Full-screen dialog listing launcher apps so the user can add apps to the category named by
 * CategoryFragment.editCategory.
 */
public class AppPickerDialogFragment extends DialogFragment {
    /**
     * Assigned in onAttach. It supplies the PackageManager, the icon pack and the hidden-app list.
     */
    public Context context;
    /**
     * scroller and adapter are static, so each new dialog's onCreateView overwrites them for every
     * instance.
     */
    public static IndexFastScrollRecyclerView scroller;
    public static AppListAdapter adapter;
    public EditText searchBox;
    public Typeface typeface;
    public ArrayList<ResolveInfo> resolveList;
    /**
     * Passed to AccessibilityHelper.getAppIcon when each row's icon is drawn.
     */
    public String iconPack = "";
    /**
     * selectedApps is checked by package name to show a row's mark. savedApps is appended to the
     * category list on Back.
     */
    public ArrayList<String> selectedApps, savedApps;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog subclass overrides Back so that the category is saved before the dialog
        // closes.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                FragmentActivity activity = getActivity();
                SharedPreferences sharedPreferences = null;
                SharedPreferences.Editor edit = null;
                // With no activity, the preferences and editor stay null, so nothing is read or
                // written.
                if (activity != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    edit = sharedPreferences.edit();
                }
                ArrayList<String> apps = new ArrayList<>();
                if (sharedPreferences != null) {
                    // "NOPREFSAVED" stands in for a missing key. It contains no regex
                    // metacharacters, so matches acts as an exact compare.
                    String string = sharedPreferences.getString(CategoryFragment.editCategory, "NOPREFSAVED");
                    if (!string.matches("NOPREFSAVED")) {
                        try {
                            JSONArray jSONArray = new JSONArray(string);
                            for (int i = 0; i < jSONArray.length(); i++) {
                                apps.add(jSONArray.getString(i));
                            }
                        } catch (JSONException unused) {
                            // Unparseable JSON resets the list, so only savedApps gets written
                            // back. Duplicates are kept: stored ["a","b"] with savedApps ["b","c"]
                            // gives ["a","b","b","c"].
                            apps = new ArrayList<>();
                        }
                    }
                }
                apps.addAll(savedApps);
                JSONArray jSONArray2 = new JSONArray(apps);
                if (sharedPreferences != null) {
                    // The category name is used both as the preference key and as the last
                    // argument.
                    AppLockHelper.putJsonArray(edit, CategoryFragment.editCategory, jSONArray2, CategoryFragment.editCategory);
                }
                // Handler() binds to the current thread's looper. The broadcast and the dismiss
                // run together after a 300 ms delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        FragmentActivity activity = getActivity();
                        Log.d("sender", "Broadcasting message");
                        AppLockHelper.sendLocalBroadcast("update_category_page", LocalBroadcastManager.getInstance(activity));
                        AppPickerDialogFragment.this.dismiss();
                    }
                }, 300);
            }
        };
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_edit_cat, viewGroup, false);
        getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        scroller = inflate.findViewById(R.id.fast_scroller);
        typeface = AccessibilityHelper.getTypeface(getActivity());
        scroller.setHasFixedSize(true);
        searchBox = inflate.findViewById(R.id.search_app);
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        iconPack = AccessibilityHelper.getIconPackPackage(context);
        resolveList = new ArrayList<>();
        savedApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spacing is a percentage of the screen width, with integer division. At a width of 1080
        // px this gives margins of 54 on the sides and top, and 21 on the bottom.
        layoutParams.setMargins(MainActivity.screenWidth * 5 / 100, MainActivity.screenWidth * 5 / 100, MainActivity.screenWidth * 5 / 100, MainActivity.screenWidth * 2 / 100);
        searchBox.setLayoutParams(layoutParams);
        searchBox.setPadding(MainActivity.screenWidth * 5 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100);
        // The adapter's allApps and filteredApps both refer to resolveList. Filling resolveList
        // below and calling notifyDataSetChanged is therefore enough to show the apps.
        adapter = new AppListAdapter(resolveList);
        scroller.setLayoutManager(new LinearLayoutManager(getActivity()));
        scroller.setAdapter(adapter);
        scroller.setTypeface(typeface);
        scroller.setIndexTextSize(15);
        scroller.setIndexBarColor("#00000000");
        scroller.setIndexBarCornerRadius(0);
        scroller.setIndexBarTransparentValue(0f);
        scroller.setIndexbarMargin(0);
        scroller.setIndexbarWidth(MainActivity.screenWidth * 10 / 100);
        scroller.setPreviewPadding(0);
        // This call replaces the corner radius of 0 set earlier, so the bar ends up with a radius
        // of 5.
        scroller.setIndexBarCornerRadius(5);
        scroller.setIndexBarVisibility(true);
        scroller.setIndexBarHighLightTextVisibility(true);
        scroller.setPadding(0, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 5 / 100);
        searchBox.setTextColor(Color.parseColor("#fbfbfb"));
        searchBox.setTypeface(typeface);
        searchBox.setHintTextColor(Color.parseColor("#fbfbfb"));
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setStroke(MainActivity.screenWidth / 200, Color.WHITE);
        searchBox.setBackground(gd);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Each keystroke makes a new AppFilter and filters asynchronously. While a query is
            // present, the index letters turn transparent. When the box is cleared, they go back
            // to #fbfbfb.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Filter filter = adapter.getFilter();
                filter.filter(charSequence.toString());
                if (charSequence.length() > 0) {
                    scroller.setIndexBarTextColor("#00000000");
                } else {
                    scroller.setIndexBarTextColor("#fbfbfb");
                }
            }
        });

        if (resolveList != null) {
            resolveList.clear();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Returns one entry per launcher activity, so a single package can appear more than
            // once.
            List<ResolveInfo> localList = packageManager.queryIntentActivities(intent, 0);
            // Sorts the list case-insensitively by label, which groups the index letters into
            // contiguous runs.
            Collections.sort(localList, new ResolveInfoLabelComparator(this));
            resolveList.addAll(localList);

            ArrayList<String> hiddenApps = AccessibilityHelper.getHiddenApps(context);
            for(int i = 0; i<hiddenApps.size(); i++){
                // Removal goes through the iterator so the list can be changed during the loop.
                // Every activity whose package equals a hidden name, ignoring case, is removed.
                for (Iterator<ResolveInfo> it = resolveList.iterator(); it.hasNext(); ) {
                    ResolveInfo r = it.next();
                    if (r.activityInfo.packageName.equalsIgnoreCase(hiddenApps.get(i))) {
                        it.remove();
                    }
                    System.out.println(r.toString());
                }
            }


            adapter.notifyDataSetChanged();
        }
        return inflate;
    }

    /**
     * Sizes the window to MainActivity's screen size, anchors it to the bottom, and clears the
     * window background so the layout's own background shows.
     */
    public void onResume() {
        // getDialog() holds the window; the dialog is sized to the whole screen and anchored
        // to the bottom.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = MainActivity.screenWidth;
        layoutParams.height = MainActivity.screenHeight;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * allApps holds the full sorted list and filteredApps holds the rows currently shown.
     * AppFilter reads the first and replaces the second.
     */
    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> implements SectionIndexer, Filterable {
        public final AppPickerDialogFragment outer = AppPickerDialogFragment.this;

        /**
         * outer and fragment both point to the enclosing dialog fragment. AppFilter reads
         * fragment.context.
         */
        public final AppPickerDialogFragment fragment = AppPickerDialogFragment.this;
   public List<ResolveInfo> filteredApps = null;
        public List<ResolveInfo> allApps;
        /**
         * Rebuilt on every getSections call. getPositionForSection indexes into it, so getSections
         * must run first on the current filteredApps.
         */
        public ArrayList<Integer> sectionPositions;

        public AppListAdapter(List<ResolveInfo> list) {
            this.allApps = list;
            this.filteredApps = list;
        }

        public int getItemCount() {
            return this.filteredApps.size();
        }

        public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
            ResolveInfo resolveInfo = this.filteredApps.get(i);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = activityInfo.packageName;
            String className = activityInfo.name;

            // The icon is resolved per package and class name, using the selected icon pack.
            appViewHolder.icon.setImageDrawable(AccessibilityHelper.getAppIcon(context, packageName, className, iconPack));

            appViewHolder.label.setText(resolveInfo.activityInfo.loadLabel(context.getPackageManager()) + "");
            appViewHolder.label.setTextColor(Color.parseColor("#fbfbfb"));
            appViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            appViewHolder.label.setTypeface(typeface);
            appViewHolder.container.setOnClickListener(new AppToggleClickListener(this, resolveInfo));
            // The mark is matched by package name, so every activity of one package shows or hides
            // it together. INVISIBLE keeps the mark's space so labels don't shift.
            if (selectedApps.contains(resolveInfo.activityInfo.packageName)) {
                appViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                appViewHolder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AppViewHolder(AppLockHelper.inflate(viewGroup, R.layout.dialog_all_apps_single, viewGroup, false));
        }


        @Override
        public Object[] getSections() {
            // Each section is the upper-cased first character of a label, recorded at its first
            // position. Example: "apple", "Avast", "Camera" give the sections ["A","C"] with
            // positions [0,2].
            List<String> list = new ArrayList<>(26);
            sectionPositions = new ArrayList<>(26);
            for (int i = 0, size = filteredApps.size(); i < size; i++) {
                String section = String.valueOf(filteredApps.get(i).activityInfo.loadLabel(context.getPackageManager()).charAt(0)).toUpperCase();
                if (!list.contains(section)) {
                    list.add(section);
                    sectionPositions.add(i);
                }
            }
            return list.toArray(new String[0]);
        }

        @Override
        public int getSectionForPosition(int i) {
            return 0;
        }

        @Override
        public int getPositionForSection(int i) {
            // i must be an index into the array returned by the latest getSections call.
            return sectionPositions.get(i);
        }

        @Override
        public Filter getFilter() {
            // A fresh filter is made on each call. Filter state persists through adapter.allApps.
            return new AppFilter(this);
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon, selectedMark;
            public TextView label;
            public RelativeLayout container;

            public AppViewHolder(View view) {
                super(view);
            this.icon = view.findViewById(R.id.imageView);
            this.label = view.findViewById(R.id.textView);
            this.container = view.findViewById(R.id.singlelist);
            this.selectedMark = view.findViewById(R.id.selected_image);
            // Row sizes follow the screen width. Padding is 2% on every side, which is 21 px at a
            // width of 1080.
            this.container.setPadding(MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100);

            this.label.setGravity(Gravity.CENTER);
            this.label.setMaxLines(1);
            // The icon is a square 16% of the screen width (172 px at 1080), pinned left and
            // centred vertically.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MainActivity.screenWidth * 16 / 100, MainActivity.screenWidth * 16 / 100);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            icon.setLayoutParams(layoutParams);
            icon.setPadding(MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100);

            RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(MainActivity.screenWidth * 2 / 100, MainActivity.screenWidth * 2 / 100);
            markParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The mark is placed right of the label by the label's view id, as a 2% square with 3%
            // side margins.
            markParams.addRule(RelativeLayout.RIGHT_OF, label.getId());
            markParams.setMargins(MainActivity.screenWidth * 3 / 100, 0, MainActivity.screenWidth * 3 / 100, 0);
            selectedMark.setLayoutParams(markParams);
            }
        }
    }

}
