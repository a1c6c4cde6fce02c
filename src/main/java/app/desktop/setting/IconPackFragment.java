/*
 * Builds a grid of icon packs to choose from: a built-in system default entry, followed by every
 * app whose activity answers the ADW launcher themes intent. onAttach must run first, because
 * onCreateView uses the stored context for preferences, package queries and view creation. Each
 * pack becomes an IconItem, and then a tile in a FlowLayout with an IconPackItemClickListener
 * carrying its package name. The tile whose package matches the saved pack is highlighted with the
 * accent color.
 */
package app.desktop.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.launcher.IconItem;

import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed icon packs (plus the system default) and applies the one the user taps.
 */
public class IconPackFragment extends Fragment {
    /**
     * Set in onAttach and null until the fragment is attached.
     */
    public Context context;
    public int screenWidth, screenHeight;
    public LinearLayout container;
    public FlowLayout flowLayout;
    public Typeface typeface;
    public ArrayList<IconItem> iconItems;
    public String selectedPackage = "";

    @SuppressLint({"WrongViewCast", "UseCompatLoadingForDrawables"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.icon_pack_frag, container, false);
        // The saved pack's package name, compared case-insensitively with each tile's package to
        // choose the tile to highlight.
        selectedPackage = AccessibilityHelper.getIconPackPackage(context);
        typeface = AccessibilityHelper.getTypeface(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.container = view.findViewById(R.id.mainlay);
        flowLayout = new FlowLayout(context, null);
        flowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconItems = new ArrayList<>();
        iconItems.clear();
        ArrayList<String> iconPacks = new ArrayList<>();

        // The "Default_APP" marker always comes first and stands for the built-in icons. It is
        // matched by name and never resolved through the package manager.
        iconPacks.add("Default_APP");
        ArrayList<String> iconPacksList = new ArrayList<>();
        // Apps that declare an activity for this theme intent are treated as icon packs, and
        // entries with a null package name are skipped. A package with several such activities is
        // listed once per activity.
        List<ResolveInfo> adwThemes = context.getPackageManager().queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
        if (adwThemes != null) {
            for (int r = 0; r < adwThemes.size(); r++) {
                String p = adwThemes.get(r).activityInfo.packageName;
                if (p != null) {
                    iconPacksList.add(p);
                }


            }

        }
        iconPacks.addAll(iconPacksList);
        for (int m = 0; m < iconPacks.size(); m++) {
            String packageName = iconPacks.get(m);
            Drawable head = null;
            String app_names = null;
            IconItem iconItem = new IconItem();
            if (packageName.equalsIgnoreCase("Default_APP")) {
                head = context.getResources().getDrawable(R.drawable.windows_icon,null);
                app_names = "System Default";
            } else {
                // Icon and label are looked up separately. If a package is not found, the stack
                // trace is printed and the item keeps a null icon or label instead of being
                // dropped.
                try {
                    head = context.getPackageManager().getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    PackageManager packageManager = context.getApplicationContext().getPackageManager();
                    ApplicationInfo applicationInfo = null;
                    applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    app_names = (String) packageManager.getApplicationLabel(applicationInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }


            iconItem.icon = head;
            iconItem.packageName = packageName;
            iconItem.label = app_names;
            iconItems.add(iconItem);


        }
        // This second pass turns each item into a tile sized from the screen: 24% of the width
        // wide, with a square icon of 10% of the width. On a 1080 px wide screen that gives 259 px
        // and 108 px.
        for (int k = 0; k < iconItems.size(); k++) {
            Drawable head = iconItems.get(k).icon;
            String packages = iconItems.get(k).packageName;
            String name = iconItems.get(k).label;
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setLayoutParams(new FrameLayout.LayoutParams((screenWidth * 24) / 100, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setPadding(screenWidth / 100, (screenHeight * 2) / 100, screenWidth / 100, screenWidth / 100);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(head);
            icon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 10) / 100, (screenWidth * 10) / 100));
            layout.addView(icon);

            TextView title = new TextView(context);
            title.setText(name);
            title.setTextColor(Color.parseColor("#111111"));
            layout.addView(title);
            title.setTypeface(typeface);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (screenHeight) / 100, 0, screenWidth / 100);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            title.setMaxLines(1);

            flowLayout.addView(layout);
            // The listener holds this fragment, the tile and its package name. A tap flashes the
            // tile, then saves that package and relaunches the main activity.
            layout.setOnClickListener(new IconPackItemClickListener(this, layout, packages));

            // Only the tile matching the saved pack gets a background filled with the accent color
            // at level 80 and outlined at level 200, with a stroke screenWidth/200 px wide.
            if (packages.equalsIgnoreCase(selectedPackage)) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(AccessibilityHelper.getAlphaAccentColor(context, 80));
                shape.setStroke(screenWidth / 200, AccessibilityHelper.getAlphaAccentColor(context, 200));

                layout.setBackground(shape);


            }

        }
        // The flow layout is added to the inflated mainlay container only after all its tiles are
        // in it.
        this.container.addView(flowLayout);
        return view;
    }

    /**
     * Keeps the attaching context, which onCreateView relies on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
