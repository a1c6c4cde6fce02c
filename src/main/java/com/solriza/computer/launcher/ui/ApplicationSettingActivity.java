/*
 * Builds the launcher's settings screen: a left list of setting categories next to a fragment area
 * that opens on the color scheme page. onCreate fixes the screen orientation from the mode
 * AccessibilityHelper reports and derives screenWidth and screenHeight. It then sizes most views
 * as percentages of those two fields, so they must be set before any layout code or adapter holder
 * runs. An accent-colored splash covers the content for 500 ms. When the app is not the default
 * home launcher, a banner slides in after one second and offers to open the home settings. Each
 * row click goes to SettingsItemClickListener with the row's position, and showFragment swaps the
 * content pane.
 */
package com.solriza.computer.launcher.ui;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.win11launcher.R;

import app.util.AppLockHelper;
import app.ads.AdUtils;
import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.BaseActivity;
import app.desktop.setting.SettingsItemClickListener;
import app.desktop.setting.SettingsTintClickListener;
import app.launcher.DrawableItem;
import app.launcher.misc.ColorSchemeFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplicationSettingActivity extends BaseActivity {
    public Context context;
    public ImageView closeIcon;
    public RecyclerView settingsRecyclerView;
    public LinearLayout leftLayout;
    public RelativeLayout leftDarkLayout;
    /**
     * Pixel dimensions taken from display metrics in onCreate, exchanged in some orientation
     * modes; SettingViewHolder also reads them, so they must be set before the adapter is
     * attached.
     */
    public int screenHeight, screenWidth;
    public RelativeLayout headerLayout;
    public TextView settingsText;
    public Typeface typeface;
    /**
     * Accent color read once in onCreate and used as the background of every row's dot, so the
     * dots keep this color until the activity is created again.
     */
    public int itemColor;
    /**
     * splashSettings is visible at start and settingsContainer is hidden; the delayed runnable in
     * onCreate swaps them.
     */
    public RelativeLayout splashSettings, settingsContainer;
    public TextView setAsDefaultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = ApplicationSettingActivity.this;

        getSharedPreferences("mypref", Context.MODE_PRIVATE);
        if (MainActivity.isPortrait) {
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
        }

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The stored window mode is matched case-insensitively; each branch both requests an
        // orientation and fixes which display-metric axis counts as width.
        if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("PORT")) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("LAND")) {
            // In landscape mode heightPixels becomes screenWidth: metrics of 1080 by 2400 give
            // screenWidth 2400 and screenHeight 1080.
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (AccessibilityHelper.getWindowOrientation(context).equalsIgnoreCase("AUTO")) {
            // The sensor decides the orientation, so the axes follow the configuration at creation
            // time: in a landscape configuration the two metrics are exchanged, and otherwise they
            // are kept as reported.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = getResources().getDisplayMetrics().heightPixels;
                screenHeight = getResources().getDisplayMetrics().widthPixels;
            } else {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            // Any other mode string falls back to portrait with the metrics as reported.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout has to be inflated before any findViewById below, because each lookup would
        // otherwise return null.
        setContentView(R.layout.launcher_settings);

        setAsDefaultText = findViewById(R.id.set_as_default_text);

        typeface = AccessibilityHelper.getTypeface(context);
        itemColor = AccessibilityHelper.getAccentColor(context);

        settingsRecyclerView = findViewById(R.id.settings_recylerview);

        splashSettings = findViewById(R.id.splash_settings);

        settingsContainer = findViewById(R.id.settings_container);
        // The content stays hidden behind the splash until the runnable posted below reveals it.
        settingsContainer.setVisibility(View.GONE);

        splashSettings.setBackgroundColor(AccessibilityHelper.getAccentColor(context));
        settingsContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        leftDarkLayout = findViewById(R.id.left_drak_lay);
        leftDarkLayout.setVisibility(View.GONE);
        // The dark side panel is 35% of screenWidth (1080 gives 378 px). leftLayout is given the
        // same width further down, so the two panels line up.
        leftDarkLayout.setLayoutParams(new RelativeLayout.LayoutParams((35 * screenWidth) / 100, ViewGroup.LayoutParams.MATCH_PARENT));

        // The Handler is created on the main thread in onCreate, so the reveal runs on the UI
        // thread 500 ms later. It shows the container and the dark panel in the same step as it
        // hides the splash.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                splashSettings.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);
                leftDarkLayout.setVisibility(View.VISIBLE);
            }
        }, 500);

        if (MainActivity.isPortrait) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((90 * screenWidth) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, 0, 0, (screenHeight * 2) / 100);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((90 * screenWidth) / 100, (90 * screenHeight) / 100);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        headerLayout = findViewById(R.id.header_lay);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header's top margin is 3% of screenHeight and its padding 1% of screenWidth; with
        // 1080 by 2400 that is 72 px and 10 px.
        layoutParams.setMargins(0, (screenHeight * 3) / 100, 0, 0);
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
        settingsText = findViewById(R.id.settings_text);
        closeIcon = findViewById(R.id.close_icon);
        settingsText.setPadding((screenWidth * 2) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        settingsText.setTypeface(typeface);
        // The close icon is sized from screenHeight, not width: 4% by 3% gives 96 by 72 px when
        // screenHeight is 2400.
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams((4 * screenHeight) / 100, (screenHeight * 3) / 100);
        closeLayoutParams.setMargins(0, (2 * screenWidth) / 100, screenWidth / 100, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeIcon.setLayoutParams(closeLayoutParams);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        closeIcon.setOnClickListener(new SettingsTintClickListener(this));

        leftLayout = findViewById(R.id.left_lay);
        leftLayout.setLayoutParams(new LinearLayout.LayoutParams((35 * screenWidth) / 100, ViewGroup.LayoutParams.MATCH_PARENT));

        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<DrawableItem> items = new ArrayList<>();
        DrawableItem settingItem = new DrawableItem();
        settingItem.label = getString(R.string.wall_str);
        settingItem.icon = getResources().getDrawable(R.drawable.settings_wallpaper, null);

        DrawableItem liveWallSettingItem = new DrawableItem();
        liveWallSettingItem.label = getString(R.string.live_wallpaper);
        liveWallSettingItem.icon = getResources().getDrawable(R.drawable.settings_live_wallpaper, null);

        DrawableItem iconsSettingItem = new DrawableItem();
        iconsSettingItem.label = getString(R.string.icon_packs);
        iconsSettingItem.icon = getResources().getDrawable(R.drawable.settings_icons, null);


        DrawableItem appLockerItems = new DrawableItem();
        appLockerItems.label = getString(R.string.app_locker);
        appLockerItems.icon = getResources().getDrawable(R.drawable.settings_lock_apps, null);

        DrawableItem colorSettingItem = new DrawableItem();
        colorSettingItem.label = getString(R.string.color_scheme);
        // Only this item starts with selected set, so its row alone shows the dot. It matches the
        // ColorSchemeFragment shown below, so changing the opening page means changing both.
        colorSettingItem.selected = true;
        colorSettingItem.icon = getResources().getDrawable(R.drawable.setting_color_scheme, null);

        DrawableItem fontSettItem = new DrawableItem();
        fontSettItem.label = getString(R.string.fonts_str);
        fontSettItem.icon = getResources().getDrawable(R.drawable.settings_font, null);

        DrawableItem searchSettItem = new DrawableItem();
        searchSettItem.label = getString(R.string.search_set);
        searchSettItem.icon = getResources().getDrawable(R.drawable.search_black, null);


        DrawableItem feedbackSettItem = new DrawableItem();
        feedbackSettItem.label = getString(R.string.feedback_str);
        feedbackSettItem.icon = getResources().getDrawable(R.drawable.email_icon, null);

        DrawableItem rateSettItem = new DrawableItem();
        rateSettItem.label = getString(R.string.rate_app);
        rateSettItem.icon = getResources().getDrawable(R.drawable.star_icon, null);

        DrawableItem gestureSettItem = new DrawableItem();
        gestureSettItem.label = getString(R.string.ges_str);
        gestureSettItem.icon = getResources().getDrawable(R.drawable.gesture_icon, null);

        DrawableItem winModeItem = new DrawableItem();
        winModeItem.label = getString(R.string.win_orientstion);
        winModeItem.icon = getResources().getDrawable(R.drawable.settings_window_mode, null);

        DrawableItem appDrawerSettings = new DrawableItem();
        appDrawerSettings.label = getString(R.string.app_drawer);
        appDrawerSettings.icon = getResources().getDrawable(R.drawable.app_drawer_settings, null);

        DrawableItem privacyPolicy = new DrawableItem();
        privacyPolicy.label = getString(R.string.privacy_policy);
        privacyPolicy.icon = getResources().getDrawable(R.drawable.ic_privacy_policy, null);


        // The order of these adds fixes each row's position, from color scheme at 0 to privacy
        // policy at 12. That position is what SettingsItemClickListener receives, so reordering
        // changes which position each row reports.
        items.add(colorSettingItem);
        items.add(settingItem);
        items.add(liveWallSettingItem);
        items.add(iconsSettingItem);
        items.add(appLockerItems);
        items.add(fontSettItem);
        items.add(gestureSettItem);
        items.add(winModeItem);
        items.add(searchSettItem);
        items.add(appDrawerSettings);
        items.add(feedbackSettItem);
        items.add(rateSettItem);
        items.add(privacyPolicy);
        settingsRecyclerView.setAdapter(new SettingsAdapter(items));

        // The first page is loaded into the fragment area under the tag "color_scheme_frag".
        showFragment(new ColorSchemeFragment(), "color_scheme_frag");

        // The banner starts hidden either way; only the not-default branch makes it appear, after
        // its delay.
        setAsDefaultText.setVisibility(View.GONE);

        if (!AdUtils.isDefaultLauncher(context)) {
            setAsDefaultText.setBackgroundColor(AccessibilityHelper.getAccentColor(context));
            setAsDefaultText.setTypeface(typeface);
            // The top padding is 5% of screenHeight and the other sides are 3% of screenWidth;
            // with 1080 by 2400 that is 120 px on top and 32 px on the other sides.
            setAsDefaultText.setPadding((screenWidth * 3) / 100, (screenHeight * 5) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
            LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlayoutParams.setMargins(0, 0, 0, 0);
            setAsDefaultText.setLayoutParams(mlayoutParams);
            // After 1000 ms the banner is made visible. setY(-50f) places it 50 px above the
            // parent's top edge, and animating translationY to 0 slides it back to its laid-out
            // place over 500 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setAsDefaultText.setVisibility(View.VISIBLE);
                    setAsDefaultText.setY(-50f);
                    setAsDefaultText.animate().translationY(0f).setDuration(500);

                    setAsDefaultText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap hides the banner and calls AdUtils.openDefaultHomeSettings
                            // with this activity.
                            setAsDefaultText.setVisibility(View.GONE);
                            AdUtils.openDefaultHomeSettings(ApplicationSettingActivity.this);
                        }
                    });
                }
            }, 1000);
        } else {
            setAsDefaultText.setVisibility(View.GONE);
        }


    }

    /**
     * Swaps the fragment area's content, but only once onCreate has set context; a call before
     * that does nothing.
     */
    public void showFragment(Fragment fragment, String tag) {
        if (context != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment currently sits in frag_container. commit only
            // schedules the transaction, so the new fragment is not yet attached when this method
            // returns.
            fragmentTransaction.replace(R.id.frag_container, fragment, tag);
            fragmentTransaction.commit();
        }

    }

    /**
     * The adapter is declared with the raw RecyclerView.Adapter type, so each holder it receives
     * is cast to SettingViewHolder, the only type onCreateViewHolder creates.
     */
    public class SettingsAdapter extends RecyclerView.Adapter {
        public final ApplicationSettingActivity activity = ApplicationSettingActivity.this;
        public final List<DrawableItem> items;

        public SettingsAdapter(List<DrawableItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new SettingViewHolder(
                    AppLockHelper.inflate(parent, R.layout.main_settings_single, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Label, icon and dot come from the DrawableItem at this position in the list that was
            // passed to the constructor.
            DrawableItem item = items.get(position);
            ((SettingViewHolder) holder).nameText.setText(item.label);
            ((SettingViewHolder) holder).icon.setImageDrawable(item.icon);
            ((SettingViewHolder) holder).dotIcon.setVisibility(View.INVISIBLE);
            if (item.selected) {
                ((SettingViewHolder) holder).dotIcon.setVisibility(View.VISIBLE);
            }
            if (position == 13) {
                ((SettingViewHolder) holder).root.setBackgroundColor(AccessibilityHelper.getAccentColor(context));
                ((SettingViewHolder) holder).icon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                ((SettingViewHolder) holder).nameText.setTextColor(Color.WHITE);
            }
            ((SettingViewHolder) holder).root.setOnClickListener(new SettingsItemClickListener(this, (SettingViewHolder) holder, position));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type. RecyclerView keeps
            // recycled holders per type, so a holder is only ever rebound to the position it was
            // created for.
            return position;
        }

        /**
         * Holds the views of one row and sizes them in its constructor from the outer activity's
         * screenWidth, screenHeight, itemColor and typeface.
         */
        public class SettingViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout root;

            public ImageView icon;
            public ImageView dotIcon;
            public TextView nameText;

            public LinearLayout textLayout;

            public SettingViewHolder(View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.singleList);
                textLayout = itemView.findViewById(R.id.lay_1);
                dotIcon = itemView.findViewById(R.id.dot_1);
                icon = itemView.findViewById(R.id.img_1);
                nameText = itemView.findViewById(R.id.name_1);

                // The dot is a thin bar 1% wide and 6% tall of screenWidth, with a 2% right
                // margin. With 1080 px that is 10 by 64 px and a 21 px margin, because integer
                // division drops the fractions.
                LinearLayout.LayoutParams dotMyLayoutParams = new LinearLayout.LayoutParams(screenWidth / 100, (screenWidth * 6) / 100);
                dotMyLayoutParams.setMargins(0, 0, (2 * screenWidth) / 100, 0);
                dotIcon.setLayoutParams(dotMyLayoutParams);

                // The icon is a square 6% of screenWidth, 64 px for 1080, so it is the same height
                // as the dot bar.
                LinearLayout.LayoutParams imgMyLayoutParams = new LinearLayout.LayoutParams((screenWidth * 6) / 100, (screenWidth * 6) / 100);
                imgMyLayoutParams.setMargins(0, 0, (2 * screenWidth) / 100, 0);
                icon.setLayoutParams(imgMyLayoutParams);

                dotIcon.setBackgroundColor(itemColor);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The text block gets 1% of screenHeight above and below it, which sets the
                // vertical spacing between rows.
                params.setMargins(0, screenHeight / 100, 0, screenHeight / 100);
                textLayout.setLayoutParams(params);
                nameText.setTypeface(typeface);
                // getDimension already returns pixels, so COMPLEX_UNIT_PX applies that value
                // without scaling it a second time.
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

            }
        }
    }
}
