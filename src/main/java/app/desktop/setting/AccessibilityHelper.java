/*
 * Collects the launcher's static helpers: preference reads and writes for search, drawer, color,
 * font and PIN settings, JSON-encoded string lists for locked and hidden apps, PIN dialogs, local
 * broadcasts, and small view and animation utilities. The PIN flow hangs on one preference:
 * showSetPinDialog stores "LOCK_PIN" in the "mypref" file, and each PIN dialog compares four typed
 * digits against getLockPin. The locked and hidden lists live instead in the default shared
 * preferences as JSON arrays of strings. The public static fields are process-wide state reachable
 * from any class; here only setAppDrawerSize writes one of them.
 */
package app.desktop.setting;

import androidx.core.graphics.ColorUtils;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solriza.computer.launcher.service.LauncherAccessibilityService;
import com.solriza.computer.launcher.ui.HiddenAppsActivity;
import com.solriza.computer.launcher.ui.RemoveAppActivity;
import com.solriza.computer.launcher.win11launcher.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.launcher.misc.IconPackFilter;
import app.launcher.misc.PrefsListStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AccessibilityHelper {

    /**
     * Process-wide flags reachable through static access. Nothing in this class resets them, and
     * of these only isDrawerSizeChanged is set here, by setAppDrawerSize.
     */
    public static boolean isIconPackChanged, isWallpaperChanged, isDrawerSizeChanged, isSettingsChanged, isDialogShowing;
    public static String searchQuery = "", dragName = "";
    public static boolean isDragging;
    /**
     * Shared view references held statically. The PIN dialogs each declare a local closeIcon that
     * shadows the static closeIcon, so they never touch this field.
     */
    public static RelativeLayout overlayLayout, lockScreenLayout;
    public static ImageView closeIcon;

    /**
     * Brightens or darkens a color by multiplying each RGB channel by ratio, rounding, and capping
     * at 255, while alpha passes through unchanged. Example: 0x80646464 with ratio 1.5 gives 150
     * per channel, so 0x80969696; with ratio 3 each channel would be 300 and is capped to 255.
     */
    public static int scaleColor(int color, float ratio)
    {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * ratio );
        int g = Math.round(Color.green(color) * ratio);
        int b = Math.round(Color.blue(color) * ratio);
        // The cap is applied after rounding and per channel, so with a ratio above 1 the brighter
        // channels saturate first while darker ones still scale, which can shift the hue slightly.
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }

    // for App locker
    public static void addLockedApp(Context c, String s)
    {
        // Appends s to the JSON array stored under "APP_LOCKER" in the default shared preferences.
        // A null context leaves p null, so the list is built but nothing is written. No duplicate
        // check is made, so locking the same entry twice stores it twice.
        SharedPreferences p = null;
        SharedPreferences.Editor editPrefs = null;
        if(c!=null)
        {
            p = PreferenceManager.getDefaultSharedPreferences(c);
            editPrefs = p.edit();
        }
        ArrayList<String> app = new ArrayList<>();
        if(p==null)
        {
            app = new ArrayList<>();
        }
        else
        {
            app = new ArrayList<>();
            // "NOPREFSAVED" is the sentinel for an absent key; it holds no regex metacharacters,
            // so matches acts as an exact comparison here.
            String prefs = p.getString("APP_LOCKER", "NOPREFSAVED");
            if (prefs.matches("NOPREFSAVED"))
            {
                app = new ArrayList<>();
            }
            else
            {
                try {
                    JSONArray mJsonArray = new JSONArray(prefs);
                    for (int i=0; i<mJsonArray.length(); i++)     {
                        app.add(mJsonArray.getString(i));
                    }
                }
                catch (JSONException e)
                {
                    // When the stored text is not a valid JSON array the old contents are dropped,
                    // and the write below saves a list holding only s.
                    app = new ArrayList<>();
                }
            }
        }
        app.add(s);
        JSONArray mJsonArray = new JSONArray(app);
        if(p!=null)
        {
            // The key is removed and committed before the new value is put and committed again, so
            // this costs two synchronous writes; the final stored value is the whole re-encoded
            // list.
            editPrefs.remove("APP_LOCKER").commit();
            editPrefs.putString("APP_LOCKER", mJsonArray.toString());
            editPrefs.commit();
        }
    }
    // for recent searches
    public static void addRecentSearch(Context c, String s)
    {
        // Same read-append-write cycle as addLockedApp but on "SEARCHES_STRING"; c must be
        // non-null here, since it is used without the check addLockedApp makes.
        SharedPreferences p = null;
        SharedPreferences.Editor editPrefs = null;

            p = PreferenceManager.getDefaultSharedPreferences(c);
            editPrefs = p.edit();

        ArrayList<String> app = new ArrayList<>();
        if(p==null)
        {
            app = new ArrayList<>();
        }
        else
        {
            app = new ArrayList<>();
            String prefs = p.getString("SEARCHES_STRING", "NOPREFSAVED");
            if (prefs.matches("NOPREFSAVED"))
            {
                app = new ArrayList<>();
            }
            else
            {
                try {
                    JSONArray mJsonArray = new JSONArray(prefs);
                    for (int i=0; i<mJsonArray.length(); i++)     {
                        app.add(mJsonArray.getString(i));
                    }
                }
                catch (JSONException e)
                {
                    app = new ArrayList<>();
                }
            }
        }
        // Entries are appended in call order, so the newest search ends up last in the stored
        // array, and a repeated search is stored again as a new entry.
        app.add(s);
        JSONArray mJsonArray = new JSONArray(app);
        if(p!=null)
        {
            editPrefs.remove("SEARCHES_STRING").commit();
            editPrefs.putString("SEARCHES_STRING", mJsonArray.toString());
            editPrefs.commit();
        }
    }


    /**
     * Shows a dialog for choosing a four-digit launcher PIN and saves it under "LOCK_PIN" in
     * "mypref", the value getLockPin returns to every PIN check in this class. Sizes are
     * percentages of the screen in pixels with integer division; on a 1080-pixel-wide screen the
     * header row is 1080 * 90 / 100 = 972 pixels.
     */
    public static void showSetPinDialog(final Context c)
    {
        int dWidth = c.getResources().getDisplayMetrics().widthPixels;
        int dHeight = c.getResources().getDisplayMetrics().heightPixels;
        final Dialog dialog = new Dialog(c);
        LinearLayout parentLayout = new LinearLayout(c);
        dialog.setContentView(parentLayout);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        RelativeLayout layout = new RelativeLayout(c);
        layout.setLayoutParams(new LinearLayout.
                LayoutParams((dWidth * 90 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.addView(layout);
        layout.setGravity(Gravity.END);

        final ImageView closeIcon = new ImageView(c);
        LinearLayout.LayoutParams cLp =

                new LinearLayout.LayoutParams((dHeight * 6)/100, (dHeight * 5)/100);
        closeIcon.setPadding(0, (dHeight * 1)/100, 0, (dHeight * 1)/100);
        closeIcon.setLayoutParams(cLp);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        layout.addView(closeIcon);

        // Pressing close tints the icon white on red, then after 100 ms restores the dark tint and
        // dismisses, so the press is visible before the dialog disappears. The no-argument Handler
        // posts to the calling thread's looper, here the UI thread running the click.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        dialog.dismiss();
                    }
                }, 100);
            } });
        LinearLayout l2 = new LinearLayout(c);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(c);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((dWidth * 8)/100,(dWidth * 8)/100);
        iconLp.setMargins((dWidth * 2)/100, 0,0,0);
        icon.setLayoutParams(iconLp);
        icon.setImageResource(R.drawable.key_icon);
        l2.addView(icon);
        TextView tv = new TextView(c);
        tv.setPadding((dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDimension(R.dimen.home_name_size));
        tv.setText(R.string.create_passw);
        tv.setTextColor(Color.parseColor("#111111"));
        tv.setTypeface(AccessibilityHelper.getTypeface(c));
        l2.addView(tv);
        parentLayout.addView(l2);

        LinearLayout.LayoutParams disLp = new LinearLayout.
                LayoutParams((dWidth * 84 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp.setMargins((dWidth * 3)/100,0,(dWidth * 5)/100,(dWidth * 3)/100);
        EditText editText = new EditText(c);
        editText.setLayoutParams(disLp);
        editText.setHint("ex:1234");
        editText.setPadding((dWidth * 3)/100,(dHeight * 1)/100,(dWidth * 5)/100,(dHeight * 1)/100);
        // LengthFilter(4) and the number input type cap entry at four digits, so the save check
        // below only has to test for exactly four characters.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4) });
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(Color.parseColor("#10000000"));
        shape.setStroke(dWidth /200,Color.parseColor("#333333"));
        editText.setBackground(shape);
        editText.setTextColor(Color.parseColor("#111111"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        parentLayout.addView(editText);
        final Button dis = new Button(c);
        dis.setTextColor(Color.parseColor("#111111"));
        dis.setText(R.string.save_stre);
        parentLayout.addView(dis);
        LinearLayout.LayoutParams disLp2 = new LinearLayout.
                LayoutParams((dWidth * 60 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp2.setMargins((dWidth * 15 )/ 100, 0, (dWidth * 15 )/ 100, (dHeight * 2 )/ 100);
        dis.setLayoutParams(disLp2);
        dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fewer than four digits is refused with a toast and the dialog stays open; a
                // saved PIN replaces any earlier one. commit writes synchronously, so the PIN is
                // stored before the dialog is dismissed.
                if(editText.getText().length() == 4) {
                    Toast.makeText(c, "Your launcher pin is " + editText.getText().toString(), Toast.LENGTH_SHORT).show();
                    c.getSharedPreferences("mypref", c.MODE_PRIVATE).edit().putString("LOCK_PIN", editText.getText().toString()).commit();
                    dialog.dismiss();
                }   else{
                    Toast.makeText(c, "Please enter 4 digit code ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        dialog.show();

    }

    // asks for the launcher pin and opens the hidden apps screen
    public static void showHiddenAppsPinDialog(final Context c)
    {
        // Builds the same layout as showSetPinDialog but checks the PIN as it is typed instead of
        // on a button press; the button is created and then set to GONE, so the text watcher is
        // the only way to submit.
        int dWidth = c.getResources().getDisplayMetrics().widthPixels;
        int dHeight = c.getResources().getDisplayMetrics().heightPixels;
        final Dialog dialog = new Dialog(c);
        LinearLayout parentLayout = new LinearLayout(c);
        dialog.setContentView(parentLayout);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        RelativeLayout layout = new RelativeLayout(c);
        layout.setLayoutParams(new LinearLayout.
                LayoutParams((dWidth * 90 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.addView(layout);
        layout.setGravity(Gravity.END);

        final ImageView closeIcon = new ImageView(c);
        LinearLayout.LayoutParams cLp =
                new LinearLayout.LayoutParams((dHeight * 6)/100, (dHeight * 5)/100);
        closeIcon.setPadding(0, (dHeight * 1)/100, 0, (dHeight * 1)/100);
        closeIcon.setLayoutParams(cLp);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        layout.addView(closeIcon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        dialog.dismiss();
                    }
                }, 100);
            } });
        LinearLayout l2 = new LinearLayout(c);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(c);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((dWidth * 8)/100,(dWidth * 8)/100);
        iconLp.setMargins((dWidth * 2)/100, 0,0,0);
        icon.setLayoutParams(iconLp);
        icon.setImageResource(R.drawable.key_icon);
        l2.addView(icon);
        TextView tv = new TextView(c);
        tv.setPadding((dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDimension(R.dimen.home_name_size));
        tv.setText(R.string.enter_pin_cont);
        tv.setTextColor(Color.parseColor("#111111"));
        tv.setTypeface(AccessibilityHelper.getTypeface(c));
        l2.addView(tv);
        parentLayout.addView(l2);

        final EditText editText = new EditText(c);
        LinearLayout.LayoutParams disLp = new LinearLayout.
                LayoutParams((dWidth * 84 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp.setMargins((dWidth * 3)/100,0,(dWidth * 5)/100,(dWidth * 5)/100);
        editText.setLayoutParams(disLp);
        editText.setHint("");
        editText.setPadding((dWidth * 3)/100,(dHeight * 1)/100,(dWidth * 5)/100,(dHeight * 1)/100);
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4) });
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(Color.parseColor("#10000000"));
        shape.setStroke(dWidth /200,Color.parseColor("#333333"));
        editText.setBackground(shape);
        editText.setTextColor(Color.parseColor("#111111"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        parentLayout.addView(editText);
        final Button dis = new Button(c);
        dis.setTextColor(Color.parseColor("#111111"));
        dis.setText(R.string.okay_str);
        dis.setBackgroundColor(Color.parseColor("#fbfbfb"));
        parentLayout.addView(dis);
        LinearLayout.LayoutParams disLp2 = new LinearLayout.
                LayoutParams((dWidth * 60 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp2.setMargins((dWidth * 15 )/ 100, 0, (dWidth * 15 )/ 100, (dHeight * 2 )/ 100);
        dis.setLayoutParams(disLp2);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Only a full four-digit entry is checked; this also makes the watcher return
                // early when setText("") below re-triggers it after a wrong PIN.
                if(editText.getText().length() != 4) {
                    return;
                }
                // When no PIN has been saved, getLockPin returns an empty string, which a
                // four-character entry can never equal, so the hidden apps stay closed. With
                // digits-only input the case-insensitive comparison behaves like an exact one.
                if(AccessibilityHelper.getLockPin(c).equalsIgnoreCase(editText.getText().toString())) {
                    // Started without FLAG_ACTIVITY_NEW_TASK, unlike setAuthenticated, so this
                    // path relies on c being an Activity context.
                    c.startActivity(new Intent(c, HiddenAppsActivity.class));
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(c, "Incorrect Pin", Toast.LENGTH_SHORT).show();
                YoYo.with(Techniques.Shake).playOn(editText);
                editText.setText("");
            }
        });
        // GONE rather than INVISIBLE, so the unused button takes no space and the dialog ends at
        // the input field.
        dis.setVisibility(View.GONE);

        dialog.show();
    }

    // asks for the launcher pin and removes the app from the locked apps
    public static void showUnlockAppDialog(final Context c, String appData)
    {
        // Asks for the PIN and, on a match, removes the app's package name from the "APP_LOCKER"
        // list through PrefsListStore and saves the list back. The list is loaded once when the
        // dialog is built, before any digit is typed.
        int dWidth = c.getResources().getDisplayMetrics().widthPixels;
        int dHeight = c.getResources().getDisplayMetrics().heightPixels;
        final Dialog dialog = new Dialog(c);
        LinearLayout parentLayout = new LinearLayout(c);
        dialog.setContentView(parentLayout);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
        RelativeLayout layout = new RelativeLayout(c);
        layout.setLayoutParams(new LinearLayout.
                LayoutParams((dWidth * 90 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLayout.addView(layout);
        layout.setGravity(Gravity.END);

        final ImageView closeIcon = new ImageView(c);
        LinearLayout.LayoutParams cLp =
                new LinearLayout.LayoutParams((dHeight * 6)/100, (dHeight * 5)/100);
        closeIcon.setPadding(0, (dHeight * 1)/100, 0, (dHeight * 1)/100);
        closeIcon.setLayoutParams(cLp);
        closeIcon.setImageResource(R.drawable.folder_close_icon);
        layout.addView(closeIcon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeIcon.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                closeIcon.setBackgroundColor(Color.RED);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeIcon.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        closeIcon.setBackgroundColor(Color.TRANSPARENT);
                        dialog.dismiss();
                    }
                }, 100);
            } });
        LinearLayout l2 = new LinearLayout(c);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(c);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((dWidth * 8)/100,(dWidth * 8)/100);
        iconLp.setMargins((dWidth * 2)/100, 0,0,0);
        icon.setLayoutParams(iconLp);
        icon.setImageResource(R.drawable.key_icon);
        l2.addView(icon);
        TextView tv = new TextView(c);
        tv.setPadding((dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100,(dWidth * 5)/100);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDimension(R.dimen.home_name_size));
        tv.setText(R.string.enter_pin_unlock);
        tv.setTextColor(Color.parseColor("#111111"));
        tv.setTypeface(AccessibilityHelper.getTypeface(c));
        l2.addView(tv);
        parentLayout.addView(l2);

        final EditText editText = new EditText(c);
        LinearLayout.LayoutParams disLp = new LinearLayout.
                LayoutParams((dWidth * 84 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp.setMargins((dWidth * 3)/100,0,(dWidth * 5)/100,(dWidth * 5)/100);
        editText.setLayoutParams(disLp);
        editText.setHint("");
        editText.setPadding((dWidth * 3)/100,(dHeight * 1)/100,(dWidth * 5)/100,(dHeight * 1)/100);
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4) });
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(Color.parseColor("#10000000"));
        shape.setStroke(dWidth /200,Color.parseColor("#333333"));
        editText.setBackground(shape);
        editText.setTextColor(Color.parseColor("#111111"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        parentLayout.addView(editText);
        final Button dis = new Button(c);
        dis.setTextColor(Color.parseColor("#111111"));
        dis.setText(R.string.okay_str);
        dis.setBackgroundColor(Color.parseColor("#fbfbfb"));
        parentLayout.addView(dis);
        LinearLayout.LayoutParams disLp2 = new LinearLayout.
                LayoutParams((dWidth * 60 )/ 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        disLp2.setMargins((dWidth * 15 )/ 100, 0, (dWidth * 15 )/ 100, (dHeight * 2 )/ 100);
        dis.setLayoutParams(disLp2);
        // appData holds the package name and a second part, separated by "//"
        String[] parts = appData.split("//");
        // appData must contain "//", otherwise parts[1] throws ArrayIndexOutOfBoundsException
        // before the dialog is shown. For "pkg.name//pkg.name.Main" the package removed from the
        // list is "pkg.name".
        final String packageName = parts[0];
        String className = parts[1];
        final PrefsListStore store = new PrefsListStore(c);
        final ArrayList lockedApps = store.loadList("APP_LOCKER");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if(editText.getText().length() != 4) {
                    return;
                }
                if(AccessibilityHelper.getLockPin(c).equalsIgnoreCase(editText.getText().toString())) {
                    // ArrayList.remove(Object) drops only the first equal entry, so a package that
                    // addLockedApp stored twice is still listed after one unlock.
                    lockedApps.remove(packageName);
                    store.saveList("APP_LOCKER", lockedApps);
                    Toast.makeText(c, "App Unlocked", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(c, "Incorrect Pin", Toast.LENGTH_SHORT).show();
                YoYo.with(Techniques.Shake).playOn(editText);
                editText.setText("");
            }
        });
        // As in showHiddenAppsPinDialog, the button is hidden and the PIN is submitted by the
        // watcher alone.
        dis.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Gives a five-millisecond tap of haptic feedback; when the system returns no vibrator service
     * the call does nothing.
     */
    public static void vibrate(Context c)
    {
        Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator == null)
        {
            return;
        }
        // VibrationEffect exists only from API 26 (O); older releases use the plain duration
        // overload.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            vibrator.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else
        {
            vibrator.vibrate(5);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
     * FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the user
     * leaves it. A device without that settings screen gets a toast instead of a crash.
     */
    public static void openAccessibilitySettings(Context c)
    {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c,"no activity found",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Feature flags in "mypref" are stored as the strings "yes" and "no" and compared ignoring
     * case; an absent key means enabled here, and any stored value other than "yes" means
     * disabled.
     */
    public static boolean isRecentAppSearchEnabled(Context c)
    {
        String def  = "yes";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isRecentAppSearchEnabled",def);
        if(d.equalsIgnoreCase("yes"))
        {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Matches by fully qualified class name against the services ActivityManager reports, with
     * Integer.MAX_VALUE meaning no cap on the list length. From Android 8.0 getRunningServices
     * returns only the caller's own services, which still covers a service of this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Any installed package resolves; only NameNotFoundException maps to false.
     */
    public static boolean isPackageInstalled(Context context,String packagename) {
        try {
            context.getPackageManager().getPackageInfo( packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager .NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tells local receivers of "LOAD_ADAPTER_MAIN" to reload, passing "adding" or "removing" under
     * "key_adap". LocalBroadcastManager delivers only within this process.
     */
    public static void sendAdapterUpdate(Context context, boolean adding)
    {
        Intent intent = new Intent("LOAD_ADAPTER_MAIN");
        intent.putExtra("key_adap", adding?"adding":"removing");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Forwards key to the accessibility service through a local "do_stuff" broadcast when the
     * service is found running. Otherwise no broadcast is sent and the user is taken to
     * accessibility settings, so the action is not queued and has to be triggered again once the
     * service runs.
     */
    public static void sendAccessibilityAction(Context context, String key)
    {
        if(AccessibilityHelper.isServiceRunning(context,
                LauncherAccessibilityService.class))
        {
            Intent intent = new Intent("do_stuff");
            intent.putExtra("key", key);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        else
        {
            openAccessibilitySettings(context);
        }
    }

    /**
     * Sends a local broadcast carrying only the action string, with no extras.
     */
    public static void broadcastMessage(Context context, String action)
    {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Maps the "getTypeface" preference, "font_0" to "font_16" ignoring case, to a Typeface. An
     * empty or unknown value keeps Typeface.DEFAULT; "font_1" and "font_2" pick built-in faces,
     * and "font_3" onward load a bundled asset, read anew on each call, so building many views is
     * cheaper with one call whose result is reused, as createAppItemView does.
     */
    public static Typeface getTypeface(Context c)
    {
        String defValue  = "";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String font = prfs.getString("getTypeface",defValue);
        Typeface typeface = Typeface.DEFAULT;
        // The checks are independent ifs rather than an else chain, but the keys are distinct, so
        // at most one branch assigns.
        if(font.equalsIgnoreCase(""))
        {
            typeface = Typeface.DEFAULT;
        }
        if(font.equalsIgnoreCase("font_0"))
        {
            typeface = Typeface.DEFAULT;
        }
        if(font.equalsIgnoreCase("font_1"))
        {
            typeface = Typeface.DEFAULT_BOLD;
        }
        if(font.equalsIgnoreCase("font_2"))
        {
            typeface = Typeface.MONOSPACE;
        }
        if(font.equalsIgnoreCase("font_3"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font1.ttf");
        }
        if(font.equalsIgnoreCase("font_4"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font2.ttf");
        }
        if(font.equalsIgnoreCase("font_5"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font3.ttf");
        }
        if(font.equalsIgnoreCase("font_6"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font4.ttf");
        }
        if(font.equalsIgnoreCase("font_7"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font5.otf");
        }
        if(font.equalsIgnoreCase("font_8"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font6.ttf");
        }
        if(font.equalsIgnoreCase("font_9"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font7.ttf");
        }
        if(font.equalsIgnoreCase("font_10"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font8.ttf");
        }
        if(font.equalsIgnoreCase("font_11"))
        {
            typeface =  Typeface.createFromAsset(c.getAssets(),  "font9.ttf");
        }
        if(font.equalsIgnoreCase("font_12"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font10.ttf");
        }
        if(font.equalsIgnoreCase("font_13"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font11.ttf");
        }
        if(font.equalsIgnoreCase("font_14"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font12.ttf");
        }
        if(font.equalsIgnoreCase("font_15"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font13.otf");
        }
        if(font.equalsIgnoreCase("font_16"))
        {
            typeface = Typeface.createFromAsset(c.getAssets(),  "font14.ttf");
        }
        return  typeface;
    }

    /**
     * Opens RemoveAppActivity with the package name under "package_name"; no new-task flag is
     * added, so c needs to be an Activity context.
     */
    public static void openRemoveAppActivity(Context c, String p)
    {
        Intent intent = new Intent(c, RemoveAppActivity.class);
        intent.putExtra("package_name", p);
        c.startActivity(intent);
    }

    /**
     * Disabled by default: only a stored "yes" turns contact search on, and
     * setContactSearchEnabled writes that value.
     */
    public static boolean isContactSearchEnabled(Context c)
    {
        String def  = "no";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isContactSearchEnabled",def);

        return d.equalsIgnoreCase("yes");
    }
    /**
     * Stored as a boolean under "show_alphabetically", unlike the yes/no strings used by the
     * search flags; commit writes synchronously.
     */
    public static void setShowAlphabetically(Context c, boolean b)
    {
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        SharedPreferences.Editor prfsedit = prfs.edit();
        prfsedit.putBoolean("show_alphabetically",b).commit();
    }

    /**
     * True until a non-empty value is saved under "isItemFirstTimeLaunch"; nothing in this class
     * writes that key, and a stored empty string also counts as a first launch.
     */
    public static boolean isFirstTimeLaunch(Context c)
    {

        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isItemFirstTimeLaunch","");

        return d.equalsIgnoreCase("");
    }

    /**
     * Returns the raw stored orientation string, "PORT" when unset, without checking it against
     * any set of values.
     */
    public static String getWindowOrientation(Context c)
    {
        String def  = "PORT";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("WIN_ORI",def);

        return d;
    }

    /**
     * The stored value must be a string Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB"; a malformed value makes parseColor throw IllegalArgumentException here.
     */
    public static int getDockColor(Context c)
    {
        String def  = "#1d2729";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("dock_color_code",def);

        return Color.parseColor(d);
    }

    /**
     * False when nothing has been stored; setAppDrawerSize writes the same key.
     */
    public static boolean getAppDrawerSize(Context c)
    {
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        boolean d = prfs.getBoolean("app_drawer_size",false);

        return d;
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences already hold the new
     * value for getAppDrawerSize. The static flag is raised so other code can notice the change,
     * and it stays true until some other code resets it.
     */
    public static void setAppDrawerSize(Context c, boolean b)
    {
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        SharedPreferences.Editor prfsedit = prfs.edit();
        prfsedit.putBoolean("app_drawer_size",b).apply();
        isDrawerSizeChanged = true;
    }

    /**
     * Enabled unless a value other than "yes" has been stored.
     */
    public static boolean isSearchSuggestionsEnabled(Context c)
    {
        String def  = "yes";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isSearchSugEnabled",def);

        return d.equalsIgnoreCase("yes");
    }

    /**
     * Disabled by default; setContactRecentSearchEnabled below writes the "yes" or "no" this
     * reads.
     */
    public static boolean isContactRecentSearchEnabled(Context c)
    {
        String def  = "no";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isContactRecentSearchEnabled",def);

        return d.equalsIgnoreCase("yes");
    }

    public static void setContactRecentSearchEnabled(Context c, boolean b)
    {
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        SharedPreferences.Editor prfsedit = prfs.edit();
        if(b)
        {
            prfsedit.putString("isContactRecentSearchEnabled","yes").commit();
        }
        else
        {
            prfsedit.putString("isContactRecentSearchEnabled","no").commit();
        }
    }
    /**
     * Enabled by default, following the same yes/no convention as the other search flags.
     */
    public static boolean isAppSearchEnabled(Context c)
    {
        String def  = "yes";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("isAppSearchEnabled",def);

        return d.equalsIgnoreCase("yes");
    }

    public static void setContactSearchEnabled(Context c, boolean b)
    {
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        SharedPreferences.Editor prfsedit = prfs.edit();
        if(b)
        {
            prfsedit.putString("isContactSearchEnabled","yes").commit();
        }
        else
        {
            prfsedit.putString("isContactSearchEnabled","no").commit();
        }
    }




    /**
     * Stored as a packed ARGB int rather than a string; when unset the default string is parsed on
     * each call.
     */
    public static int getAccentColor(Context c)
    {
        String def  = "#1693cc";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        int d = prfs.getInt("accent_color",Color.parseColor(def));

        return  d;
    }

    /**
     * Returns the saved icon pack's package name, falling back to a fixed package string when
     * unset.
     */
    public static String getIconPackPackage(Context c)
    {
        String def  = "com.solriza.computer.launcher.win11launcher";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("icon_pack_saved",def);

        return  d;
    }

    /**
     * Empty string when no PIN has been set, which no four-digit entry in the PIN dialogs can
     * match.
     */
    public static String getLockPin(Context c)
    {
        String def  = "";
        SharedPreferences prfs = c.getSharedPreferences("mypref", c.MODE_PRIVATE);
        String d = prfs.getString("LOCK_PIN",def);

        return  d;
    }

    /**
     * Same append cycle as addLockedApp, on "HIDDEN_APPS", which getHiddenApps reads back. Invalid
     * stored JSON is discarded, leaving only s, and duplicates are kept.
     */
    public static void addHiddenApp(Context c, String s)
    {
        SharedPreferences p = null;
        SharedPreferences.Editor editPrefs = null;
        if(c!=null)
        {
            p = PreferenceManager.getDefaultSharedPreferences(c);
            editPrefs = p.edit();
        }
        ArrayList<String> app = new ArrayList<>();
        if(p==null)
        {
            app = new ArrayList<>();
        }
        else
        {
            app = new ArrayList<>();
            String prefs = p.getString("HIDDEN_APPS", "NOPREFSAVED");
            if (prefs.matches("NOPREFSAVED"))
            {
                app = new ArrayList<>();
            }
            else
            {
                try {
                    JSONArray mJsonArray = new JSONArray(prefs);
                    for (int i=0; i<mJsonArray.length(); i++)     {
                        app.add(mJsonArray.getString(i));
                    }
                }
                catch (JSONException e)
                {
                    app = new ArrayList<>();
                }
            }
        }
        app.add(s);
        JSONArray mJsonArray = new JSONArray(app);
        if(p!=null)
        {
            editPrefs.remove("HIDDEN_APPS").commit();
            editPrefs.putString("HIDDEN_APPS", mJsonArray.toString());
            editPrefs.commit();
        }
    }



    /**
     * Decodes the "HIDDEN_APPS" JSON array into a new list on each call, so changing the returned
     * list does not touch storage. A null context, an absent key or an unparseable value each
     * yield an empty list rather than null.
     */
    public static ArrayList  getHiddenApps(Context c)
    {
        SharedPreferences p = null;
        if(c!=null)
        {
            p = PreferenceManager.getDefaultSharedPreferences(c);
        }
        ArrayList<String> app = new ArrayList<>();
        if(p==null)
        {
            app = new ArrayList<>();
        }
        else
        {
            app = new ArrayList<>();
            String prefs = p.getString("HIDDEN_APPS", "NOPREFSAVED");
            if (prefs.matches("NOPREFSAVED"))
            {
                app = new ArrayList<>();
            }
            else
            {
                try {
                    JSONArray mJsonArray = new JSONArray(prefs);
                    for (int i=0; i<mJsonArray.length(); i++)     {
                        app.add(mJsonArray.getString(i));
                    }
                }
                catch (JSONException e)
                {
                    app = new ArrayList<>();
                }
            }
        }

        return app;
    }

    /**
     * Same decoding as getHiddenApps for "APP_LOCKER", the key addLockedApp appends to and
     * showUnlockAppDialog edits through PrefsListStore.
     */
    public static ArrayList <String> getLockedApps(Context c)
    {
        SharedPreferences p = null;
        if(c!=null)
        {
            p = PreferenceManager.getDefaultSharedPreferences(c);
        }
        ArrayList<String> app = new ArrayList<>();
        if(p==null)
        {
            app = new ArrayList<>();
        }
        else
        {
            app = new ArrayList<>();
            String prefs = p.getString("APP_LOCKER", "NOPREFSAVED");
            if (prefs.matches("NOPREFSAVED"))
            {
                app = new ArrayList<>();
            }
            else
            {
                try {
                    JSONArray mJsonArray = new JSONArray(prefs);
                    for (int i=0; i<mJsonArray.length(); i++)     {
                        app.add(mJsonArray.getString(i));
                    }
                }
                catch (JSONException e)
                {
                    app = new ArrayList<>();
                }
            }
        }

        return app;
    }

    /**
     * Returns the accent color with its alpha replaced by i, which must lie in 0 to 255. OR-ing
     * 0xFF000000 first discards any alpha stored with the accent. Example: accent 0x1693CC with i
     * = 128 gives 0x801693CC. The catch branch substitutes a fixed blue at the same alpha.
     */
    public static int getAlphaAccentColor(Context c,int i)
    {
        try {
            return ColorUtils.setAlphaComponent(getAccentColor(c) | 0xFF000000, i);
        } catch (IllegalArgumentException e) {
            return ColorUtils.setAlphaComponent(Color.parseColor("#008ee0"), i);
        }
    }

    /**
     * Looks up the app's default icon and offers it to IconPackFilter.loadIcon with the chosen
     * pack and component; when the filter returns null the default icon is returned instead. A
     * package that is not installed yields null, so callers have to handle a missing icon.
     */
    public static Drawable getAppIcon(Context c, String packageName, String className, String packfromPrefs) {

        try {
        ApplicationInfo info = c.getPackageManager().getApplicationInfo(packageName, 0);

            Drawable i = c.getPackageManager().getApplicationIcon(info);

           Drawable iconnew =  IconPackFilter.loadIcon(c, packfromPrefs, packageName, className, i);

           if(iconnew == null)
           {
               return c.getPackageManager().getApplicationIcon(info);
           }else{
               return  iconnew;
           }

    } catch (PackageManager.NameNotFoundException error) {
        error.printStackTrace();
        return null;
    }


    }

    /**
     * Builds a UserHandle from an integer by writing it into a Parcel and reading it back with
     * UserHandle.readFromParcel, which reads a single int. setDataPosition(0) rewinds before the
     * read, and the Parcel is recycled afterward.
     */
    public static UserHandle getUserHandle(int serial) {
            Parcel mUserSerial = Parcel.obtain();
            mUserSerial.writeInt(serial);
            mUserSerial.setDataPosition(0);
            UserHandle mUserHandle = UserHandle.readFromParcel(mUserSerial);
            mUserSerial.recycle();
            return mUserHandle;
        }

    /**
     * Scans the enabled accessibility services of every feedback type for one whose package is
     * this app and whose class name equals service's name; both must match, since another app may
     * declare a class with the same name.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> service) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am == null)
            return false;

        List<AccessibilityServiceInfo> enabledServices =
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        for (AccessibilityServiceInfo enabledService : enabledServices) {
            ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
            if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(service.getName()))
                return true;
        }

        return false;
    }


    // moves target from the offset towards bottom back to its own place
    public static void animateViewBack(View top, View bottom, View target) {
        // Both animation helpers measure target's offset from bottom in window coordinates. top's
        // position is subtracted and added back in textX and textY, so it cancels: textX is
        // bottom.x - target.x and textY is bottom.y - target.y. Example: bottom at (300, 900) and
        // target at (100, 200) give (200, 700).
        int[] buttonLocWindow = new int[2];
        bottom.getLocationInWindow(buttonLocWindow);
        int[] buttonLocParent = new int[2];
        top.getLocationInWindow(buttonLocParent);
        int offsetY = buttonLocWindow[1] - buttonLocParent[1];

        int[] textviewLocWindow = new int[2];
        target.getLocationInWindow(textviewLocWindow);
        int[] textview2LocParent = new int[2];
        top.getLocationInWindow(textview2LocParent);

        int textX = buttonLocWindow[0] - buttonLocParent[0] - (textviewLocWindow[0] - buttonLocParent[0]);
        int textY = offsetY - (textviewLocWindow[1] - textview2LocParent[1]);

        // Starts displaced by that offset, drawn over bottom, and slides back to zero over 200 ms;
        // fillAfter holds the end state, which here is the view's own place.
        TranslateAnimation a = new TranslateAnimation(textX, 0.0f, textY, 0.0f);
        a.setDuration(200);
        a.setFillAfter(true);
        target.startAnimation(a);
    }

    /**
     * Reverse of animateViewBack: slides target from its place to sit over bottom in 200 ms. The
     * animation moves only the drawing, so the view's layout position and touch area stay where
     * they were while fillAfter keeps it drawn at the end point.
     */
    public static void animateViewFrom(View top, View bottom, View target) {
        int[] buttonLocWindow = new int[2];
        bottom.getLocationInWindow(buttonLocWindow);
        // Get location of button relative to parent
        int[] buttonLocParent = new int[2];
        top.getLocationInWindow(buttonLocParent);
        int offsetY = buttonLocWindow[1] - buttonLocParent[1];

        int[] textviewLocWindow = new int[2];
        target.getLocationInWindow(textviewLocWindow);
        int[] textview2LocParent = new int[2];
        top.getLocationInWindow(textview2LocParent);

        int textX = buttonLocWindow[0] - buttonLocParent[0] - (textviewLocWindow[0] - buttonLocParent[0]);
        int textY = offsetY - (textviewLocWindow[1] - textview2LocParent[1]);

        TranslateAnimation a = new TranslateAnimation(0.0f, textX,0.0f, textY);
        a.setDuration(200);
        // setFillEnabled with setFillAfter keeps the translated image after the animation ends
        // instead of snapping back to the start.
        a.setFillEnabled(true);
        a.setFillAfter(true);
        a.setFillEnabled(true);
        target.startAnimation(a);
    }

    /**
     * Tests the "android.software.live_wallpaper" system feature; on a device without it a long
     * toast is shown as a side effect before returning false.
     */
    public static boolean isLiveWallpaperSupported(Context context){
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("android.software.live_wallpaper")) {
            return true;
        }
        else {
            Toast.makeText(context, "Live Wallpapers Not Compatible with this device", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Hides the soft keyboard for the focused view. When no view has focus getCurrentFocus returns
     * null, and the broad catch swallows the resulting exception so the call simply does nothing.
     */
    public static void hideKeyboard(Activity a) {
        try {
            if (a != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
                //noinspection ConstantConditions
                inputMethodManager.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Lists the 35 indices of a grid five wide, where an index is row * 5 + column, in
     * column-major order: column 0 top to bottom (0, 5, ..., 30), then column 1 (1, 6, ..., 31),
     * through column 4 ending at 34. Example: list position 7 holds 1, the top of the second
     * column.
     */
    public static ArrayList<Integer> getGridPositions() {
    ArrayList<Integer> list = new ArrayList<>();
    list.add(0);
    list.add(5);
    list.add(10);
    list.add(15);
    list.add(20);
    list.add(25);
    list.add(30);
        list.add(1);
        list.add(6);
        list.add(11);
        list.add(16);
        list.add(21);
        list.add(26);
        list.add(31);
        list.add(2);
        list.add(7);
        list.add(12);
        list.add(17);
        list.add(22);
        list.add(27);
        list.add(32);
        list.add(3);
        list.add(8);
        list.add(13);
        list.add(18);
        list.add(23);
        list.add(28);
        list.add(33);
        list.add(4);
        list.add(9);
        list.add(14);
        list.add(19);
        list.add(24);
        list.add(29);
        list.add(34);


        return  list;
}

    /**
     * Builds one row for an app: a square icon 5% of the screen width beside a label in the saved
     * typeface, inside a horizontal layout 45% of the width and 5% of the height. On a 1080 by
     * 2340 screen that is 486 by 117 pixels with a 54-pixel icon. The caller adds the returned
     * view to its own parent.
     */
    public static LinearLayout createAppItemView(Context c, Drawable icon, String label) {
        int dWidth = c.getResources().getDisplayMetrics().widthPixels;
        int dHeight = c.getResources().getDisplayMetrics().heightPixels;

        Typeface function = AccessibilityHelper.getTypeface(c);

        // Create a LinearLayout for each app item
        LinearLayout appLayout = new LinearLayout(c);
        LinearLayout.LayoutParams appLp = new LinearLayout.
                LayoutParams((dWidth * 45 )/ 100, (dHeight * 5 )/ 100);
        appLayout.setLayoutParams(appLp);

        appLayout.setPadding((dWidth * 3 )/ 100, 0, (dWidth * 3 )/ 100, 0);
        // Create the ImageView for the app icon
        ImageView appIcon = new ImageView(c);
        appIcon.setLayoutParams(new LinearLayout.LayoutParams((dWidth * 5 )/ 100, (dWidth * 5 )/ 100));
        appIcon.setImageDrawable(icon);

        // Create the TextView for the app label
        TextView appLabel = new TextView(c);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label takes the remaining row width after a left margin of 2% of the screen width.
        labelParams.setMargins((dWidth * 2 )/ 100, 0, 0, 0);
        appLabel.setLayoutParams(labelParams);
        appLabel.setText(label);
        appLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDimension(R.dimen.home_name_size));
        appLabel.setTypeface(function);
        appLabel.setTextColor(Color.parseColor("#333333"));

        // Add the app icon and app label to the app layout
        appLayout.addView(appIcon);
        appLayout.addView(appLabel);
        appLayout.setOrientation(LinearLayout.HORIZONTAL);
        appLayout.setGravity(Gravity.CENTER_VERTICAL);
        return appLayout;
    }

    // asks for the launcher pin and opens what appData names ("package//class" or "open_hidden_apps")
    public static void showEnterPinDialog(final Context c, final String appData)
    {
        // A bare dialog whose only content is the PIN field, checked as each character is typed
        // like the other PIN dialogs. On a match it first opens the guarded target, then sends a
        // local "finish_yourself" broadcast to any receiver registered for it, then dismisses.
        final Dialog dialog = new Dialog(c);
        final EditText editText = new EditText(c);
        editText.setHint(R.string.enter_pin_cont);
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(4) });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTypeface(AccessibilityHelper.getTypeface(c));
        dialog.setContentView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Re-entry from setText("") after a wrong PIN arrives here with length 0 and
                // returns.
                if(editText.getText().length() != 4) {
                    return;
                }
                if(AccessibilityHelper.getLockPin(c).equalsIgnoreCase(editText.getText().toString())) {
                    setAuthenticated(c, appData);
                    LocalBroadcastManager.getInstance(c).sendBroadcast(new Intent("finish_yourself"));
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(c, "Incorrect Pin", Toast.LENGTH_SHORT).show();
                YoYo.with(Techniques.Shake).playOn(editText);
                editText.setText("");
            }
        });
        dialog.show();
    }

    // opens what the lock guarded: the hidden apps screen, or the locked app itself
    public static void setAuthenticated(Context c, String appData)
    {
        // appData is either "open_hidden_apps" alone or "package//activity class". Example:
        // "pkg.name//pkg.name.Main" splits into "pkg.name" and "pkg.name.Main", and that component
        // is started with ACTION_MAIN and CATEGORY_LAUNCHER. The check on parts[0] ignores case,
        // and the component form needs the "//" separator or parts[1] throws.
        String[] parts = appData.split("//");
        if(parts[0].equalsIgnoreCase("open_hidden_apps")) {
            c.startActivity(new Intent(c, HiddenAppsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new android.content.ComponentName(parts[0], parts[1]));
        // FLAG_ACTIVITY_NEW_TASK lets both branches start from a non-Activity context, and the
        // opened app runs in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
