/*
 * Settings screen for locked apps: it builds a four-digit numeric PIN prompt in code and, once
 * showLockedApps is called, lists each locked app as a tappable cell that removes it from the lock
 * list. Views are sized as percentages of the screen size measured in onCreateView, and the
 * context comes from onAttach, which the Fragment lifecycle runs first. Typing is handed to
 * PinTextWatcher. The lock list is read through AccessibilityHelper for display but edited
 * directly in the default SharedPreferences under APP_LOCKER, as a JSON array of package names.
 */
package app.desktop.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AppLockHelper;
import app.launcher.AppInfo2;
import com.solriza.computer.launcher.widget.FlowLayout;
import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppLockerFragment extends Fragment {
    /**
     * Set in onAttach; every view here is created with it, so it must be non-null before
     * onCreateView runs.
     */
    public Context context;
    public LinearLayout lockView;
    /**
     * Raw pixel size of the display, the base for every percentage size below.
     */
    public int screenWidth, screenHeight;
    public LinearLayout lockedAppsLayout;
    public Typeface typeface;
    /**
     * Icon pack package passed along when loading each locked app's icon.
     */
    public String iconPack = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_locker_frag, container, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        typeface = AccessibilityHelper.getTypeface(context);
        iconPack = AccessibilityHelper.getIconPackPackage(context);
        lockView = view.findViewById(R.id.lock_view);

        // The list area stays hidden until showLockedApps makes it visible.
        lockedAppsLayout = view.findViewById(R.id.lock_apps_lay);
        lockedAppsLayout.setVisibility(View.GONE);

        LinearLayout ln1 = new LinearLayout(context);
        ln1.setOrientation(LinearLayout.HORIZONTAL);
        ln1.setGravity(Gravity.CENTER_VERTICAL);

        ImageView lockIcon = new ImageView(context);
        // The icon is a square 8% of the screen width: on a 1080 px screen, 1080 * 8 / 100 gives
        // 86 px after integer division, with a 21 px left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 8 / 100, screenWidth * 8 / 100);
        params.setMargins(screenWidth * 2 / 100, 0, 0, 0);
        lockIcon.setLayoutParams(params);
        lockIcon.setImageResource(R.drawable.key_icon);
        ln1.addView(lockIcon);

        TextView txt1 = new TextView(context);
        txt1.setPadding(screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100);
        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        txt1.setText(R.string.enter_pin_cont);
        txt1.setTextColor(Color.parseColor("#111111"));
        txt1.setTypeface(AccessibilityHelper.getTypeface(context));
        ln1.addView(txt1);

        lockView.addView(ln1);

        EditText pinEdit = new EditText(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth * 50 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(screenWidth * 3 / 100, 0, screenWidth * 5 / 100, screenWidth * 5 / 100);
        pinEdit.setLayoutParams(params1);
        pinEdit.setHint("");
        pinEdit.setPadding(screenWidth * 3 / 100, screenHeight / 100, screenWidth * 5 / 100, screenHeight / 100);

        // The field accepts at most four characters, and the number input type below brings up a
        // numeric keyboard.
        pinEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#10000000"));
        // Border width is screenWidth / 200, so 5 px at 1080 px wide; the fill is black at alpha
        // 0x10.
        gradientDrawable.setStroke(screenWidth / 200, Color.parseColor("#333333"));

        pinEdit.setBackground(gradientDrawable);
        pinEdit.setTextColor(Color.parseColor("#111111"));
        pinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        lockView.addView(pinEdit);

        Button b1 = new Button(context);
        b1.setTextColor(Color.parseColor("#111111"));
        b1.setText(getString(R.string.okay_str));
        b1.setBackgroundColor(Color.parseColor("#fbfbfb"));
        lockView.addView(b1);

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(screenWidth * 60 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        p2.setMargins(screenWidth * 15 / 100, 0, screenWidth * 15 / 100, screenHeight * 2 / 100);
        b1.setLayoutParams(p2);


        // Every edit of the field goes to PinTextWatcher, which receives this fragment and the
        // field itself.
        pinEdit.addTextChangedListener(new PinTextWatcher(this, pinEdit));
        b1.setVisibility(View.GONE);

        return view;
    }

    /**
     * Rebuilds the list from scratch on each call: it clears lockedAppsLayout, adds a fresh
     * FlowLayout, and then shows either a no-apps message or one cell per locked app.
     */
    public void showLockedApps() {
        lockedAppsLayout.setVisibility(View.VISIBLE);
        lockedAppsLayout.removeAllViews();
        FlowLayout fl1 = new FlowLayout(context, null);
        lockedAppsLayout.addView(fl1);
        List<AppInfo2> lockedApps = new ArrayList<>();
        ArrayList<String> lockedAppsList = AccessibilityHelper.getLockedApps(context);
        // With no locked packages, the message is added next to the empty FlowLayout and the
        // method returns before scanning installed apps.
        if(lockedAppsList.size()==0){
            TextView txt1 = new TextView(context);
            txt1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txt1.setGravity(Gravity.CENTER);
            txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            txt1.setTextColor(Color.parseColor("#111111"));
            txt1.setPadding(screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100, screenWidth * 5 / 100);
            txt1.setText(R.string.no_apps_found);
            txt1.setAlpha(0.7f);
            txt1.setTypeface(typeface);
            lockedAppsLayout.addView(txt1);
            return;
        }
        // Cells follow the order of AppInfo2.apps, not the stored lock order. A locked package
        // missing from that list is not shown, and each entry sharing a locked package name gets
        // its own cell.
        for (int i = 0; i < AppInfo2.apps.size(); i++) {
            AppInfo2 inf = AppInfo2.apps.get(i);
            if (lockedAppsList.contains(inf.packageName)) {
                lockedApps.add(inf);
            }
        }
        for (int i = 0; i < lockedApps.size(); i++) {
            AppInfo2 info = lockedApps.get(i);
            LinearLayout ln2 = new LinearLayout(context);
            ln2.setOrientation(LinearLayout.VERTICAL);
            ln2.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each cell is 24% of the screen width, 259 px on a 1080 px screen, so four cells take
            // 1036 px.
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 24 / 100, FrameLayout.LayoutParams.WRAP_CONTENT);
            ln2.setLayoutParams(lp);
            ln2.setPadding(screenWidth / 100, screenHeight * 2 / 100, screenWidth / 100, screenWidth / 100);

            ImageView img = new ImageView(context);
            img.setImageDrawable(AccessibilityHelper.getAppIcon(context, info.packageName, info.className, iconPack));
            img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100));
            ln2.addView(img);

            TextView txt = new TextView(context);
            txt.setText(info.label);
            txt.setTextColor(Color.parseColor("#111111"));
            ln2.addView(txt);
            txt.setTypeface(typeface);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(0, screenHeight / 100, 0, screenWidth / 100);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            txt.setMaxLines(1);
            fl1.addView(ln2);

            // Tapping a cell unlocks that app: a white flash first, then the removal below after
            // 100 ms.
            ln2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLockHelper.withBackgroundColor(ln2, Color.WHITE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the flash and starts shrinking the cell on both axes over 400
                            // ms.
                            ln2.setBackgroundColor(Color.TRANSPARENT);
                            ln2.animate().scaleX(0).setDuration(400);
                            ln2.animate().scaleY(0).setDuration(400);
                            // If the fragment has lost its context, prefs and editor stay null:
                            // the list starts empty and nothing is written back.
                            SharedPreferences pref1 = null;
                            SharedPreferences.Editor editor = null;
                            if (context != null) {
                                pref1 = PreferenceManager.getDefaultSharedPreferences(context);
                                editor = pref1.edit();
                            }
                            List list;
                            if (pref1 == null) {
                                list = new ArrayList();
                            } else {
                                list = new ArrayList();
                                String array = pref1.getString("APP_LOCKER", "NOPREFSAVED");
                                // matches takes a regex, but this pattern has no special
                                // characters, so it is true only when the stored string equals the
                                // default, that is, when the key was never saved.
                                if (array.matches("NOPREFSAVED")) {
                                    list = new ArrayList();

                                } else {
                                    try {
                                        JSONArray jArray = new JSONArray(array);
                                        for (int i = 0; i < jArray.length(); i++) {
                                            list.add(jArray.getString(i));
                                        }
                                    } catch (JSONException ex) {
                                        list = new ArrayList();
                                    }
                                }
                            }
                            // The list is raw-typed but the argument is a String, so
                            // remove(Object) runs and drops only the first match; a name not in
                            // the list leaves it unchanged.
                            list.remove(info.packageName);
                            JSONArray a = new JSONArray(list);
                            if (pref1 != null) {
                                // The remaining packages go back as a JSON array under the same
                                // APP_LOCKER key the read used.
                                AppLockHelper.putJsonArray(editor, "APP_LOCKER", a, "APP_LOCKER");
                            }
                            Toast.makeText(context, R.string.app_unlocked, Toast.LENGTH_SHORT).show();
                            // Rebuilds the whole list from AccessibilityHelper.getLockedApps, so
                            // an emptied list shows the no-apps message.
                            showLockedApps();
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Stores the host context for onCreateView and the click handlers; the lifecycle calls this
     * before onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

}
