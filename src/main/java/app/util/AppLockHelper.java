package app.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;

import java.util.Collections;
import java.util.List;

/** The short static view, preference and broadcast helpers that the launcher's screens share. */
public final class AppLockHelper {

    private AppLockHelper() {
    }

    /** Paints the pressed row and hands it back, so the caller can post its action on it. */
    public static View withBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
        return view;
    }

    public static void animateScaleX(View view, float scale, long duration) {
        // The scale is absolute, not relative to the current one; start() runs it now.
        view.animate().scaleX(scale).setDuration(duration).start();
    }

    public static void animateAlpha(View view, float alpha, long duration) {
        view.animate().alpha(alpha).setDuration(duration).start();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // Uses the parent's context so its theme applies; with attach true the return value is
        // root, not the new layout.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Stores the list under its key as JSON text; the last argument repeats the key. */
    public static void putJsonArray(SharedPreferences.Editor editor, String key, JSONArray array, String name) {
        // Written under name, not key; apply() updates memory at once and disk later.
        editor.putString(name, array.toString());
        editor.apply();
    }

    public static void sendLocalBroadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static StringBuilder stringBuilderOf(String start) {
        return new StringBuilder(start);
    }

    public static String appendSortIndex(StringBuilder builder, int index, String end) {
        // The builder itself is changed too; for example, "item_" with index 3 and end "_x" gives
        // "item_3_x".
        return builder.append(index).append(end).toString();
    }

    /** The share percent/whole of size, moved by offset. */
    public static int adjustByPercent(int size, int percent, int whole, int offset) {
        // Multiplies before dividing to keep precision: size 1080, percent 25, whole 100 and
        // offset 10 give 280. size * percent overflows above Integer.MAX_VALUE.
        return size * percent / whole + offset;
    }

    public static void addAllStrings(List<String> list, String... strings) {
        // Appends in argument order and keeps duplicates.
        Collections.addAll(list, strings);
    }
}
