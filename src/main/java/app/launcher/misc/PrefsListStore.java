/*
 * Persists lists of strings in the default shared preferences as JSON array text under a key.
 * saveList writes a list and loadList reads it back. A null context at construction, a missing key
 * or unparsable data each yield an empty list.
 */
package app.launcher.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefsListStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsListStore(Context context) {
        // With a null context, prefs and editor stay null: saveList then does nothing and loadList
        // returns an empty list.
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }
    }

    public void saveList(String key, ArrayList<String> list) {
        JSONArray arr = new JSONArray(list);

        if (prefs != null) {
            editor.remove(key);
            editor.putString(key, arr.toString());
            // The single editor is shared across calls, and commit() writes synchronously.
            editor.commit();
        }
    }

    public ArrayList<String> loadList(String key) {
        if (prefs == null) {
            return new ArrayList<>();
        }

        ArrayList<String> list = new ArrayList<>();
        String data = prefs.getString(key, "NOPREFSAVED");

        // matches() treats the sentinel as a regex, but since it has no special characters it only
        // matches that exact string. A stored value equal to it also reads as empty.
        if (data.matches("NOPREFSAVED")) {
            return new ArrayList<>();
        }

        try {
            JSONArray arr = new JSONArray(data);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }

        return list;
    }
}
