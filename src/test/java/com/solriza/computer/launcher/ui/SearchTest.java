/*
 * Robolectric tests drive the search screen against fake apps started by TestApps and check what
 * it lists, launches and stores. openSearch opens the home screen and then a SearchActivity. type
 * enters a query and reads back the filtered package names. clickAndGetData and contactsFor read
 * back what a click started or which contacts matched. Results are checked through PrefsListStore
 * lists, AccessibilityHelper getters or the next started Intent, so each action is followed by
 * idling the main looper. recentOfNextSearch opens a second search screen to see what the first
 * one remembered.
 */
package com.solriza.computer.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solriza.computer.launcher.TestApps;

import app.desktop.setting.AccessibilityHelper;
import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Home is started first with one fake app per label, then the search screen; draining the
     * looper lets work posted during creation finish before the caller reads fields.
     */
    static SearchActivity openSearch(String... labels) {
        TestApps.startHome(labels);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /** The recent searches of the search screen opened next. */
    static app.desktop.setting.RecentSearchFragment recentOfNextSearch() {
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Advancing 500 ms of looper time lets delayed posts run before the fragment tagged
        // RECENT_FRAG and its recent rows are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return (app.desktop.setting.RecentSearchFragment) next.getSupportFragmentManager().findFragmentByTag("RECENT_FRAG");
    }

    /**
     * Returns the package names shown for the query, in display order, so callers can assert
     * ranking as well as membership.
     */
    static List<String> type(SearchActivity search, String text) throws InterruptedException {
        search.searchEdit.setText(text);
        // The real sleep gives time to work off the main thread, and the looper idle then runs
        // whatever it posted back; shortening either can read the list before filtering finishes.
        Thread.sleep(400);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        List<String> found = new ArrayList<>();
        for (AppInfo2 app : search.visibleApps) {
            found.add(app.packageName);
        }
        return found;
    }

    @Test
    public void typingListsPrefixMatchesFirstThenOtherMatchesAndLeavesHiddenAppsOut() throws Exception {
        TestApps.runTasksInline();
        // The hidden app is registered before the screen opens, so MailSecret, though given a
        // label, must not show up in any result.
        AccessibilityHelper.addHiddenApp(TestApps.context(), "com.example.mailsecret");
        SearchActivity search = openSearch("Mail", "Maps", "Zoo", "MailSecret");
        assertEquals(List.of("com.example.mail", "com.example.maps", "com.example.zoo"), type(search, "com.example."));
        // The query narrows to maps only: com.example.mail and com.example.map share
        // com.example.ma, then differ at i versus p.
        assertEquals(List.of("com.example.maps"), type(search, "com.example.map"));
        // Zoo is still found although the query is not a prefix of its package name.
        assertEquals(List.of("com.example.zoo"), type(search, "zoo"));
        assertEquals(View.VISIBLE, search.appsSearchContainer.getVisibility());
        // Clearing the query swaps the app results for the recent-searches container.
        type(search, "");
        assertEquals(View.VISIBLE, search.recentSearchContainer.getVisibility());
    }

    /**
     * Returns the data URI of the activity the click started; getNextStartedActivity gives null if
     * nothing started, which fails here with a NullPointerException.
     */
    static String clickAndGetData(SearchActivity search, View button) {
        button.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shadowOf(search).getNextStartedActivity().getDataString();
    }

    @Test
    public void theWebMapsAndStoreButtonsSearchForTheTextAndRememberTheSearch() throws Exception {
        SearchActivity search = openSearch();
        type(search, "red bus");
        // Each URL carries the query with its space encoded as %20; button3 is the web search,
        // button1 maps and button2 the store.
        assertEquals("http://www.google.com/search?q=red%20bus", clickAndGetData(search, search.button3Container));
        assertEquals("http://maps.google.co.in/maps?q=red%20bus", clickAndGetData(search, search.button1Container));
        assertEquals("market://search?q=red%20bus", clickAndGetData(search, search.button2Container));
        // Each click remembers the query as text, then //, then a tag, so one query yields three
        // entries that differ only in tag.
        List<String> recent = new PrefsListStore(search).loadList("SEARCHES_STRING");
        assertTrue(recent.contains("red bus//TAG_GOOGLE"));
        assertTrue(recent.contains("red bus//TAG_MAP"));
        assertTrue(recent.contains("red bus//TAG_PLAY"));
    }

    @Test
    public void aResultsMenuLocksAnAppOnceAPinIsSetAndOpensUninstall() {
        SearchActivity search = openSearch("Mail");
        View row = new View(search);
        search.showAppMenu(row, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        new SearchActivity.LockRunnable(new SearchActivity.LockClickListener(search, new android.widget.LinearLayout(search), "com.example.mail", "com.example.mail.Main")).run();
        // With no LOCK_PIN stored, the lock action must leave the locked list empty.
        assertTrue(AccessibilityHelper.getLockedApps(search).isEmpty());

        // commit writes synchronously, so the next lock attempt already sees the PIN.
        search.getSharedPreferences("mypref", 0).edit().putString("LOCK_PIN", "1234").commit();
        search.showAppMenu(row, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        new SearchActivity.LockRunnable(new SearchActivity.LockClickListener(search, new android.widget.LinearLayout(search), "com.example.mail", "com.example.mail.Main")).run();
        assertEquals(List.of("com.example.mail"), AccessibilityHelper.getLockedApps(search));

        // Uninstall starts RemoveAppActivity with the package under the package_name extra.
        new SearchActivity.UninstallRunnable(new SearchActivity.UninstallClickListener(search, new android.widget.LinearLayout(search), "com.example.mail")).run();
        Intent remove = shadowOf(search).getNextStartedActivity();
        assertEquals(RemoveAppActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals("com.example.mail", remove.getStringExtra("package_name"));
    }

    /** The device's contacts: three people. */
    public static class Contacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The query ignores uri, projection, selection and order, so any filtering and ranking
            // the tests see is done by the search screen. Rows are Ann Lee (unstarred, contacted 5
            // times), Annie Hall (starred, once) and Bob Ray (unstarred, 9 times).
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id", "display_name", "photo_thumb_uri", "starred", "times_contacted", "lookup"});
            cursor.addRow(new Object[]{1L, "Ann Lee", null, 0, 5, "k1"});
            cursor.addRow(new Object[]{2L, "Annie Hall", null, 1, 1, "k2"});
            cursor.addRow(new Object[]{3L, "Bob Ray", null, 0, 9, "k3"});
            return cursor;
        }

        /**
         * The provider is read-only; writes change nothing and report no rows.
         */
        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Contact names are read from the packageName field of each entry in contactList.
     */
    static List<String> contactsFor(SearchActivity search, String text) throws InterruptedException {
        type(search, text);
        List<String> names = new ArrayList<>();
        for (app.launcher.AppInfo contact : search.contactList) {
            names.add(contact.packageName);
        }
        return names;
    }

    @Test
    public void contactsAreSearchedOnlyWithPermissionStarredFirst() throws Exception {
        TestApps.runTasksInline();
        // The fake provider is registered under the contacts authority before any search screen
        // opens.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        SearchActivity without = openSearch();
        // With neither the permission nor the setting, no contacts are listed and the setting
        // reads off.
        assertTrue(contactsFor(without, "ann").isEmpty());
        assertTrue(!AccessibilityHelper.isContactSearchEnabled(without));

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        AccessibilityHelper.setContactSearchEnabled(TestApps.context(), true);
        SearchActivity with = openSearch();
        // Annie Hall ranks first because she is starred, although Ann Lee was contacted 5 times to
        // her 1.
        assertEquals(List.of("Annie Hall", "Ann Lee"), contactsFor(with, "ann"));
        assertEquals(List.of("Bob Ray"), contactsFor(with, "bo"));

        // an opened contact shows among the recent contacts next time
        AccessibilityHelper.setContactRecentSearchEnabled(with, true);
        // After the last query contactList holds only Bob Ray, so opening entry 0 must show
        // contact id 3.
        new app.desktop.setting.ContactRecentClickListener(with.contactsAdapter, with.contactList.get(0)).onClick(with.appsRecyclerView);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("content://com.android.contacts/contacts/3", shadowOf(with).getNextStartedActivity().getDataString());
        app.desktop.setting.RecentSearchFragment recent = recentOfNextSearch();
        assertEquals(1, recent.recentContactsLay.getChildCount());
    }

    @Test
    public void anAppOpenedFromSearchIsLaunchedAndShowsAmongTheRecentAppsNextTime() throws Exception {
        SearchActivity search = openSearch("Mail");
        View row = search.appsRecyclerView;
        // A null MotionEvent is passed, so the single-tap path must not read the event.
        search.new AppGestureListener(search, row, "com.example.mail", "com.example.mail.Main", null, 0).onSingleTapConfirmed(null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("com.example.mail.Main", shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // A recent app is stored as package, class and 0, joined by //.
        assertEquals(List.of("com.example.mail//com.example.mail.Main//0"), new PrefsListStore(search).loadList("RECENT_APPS"));

        app.desktop.setting.RecentSearchFragment recent = recentOfNextSearch();
        assertEquals(1, recent.recentAppsLay.getChildCount());

        // its menu pins it to the first cell of a page whose grid was never saved
        android.preference.PreferenceManager.getDefaultSharedPreferences(search).edit().remove("FIRST_HOME").commit();
        recent.showAppMenu(recent.recentAppsLay, 0, 0, "com.example.mail", "com.example.mail.Main");
        new app.desktop.setting.PinRunnable(new app.desktop.setting.PinClickListener(recent, new android.widget.LinearLayout(search), "com.example.mail", "com.example.mail.Main")).run();
        // Pinning from the recent list stores package and class without the trailing //0 that the
        // results menu adds.
        assertEquals("TAG_APP//com.example.mail//com.example.mail.Main", new PrefsListStore(search).loadList("FIRST_HOME").get(0));
    }

    @Test
    public void aResultsMenuPinsToTheShownPageShowsDetailsAndHides() {
        SearchActivity search = openSearch("Mail");
        search.showAppMenu(search.appsRecyclerView, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        android.view.ViewGroup menu = (android.view.ViewGroup) search.popupWindow.getContentView();
        // Menu items are reached by offset from the end: five back pins, three back hides, two
        // back opens details; the count is read once and reused, so the menu must keep the same
        // size each time it opens.
        int items = menu.getChildCount();
        menu.getChildAt(items - 5).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Pinning from results puts the app in the first cell of the first page, with //0 at the
        // end.
        assertEquals("TAG_APP//com.example.mail//com.example.mail.Main//0", new PrefsListStore(search).loadList("FIRST_HOME").get(0));
        // a page whose grid was never saved gets its first cell too
        android.preference.PreferenceManager.getDefaultSharedPreferences(search).edit().remove("FIRST_HOME").commit();
        search.showAppMenu(search.appsRecyclerView, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        ((android.view.ViewGroup) search.popupWindow.getContentView()).getChildAt(items - 5).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("TAG_APP//com.example.mail//com.example.mail.Main//0", new PrefsListStore(search).loadList("FIRST_HOME").get(0));

        search.showAppMenu(search.appsRecyclerView, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        menu = (android.view.ViewGroup) search.popupWindow.getContentView();
        menu.getChildAt(items - 2).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent details = shadowOf(search).getNextStartedActivity();
        // Details opens the system app settings with a package: URI.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getDataString());

        search.showAppMenu(search.appsRecyclerView, 0, 0, "com.example.mail", "com.example.mail.Main", 0);
        ((android.view.ViewGroup) search.popupWindow.getContentView()).getChildAt(items - 3).performClick();
        // The item three from the end adds the app to the hidden list.
        assertEquals(List.of("com.example.mail"), AccessibilityHelper.getHiddenApps(search));
    }
}
