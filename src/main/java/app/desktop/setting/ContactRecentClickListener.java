/*
 * Handles a tap on a contact in the search results. The row shrinks and the keyboard hides; 100 ms
 * later the row returns to size and the contact opens in the contacts app. The contact's id is
 * then moved to the end of a recent-contacts list. That list lives in default shared preferences
 * as a JSON array string under RECENT_CONTACTS, and it is read, changed and written back on each
 * tap.
 */
package app.desktop.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;

import app.launcher.AppInfo;
import app.util.AppLockHelper;

import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactRecentClickListener implements View.OnClickListener {
    public final SearchActivity.ContactsAdapter searchHolder;
    public final AppInfo contact;

    public ContactRecentClickListener(SearchActivity.ContactsAdapter searchHolder1, AppInfo contact) {
        this.searchHolder = searchHolder1;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        AccessibilityHelper.hideKeyboard(searchHolder.activity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setScaleX(1f);
                v.setScaleY(1f);
                // A failure to open the contact is ignored, and the recent list is still updated
                // afterwards.
                try {
                    Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                    // AppInfo.size holds the contact id here; it is appended to the contacts
                    // content URI to view that contact.
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.size));
                    contactIntent.setData(uri);
                    searchHolder.activity.startActivity(contactIntent);
                } catch (Exception ignored) {

                }

                {
                    SearchActivity activity = searchHolder.activity;
                    // The same id, as a string, is what the recent list stores.
                    String contactName = contact.size + "";
                    SharedPreferences prefs = null;
                    SharedPreferences.Editor editor = null;
                    if (activity != null) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        editor = prefs.edit();
                    }
                    ArrayList<String> contactArray;
                    if (prefs == null)
                        contactArray = new ArrayList<>();
                    else {
                        contactArray = new ArrayList<>();
                        // NOPREFSAVED marks a missing preference; a missing value and unparsable
                        // JSON both start from an empty list.
                        String array = prefs.getString("RECENT_CONTACTS", "NOPREFSAVED");
                        if (array.matches("NOPREFSAVED"))
                            contactArray = new ArrayList<>();
                        else {
                            try {
                                JSONArray jsonArray = new JSONArray(array);
                                for (int i = 0; i < jsonArray.length(); i++)
                                    contactArray.add(jsonArray.getString(i));
                            } catch (JSONException e) {
                                contactArray = new ArrayList<>();
                            }
                        }
                    }
                    // move the contact to the end of the recent list
                    if (contactArray.contains(contactName)) {
                        contactArray.remove(contactName);
                    }
                    // Because any old copy was removed first, each id appears at most once, with
                    // the latest tap last.
                    contactArray.add(contactName);
                    JSONArray jsonArray = new JSONArray(contactArray);
                    // Written only when preferences were obtained, which requires a non-null
                    // activity.
                    if (prefs != null)
                        AppLockHelper.putJsonArray(editor, "RECENT_CONTACTS", jsonArray, "RECENT_CONTACTS");
                }

            }
        }, 100);
    }
}
