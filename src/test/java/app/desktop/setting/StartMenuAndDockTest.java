/*
 * Tests the start menu's app list, package add and remove broadcasts, and the dock. The menu is
 * reached through the taskbar button and the bottom pager's first page, then checked through its
 * titles, index letters, filter, sort dialog and row binding. The dock tests call
 * DockFragment.onDrag directly with events from TestApps.drag. View tags (DRAG_VIEW, DOCK_DROP,
 * DOCK_DRAG_VIEW, DOCK_STILL_VIEW) serve as the drag state, and the stored DOCK_LIST is read back
 * after each step.
 */
package app.desktop.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.receiver.ApplicationReceiver;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;

import app.ads.AdUtils;
import app.launcher.AppInfo2;
import app.launcher.misc.PrefsListStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartMenuAndDockTest {

    /** Opens the start menu with the taskbar's start button and returns its app list page. */
    static AllAppsFragment startMenu(MainActivity activity) {
        activity.windowsIcon.performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The 500 ms idle lets the menu open before its visibility is checked.
        assertEquals(View.VISIBLE, MainActivity.allAppsLayout.getVisibility());
        BottomPagerFragment bottom = (BottomPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_frag");
        // The bottom pager is found by its "bottom_frag" tag; its page 0 is the app list.
        return (AllAppsFragment) bottom.fragments.get(0);
    }

    static List<String> titles(AllAppsFragment menu) {
        // Header rows count as items too, so the titles show the order and the letter headers
        // together.
        List<String> titles = new ArrayList<>();
        for (AllAppsFragment.AppInfo item : menu.items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void listsAppsAlphabeticallyUnderLetterHeadersLeavesHiddenOnesOutAndLaunches() {
        TestApps.runTasksInline();
        // Secret is hidden before start-up, so it is installed but must not be listed.
        AccessibilityHelper.addHiddenApp(TestApps.context(), "com.example.secret");
        MainActivity activity = TestApps.startHome("Zoo", "Mail", "Maps", "Secret");
        // the test host's launcher service labels an app with its package name
        AllAppsFragment menu = startMenu(activity);
        // The labels are package names, so Zoo, Mail and Maps all sort under a single "C" header
        // after the "#" group, in alphabetical order. Secret is missing from the list.
        assertEquals(Arrays.asList("#", "#Settings", "C", "com.example.mail", "com.example.maps", "com.example.zoo"), titles(menu));

        // a letter of the index scrolls the list to its header
        android.widget.TextView letter = new android.widget.TextView(activity);
        letter.setText("C");
        // onItemClick takes the letter from the view's text. The list is then laid out only 60 px
        // high, so its first visible row must be the position stored for "C".
        menu.onItemClick(letter);
        menu.appList.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        menu.appList.layout(0, 0, 300, 60);
        assertEquals((int) menu.letterPositions.get("C"), menu.layoutManager.findFirstVisibleItemPosition());

        // a tap on a letter header swaps the list for the letter grid
        ((app.launcher.index.HeaderViewHolder) menu.appList.findViewHolderForAdapterPosition(menu.layoutManager.findFirstVisibleItemPosition())).label.performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(AllAppsFragment.gridIndex.isShown());

        // the search box ignores case
        AllAppsFragment.AppListAdapter.AppFilter filter = (AllAppsFragment.AppListAdapter.AppFilter) menu.appAdapter.getFilter();
        // Filtering runs synchronously when both halves are called directly. "MA" matches mail and
        // maps, which gives two rows.
        filter.publishResults("MA", filter.performFiltering("MA"));
        assertEquals(2, menu.appAdapter.getItemCount());

        // the order choice shows at once: newest first, without letter headers
        menu.iconTop.performClick();
        ((android.widget.RadioButton) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solriza.computer.launcher.win11launcher.R.id.radioButton4)).setChecked(true);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(menu.items, menu.appAdapter.shownItems);
        assertFalse(titles(menu).contains("C"));

        // an icon loaded for a row that was bound to another app meanwhile stays out of it
        RecyclerView.ViewHolder row = menu.appAdapter.onCreateViewHolder(menu.appList, 1);
        // The same holder is bound to zoo and then to "#Settings" before the looper runs. The icon
        // must end up as the settings drawable, so zoo's icon, arriving later, must not replace
        // it.
        menu.appAdapter.onBindViewHolder(row, titles(menu).indexOf("com.example.zoo"));
        menu.appAdapter.onBindViewHolder(row, titles(menu).indexOf("#Settings"));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.computer_setting, shadowOf(((AppViewHolder) row).iconView.getDrawable()).getCreatedFromResId());

        // the menu's "Pin to home" fills the first cell of a page whose grid was never saved
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("FIRST_HOME").commit();
        menu.saveAppToPage("com.example.zoo", "com.example.zoo.Main", "0");
        assertEquals("TAG_APP//com.example.zoo//com.example.zoo.Main//0", new PrefsListStore(activity).loadList("FIRST_HOME").get(0));

        // With null extras, launchApp starts the given class and adds CATEGORY_LAUNCHER to the
        // intent.
        AdUtils.launchApp(activity, "com.example.zoo", "com.example.zoo.Main", null, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.zoo.Main", started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aRemovedPackageLeavesTheAppListTheDockAndTheRecentApps() {
        MainActivity activity = TestApps.startHome("Mail", "Chat");
        PrefsListStore store = new PrefsListStore(activity);
        // entries of a package whose name merely contains the removed one stay
        store.saveList("DOCK_LIST", new ArrayList<>(Arrays.asList("TAG_APP//com.example.chatter//com.example.chatter.Main", "TAG_APP//com.example.chat//com.example.chat.Main", "TAG_APP//com.example.mail//com.example.mail.Main")));
        store.saveList("RECENT_APPS", new ArrayList<>(Arrays.asList("com.example.chatter//com.example.chatter.Main", "com.example.chat//com.example.chat.Main")));
        // an update removes nothing: the app stays installed
        new ApplicationReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")).putExtra(Intent.EXTRA_REPLACING, true));
        // The replacing broadcast leaves both lists whole, with 3 and 2 entries.
        assertEquals(3, store.loadList("DOCK_LIST").size());
        assertEquals(2, store.loadList("RECENT_APPS").size());
        // Without EXTRA_REPLACING, chat leaves AppInfo2.apps, the dock and the recent list. The
        // match is on the exact package, so com.example.chatter stays.
        new ApplicationReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        for (AppInfo2 app : AppInfo2.apps) {
            assertFalse(app.packageName.equals("com.example.chat"));
        }
        assertEquals(Arrays.asList("TAG_APP//com.example.chatter//com.example.chatter.Main", "TAG_APP//com.example.mail//com.example.mail.Main"), store.loadList("DOCK_LIST"));
        assertEquals(Arrays.asList("com.example.chatter//com.example.chatter.Main"), store.loadList("RECENT_APPS"));

        TestApps.install("com.example.news", "News");
        // The app is installed before the added broadcast, and the idle lets the refreshed list
        // land in AppInfo2.apps.
        new ApplicationReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.news")));
        ShadowLooper.idleMainLooper();
        boolean found = false;
        for (AppInfo2 app : AppInfo2.apps) {
            found |= app.packageName.equals("com.example.news");
        }
        assertTrue(found);
    }

    @Test
    public void anAppDraggedFromAHomePageToTheDockMovesThereAndASlotClears() {
        MainActivity activity = TestApps.startHome("Mail");
        HomeFragment home = (HomeFragment) MainActivity.fragmentList.get(0);
        home.addAppToHome("com.example.mail", "com.example.mail.Main");
        DockFragment dock = (DockFragment) activity.getSupportFragmentManager().findFragmentByTag("dock_frag");
        int before = dock.dockItems.size();

        View cell = home.homeLayout.getChildAt(0);
        // Cell 0's tag marks it as the view being dragged, and searchQuery names its source page.
        cell.setTag("DRAG_VIEW");
        AccessibilityHelper.searchQuery = home.storeKey;
        View target = new View(activity);
        target.setTag("DOCK_DROP");
        // A drop on a view tagged DOCK_DROP appends mail at index before in DOCK_LIST. The home
        // cell it came from turns TAG_EMPTY.
        dock.onDrag(target, TestApps.drag(DragEvent.ACTION_DROP, cell));
        assertEquals(before + 1, dock.dockItems.size());
        assertEquals("TAG_APP//com.example.mail//com.example.mail.Main", new PrefsListStore(activity).loadList("DOCK_LIST").get(before));
        assertEquals("TAG_EMPTY", new PrefsListStore(activity).loadList("FIRST_HOME").get(0));

        // a tap on a docked app opens it for its profile (through the launcher service) once the press shows
        View docked = new View(activity);
        dock.new AppGestureListener(activity, docked, "com.example.mail", "com.example.mail.Main", 0)
                .onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The press scales the view to 0.95 at once, and after 200 ms it is back to 1.
        assertEquals(0.95f, docked.getScaleX(), 0f);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1f, docked.getScaleX(), 0f);

        // clearing a slot, or removing a docked app, rebuilds the dock from the saved list
        home.addAppToHome("com.example.mail", "com.example.mail.Main");
        // Mail is pinned and dropped again, so the dock gains a second entry at before + 1. shown
        // records the slot count at this point.
        dock.onDrag(target, TestApps.drag(DragEvent.ACTION_DROP, cell));
        int shown = dock.appContainer.getChildCount();
        // a slot whose drag ends without a drop takes drops again
        View slot = dock.appContainer.getChildAt(0);
        // DOCK_DRAG_VIEW marks the slot as dragged. ACTION_DRAG_ENDED with no drop resets its tag
        // to DOCK_STILL_VIEW, so it takes drops again.
        slot.setTag("DOCK_DRAG_VIEW");
        dock.onDrag(slot, TestApps.drag(DragEvent.ACTION_DRAG_ENDED, slot));
        ShadowLooper.idleMainLooper();
        assertEquals("DOCK_STILL_VIEW", slot.getTag());
        // Clearing slot before writes TAG_EMPTY there. After the 400 ms rebuild, the container has
        // one child fewer.
        new DockSlotClearRunnable(new DockSlotClearListener(dock, new LinearLayout(activity), before), new View(activity)).run();
        assertEquals("TAG_EMPTY", new PrefsListStore(activity).loadList("DOCK_LIST").get(before));
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(shown - 1, dock.appContainer.getChildCount());
        // a second tap on "Remove" before the menu closes removes nothing more
        dock.showAppMenu(dock.appContainer.getChildAt(0), before + 1, 0, 0);
        android.view.ViewGroup menu = (android.view.ViewGroup) dock.popup.getContentView();
        // The Remove row is second to last in the menu for the entry at before + 1. Two clicks on
        // it must still cost only one more slot, which leaves shown - 2.
        View remove = menu.getChildAt(menu.getChildCount() - 2);
        remove.performClick();
        remove.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(shown - 2, dock.appContainer.getChildCount());
    }
}
