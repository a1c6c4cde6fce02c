/*
 * Refills the activity's contactList and visibleApps from the search field and shows or hides
 * their containers. Both lists are cleared first, so a blank query leaves them empty. Contacts are
 * matched only when showRecentApps is set, and apps only when appSearchEnabled is set.
 */
package app.desktop.setting;

import android.view.View;

import app.launcher.AppInfo;
import app.launcher.AppInfo2;
import com.solriza.computer.launcher.ui.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SearchFilterRunnable implements Runnable {
    public final SearchActivity.SearchQueryTask owner;

    @Override
    public final void run() {
        SearchActivity activity = owner.activity;
        // The trimmed length only tests for a non-blank query. Matching below uses the untrimmed
        // text, so leading spaces stay part of the query.
        int trim = activity.searchEdit.getText().toString().trim().length();
        activity.visibleApps.clear();
        activity.contactList.clear();
        if (trim > 0) {
            String query = activity.searchEdit.getText().toString();
            if (activity.showRecentApps) {
                List<AppInfo> contacts = SearchActivity.allContacts;
                Iterator<AppInfo> iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    AppInfo appInfo = iterator.next();
                    // The contact views are shown on each pass and hidden again below if no
                    // contact has matched yet.
                    activity.contactSearchContainer.setVisibility(View.VISIBLE);
                    activity.contactsText.setVisibility(View.VISIBLE);
                    // Short queries must prefix the first word; longer ones may prefix any word or occur anywhere
                    boolean matches = false;
                    // The packageName field of the contact entry is the text matched against the
                    // query.
                    String name = appInfo.packageName;
                    if (name != null && query != null) {
                        String lowerName = name.toLowerCase();
                        String lowerQuery = query.toLowerCase();
                        String[] words = lowerName.split(" ");
                        // With 3 or more characters, the substring test succeeds for any word, so
                        // "ohn" matches "john smith". A shorter query must prefix the first word,
                        // so "jo" matches "john smith" but not "mary jones". A name made only of
                        // spaces splits to no words and never matches.
                        if (lowerQuery.length() >= 3) {
                            int length = words.length;
                            for (int i = 0; i < length; i++) {
                                String word = words[i];
                                if (word.startsWith(lowerQuery) || (lowerQuery.length() > 2 && lowerName.contains(lowerQuery))) {
                                    matches = true;
                                    break;
                                }
                            }
                        } else {
                            if (words.length > 0 && words[0].startsWith(lowerQuery)) {
                                matches = true;
                            }
                        }
                    }
                    if (matches) {
                        activity.contactList.add(appInfo);
                    } else {
                        activity.contactList.remove(appInfo);
                    }
                    if (activity.contactList.isEmpty()) {
                        activity.contactSearchContainer.setVisibility(View.GONE);
                        activity.contactsText.setVisibility(View.GONE);
                    } else {
                        // Collections.sort is stable, so after three sorts starred status is the
                        // main key, ties fall to times contacted, and then to name.
                        Collections.sort(activity.contactList, new NameComparator(activity));
                        Collections.sort(activity.contactList, new TimesContactedComparator(activity));
                        Collections.sort(activity.contactList, new StarredComparator(activity));
                        // A query of 3 characters or fewer keeps only the top 5 contacts. Because
                        // the list is sorted and cut after each match, a better-ranked contact
                        // found later still pushes out a weaker one.
                        if (query.length() <= 3 && activity.contactList.size() > 5) {
                            activity.contactList.subList(5, activity.contactList.size()).clear();
                        }
                        activity.contactsAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (activity.appSearchEnabled) {
                // First pass keeps apps whose label starts with the query, ignoring case.
                for (AppInfo2 appInfo2 : activity.allApps) {
                    if (activity.visibleApps.size() == 0) {
                        activity.appsSearchContainer.setVisibility(View.GONE);
                    }
                    if (appInfo2.label.toLowerCase().startsWith(query.toLowerCase())) {
                        activity.visibleApps.add(appInfo2);
                    }
                    activity.appsAdapter.notifyDataSetChanged();
                }
                // With fewer than 4 prefix hits, labels that contain the query anywhere are added
                // after them without duplicates. For example, "cal" might add "Recall" after
                // "Calculator" and "Calendar".
                if (activity.visibleApps.size() < 4) {
                    for (AppInfo2 element : activity.allApps) {
                        if (element.label.toLowerCase().contains(query.toLowerCase()) && !activity.visibleApps.contains(element)) {
                            activity.visibleApps.add(element);
                        }
                        activity.appsAdapter.notifyDataSetChanged();
                    }
                }
                // The apps container only becomes visible once some app has matched. It was hidden
                // while the list was still empty.
                if (activity.visibleApps.size() > 0) {
                    activity.appsSearchContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public SearchFilterRunnable(SearchActivity.SearchQueryTask owner) {
        this.owner = owner;
    }
}
