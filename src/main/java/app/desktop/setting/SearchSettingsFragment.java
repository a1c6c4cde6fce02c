/*
 * Settings screen with five switches for search options: app search, recent app search, contact
 * search, contact recent search and search suggestions. onCreateView gives every switch the shared
 * typeface, dark text, a fixed size and accent-coloured thumb and track tints, then loads each
 * switch's state from AccessibilityHelper. Without the READ_CONTACTS permission, the two contact
 * switches are forced off, disabled and dimmed, their settings are saved as false, and a banner
 * offers to request the permission with code 112. onRequestPermissionsResult turns both back on
 * once the permission is granted. Three switches write "yes" or "no" strings straight into the
 * mypref preferences, while the two contact switches go through AccessibilityHelper setters.
 */
package app.desktop.setting;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.win11launcher.R;

public class SearchSettingsFragment extends Fragment {

    /**
     * Set in onAttach, so it is ready before onCreateView uses it for the typeface, accent colour,
     * preferences and the permission check.
     */
    public Context context;
    /**
     * Display size in pixels, read in onCreateView and used to compute padding as percentages of
     * the screen.
     */
    public int screenWidth, screenHeight;
    public TextView titleText, subtitleText;
    public Typeface typeface;
    public LinearLayout mainLayout;
    /**
     * Each switch mirrors one stored search preference. The two contact switches also depend on
     * the READ_CONTACTS permission.
     */
    public Switch appSearchSwitch, recentSearchSwitch, contactSwitch, contactSuggestSwitch, searchSuggestSwitch;
    /**
     * Banner shown only while READ_CONTACTS is not granted; tapping it requests the permission.
     */
    public TextView permissionText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_settings_frag, container, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        titleText = v.findViewById(R.id.text1);
        // This id is taken from the com.yalantis.ucrop R class, so the inflated layout must
        // contain a view with that id or subtitleText is null.
        subtitleText =v.findViewById(com.yalantis.ucrop.R.id.text2);
        typeface = AccessibilityHelper.getTypeface(context);
        mainLayout = v.findViewById(R.id.mainlay);
        permissionText = v.findViewById(R.id.enable_permission);
        // Padding is 2% of the screen width on each side: for example, 1080 px wide gives 21 px,
        // and mainLayout below gets 1%, which is 10 px.
        permissionText.setPadding(screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100, screenWidth * 2 / 100);
        mainLayout.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);

        appSearchSwitch = v.findViewById(R.id.switch1);
        recentSearchSwitch = v.findViewById(R.id.switch2);
        contactSwitch = v.findViewById(R.id.switch3);
        contactSuggestSwitch = v.findViewById(R.id.switch4);
        searchSuggestSwitch = v.findViewById(R.id.switch5);

        appSearchSwitch.setTypeface(typeface);
        recentSearchSwitch.setTypeface(typeface);
        contactSwitch.setTypeface(typeface);
        contactSuggestSwitch.setTypeface(typeface);
        searchSuggestSwitch.setTypeface(typeface);

        // A fixed near-black label colour is used, whatever the theme.
        appSearchSwitch.setTextColor(Color.parseColor("#111111"));
        recentSearchSwitch.setTextColor(Color.parseColor("#111111"));
        contactSwitch.setTextColor(Color.parseColor("#111111"));
        contactSuggestSwitch.setTextColor(Color.parseColor("#111111"));
        searchSuggestSwitch.setTextColor(Color.parseColor("#111111"));

        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; the default sp
        // unit would scale the size a second time.
        appSearchSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        recentSearchSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        contactSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        contactSuggestSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        searchSuggestSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));

        // Vertical padding is a share of screen height. The title gets 2% above and 1% below, and
        // the subtitle 4% above, so a 2000 px screen gives 40, 20 and 80 px.
        titleText.setPadding(0, screenHeight * 2 / 100, 0, screenHeight/100);
        subtitleText.setPadding(0, screenHeight * 4 / 100, 0, screenHeight /100);
        titleText.setTypeface(typeface);
        subtitleText.setTypeface(typeface);

        // ColorStateList uses the first matching entry: the negated state_checked entry applies to
        // unchecked switches, and the second to checked ones.
        int[][] state = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        // Unchecked thumbs are white and unchecked tracks a translucent black; when checked, the
        // thumb and track both take the accent colour.
        int[] thumbColor = new int[]{
                Color.WHITE,
                AccessibilityHelper.getAccentColor(context)
        };

        int[] trackColor = new int[]{
                Color.parseColor("#60000000"),
                AccessibilityHelper.getAccentColor(context)
        };

        // Thumb and track are tinted separately on each of the five switches, built from the same
        // state and colour arrays.
        DrawableCompat.wrap(appSearchSwitch.getThumbDrawable()).setTintList(new ColorStateList(state, thumbColor));
        DrawableCompat.wrap(appSearchSwitch.getTrackDrawable()).setTintList(new ColorStateList(state, trackColor));
        DrawableCompat.wrap(recentSearchSwitch.getThumbDrawable()).setTintList(new ColorStateList(state, thumbColor));
        DrawableCompat.wrap(recentSearchSwitch.getTrackDrawable()).setTintList(new ColorStateList(state, trackColor));
        DrawableCompat.wrap(contactSwitch.getThumbDrawable()).setTintList(new ColorStateList(state, thumbColor));
        DrawableCompat.wrap(contactSwitch.getTrackDrawable()).setTintList(new ColorStateList(state, trackColor));
        DrawableCompat.wrap(contactSuggestSwitch.getThumbDrawable()).setTintList(new ColorStateList(state, thumbColor));
        DrawableCompat.wrap(contactSuggestSwitch.getTrackDrawable()).setTintList(new ColorStateList(state, trackColor));
        DrawableCompat.wrap(searchSuggestSwitch.getThumbDrawable()).setTintList(new ColorStateList(state, thumbColor));
        DrawableCompat.wrap(searchSuggestSwitch.getTrackDrawable()).setTintList(new ColorStateList(state, trackColor));

        // Stored values are applied before any listener is attached below, so these setChecked
        // calls do not write anything back or show the app-search toast.
        appSearchSwitch.setChecked(AccessibilityHelper.isAppSearchEnabled(context));
        recentSearchSwitch.setChecked(AccessibilityHelper.isRecentAppSearchEnabled(context));
        contactSwitch.setChecked(AccessibilityHelper.isContactSearchEnabled(context));
        contactSuggestSwitch.setChecked(AccessibilityHelper.isContactRecentSearchEnabled(context));
        searchSuggestSwitch.setChecked(AccessibilityHelper.isSearchSuggestionsEnabled(context));

        // Without contact permission, the stored contact settings are overwritten with false so
        // that the saved state matches the disabled switches.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            contactSwitch.setChecked(false);
            contactSuggestSwitch.setChecked(false);
            contactSwitch.setEnabled(false);
            contactSuggestSwitch.setEnabled(false);
            AccessibilityHelper.setContactSearchEnabled(context, false);
            AccessibilityHelper.setContactRecentSearchEnabled(context, false);
            // The switches are dimmed to 40% opacity to show they cannot be used until the
            // permission is granted.
            contactSwitch.setAlpha(0.4f);
            contactSuggestSwitch.setAlpha(0.4f);
            permissionText.setVisibility(View.VISIBLE);
            permissionText.setGravity(Gravity.CENTER);
            permissionText.setTypeface(typeface);
            permissionText.setTextColor(Color.WHITE);
            permissionText.setBackgroundColor(AccessibilityHelper.getAccentColor(context));
            permissionText.setText(R.string.enable_con_permission);
            permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 112 is the value that onRequestPermissionsResult checks for.
                    SearchSettingsFragment.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 112);

                }
            });
        } else {
            // With the permission granted, the banner is hidden and the contact switches keep
            // their stored values.
            permissionText.setVisibility(View.GONE);
        }

        appSearchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String setting;
                // Stores the string "yes" or "no" under isAppSearchEnabled; commit() writes
                // synchronously before the toast is shown.
                SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                if (b) {
                    setting = "App Search Enabled";
                    prefs.edit().putString("isAppSearchEnabled", "yes").commit();
                } else {
                    setting = "App Search Disabled";
                    prefs.edit().putString("isAppSearchEnabled", "no").commit();
                }
                // Only this switch shows a toast, and its text is fixed English rather than a
                // string resource.
                Toast.makeText(context, setting, Toast.LENGTH_SHORT).show();
            }
        });

        recentSearchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Uses the same yes/no string scheme, under isRecentAppSearchEnabled, without a
                // toast.
                SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                if (b) {
                    prefs.edit().putString("isRecentAppSearchEnabled", "yes").commit();
                } else {
                    prefs.edit().putString("isRecentAppSearchEnabled", "no").commit();
                }
            }
        });

        contactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The contact settings are stored through AccessibilityHelper rather than written
                // to preferences here.
                AccessibilityHelper.setContactSearchEnabled(context, b);
            }
        });

        contactSuggestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AccessibilityHelper.setContactRecentSearchEnabled(context, b);
            }
        });

        searchSuggestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Uses the same yes/no strings, stored under isSearchSugEnabled.
                SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                if (b) {
                    prefs.edit().putString("isSearchSugEnabled", "yes").commit();
                } else {
                    prefs.edit().putString("isSearchSugEnabled", "no").commit();
                }
            }
        });

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 112 with a granted first result enables contacts. A denial, an empty result
        // array (as when the request is cancelled) or any other request code falls through to the
        // toast.
        if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionText.setVisibility(View.GONE);
            // Granting turns both contact settings on, whatever they were before. The setChecked
            // calls below also fire the listeners attached in onCreateView, which store true
            // again.
            AccessibilityHelper.setContactRecentSearchEnabled(context, true);
            AccessibilityHelper.setContactSearchEnabled(context, true);
            contactSwitch.setChecked(true);
            contactSuggestSwitch.setChecked(true);
            contactSwitch.setEnabled(true);
            contactSuggestSwitch.setEnabled(true);
            contactSwitch.setAlpha(1.0f);
            contactSuggestSwitch.setAlpha(1.0f);


        } else {
            // The text is fixed English, shown whenever the branch above does not match.
            Toast.makeText(context, "Grant Contact permission to Enable Contact Search", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
