/*
 * Gesture settings screen: three spinners each pick one of six actions for double tap, swipe up
 * and swipe down, and a switch shows whether LauncherAccessibilityService is running. Each
 * spinner's choice is saved as its list position, written as decimal text, in the private "mypref"
 * preferences, and restored from there when the view is built. onResume syncs the switch and the
 * visibility of lockContainer with the service state, and a click on the switch goes to
 * AccessibilityClickListener. The context field is set in onAttach, which the Fragment lifecycle
 * runs before onCreateView.
 */
package app.desktop.setting;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solriza.computer.launcher.service.LauncherAccessibilityService;
import com.solriza.computer.launcher.win11launcher.R;

public class GestureSettingsFragment extends Fragment {
    public Switch serviceSwitch;
    public LinearLayout lockContainer;
    public Spinner doubleTapSpinner, swipeUpSpinner, swipeDownSpinner;
    public TextView doubleTapLabel, swipeUpLabel, swipeDownLabel;

    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gesture_settings, container, false);
        // The order of this array defines the stored numbers: position 0 is the lock_screen entry
        // and position 5 the app_drawer entry, so reordering it changes what saved values mean.
        String[] arraySpinner = {getString(R.string.lock_screen), getString(R.string.show_recent_apps), getString(R.string.noti_str), getString(R.string.powe_btn), getString(R.string.search_window), getString(R.string.app_drawer)};
        Typeface typeface = AccessibilityHelper.getTypeface(context);
        doubleTapLabel = view.findViewById(R.id.textView1);
        swipeUpLabel = view.findViewById(R.id.textView2);
        swipeDownLabel = view.findViewById(R.id.textView3);
        serviceSwitch = view.findViewById(R.id.switch6);
        lockContainer = view.findViewById(R.id.lay_con);
        doubleTapSpinner = view.findViewById(R.id.spinner);
        swipeUpSpinner = view.findViewById(R.id.spinner2);
        swipeDownSpinner = view.findViewById(R.id.spinner3);

        serviceSwitch.setTypeface(typeface);
        doubleTapLabel.setTypeface(typeface);
        swipeUpLabel.setTypeface(typeface);
        swipeDownLabel.setTypeface(typeface);

        //assign colors
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};

        // Paired by index with the states array: the first state, a negative state_checked,
        // matches an unchecked switch, so the thumb is white when off and the accent color when
        // on.
        int[] thumbColors = new int[]{Color.WHITE, AccessibilityHelper.getAccentColor(context)};

        // The off track is black at alpha 0x60; the on track uses the same accent color as the
        // thumb.
        int[] trackColors = new int[]{Color.parseColor("#60000000"), AccessibilityHelper.getAccentColor(context)};

        DrawableCompat.wrap(serviceSwitch.getThumbDrawable()).setTintList(new ColorStateList(states, thumbColors));
        DrawableCompat.wrap(serviceSwitch.getTrackDrawable()).setTintList(new ColorStateList(states, trackColors));


        // One adapter backs all three spinners, so each gesture gets the same six choices at the
        // same positions.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doubleTapSpinner.setAdapter(adapter);
        swipeUpSpinner.setAdapter(adapter);
        swipeDownSpinner.setAdapter(adapter);

        SharedPreferences pref2 = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The stored text is parsed back into a position. Defaults differ per gesture: 0 for
        // double tap, 5 for swipe up, and 4, the search_window entry, for swipe down.
        doubleTapSpinner.setSelection(Integer.parseInt(pref2.getString("ges_double_tap", "0")));
        doubleTapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the position as text: choosing position 3 stores "3"; apply writes
                // asynchronously.
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_double_tap", position + "").apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        swipeUpSpinner.setSelection(Integer.parseInt(pref2.getString("ges_swipe_up", "5")));
        swipeUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_up", position + "").apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        swipeDownSpinner.setSelection(Integer.parseInt(pref2.getString("ges_swipe_down", "4")));
        swipeDownSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("ges_swipe_down", position + "").apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;

    }

    /**
     * Runs on every resume, including the return from another screen, so the switch and
     * lockContainer follow the service's current state rather than the last tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccessibilityHelper.isServiceRunning(context, LauncherAccessibilityService.class)) {
            //enabled
            serviceSwitch.setChecked(true);
            lockContainer.setVisibility(View.VISIBLE);
        } else {
            serviceSwitch.setChecked(false);
            lockContainer.setVisibility(View.GONE);
        }
        // The listener is set again on each resume, replacing the previous one; it receives this
        // fragment so the click can read its context.
        serviceSwitch.setOnClickListener(new AccessibilityClickListener(this));
    }

    /**
     * Stores the context used by onCreateView and the spinner listeners.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }
}
